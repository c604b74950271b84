/*
 * Binds a list of AppDetails entries to rows inflated from the list_row layout, with one entry per
 * row in list order. getView reuses a recycled row when the ListView passes one. It then fills
 * that row's thumbnail, title, rating, description and link views from the entry at that position.
 * The thumbnail is loaded through the shared image loader taken from AppController.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
 
    private Activity activity;
    private LayoutInflater inflater;
    private List<AppDetails> appItems;
    /**
     * Taken from the shared controller when the adapter is built, and fetched again in getView if
     * it is ever null, so rows are never given a null loader.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
 
 
    public AppListAdapter(Activity activity, List<AppDetails> appItems) {
        this.activity = activity;
        this.appItems = appItems;
    }

    @Override
    public int getCount() {
        return appItems.size();
    }

    @Override
    public Object getItem(int location) {
        return appItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the entry if appItems
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        // The inflater is looked up from the activity on the first getView call and kept for every
        // later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView is a recycled row that already holds the list_row views, so it is
        // refilled rather than inflated again.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);
 
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
 
        TextView appName = (TextView) convertView.findViewById(R.id.title);
 
        TextView appRating = (TextView) convertView.findViewById(R.id.rating);
 
        TextView description = (TextView) convertView
                .findViewById(R.id.description);
        TextView appMarketUrl = (TextView) convertView
                .findViewById(R.id.marketUrl);
 
        // Every view in the row is overwritten on each call, which keeps a recycled row from
        // showing the values of the entry it held before.
        AppDetails app = appItems.get(position);
 
        // thumbnail image
        thumbNail.setImageUrl(app.getIconUrl(), imageLoader);
 
        // app name
        appName.setText(app.getTitle());
 
        // rating
        appRating.setText("Rating: " + String.valueOf(app.getRating()));
 
        // app description
        description.setText(app.getDescription());
 
        // market url
        appMarketUrl.setText(app.getLink());
 
        return convertView;
    }
 
}
