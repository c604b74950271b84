/*
 * Builds and shows the PNR dialog on click. It inflates pnr_dialog into pnrActivity.contentView
 * and copies the PNR text shown on the activity into it. It wires the cancel, set and OK buttons
 * to listeners that reach the activity back through this object. The shown dialog is stored in
 * pnrActivity.alertDialog, which those listeners dismiss.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class PnrDialogClickListener implements View.OnClickListener {
	
	PnrDialogClickListener(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;
	
	@Override
	public void onClick(View v) {
		
		LayoutInflater inflater = pnrActivity.getLayoutInflater();
		pnrActivity.contentView = inflater.inflate(R.layout.pnr_dialog, null);
		pnrActivity.dialogBuilder = new AlertDialog.Builder(pnrActivity);
		
		pnrActivity.dialogBuilder.setView(pnrActivity.contentView);
		// The result area and pCircle start hidden, so a fresh dialog shows only the PNR.
		pnrActivity.contentView.findViewById(R.id.result)
		.setVisibility(View.GONE);
		pnrActivity.contentView.findViewById(R.id.pCircle)
				.setVisibility(View.GONE);
		
		TextView pnr = (TextView) pnrActivity.findViewById(R.id.pnr);
		String pnrText = pnr.getText().toString();
		TextView pnrTextview = (TextView) pnrActivity.contentView.findViewById(R.id.d_train_num_val);
		pnrTextview.setText(pnrText);
		
        Button cancelBtn = (Button) pnrActivity.contentView.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new CancelDialogListener(PnrDialogClickListener.this));
		Button setBtn = (Button) pnrActivity.contentView.findViewById(R.id.btnSet);
		setBtn.setOnClickListener(new SetClickListener(PnrDialogClickListener.this));
		Button okBtn = (Button) pnrActivity.contentView.findViewById(R.id.btnOk);
		okBtn.setOnClickListener(new OkClickListener(PnrDialogClickListener.this));
		
		// Each click builds a new dialog and replaces the stored alertDialog, so the buttons
		// always dismiss the one shown most recently.
		pnrActivity.alertDialog = pnrActivity.dialogBuilder.show();
	}
}
