package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * Cancel sends no request; the dialog simply dismisses.
 */
final class UpcomingWatchdogReleaseCancelListener
  implements DialogInterface.OnClickListener
{
  final UpcomingWatchdogReleaseClickListener releaseClick;
  
  UpcomingWatchdogReleaseCancelListener( UpcomingWatchdogReleaseClickListener watchdogRelease2ClickListener )
  {
    this.releaseClick = watchdogRelease2ClickListener;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
