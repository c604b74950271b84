/*
 * Shows a ListView of app entries fetched as a JSON array through Volley, with a progress dialog
 * while the request is pending. apps is the list AppListAdapter was built with, so changes to it
 * show once the adapter is notified.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the publisher's other apps from the server; a tap opens the app's store link.
 */
public class Other_apps extends Activity {
	static String TAG = Other_apps.class.getSimpleName();
	List<AppDetails> apps = new ArrayList<AppDetails>();
	AppListAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_apps);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new AppListAdapter(this, apps);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OtherAppsItemClickListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		AppController.getInstance().addToRequestQueue(new JsonArrayRequest(
				getString(R.string.other_apps), new OtherAppsResponseListener(this),
				new OtherAppsErrorListener(this)));
	}

	/**
	 * The field is set to null after dismissing, so a second call does nothing.
	 */
	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
