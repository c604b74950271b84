/*
 * Handles the reply to a Facebook Graph request. It reads the new object's id from the response
 * JSON and shows the request error as a toast if there is one. Otherwise it confirms the share and
 * passes the id to a new BonusTask.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class RequestCompleteListener implements Request.Callback{

	FBActivity activity;
	
	RequestCompleteListener(FBActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompleted(Response response) {
		
		GraphObject go  = response.getGraphObject();
        // A failed request carries an error and no graph object.
        JSONObject  jso = go != null ? go.getInnerJSONObject() : new JSONObject();
        String postId = null;
        try {
            // A missing "id" key throws here and is only logged, so postId stays null, and that
            // null is what BonusTask receives on the success path.
            postId = jso.getString("id");
        } catch (JSONException e) {
            Log.i("JSON error ", e.getMessage());
        }
        FacebookRequestError error = response.getError();
        
        if (error != null) {
            Toast.makeText(activity.getApplicationContext(),
                 error.getErrorMessage(),
                 Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), 
                "Shared in Facebook...",
                Toast.LENGTH_LONG).show();
            new BonusTask(activity).execute(postId);
            
        }	
	}

}
