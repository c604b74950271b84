/*
 * Formats the date picked in a dialog as day-month-year and writes it into the activity's date
 * field.
 */
package com.welnodor.indianrailinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerListener implements DatePickerDialog.OnDateSetListener{
    final avail_activity activity;
    DatePickerListener(avail_activity activity){
        this.activity = activity;
    }
    public void onDateSet(DatePicker datePicker, int chosenyear, int chosenmonth, int i) {
        String month = "";
        String day = "";
        // The picker's month is zero-based, so 1 is added; month 2 and day 5 become 05-03 after
        // zero-padding.
        int chosenmonth1 = chosenmonth + 1;
        month += chosenmonth1;
        day += i;
        if (chosenmonth + 1 < 10)
            month = "0" + month;
        if (i < 10)
            day = "0" + day;
        activity.dateEdit.setText(day + "-" + month + "-" + chosenyear);
    }
}
