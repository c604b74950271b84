// Stand-in for Facebook SDK 3.x RequestAsyncTask: answers each Request locally (nothing is
// sent) and hands the Responses to the callbacks on the main thread. A POST to "me/feed" on an
// open session returns a new post id; a closed session returns an error.
package com.facebook;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {
    private static int posts;
    private final Request[] requests;

    public RequestAsyncTask(Request... requests) {
        this.requests = requests;
    }

    @Override
    protected List<Response> doInBackground(Void... ignored) {
        List<Response> out = new ArrayList<>();
        for (Request r : requests) {
            // Each request, even a POST elsewhere, needs only an open session, with no permission
            // check and parameters ignored, unlike the Graph API, which can fail for other
            // reasons.
            if (r.session == null || !r.session.isOpened()) {
                out.add(new Response(null, new FacebookRequestError("Session is not open")));
                continue;
            }
            JSONObject json = new JSONObject();
            // Every request except a POST to "me/feed" still succeeds, with an empty JSON object,
            // where the Facebook SDK would return the Graph API's answer.
            if (r.method == HttpMethod.POST && "me/feed".equals(r.graphPath)) {
                try {
                    json.put("id", "100001_" + System.currentTimeMillis() + nextPost());
                } catch (JSONException e) {
                }
            }
            out.add(new Response(() -> json, null));
        }
        return out;
    }

    private static synchronized int nextPost() {
        return ++posts;
    }

    @Override
    protected void onPostExecute(List<Response> responses) {
        for (int i = 0; i < requests.length; i++)
            if (requests[i].callback != null) requests[i].callback.onCompleted(responses.get(i));
    }
}
