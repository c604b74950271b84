/*
 * Adapter for watchdog_list rows. It lets SimpleAdapter bind each row from its data map, then
 * reads the bound train_num and tt_id texts back out of the row to build that row's release
 * handler.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * SimpleAdapter that attaches a release click handler to every row it binds.
 */
class OngoingWatchdogRowAdapter extends SimpleAdapter
{
  /**
   * Passed to every release listener, so dialogs, tasks and toasts all use this activity.
   */
  final watchdog_list watchdogList;
  
  OngoingWatchdogRowAdapter( watchdog_list watchdogList, Context context,
                      List data, int resource, String[] from, int[] to )
  {
    super(context, data, resource, from, to);
    this.watchdogList = watchdogList;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The superclass binds this position's data first, so tt_id and train_num hold this row's
    // values when read below.
    View rowView = super.getView(position, convertView, parent);
    TextView trainNumView = (TextView)rowView.findViewById(R.id.train_num);
    // The row layout must hold views with ids train_num, tt_id and release. A missing one makes
    // findViewById return null and throws here.
    String ttId = ((TextView)rowView.findViewById(R.id.tt_id)).getText().toString();
    String temp = trainNumView.getText().toString();
    TextView releaseView = (TextView)rowView.findViewById(R.id.release);
    // Set again on every call, so a recycled convertView never keeps the listener of the row it
    // showed before.
    releaseView.setOnClickListener(new OngoingWatchdogReleaseClickListener(this, releaseView, ttId, temp));
    return rowView;
  }
}
