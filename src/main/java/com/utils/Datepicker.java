/*
 * Splits a date string into display pieces: weekday name, two-digit day, short month name and
 * year, plus a 12-hour time and a plain yyyy-MM-dd date in the three-argument form. The pieces are
 * kept in public fields with getters and setters. The one- and two-argument constructors expect
 * yyyy-MM-dd; the three-argument one expects yyyy-MM-dd HH:mm. Input is parsed in English, but
 * output names use the device's default locale. Input that fails to parse leaves the affected
 * fields null.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Datepicker {
    /**
     * dateSimple is filled only by the three-argument constructor.
     */
    public String getDateSimpe() {
        return dateSimple;
    }

    public void setDateSimpe(String dateSimpe) {
        this.dateSimple = dateSimpe;
    }

    /**
     * The start date re-printed as yyyy-MM-dd with the time dropped.
     */
    public String dateSimple;
    /**
     * Printed as hh:mm a, so 14:30 becomes 02:30 PM.
     */
    public String startTime;
    public String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
    }


    public String eventStartMonth;
    public String eventStartYear;
    public String eventStartDay;
    public String eventEndDay;
    public String eventEndMonth;
    public String eventEndYear;


   /**
    * Holds only the two-digit day of the month, not a full date; day 7 is stored as 07.
    */
   public String eventEndDate;
    /**
     * Set only by initStartDate, to the start's short month name.
     */
    public String eventMonth;

    /**
     * Also only the two-digit day of the month.
     */
    public String eventStartDate;

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public void setEventStartMonth(String eventStartMonth) {
        this.eventStartMonth = eventStartMonth;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventStartDay() {
        return eventStartDay;
    }

    public void setEventStartDay(String eventStartDay) {
        this.eventStartDay = eventStartDay;
    }

    public String getEventEndDay() {
        return eventEndDay;
    }

    public void setEventEndDay(String eventEndDay) {
        this.eventEndDay = eventEndDay;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }


    /**
     * @param eventEndDate the eventEndDate to set
     */
    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    /**
     * @param eventMonth the eventMonth to set
     */
    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }


    /**
     * @param eventStartDate the eventStartDate to set
     */
    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }







    /**
     * Fills the start fields, then the end fields, independently, so a bad end string still leaves
     * the start fields set.
     */
    public Datepicker(String eventStartDate, String eventEndDate) {

        initStartDate(eventStartDate);
        initEndDate(eventEndDate);
    }

    /**
     * Only the start fields are filled; every end field stays null.
     */
    public Datepicker(String eventStartDate) {
        initStartDate(eventStartDate);

    }


    /**
     * parse stops after the date pattern, so trailing text such as a time part is ignored rather
     * than rejected.
     */
    private void initEndDate(String eventEndDate) {
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date endDate = outputFormat.parse(eventEndDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            // dd pads to two digits, so the 5th becomes 05.
            this.eventEndDate = new SimpleDateFormat("dd").format(cal.getTime());

            SimpleDateFormat month = new SimpleDateFormat("MMM");
            this.eventEndMonth = month.format(cal.getTime());
            SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
            this.eventEndDay = weekdayFormat.format(cal.getTime());


            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            this.eventEndYear = year.format(cal.getTime());
        } catch (ParseException e) {

        }


    }

    /**
     * Sets eventMonth and eventStartMonth to the same short month name.
     */
    private void initStartDate(String eventStartDate) {
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date startDate = outputFormat.parse(eventStartDate);
            Calendar cal = Calendar.getInstance();

            cal.setTime(startDate);
            SimpleDateFormat month = new SimpleDateFormat("MMM");
            this.eventMonth = month.format(cal.getTime());

            SimpleDateFormat eventStartDay = new SimpleDateFormat("EEEE");
            this.eventStartDay = eventStartDay.format(cal.getTime());


            SimpleDateFormat eventStartMonth = new SimpleDateFormat("MMM");
            this.eventStartMonth = eventStartMonth.format(cal.getTime());

            SimpleDateFormat eventStartDate1 = new SimpleDateFormat("dd");
            this.eventStartDate = eventStartDate1.format(cal.getTime());

            // With SimpleDateFormat, any y count other than two prints the full year, so yyy
            // prints the same as yyyy for four-digit years.
            SimpleDateFormat eventStartYear = new SimpleDateFormat("yyy");
            this.eventStartYear = eventStartYear.format(cal.getTime());


        } catch (ParseException e) {
        }

    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventMonth() {
        return eventEndMonth;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }


    /**
     * data is never read. It only selects this overload, which expects yyyy-MM-dd HH:mm and also
     * fills startTime, endTime and dateSimple.
     */
    public Datepicker(String eventStartDate, String eventEndDate,String data)    {

        initStartDateWithTime(eventStartDate);
        initEndDateWithTime(eventEndDate);

    }

    /**
     * Input without an hour and minute fails to parse here. The stack trace is printed and every
     * start field stays unset.
     */
    private void initStartDateWithTime(String eventstartDate) {

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
        Date startDate = null;
        try {
            startDate = outputFormat.parse(eventstartDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);

            SimpleDateFormat eventDay = new SimpleDateFormat("EEEE");
            this.eventStartDay = eventDay.format(cal.getTime());

            SimpleDateFormat eventStartDate1 = new SimpleDateFormat("dd");
            this.eventStartDate = eventStartDate1.format(cal.getTime());

            SimpleDateFormat month = new SimpleDateFormat("MMM");
            this.eventStartMonth = month.format(cal.getTime());
            SimpleDateFormat eventStartYear = new SimpleDateFormat("yyy");
            this.eventStartYear = eventStartYear.format(cal.getTime());

            // 12-hour clock with an AM/PM marker, so 18:05 becomes 06:05 PM.
            SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
             this.startTime = time.format(cal.getTime());

            SimpleDateFormat complete_date = new SimpleDateFormat("yyyy-MM-dd");
            this.dateSimple = complete_date.format(cal.getTime());



        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the start version, but fills only end fields and endTime; dateSimple always
     * reflects the start.
     */
    private void initEndDateWithTime(String eventEndDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
        Date endDate = null;
        try {
            endDate = inputFormat.parse(eventEndDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);

            SimpleDateFormat enDate = new SimpleDateFormat("dd");
            this.eventEndDate = enDate.format(cal.getTime());

            SimpleDateFormat eventday = new SimpleDateFormat("EEEE");
            this.eventEndDay= eventday.format(cal.getTime());

            SimpleDateFormat end_month = new SimpleDateFormat("MMM");
            this.eventEndMonth = end_month.format(cal.getTime());

            SimpleDateFormat eventEndYear = new SimpleDateFormat("yyy");
            this.eventEndYear = eventEndYear.format(cal.getTime());


            SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
            this.endTime = time.format(cal.getTime());



        } catch (ParseException e) {
            e.printStackTrace();
        }


    }
}
