/*
 * Saves one PNR record to the ticket wallet when its button is tapped. The constructor captures
 * the PNR, journey date, raw JSON and the from and to stations. onClick writes them through
 * TrainDatabase.insertWallet with 1 as the last argument. It then hides saveBtn so the record
 * cannot be saved again from this screen, and confirms with a toast.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class SaveWalletListener implements View.OnClickListener {
    final PnrDisplayRunnable parent;
    private final String pnr;
    private final String journeyDate;
    private final String pnrJson;
    private final String fromStation;
    private final String toStation;

    SaveWalletListener(PnrDisplayRunnable parent, String pnr, String journeyDate, String pnrJson, String fromStation, String toStation) {
        this.parent = parent;
        this.pnr = pnr;
        this.journeyDate = journeyDate;
        this.pnrJson = pnrJson;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    public void onClick(View view) {
        TrainDatabase railDatabase = new TrainDatabase(parent.pnrActivity.getApplicationContext());
        railDatabase.insertWallet(pnr, journeyDate, pnrJson, fromStation, toStation, 1);
        (parent.pnrActivity.findViewById(R.id.saveBtn)).setVisibility(View.GONE);
        Toast.makeText(parent.pnrActivity, "PNR Saved into Ticket Wallet", Toast.LENGTH_LONG).show();
    }
}
