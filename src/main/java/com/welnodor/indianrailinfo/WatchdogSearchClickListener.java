/*
 * Click handler on a watchdog_list screen that opens train_search with the "option" extra set to
 * "5". Unlike the earn-credits handler, it does not finish the list, so Back returns to it.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;

final class WatchdogSearchClickListener
  implements View.OnClickListener
{
  final watchdog_list watchdogList;
  
  WatchdogSearchClickListener( watchdog_list watchdogList )
  {
    this.watchdogList = watchdogList;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(watchdogList.getApplicationContext(), train_search.class);
    intent.putExtra("option", "5");
    watchdogList.startActivity(intent);
  }
}
