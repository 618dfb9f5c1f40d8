// Stand-in for haibin CalendarView com.haibin.calendarview.MonthViewPager (not served): the pager
// of month pages inside a CalendarView.
package com.haibin.calendarview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class MonthViewPager extends ViewPager {

    public MonthViewPager(Context context) {
        super(context);
    }
}
