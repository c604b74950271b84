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
  private final String watchdogTtId;
  private final TextView releaseView;
  private final String trainNumber;
  final UpcomingWatchdogRowAdapter rowAdapter2;
  
  UpcomingWatchdogReleaseClickListener( UpcomingWatchdogRowAdapter rowAdapter2, TextView textView, String ttId, String trainNum )
  {
    this.rowAdapter2 = rowAdapter2;
    this.releaseView = textView;
    this.watchdogTtId = ttId;
    this.trainNumber = trainNum;
  }
  
  public void onClick(View view)
  {
    // Checked on each tap, so an offline user is stopped before the dialog appears.
    rowAdapter2.watchdogList.connectionDetector = new NetworkChecker(rowAdapter2.watchdogList.getApplicationContext());
    boolean bool = rowAdapter2.watchdogList.connectionDetector.isConnected();
    if (!bool)
    {
      Toast.makeText(rowAdapter2.watchdogList.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
    }
    else
    {
      // The Yes listener gets the tt_id, train number and release view that were captured when
      // this row was bound.
      rowAdapter2.watchdogList.dialogBuilder = new AlertDialog.Builder(rowAdapter2.watchdogList).setTitle("Confirm").setMessage("Are you sure you want to release this watchdog..?").setPositiveButton("Yes", new UpcomingWatchdogReleaseConfirmListener(this, releaseView, watchdogTtId, trainNumber)).setNegativeButton("Cancel", new UpcomingWatchdogReleaseCancelListener(this));
      rowAdapter2.watchdogList.dialogBuilder.show();
    }
  }
}
