/*
 * Click handler for a feed row's share control. It starts PostFB from the adapter's activity and
 * passes the item's link as the site_link extra, which is null when the item has no link.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;

class ShareFeedClickListener implements android.view.View.OnClickListener {
    ShareFeedClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        String s = item.getLink();
        Intent intent = new Intent(adapter.activity, PostFB.class);
        intent.putExtra("site_link", s);
        adapter.activity.startActivity(intent);
    }

    final FeedAdapter adapter;
    private final FeedItem item;
}
