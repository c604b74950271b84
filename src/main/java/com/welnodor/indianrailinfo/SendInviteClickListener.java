/*
 * Sends an invite text by SMS to each mobile number of the contacts checked in the invite list,
 * then hands the list to BonusSendTask. Nothing is sent while offline or when fewer than five
 * contacts are checked. For each checked contact id, the phone table is queried, and every number
 * of type mobile gets one message. Names and numbers are joined into one string, which is passed
 * to the task after the list is unchecked.
 */
package com.welnodor.indianrailinfo;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

class SendInviteClickListener implements View.OnClickListener{
    final invite_sms activity;
    SendInviteClickListener(invite_sms activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());

        if (activity.networkChecker.isConnected() == false) {
            Toast.makeText(activity, "Please turn on internet. Otherwise credits will not be added into your account", Toast.LENGTH_LONG).show();
        } else {
            int cnt_Checked = 0;
            // The array can hold positions that were checked and then cleared with value false, so
            // only true values are counted.
            SparseBooleanArray checked = activity.getListView().getCheckedItemPositions();
            int size = checked.size(); // number of name-value pairs in the array
            for (int i = 0; i < size; i++) {
                int key = checked.keyAt(i);
                boolean value = checked.get(key);
                if (value) {
                    cnt_Checked++;
                }
            }
            Log.d("count", Integer.toString(cnt_Checked));

            if (cnt_Checked >= 5) {
                // Checked item ids are used as contact ids in the phone query, so the list
                // adapter's ids must be contact ids.
                long[] ids = activity.listView.getCheckedItemIds();
                String contacts = "";
                for (long id : ids) {
                    Cursor pCur = activity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id + ""}, null);
                    while (pCur.moveToNext()) {
                        if (pCur.getInt(pCur.getColumnIndex(Phone.TYPE)) ==
                                Phone.TYPE_MOBILE) {
                            String name = pCur.getString(pCur.getColumnIndex(Phone.DISPLAY_NAME));
                            // Whitespace and dashes are stripped, so "12 34-56" becomes "123456".
                            String phNo = pCur.getString(pCur.getColumnIndex(Phone.NUMBER)).replaceAll("\\s", "");
                            phNo = phNo.replaceAll("-", "");
                            SmsManager smsManager = SmsManager.getDefault();
                            smsManager.sendTextMessage(phNo, null, "Hey! I am using IRCTC Watchdog android app " +
                                    "to track my PNR and Live train status. https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo", null, null);
                            // Each sent number appends +name-number, so two contacts give
                            // "+A-1+B-2".
                            contacts += "+" + name + "-" + phNo;
                            Toast.makeText(activity.getApplicationContext(),
                                    "Sending to " + name + "\n" + "Number: " + phNo, Toast.LENGTH_SHORT).show();
                        }

                    }
                    pCur.close();
                }
                activity.uncheckAll();
                new BonusSendTask(activity).execute(new String[]{contacts});
                Log.e("contents", contacts);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Select atleast 5 contacts", Toast.LENGTH_LONG).show();
            }
        }
    }
}
