package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up trains between two stations. A null result means the response parsed, and
 * animationCount then holds 200, 503 or 500, with lastError set for non-200.
 */
class TrainBetweenTask extends AsyncTask {
    final train_bw activity;
    String fromCode;
    TextView messageView;
    String serverStatus;
    String toCode;

    TrainBetweenTask(final train_bw train_bw1) {
        super();
        serverStatus = null;
        fromCode = null;
        toCode = null;
        activity = train_bw1;
        messageView = (TextView) train_bw1.findViewById(R.id.message);
    }

    protected Boolean requestTrains(Void... avoid) {
        Boolean boolean1;
        try {
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Account[] aaccount = AccountManager.get(activity.getBaseContext()).getAccounts();
            int i = aaccount.length;
            String s = null;
            // Takes the first Google account whose name matches the email pattern. email stays
            // null if none does.
            for (int j = 0; j < i; j++) {
                Account account = aaccount[j];
                if (pattern.matcher(account.name).matches() && account.type.equals("com.google")) {
                    s = account.name;
                    break;
                }
            }

            String s1 = Settings.Secure.getString(activity.getContentResolver(), "android_id");
            // Cleared first so a failed request leaves no earlier response behind.
            activity.lastQuery = null;
            fromCode = activity.fromInput.getText().toString();
            toCode = activity.toInput.getText().toString();
            serverStatus = " NTES Server is ";
            String s2;
            String s3;
            // Station code is the trimmed part after the first dash. For example "Name - ABC"
            // gives "ABC", and "A-B-C" gives only "B". Text without a dash is sent as typed.
            if (fromCode.contains("-"))
                s2 = fromCode.split("-")[1].trim();
            else
                s2 = fromCode.trim();
            if (toCode.contains("-"))
                s3 = toCode.split("-")[1].trim();
            else
                s3 = toCode.trim();
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("given_fscode", s2));
            list.add(new BasicNameValuePair("given_tscode", s3));
            list.add(new BasicNameValuePair("app_version", "1.7"));
            list.add(new BasicNameValuePair("email", s));
            list.add(new BasicNameValuePair("androidID", s1));
            Log.d("request!", "starting");
            HttpHelper httphelper = new HttpHelper();
            String s4 = activity.getResources().getString(R.string.trains_bw);
            activity.lastQuery = httphelper.request(s4, 2, list);
            Log.d("train_bw_json!", activity.lastQuery);
            boolean1 = null;
            if (activity.lastQuery != null) {
                // Unparseable JSON or a missing response_code returns false.
                try {
                    JSONObject jsonobject = new JSONObject(activity.lastQuery);
                    int k = jsonobject.getInt("response_code");
                    if (k == 200) {
                        activity.animationCount = 200;
                    } else if (k == 503) {
                        activity.animationCount = 503;
                        activity.lastError = jsonobject.getString("error");
                    } else {
                        activity.animationCount = 500;
                        activity.lastError = "Railways Server is little busy. Please try after sometime";

                    }
                    Log.e("Response code", Integer.toString(k));
                } catch (JSONException jsonexception) {
                    return false;
                }
            }
        } catch (Exception exception) {
            Log.e("Async", "Failed");
            return false;
        }

        return boolean1;
    }

    /**
     * On 200 this opens train_bw_result with the raw JSON and the full input texts as given_fscode
     * and given_tscode, not the extracted codes.
     */
    protected void showTrains(Boolean boolean1) {
        super.onPostExecute(boolean1);
        activity.findViewById(R.id.message).setVisibility(0);
        if (boolean1 == null) {
            if (activity.animationCount == 200) {
                messageView.setText("");
                Intent intent = new Intent(activity.getApplicationContext(), train_bw_result.class);
                intent.putExtra("train_bw_json", activity.lastQuery);
                intent.putExtra("given_fscode", fromCode);
                intent.putExtra("given_tscode", toCode);
                Log.e("train_bw_json ", activity.lastQuery);
                activity.startActivity(intent);
            } else if (activity.animationCount == 503) {
                messageView.setText(activity.lastError);
            } else {
                messageView.setText(activity.lastError);

            }
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        // The spinner stops (8 is GONE) and btnGet is re-enabled on every outcome.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(8);
        activity.findViewById(R.id.btnGet).setClickable(true);
    }

    protected Object doInBackground(Object aobj[]) {
        return requestTrains((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        showTrains((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.findViewById(R.id.btnGet).setClickable(false);
        ((TextView) activity.findViewById(R.id.message)).setText("");
        activity.findViewById(R.id.progressBar1).setVisibility(0);
        // Stored on the activity so showTrains can hide it.
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        activity.progressBar.setIndeterminate(true);
    }
}
