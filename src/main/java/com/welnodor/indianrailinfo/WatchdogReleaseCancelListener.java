package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * Cancel sends no request; the dialog simply dismisses.
 */
final class WatchdogReleaseCancelListener
  implements DialogInterface.OnClickListener
{
  final WatchdogReleaseClickListener releaseClick;
  
  WatchdogReleaseCancelListener( WatchdogReleaseClickListener releaseClick )
  {
    this.releaseClick = releaseClick;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
