// Stand-in for Facebook SDK 3.x Request: a Graph request, answered locally by RequestAsyncTask.
package com.facebook;

import android.os.Bundle;

public class Request {
    final Session session;
    final String graphPath;
    final HttpMethod method;
    final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod method,
            Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.method = method;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(Response response);
    }
}
