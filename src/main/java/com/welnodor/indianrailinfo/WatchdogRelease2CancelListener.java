package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * Cancel sends no request; the dialog simply dismisses.
 */
final class WatchdogRelease2CancelListener
  implements DialogInterface.OnClickListener
{
  final WatchdogRelease2ClickListener releaseClick;
  
  WatchdogRelease2CancelListener( WatchdogRelease2ClickListener watchdogRelease2ClickListener )
  {
    this.releaseClick = watchdogRelease2ClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
