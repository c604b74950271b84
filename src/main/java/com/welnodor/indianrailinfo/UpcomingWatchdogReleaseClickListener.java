/*
 * Handles taps on a watchdog row's release view. One listener is built per row with its tt_id,
 * train number and release TextView. It checks connectivity on the activity held by the row
 * adapter, then shows a Yes/Cancel dialog whose Yes listener starts the release. The dialog
 * builder is stored on that activity, replacing any earlier one.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for confirmation before releasing one watchdog. With no network it only shows a toast.
 */
final class UpcomingWatchdogReleaseClickListener
  implements View.OnClickListener
{
  /**
   * Identifies the watchdog on the server. It passes unchanged through the Yes listener to
   * WatchdogReleaseTask.
   */
  private final String watchdogTtId;
  private final TextView releaseView;
  private final String trainNumber;
  /**
   * Package-visible so the confirm and cancel listeners can reach watchdogList through this
   * listener.
   */
  final UpcomingWatchdogRowAdapter rowAdapter;
  
  UpcomingWatchdogReleaseClickListener( UpcomingWatchdogRowAdapter rowAdapter, TextView textView, String ttId, String trainNum )
  {
    this.rowAdapter = rowAdapter;
    this.releaseView = textView;
    this.watchdogTtId = ttId;
    this.trainNumber = trainNum;
  }
  
  public void onClick(View view)
  {
    // Checked on each tap, so an offline user is stopped before the dialog appears.
    rowAdapter.watchdogList.connectionDetector = new NetworkChecker(rowAdapter.watchdogList.getApplicationContext());
    if (!rowAdapter.watchdogList.connectionDetector.isConnected())
    {
      Toast.makeText(rowAdapter.watchdogList.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
    }
    else
    {
      // The Yes listener gets the tt_id, train number and release view that were captured when
      // this row was bound.
      rowAdapter.watchdogList.dialogBuilder = new AlertDialog.Builder(rowAdapter.watchdogList).setTitle("Confirm").setMessage("Are you sure you want to release this watchdog..?").setPositiveButton("Yes", new UpcomingWatchdogReleaseConfirmListener(this, releaseView, watchdogTtId, trainNumber)).setNegativeButton("Cancel", new UpcomingWatchdogReleaseCancelListener(this));
      rowAdapter.watchdogList.dialogBuilder.show();
    }
  }
}
