/*
 * Positive button handler of the release dialog. It reaches the watchdog_list activity through
 * releaseClick.rowAdapter and acts on the single row whose values it was given.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * On Yes, marks the row as releasing and starts the release request for its tt_id.
 */
final class OngoingWatchdogReleaseConfirmListener
  implements DialogInterface.OnClickListener
{
  private final String watchdogTtId;
  private final TextView releaseView;
  private final String trainNumber;
  final OngoingWatchdogReleaseClickListener releaseClick;
  
  OngoingWatchdogReleaseConfirmListener( OngoingWatchdogReleaseClickListener releaseClick, TextView textView, String ttId, String trainNum )
  {
    this.releaseClick = releaseClick;
    this.releaseView = textView;
    this.watchdogTtId = ttId;
    this.trainNumber = trainNum;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Set before the request starts, so the row shows progress at once.
    releaseView.setText("Releasing..");
    // The tt_id is the only execute argument, and the label set above is not changed again in this
    // method.
    new WatchdogReleaseTask(releaseClick.rowAdapter.watchdogList).execute(watchdogTtId);
    // Shown right after execute returns, while the request is still pending.
    Toast.makeText(releaseClick.rowAdapter.watchdogList, "Releasing " + trainNumber, Toast.LENGTH_SHORT).show();
  }
}
