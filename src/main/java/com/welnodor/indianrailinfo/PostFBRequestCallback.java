/*
 * Handles the result of the Facebook feed post. It takes the new post's id from the response,
 * shows the Facebook error as a toast if there is one, and otherwise reports success and starts
 * BonusPostTask with that id.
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

class PostFBRequestCallback implements Request.Callback {

	final PostFB postFb;

	PostFBRequestCallback(PostFB postFb) {
		this.postFb = postFb;
	}

	@Override
	public void onCompleted(Response response) {
		GraphObject graphObject = response.getGraphObject();

		FacebookRequestError error = response.getError();

		// Stays null when there is no graph object or its "id" field is missing.
		String postId = null;
		// a failed request carries no graph object
		if (graphObject != null) {
			JSONObject innerObject = graphObject.getInnerJSONObject();
			try {
				postId = innerObject.getString("id");

			} catch (JSONException e) {
				Log.i("JSON error ", e.getMessage());
			}
		}

		// The id is parsed before the error is checked, but it is used only when there is no
		// error.
		if (error != null) {

			Toast.makeText(postFb.getApplicationContext(),
					error.getErrorMessage(), Toast.LENGTH_SHORT).show();

		} else {

			postFb.userNameView.setText("Succesfully shared in Facebook.");
			// The id may still be null here, and it is then passed on to the bonus request as is.
			new BonusPostTask(postFb).execute(postId);
		}
	}
}
