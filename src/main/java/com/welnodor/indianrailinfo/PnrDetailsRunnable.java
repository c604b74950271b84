/*
 * Runnable that fills a wallet_pnr screen with one saved ticket's fields and wires up its buttons.
 * The constructor captures all values so run() can be posted and executed later. Because run()
 * touches views, it must execute on the UI thread. It copies each string into its TextView, stores
 * the delete button on the activity, and attaches the schedule and delete listeners. Each listener
 * is given this runnable, so it can reach the activity through walletPnr.
 */
package com.welnodor.indianrailinfo;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

final class PnrDetailsRunnable
  implements Runnable
{
  private final String pnrNumber;
  private final String travelDate;
  private final String trainNumber;
  private final String fromStation;
  private final String toStation;
  private final String fromStationName;
  private final String trainName;
  private final String chartStatus;
  private final String travelClass;
  /**
   * Package-visible so the listeners created in run() can reach the activity and its views.
   */
  final wallet_pnr walletPnr;
  
  PnrDetailsRunnable( wallet_pnr walletPnr, String pnrNumber, String travelDate,
                      String trainNumber, String fromStation, String toStation,
                      String fromStationName, String trainName, String chartStatus,
                      String travelClass)
  {
    this.walletPnr = walletPnr;
    this.pnrNumber = pnrNumber;
    this.travelDate = travelDate;
    this.trainNumber = trainNumber;
    this.fromStation = fromStation;
    this.toStation = toStation;
    this.fromStationName = fromStationName;
    this.trainName = trainName;
    this.chartStatus = chartStatus;
    this.travelClass = travelClass;
  }
  
  /**
   * The view ids decide where each value appears: trainName goes into from_stn, fromStationName
   * into textView5, and travelClass into textView6.
   */
  public void run()
  {
    ((TextView)walletPnr.findViewById(R.id.pnr)).setText(pnrNumber);
    ((TextView)walletPnr.findViewById(R.id.travel_date)).setText(travelDate);
    ((TextView)walletPnr.findViewById(R.id.textView1)).setText(trainNumber);
    ((TextView)walletPnr.findViewById(R.id.textView3)).setText(fromStation);
    ((TextView)walletPnr.findViewById(R.id.textView4)).setText(toStation);
    ((TextView)walletPnr.findViewById(R.id.textView5)).setText(fromStationName);
    ((TextView)walletPnr.findViewById(R.id.from_stn)).setText(trainName);
    ((TextView)walletPnr.findViewById(R.id.textView7)).setText(chartStatus);
    ((TextView)walletPnr.findViewById(R.id.textView6)).setText(travelClass);
    // The button is stored in the activity's deleteButton field first, and the listener below is
    // attached to that stored reference.
    walletPnr.deleteButton = (ImageButton)walletPnr.findViewById(R.id.delBtn);
    ((Button)walletPnr.findViewById(R.id.button4)).setOnClickListener(new WalletPnrScheduleClickListener(this));
    // The PNR is handed over directly, so the delete acts on the value captured here even if the
    // displayed text changes.
    walletPnr.deleteButton.setOnClickListener(new PnrDeleteClickListener(this, pnrNumber));
  }
}
