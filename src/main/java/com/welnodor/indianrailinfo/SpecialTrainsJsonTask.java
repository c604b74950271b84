/*
 * Fetches one special train's JSON for the train menu dialog of Special_trains. onPreExecute shows
 * the dialog's spinner and hides buttons 2 to 4. fetchTrainJson runs on a worker thread, posts the
 * train number read from the dialog and checks that the reply parses. showResult runs on the UI
 * thread, hides the spinner and, on success, stores the reply and reveals the buttons. Because
 * rootView is captured in the constructor, a task always updates the dialog it started with.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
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
 * Posts the tapped train's number to the get_train_json endpoint and keeps the raw reply in
 * activity.trainJson. Null means the reply parsed as a JSON object; false means it did not, none
 * came, or an exception was thrown.
 */
class SpecialTrainsJsonTask extends AsyncTask<Void, Void, Boolean>
{
    final Special_trains activity;
    // The dialog this task fills; the user may have opened another train's dialog by the time the
    // reply comes.
    final View rootView;
    /**
     * Written on the worker thread and read in showResult. AsyncTask runs doInBackground before
     * onPostExecute, so showResult sees the final reply.
     */
    String reply;
    SpecialTrainsJsonTask(Special_trains activity)
    {
        this.activity = activity;
        // Build the task only after activity.rootView points to the new dialog, since the view is
        // captured here and the background work never reads the activity's field.
        rootView = activity.rootView;
    }

    // null means success, false means failure
    protected Boolean fetchTrainJson(Void... params)
    {
        // Every path that reaches the final return sets this to false, so success is returned only
        // from inside the parse try.
        Boolean attemptResult = null;
        try
        {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(activity.getBaseContext()).getAccounts();
            String email = null;
            for (Account account : accounts)
            {
                if (emailPattern.matcher(account.name).matches() && account.type.equals("com.google"))
                {
                    email = account.name;
                    break;
                }
            }
            String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
            // The number comes from the dialog view captured at construction, so the dialog must
            // already show it when the task starts.
            TextView trainNumView1 = (TextView) rootView.findViewById(R.id.train_num);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("train_num", (String) trainNumView1.getText()));

            HttpHelper http = new HttpHelper();
            String url = activity.getResources().getString(R.string.get_train_json);
            reply = http.request(url, 2, nameValuePairs);
            // If the request returns null, no reply came: the method ends with false.
            if (reply != null)
            {
                try
                {
                    // Parsing only checks that the reply is a JSON object; the text itself goes
                    // to activity.trainJson.
                    JSONObject json = new JSONObject(reply);
                    return null;
                }catch (JSONException e)
                {
                    // A reply that is not a JSON object, such as plain text or a JSON array, lands
                    // here and counts as failure.
                    return false;
                }
            }

            Log.e("Async", "Started");
            attemptResult = false;
        } catch (Exception e)
        {
            Log.e("Async", "Failed");
            attemptResult = false;
        }
        return attemptResult;
    }

    /**
     * Buttons 2 to 4 reappear only on a null result. After a failure they stay hidden, as
     * onPreExecute left them.
     */
    protected void showResult(final Boolean attemptResult)
    {
        super.onPostExecute(attemptResult);
        rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        if (attemptResult == null)
        {
            // If the user has opened another train's dialog meanwhile, activity.rootView has
            // changed, and this older reply must not replace trainJson for the new train. The old
            // dialog's buttons are still revealed.
            if (rootView == activity.rootView)
                activity.trainJson = reply;
            rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
            Log.e("Async", "List updated");
        } else
        {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return fetchTrainJson(params);
    }

    @Override
    protected void onPostExecute(Boolean attemptResult)
    {
        showResult(attemptResult);
    }

    /**
     * The three buttons are hidden while the request runs, so they cannot be pressed before a
     * result arrives.
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // onPreExecute runs inside execute on the calling thread. If execute directly follows the
        // constructor, activity.rootView is still the captured rootView here.
        activity.rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        activity.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
        activity.rootView.findViewById(R.id.button3).setVisibility(View.GONE);
        activity.rootView.findViewById(R.id.button4).setVisibility(View.GONE);
    }
}
