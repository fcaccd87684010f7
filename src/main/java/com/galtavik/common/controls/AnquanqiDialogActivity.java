/*
 * Reads a date string and a period length from the launching intent, then fills two month grids
 * with day cells, each coloured by one of three colours. Days in five-day runs starting at the
 * given day, or one period before or after it, get the first colour. Days inside the ten-day
 * windows from getHighlightDays get the second, and all other days the third. The first grid shows
 * the given date's month. The second shows the month reached by adding the period once, or twice
 * if once stays in the same month. The close image finishes the activity through CloseListener.
 */
package com.galtavik.common.controls;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavik.R;
import com.galtavik.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AnquanqiDialogActivity extends Activity {
    /**
     * Period length in days, parsed from the "zhouqi" extra; used as a day offset in both colour
     * windows and to step the calendar toward the second grid's month.
     */
    private int period;
    private String lastTime;
    /**
     * Screen density, used to turn the 20-unit row height in renderMonth into pixels.
     */
    private float density;
    private SimpleDateFormat dateFormat;

    // ten-day windows half a month after the given day, and after the days one period before and after it
    private ArrayList getHighlightDays(int dayOfMonth, int max) {
        ArrayList list = new ArrayList();
        // Window runs from dayOfMonth + max/2 - 5 to dayOfMonth + max/2 + 4 inclusive, ten values;
        // max/2 is integer division, so a 31-day month gives an offset of 15. Example: day 10 in a
        // 30-day month gives 20..29.
        for(int i = dayOfMonth + max / 2 - 5; i <= dayOfMonth + max / 2 + 4; ++i) {
            if(i <= max) {
                list.add(i);
            }
        }

        // Only the upper bound is checked here: with day 10, max 30 and period 28 this adds -8..1,
        // and renderMonth only looks up days 1..maxDay, so values below 1 match no cell.
        for(int i = dayOfMonth - period + max / 2 - 5; i <= dayOfMonth - period + max / 2 + 4; ++i) {
            if(i <= max) {
                list.add(i);
            }
        }

        // Only values above zero are kept here; the same numbers give 48..57, which lie past
        // maxDay and match no cell. Duplicates across the three windows do no harm, since the list
        // is only queried with contains.
        for(int i = dayOfMonth + period + max / 2 - 5; i <= dayOfMonth + period + max / 2 + 4; ++i) {
            if(i > 0) {
                list.add(i);
            }
        }

        return list;
    }

    /**
     * Adds one row per week to parentLayout. Leaves calendar set to the 1st of its month, so
     * onCreate passes it a copy.
     */
    private void renderMonth(LinearLayout parentLayout, Calendar calendar) {
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day the calendar points at on entry; both colour lists are built around it.
        int periodDay = calendar.get(Calendar.DAY_OF_MONTH);

        // five days from the given day, from one period before it and from one period after it
        ArrayList normalDays = new ArrayList();
        // Example: periodDay 10, period 28, 30-day month gives 10..14 here, nothing from the next
        // loop (-18..-14) and nothing from the last (38..42).
        for(int day = periodDay, i = 0; i < 5; day++, i++) {
            if(day <= maxDay) {
                normalDays.add(day);
            }
        }

        for(int day = periodDay - period, i = 0; i < 5; day++, i++) {
            if(day > 0) {
                normalDays.add(day);
            }
        }

        for(int day = periodDay + period, i = 0; i < 5; day++, i++) {
            if(day <= maxDay) {
                normalDays.add(day);
            }
        }

        // Read before the next line moves the calendar to day 1.
        ArrayList highlightDays = getHighlightDays(calendar.get(Calendar.DAY_OF_MONTH), maxDay);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs SUNDAY = 1 to SATURDAY = 7, so columns run Sunday to Saturday. From
        // here the variable also serves as a running column counter, advanced once per day.
        int firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Math.round(20 * density));
        LinearLayout.LayoutParams tvLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 on every cell splits a row into equal columns; each row is built to hold seven
        // cells.
        tvLayout.weight = 1;

        LinearLayout entryLayout = new LinearLayout(this);
        entryLayout.setOrientation(LinearLayout.HORIZONTAL);
        entryLayout.setLayoutParams(layout);

        TextView tv;
        int position;
        // Blank cells fill the columns before the 1st; if the 1st is a Wednesday (4), three blanks
        // are added.
        for(position = 1; position < firstDayOfMonth; position++) {
            tv = new TextView(this);
            tv.setText(" ");
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(tvLayout);
            entryLayout.addView(tv, tvLayout);
        }

        for(int day = 1; day <= maxDay; day++) {
            tv = new TextView(this);
            tv.setLayoutParams(tvLayout);
            tv.setText(String.valueOf(day));
            tv.setGravity(Gravity.CENTER);

            // normalDays is tested first, so a day in both lists takes the first colour.
            if(normalDays.contains(day)) {
                tv.setTextColor(0xFFFF9900);
            } else if(highlightDays.contains(day)) {
                tv.setTextColor(0xFFFF3300);
            } else {
                tv.setTextColor(0xFF009933);
            }

            entryLayout.addView(tv, tvLayout);

            // Checked before the week-end test so the last, possibly partial, row is padded to
            // seven cells and attached. Example: a 30-day month starting on Sunday ends with days
            // 29 and 30 plus five blanks; if the last day is a Saturday, no blanks are added.
            if(day == maxDay) {
                int childrenCount = entryLayout.getChildCount();
                for(position = 0; position < 7 - childrenCount; position++) {
                    tv = new TextView(this);
                    tv.setLayoutParams(tvLayout);
                    tv.setText("  ");
                    tv.setGravity(Gravity.CENTER);
                    entryLayout.addView(tv, tvLayout);
                }

                parentLayout.addView(entryLayout);
            } else if(firstDayOfMonth % 7 == 0) {
                parentLayout.addView(entryLayout);
                entryLayout = new LinearLayout(this);
                entryLayout.setOrientation(LinearLayout.HORIZONTAL);
                entryLayout.setLayoutParams(layout);
            }

            firstDayOfMonth++;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_anquanqi);

        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            finish();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = this.getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            density = metrics.density;
            // Launching code must supply the extras under exactly the keys "loastTime" and
            // "zhouqi"; lastTime is parsed in yyyy-MM-dd form.
            lastTime = bundle.getString("loastTime");
            String zhouqi = bundle.getString("zhouqi");
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if(StringUtils.isEmpty(lastTime) || StringUtils.isEmpty(zhouqi)) {
                finish();
                return;
            }
            // A non-numeric "zhouqi" makes parseInt throw NumberFormatException, which this method
            // does not catch.
            period = Integer.parseInt(zhouqi);
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(dateFormat.parse(lastTime));
            } catch(ParseException e) {
                e.printStackTrace();
                finish();
            }
            LinearLayout thisMonthLayout = (LinearLayout)findViewById(R.id.layout_calendar);
            // renderMonth moves its calendar to the 1st, so it gets a copy: the period below is
            // added to the last period's day.
            this.renderMonth(thisMonthLayout, (Calendar)calendar.clone());
            // Read from the original calendar, which renderMonth's copy left at the given date.
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentYear = calendar.get(Calendar.YEAR);
            TextView tv = (TextView)findViewById(R.id.tv_this_tips_info);
            // Calendar.MONTH is zero-based, hence the + 1.
            tv.setText(currentYear + " \u5e74 " + (currentMonth + 1) + " \u6708");
            // Calendar rolls over month and year boundaries; for example, 20 December plus 28 days
            // gives 17 January of the next year.
            calendar.add(Calendar.DAY_OF_MONTH, period);
            LinearLayout nextMonthLayout = (LinearLayout)findViewById(R.id.layout_calendar_next);
            // If one period from the last period still lands in the same month, add another so the second
            // calendar shows a later month. Example: 28 days from a period on the 1st of a 31-day
            // month stays in that month.
            if(calendar.get(Calendar.MONTH) <= currentMonth && calendar.get(Calendar.YEAR) == currentYear) {
                calendar.add(Calendar.DAY_OF_MONTH, period);
            }

            tv = (TextView)findViewById(R.id.tv_next_tips_info);
            tv.setText(calendar.get(Calendar.YEAR) + " \u5e74 " + (calendar.get(Calendar.MONTH) + 1) + " \u6708");
            // Passed without a copy because the calendar is not read again; this grid's colour
            // windows centre on the advanced day.
            this.renderMonth(nextMonthLayout, calendar);
            findViewById(R.id.iv_close1).setOnClickListener(new CloseListener(this));
        }
    }
}
