/*
 * Item click handler for a watchdog_result list; it keeps a reference to that screen, but
 * onItemClick takes no action.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;

final class WatchdogResultItemClickListener
  implements AdapterView.OnItemClickListener
{
  final watchdog_result watchdogResult;
  
  WatchdogResultItemClickListener( watchdog_result watchdogResult )
  {
    this.watchdogResult = watchdogResult;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
  }
}
