/*
 * Reports the outcome of a Facebook feed dialog to the user as a short toast, using the
 * application context of the FBActivity it was built with. The branches separate three cases: a
 * posted story (no error and a post id), a cancel (no post id, or a cancellation exception) and
 * any other failure.
 */
package com.welnodor.indianrailinfo;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class PublishCompleteListener implements WebDialog.OnCompleteListener{
	
	/**
	 * Source of the application context for every toast this listener shows.
	 */
	FBActivity activity;
	
	PublishCompleteListener(FBActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {
		
		// A null error alone does not mean the story was posted; the post id in the returned
		// values decides between success and cancel.
		if (error == null) {
            // When the story is posted, echo the success
            // and the post Id.
            final String postId = values.getString("post_id");
            if (postId != null) {
                Toast.makeText(activity.getApplicationContext(),
                        "Posted story, id: "+postId,
                        Toast.LENGTH_SHORT).show();
            } else {
                // User clicked the Cancel button
                Toast.makeText(activity.getApplicationContext(), 
                    "Publish cancelled", 
                    Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            // User clicked the "x" button
            Toast.makeText(activity.getApplicationContext(), 
                "Publish cancelled", 
                Toast.LENGTH_SHORT).show();
        } else {
            // Generic, ex: network error
            Toast.makeText(activity.getApplicationContext(), 
                "Error posting story", 
                Toast.LENGTH_SHORT).show();
        }
		
	}

}
