/*
 * Stand-in for DatePickerListener of the horizontal date picker library
 * (com.github.jhonnyx2012.horizontalpicker), which is not served here: told the day picked.
 */
package com.github.jhonnyx2012.horizontalpicker;

import org.joda.time.DateTime;

public interface DatePickerListener {
    void onDateSelected(DateTime dateSelected);
}
