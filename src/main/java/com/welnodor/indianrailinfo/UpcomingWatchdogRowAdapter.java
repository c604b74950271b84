/*
 * Binds watchdog row maps to list rows through SimpleAdapter's from/to mapping, then gives each
 * row's release view a click listener carrying this adapter, the release view and the row's tt_id
 * and train number, read back from the text views the superclass just bound.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Binds rows the same way as OngoingWatchdogRowAdapter but wires
 * UpcomingWatchdogReleaseClickListener. Both paths end in WatchdogReleaseTask.
 */
class UpcomingWatchdogRowAdapter extends SimpleAdapter
{
  /**
   * getView never reads this field; the release listener is handed the adapter itself, so the list
   * screen is reachable through it.
   */
  final watchdog_list watchdogList;
  
  UpcomingWatchdogRowAdapter( watchdog_list watchdogList,
                       Context context,
                       List data,
                       int resource,
                       String[] from,
                       int[] to )
  {
    super(context, data, resource, from, to);
    
    this.watchdogList = watchdogList;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The superclass binds this position's data first, so the text read below belongs to this row.
    View rowView = super.getView(position, convertView, parent);
    TextView trainNumView = (TextView)rowView.findViewById(R.id.train_num);
    // Both values come from the bound views, not from the data list, so the row layout must
    // contain R.id.tt_id, R.id.train_num and R.id.release, or a lookup yields null and the row
    // throws.
    String ttId = ((TextView)rowView.findViewById(R.id.tt_id)).getText().toString();
    String trainNum = trainNumView.getText().toString();
    TextView releaseView = (TextView)rowView.findViewById(R.id.release);
    // Set again on every call, so a recycled convertView never keeps a listener for another row.
    releaseView.setOnClickListener(new UpcomingWatchdogReleaseClickListener(this, releaseView, ttId, trainNum));
    return rowView;
  }
}
