/*
 * Fills a ListView of news items from a JSON feed and shows a banner ad. loadFeed fetches the feed
 * and posts the object to parseFeed with runOnUiThread. parseFeed rebuilds feedItems in place, so
 * the adapter holding that same list only needs notifyDataSetChanged.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * News feed. Opened from home (method "1") it loads through Volley; opened from a push (method
 * "2") it fetches afresh in the background. Refresh fetches again.
 */
public class News extends Activity implements View.OnClickListener {
	static String TAG = News.class.getSimpleName();
	SharedPreferences prefs;
	/**
	 * Shared with listAdapter by reference. It is only cleared and refilled here, never replaced.
	 */
	private List<FeedItem> feedItems = new ArrayList<FeedItem>();
	private FeedAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		prefs = getSharedPreferences("news", MODE_PRIVATE);
		listAdapter = new FeedAdapter(this, feedItems);
		((ListView) findViewById(R.id.list)).setAdapter(listAdapter);
		findViewById(R.id.refresh).setOnClickListener(this);

		AdView adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new NewsAdListener(this));
		((LinearLayout) findViewById(R.id.adcontainer)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		// Any other value, including no method extra at all, takes the Volley path, because
		// getStringExtra then returns null and equals gives false.
		if ("2".equals(getIntent().getStringExtra("method"))) {
			new NewsRefreshSilentTask(this).execute(new Void[0]);
		} else {
			AppController.getInstance().addToRequestQueue(new JsonObjectRequest(
					Request.Method.GET, getString(R.string.news), (JSONObject) null,
					new NewsResponseListener(this), new NewsErrorListener(this)));
		}
	}

	@Override
	public void onClick(View v) {
		new NewsRefreshTask(this).execute(new Void[0]);
	}

	/**
	 * Runs off the UI thread: fetches the feed and hands it to parseFeed on the UI thread.
	 */
	void loadFeed() throws Exception {
		// A body that is not a JSON object throws out of this method to its caller.
		final JSONObject feed = new JSONObject(new HttpHelper().request(getString(R.string.news), 1));
		runOnUiThread(() -> parseFeed(feed));
	}

	void parseFeed(JSONObject response) {
		try {
			JSONArray feedArray = response.getJSONArray("feed");
			// Cleared first, so a refresh replaces the list. If one item fails, earlier items
			// stay, later ones are dropped, and notifyDataSetChanged is skipped.
			feedItems.clear();
			for (int i = 0; i < feedArray.length(); i++) {
				JSONObject feedObj = feedArray.getJSONObject(i);
				FeedItem item = new FeedItem();
				item.setName(feedObj.getString("name"));
				item.setStatusMsg(feedObj.getString("status"));
				// image and url may be JSON null and are stored as Java null. Every other key is
				// required, and a missing one throws and ends the loop.
				item.setFeedImageUrl(feedObj.isNull("image") ? null : feedObj.getString("image"));
				item.setProfilePicUrl(feedObj.getString("profilePic"));
				item.setTimestamp(feedObj.getString("timeStamp"));
				item.setLink(feedObj.isNull("url") ? null : feedObj.getString("url"));
				feedItems.add(item);
			}
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GONE in the paired method also frees the bar's layout space.
	 */
	void startRefreshAnimation() {
		findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
	}

	void stopRefreshAnimation() {
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
	}
}
