/*
 * Binds a list of FeedItem objects to rows built from the feed_item layout. getView reuses or
 * inflates a row, then fills in the name, a relative time, an optional status message, an optional
 * clickable link, the profile picture and an optional feed image loaded through AppController's
 * shared Volley ImageLoader. Each optional part is shown or hidden on every bind, because a
 * recycled row may still hold the previous item's content. Each bind also gives the share control
 * a new ShareFeedClickListener for the bound item.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	Activity activity;
	ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	private LayoutInflater inflater;
	private List<FeedItem> feedItems;


	public FeedAdapter(Activity activity, List<FeedItem> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids follow positions, not items.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched lazily on the first bind and then kept.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		TextView fbshare = (TextView) convertView.findViewById(R.id.shareFb);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		TextView statusMsg = (TextView) convertView
				.findViewById(R.id.txtStatusMsg);
		TextView url = (TextView) convertView.findViewById(R.id.txtUrl);
		NetworkImageView profilePic = (NetworkImageView) convertView
				.findViewById(R.id.profilePic);
		FeedImageView feedImageView = (FeedImageView) convertView
				.findViewById(R.id.feedImage1);

		FeedItem item = feedItems.get(position);

		name.setText(item.getName());

		
		//onclicking the facebook share button
		fbshare.setOnClickListener(new ShareFeedClickListener(this, item));
		
		// Converting timestamp into x ago format
		CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(
				Long.parseLong(item.getTimestamp()),
				System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
		// The timestamp string must be epoch milliseconds, since Long.parseLong throws on null or
		// non-digits. With SECOND_IN_MILLIS, a stamp 90,000 ms old reads as "1 minute ago".
		timestamp.setText(timeAgo);

		// Chcek for empty status message
		if (!TextUtils.isEmpty(item.getStatusMsg())) {
			statusMsg.setText(item.getStatusMsg());
			statusMsg.setVisibility(View.VISIBLE);
		} else {
			// status is empty, remove from view
			statusMsg.setVisibility(View.GONE);
		}

		// Checking for null feed url
		if (item.getLink() != null) {
			// The link is wrapped in an anchor and parsed as HTML, so LinkMovementMethod can make
			// it tappable.
			url.setText(Html.fromHtml("<a href=\"" + item.getLink() + "\">"
					+ item.getLink() + "</a> "));

			// Making url clickable
			url.setMovementMethod(LinkMovementMethod.getInstance());
			url.setVisibility(View.VISIBLE);
		} else {
			// url is null, remove from the view
			url.setVisibility(View.GONE);
		}

		// user profile pic
		profilePic.setImageUrl(item.getProfilePicUrl(), imageLoader);

		// Feed image
		if (item.getFeedImageUrl() != null) {
			feedImageView.setImageUrl(item.getFeedImageUrl(),
					imageLoader);
			feedImageView.setVisibility(View.VISIBLE);
			// FeedImageObserver's callbacks are empty, so load results do not change the row.
			feedImageView
					.setResponseObserver(new FeedImageObserver(this));
		} else {
			feedImageView.setVisibility(View.GONE);
		}

		return convertView;
	}

	

}
