/*
 * Runs the trains-between search for train_bw. onPreExecute locks btnGet and starts the spinner.
 * requestTrains collects an account email, the device ANDROID_ID and the two station codes, sends
 * them through HttpHelper.request to the trains_bw URL, and records the parsed code on the
 * activity. showTrains then opens train_bw_result on 200 or shows lastError. The raw response is
 * kept in activity.trainBwJson and passed on to the result screen.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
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
 * responseCode then holds 200, 503 or 500, with lastError set for non-200.
 */
class TrainBetweenTask extends AsyncTask {
    final train_bw activity;
    /**
     * Full text of the from field, stored so showTrains can forward it. toText does the same for
     * the destination.
     */
    String fromText;
    TextView messageView;
    String serverStatus;
    String toText;

    TrainBetweenTask(final train_bw activity) {
        super();
        serverStatus = null;
        fromText = null;
        toText = null;
        this.activity = activity;
        messageView = (TextView) activity.findViewById(R.id.message);
    }

    protected Boolean requestTrains(Void... params) {
        Boolean result;
        try {
            // The first account whose name matches the email pattern and whose type is com.google
            // supplies the email. If none matches, email stays null and is sent as null.
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(activity.getBaseContext()).getAccounts();
            int accountCount = accounts.length;
            String email = null;
            for (int j = 0; j < accountCount; j++) {
                Account account = accounts[j];
                if (pattern.matcher(account.name).matches() && account.type.equals("com.google")) {
                    email = account.name;
                    break;
                }
            }

            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Cleared before the request, so this search never reads the previous search's body.
            activity.trainBwJson = null;
            fromText = activity.fromInput.getText().toString();
            toText = activity.toInput.getText().toString();
            serverStatus = " NTES Server is ";
            String fromStationCode;
            String toStationCode;
            // Station code is the trimmed part after the first dash. For example "Name - ABC"
            // gives "ABC", and "A-B-C" gives only "B". Text without a dash is sent as typed.
            if (fromText.contains("-"))
                fromStationCode = fromText.split("-")[1].trim();
            else
                fromStationCode = fromText.trim();
            if (toText.contains("-"))
                toStationCode = toText.split("-")[1].trim();
            else
                toStationCode = toText.trim();
            // Request parameters: the two extracted codes, a fixed app_version, the account email
            // and the device ID.
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("given_fscode", fromStationCode));
            list.add(new BasicNameValuePair("given_tscode", toStationCode));
            list.add(new BasicNameValuePair("app_version", "1.7"));
            list.add(new BasicNameValuePair("email", email));
            list.add(new BasicNameValuePair("androidID", androidId));
            Log.d("request!", "starting");
            HttpHelper httphelper = new HttpHelper();
            String url = activity.getResources().getString(R.string.trains_bw);
            activity.trainBwJson = httphelper.request(url, 2, list);
            Log.d("train_bw_json!", activity.trainBwJson);
            result = null;
            if (activity.trainBwJson != null) {
                try {
                    JSONObject json = new JSONObject(activity.trainBwJson);
                    // getInt throws JSONException when response_code is missing, which makes the
                    // task return false.
                    int code = json.getInt("response_code");
                    if (code == 200) {
                        activity.responseCode = 200;
                    } else if (code == 503) {
                        activity.responseCode = 503;
                        // getString also throws when the error key is missing, so a 503 body
                        // without it ends as false.
                        activity.lastError = json.getString("error");
                    } else {
                        activity.responseCode = 500;
                        activity.lastError = "Railways Server is little busy. Please try after sometime";

                    }
                    Log.e("Response code", Integer.toString(code));
                } catch (JSONException jsonexception) {
                    // A body that is not valid JSON counts as failure.
                    return false;
                }
            }
        } catch (Exception exception) {
            // Any other exception in the block also returns false, which showTrains reports as a
            // toast.
            Log.e("Async", "Failed");
            return false;
        }

        return result;
    }

    protected void showTrains(Boolean result) {
        super.onPostExecute(result);
        activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
        // null means the body parsed. Only 200 moves on to the result screen, and every other code
        // just shows lastError.
        if (result == null) {
            if (activity.responseCode == 200) {
                messageView.setText("");
                Intent intent = new Intent(activity.getApplicationContext(), train_bw_result.class);
                intent.putExtra("train_bw_json", activity.trainBwJson);
                // given_fscode and given_tscode carry the full field text, not the codes extracted
                // for the request.
                intent.putExtra("given_fscode", fromText);
                intent.putExtra("given_tscode", toText);
                Log.e("train_bw_json ", activity.trainBwJson);
                activity.startActivity(intent);
            } else if (activity.responseCode == 503) {
                messageView.setText(activity.lastError);
            } else {
                messageView.setText(activity.lastError);

            }
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        // The spinner stops and btnGet is re-enabled on every outcome.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.btnGet).setClickable(true);
    }

    /**
     * Untyped AsyncTask bridge that casts the parameters to Void[] for requestTrains.
     */
    protected Object doInBackground(Object params[]) {
        return requestTrains((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showTrains((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.findViewById(R.id.btnGet).setClickable(false);
        ((TextView) activity.findViewById(R.id.message)).setText("");
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        // progressBar is set here, so showTrains has it when it stops the spinner.
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        activity.progressBar.setIndeterminate(true);
    }
}
