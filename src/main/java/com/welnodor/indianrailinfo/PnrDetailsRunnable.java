package com.welnodor.indianrailinfo;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Fills one ticket's detail views and wires up the schedule and delete buttons. run() touches
 * views, so it must run on the UI thread.
 */
final class PnrDetailsRunnable
  implements Runnable
{
  private final String pnrNumber;
  private final String travelDate;
  private final String trainNumber;
  private final String className;
  private final String quota;
  private final String passengerCount;
  private final String fromStation;
  private final String toStation;
  private final String fare;
  final wallet_pnr walletPnr;
  
  PnrDetailsRunnable( wallet_pnr walletPnr, String pnrNumber, String travelDate,
                      String trainNumber, String className, String quota,
                      String passengerCount, String fromStation, String toStation, String fare)
  {
    this.walletPnr = walletPnr;
    this.pnrNumber = pnrNumber;
    this.travelDate = travelDate;
    this.trainNumber = trainNumber;
    this.className = className;
    this.quota = quota;
    this.passengerCount = passengerCount;
    this.fromStation = fromStation;
    this.toStation = toStation;
    this.fare = fare;
  }
  
  public void run()
  {
    ((TextView)walletPnr.findViewById(R.id.pnr)).setText(pnrNumber);
    String pnr = pnrNumber;
    ((TextView)walletPnr.findViewById(R.id.travel_date)).setText(travelDate);
    String date = travelDate;
    ((TextView)walletPnr.findViewById(R.id.textView1)).setText(trainNumber);
    ((TextView)walletPnr.findViewById(R.id.textView3)).setText(className);
    ((TextView)walletPnr.findViewById(R.id.textView4)).setText(quota);
    ((TextView)walletPnr.findViewById(R.id.textView5)).setText(passengerCount);
    ((TextView)walletPnr.findViewById(R.id.from_stn)).setText(fromStation);
    ((TextView)walletPnr.findViewById(R.id.textView7)).setText(toStation);
    ((TextView)walletPnr.findViewById(R.id.textView6)).setText(fare);
    // Stored on the activity before the delete listener is attached to it.
    walletPnr.imageButton = (ImageButton)walletPnr.findViewById(R.id.delBtn);
    ((Button)walletPnr.findViewById(R.id.button4)).setOnClickListener(new WalletPnrScheduleClickListener(this));
    // The delete listener keeps the PNR string it is given here, so it never depends on the
    // on-screen text.
    walletPnr.imageButton.setOnClickListener(new PnrDeleteClickListener(this, pnr));
  }
}
