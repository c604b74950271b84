/*
 * Click handler on a watchdog_list screen that opens earn_credits and finishes the current screen,
 * so Back does not return to the list.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;

final class WatchdogEarnClickListener
  implements View.OnClickListener
{
  final watchdog_list watchdogList;
  
  WatchdogEarnClickListener( watchdog_list watchdogList )
  {
    this.watchdogList = watchdogList;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(watchdogList.getApplicationContext(), earn_credits.class);
    watchdogList.startActivity(intent);
    watchdogList.finish();
  }
}
