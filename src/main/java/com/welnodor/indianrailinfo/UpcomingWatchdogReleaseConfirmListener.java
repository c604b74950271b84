package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * On Yes, marks the row as releasing and starts the release request for its tt_id.
 */
final class UpcomingWatchdogReleaseConfirmListener
  implements DialogInterface.OnClickListener
{
  private final String watchdogTtId;
  private final TextView releaseView;
  private final String trainNumber;
  final UpcomingWatchdogReleaseClickListener releaseClick;
  
  UpcomingWatchdogReleaseConfirmListener( UpcomingWatchdogReleaseClickListener watchdogRelease2ClickListener, TextView textView, String ttId, String trainNum )
  {
    this.releaseClick  = watchdogRelease2ClickListener;
    this.releaseView   = textView;
    this.watchdogTtId  = ttId;
    this.trainNumber   = trainNum;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Set before the request starts, so the row shows progress at once.
    releaseView.setText("Releasing..");
    // execute takes varargs; WatchdogReleaseTask reads only the first element.
    String[] ttIds = new String[1];
    ttIds[0] = watchdogTtId;
    new WatchdogReleaseTask(releaseClick.rowAdapter2.watchdogList).execute(ttIds);
    Toast.makeText(releaseClick.rowAdapter2.watchdogList, "Releasing " + trainNumber, Toast.LENGTH_SHORT).show();
  }
}
