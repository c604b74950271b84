/*
 * Negative-button handler for the release confirmation dialog. It holds the row's release listener
 * but does nothing, so the watchdog and its row text stay unchanged.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * Cancel sends no request; the dialog simply dismisses.
 */
final class UpcomingWatchdogReleaseCancelListener
  implements DialogInterface.OnClickListener
{
  final UpcomingWatchdogReleaseClickListener releaseClick;
  
  UpcomingWatchdogReleaseCancelListener( UpcomingWatchdogReleaseClickListener releaseClick )
  {
    this.releaseClick = releaseClick;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
