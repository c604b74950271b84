/*
 * Opens the app's own store page through an ACTION_VIEW market intent, then toasts a thanks on the
 * application context.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class WatchdogResultRateClickListener
  implements View.OnClickListener
{
  /**
   * The activity that starts the store intent and supplies the toast's context.
   */
  final watchdog_result watchdogResult;
  
  WatchdogResultRateClickListener( watchdog_result watchdogResult )
  {
    this.watchdogResult = watchdogResult;
  }
  
  public void onClick(View view)
  {
    // startActivity throws ActivityNotFoundException if no app handles market: URIs, and the toast
    // is then not shown.
    watchdogResult.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welnodor.indianrailinfo")));
    Toast.makeText(watchdogResult.getApplicationContext(), "Thanks for rating us", Toast.LENGTH_LONG).show();
  }
}
