/*
 * Stand-in for HorizontalPicker of the horizontal date picker library
 * (com.github.jhonnyx2012.horizontalpicker), which is not served here. Only the members the app
 * calls: a horizontal strip of setDays(n) days starting setOffset(k) days before today; tapping a
 * day, or setDate, selects it and reports its start of day to the DatePickerListener.
 */
package com.github.jhonnyx2012.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

public class HorizontalPicker extends LinearLayout {

    /**
     * The selected day always gets this fixed color with white text in this stub, whereas the
     * library's picker lets callers set these colors with setters such as setDateSelectedColor and
     * setDateSelectedTextColor.
     */
    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private DatePickerListener listener;
    private int days;
    private int offset;
    private boolean showTodayButton = true;
    private DateTime firstDay;
    private DateTime selectedDay;
    private HorizontalScrollView scrollView;
    private LinearLayout dayStrip;

    public HorizontalPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public HorizontalPicker setDays(int days) {
        this.days = days;
        return this;
    }

    public int getDays() {
        return days;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public HorizontalPicker showTodayButton(boolean show) {
        this.showTodayButton = show;
        return this;
    }

    /** Builds the strip from the days and offset set so far. */
    public void init() {
        removeAllViews();
        Context context = getContext();
        if (showTodayButton) {
            TextView today = new TextView(context);
            today.setText("Today");
            today.setPadding(dp(8), dp(4), dp(8), dp(4));
            today.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDate(new DateTime());
                }
            });
            addView(today);
        }
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        dayStrip = new LinearLayout(context);
        dayStrip.setOrientation(HORIZONTAL);
        scrollView.addView(dayStrip);
        addView(scrollView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        firstDay = new DateTime().withTimeAtStartOfDay().minusDays(offset);
        for (int i = 0; i < days; i++) {
            final DateTime day = firstDay.plusDays(i);
            TextView cell = new TextView(context);
            cell.setText(day.toString("EEE") + "\n" + day.getDayOfMonth() + "\n" + day.toString("MMM"));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(dp(10), dp(6), dp(10), dp(6));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDate(day);
                }
            });
            dayStrip.addView(cell);
        }
        showSelection();
    }

    /** Selects the day of the given date, scrolls to it when it is in the strip and reports it. */
    public void setDate(DateTime date) {
        selectedDay = date.withTimeAtStartOfDay();
        showSelection();
        if (listener != null) {
            listener.onDateSelected(selectedDay);
        }
    }

    private void showSelection() {
        if (dayStrip == null) {
            return;
        }
        for (int i = 0; i < dayStrip.getChildCount(); i++) {
            TextView cell = (TextView) dayStrip.getChildAt(i);
            boolean selected = selectedDay != null && firstDay.plusDays(i).toLocalDate().equals(selectedDay.toLocalDate());
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            if (selected) {
                final View target = cell;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(Math.max(0, target.getLeft() - (scrollView.getWidth() - target.getWidth()) / 2), 0);
                    }
                });
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
