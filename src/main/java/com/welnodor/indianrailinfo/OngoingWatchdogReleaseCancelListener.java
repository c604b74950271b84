/*
 * Negative button handler for the release confirmation built by
 * OngoingWatchdogReleaseClickListener. Its click adds nothing beyond the dialog's own dismissal.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * Cancel sends no request; the dialog simply dismisses.
 */
final class OngoingWatchdogReleaseCancelListener
  implements DialogInterface.OnClickListener
{
  final OngoingWatchdogReleaseClickListener releaseClick;
  
  OngoingWatchdogReleaseCancelListener( OngoingWatchdogReleaseClickListener releaseClick )
  {
    this.releaseClick = releaseClick;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
