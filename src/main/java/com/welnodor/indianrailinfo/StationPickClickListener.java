/*
 * Item click handler for the station suggestions on a Current_booking screen: it saves the text in
 * the station input under the "stnkey" preference, hides the soft keyboard, then starts a
 * BookingLoadTask for that screen.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class StationPickClickListener
  implements AdapterView.OnItemClickListener
{
  final Current_booking currentBooking;
  
  StationPickClickListener( Current_booking booking )
  {
    this.currentBooking = booking;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    SharedPreferences.Editor editor = currentBooking.prefs.edit();
    // Stores the input field's current text rather than the clicked adapter item.
    editor.putString("stnkey", currentBooking.stationInput.getText().toString());
    // commit() writes synchronously, so the value is already persisted when the task below starts.
    editor.commit();
    ((InputMethodManager)currentBooking.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentBooking.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    String itemAtPosition = (String)parent.getItemAtPosition(position);
   
    new BookingLoadTask(currentBooking).execute(new Void[0]);
  }
}
