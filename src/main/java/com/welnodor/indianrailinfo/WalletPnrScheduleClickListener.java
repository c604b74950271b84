/*
 * Handles a tap by replacing the activity's network checker and toasting when offline; otherwise
 * it starts schedule_activity with the train number shown on screen and a method extra.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Opens the schedule for the ticket's train, but only while a network connection is reported.
 */
final class WalletPnrScheduleClickListener
  implements View.OnClickListener
{
  final PnrDetailsRunnable pnrDetails;
  
  WalletPnrScheduleClickListener( PnrDetailsRunnable pnrDetails )
  {
    this.pnrDetails = pnrDetails;
  }
  
  public void onClick(View view)
  {
    // A new checker on every click, so the connection state is read at tap time.
    pnrDetails.walletPnr.connectionDetector = new NetworkChecker(pnrDetails.walletPnr.getApplicationContext());
    // The new checker is stored on the activity in place of any earlier one, so other code reading
    // connectionDetector gets this tap's instance.
    if (!pnrDetails.walletPnr.connectionDetector.isConnected())
    {
      Toast.makeText(pnrDetails.walletPnr.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
    }
    else
    {
      // Read from the view that PnrDetailsRunnable filled, not from a stored field.
      String trainNum = ((TextView)pnrDetails.walletPnr.findViewById(R.id.textView1)).getText().toString();
      Intent intent = new Intent(pnrDetails.walletPnr.getApplicationContext(), schedule_activity.class);
      // An empty text view still starts the schedule, with an empty train number; nothing here
      // checks the value.
      intent.putExtra("train_num", trainNum);
      Log.e("train_num ", " tn" + trainNum);
      // Sent as the string "1", not an int.
      intent.putExtra("method", "1");
      pnrDetails.walletPnr.startActivity(intent);
    }
  }
}
