// Stand-in for haibin CalendarView com.haibin.calendarview.CalendarView (not served): month pages
// (1971-2055) of day cells in a MonthViewPager, today and the selected day highlighted, scheme
// days marked. Day taps go to the intercept listener when it intercepts, else select the day;
// paging reports month and year changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * The year range is fixed at 1971 to 2055 and weeks always start on Sunday here, while the
     * library takes both from layout attributes or its setters and uses these only as defaults.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MONTHS = (2055 - MIN_YEAR + 1) * 12;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthViewPager monthViewPager;
    private final Calendar today = new Calendar();
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private int shownYear;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only FrameLayout, so the calendar attributes the library reads from layout XML
     * (colours, week start, item height) have no effect here.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        monthViewPager = new MonthViewPager(context);
        monthViewPager.setId(View.generateViewId());
        monthViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MONTHS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = monthPage(MIN_YEAR + position / 12, position % 12 + 1);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        monthViewPager.setCurrentItem(currentIndex());
        monthViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = MIN_YEAR + position / 12;
                if (monthChangeListener != null) monthChangeListener.onMonthChange(year, position % 12 + 1);
                if (year != shownYear && yearChangeListener != null) yearChangeListener.onYearChange(year);
                shownYear = year;
            }
        });
        addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int currentIndex() {
        return (today.getYear() - MIN_YEAR) * 12 + today.getMonth() - 1;
    }

    private View monthPage(int year, int month) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = row(page);
        for (String name : WEEK) cell(row, name);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) row = row(page);
            int day = i - offset + 1;
            // Days outside the month stay blank here, whereas the library by default fills those
            // cells with days of the adjacent months.
            TextView cell = cell(row, day >= 1 && day <= days ? String.valueOf(day) : "");
            if (day < 1 || day > days) continue;
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            String key = calendar.toString();
            if (schemes.containsKey(key)) cell.setBackgroundColor(0xFFFFCDD2);
            if (selected != null && key.equals(selected.toString())) cell.setBackgroundColor(0xFFBBDEFB);
            if (key.equals(today.toString())) cell.setTextColor(Color.RED);
            cell.setOnClickListener(v -> onDayClick(calendar));
        }
        return page;
    }

    private LinearLayout row(LinearLayout page) {
        LinearLayout row = new LinearLayout(getContext());
        page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    private void onDayClick(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        refresh();
    }

    private void refresh() {
        PagerAdapter adapter = monthViewPager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        refresh();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        refresh();
    }

    /** Shows the current month and selects today, unless the intercept listener intercepts it. */
    public void scrollToCurrent(boolean smoothScroll) {
        monthViewPager.setCurrentItem(currentIndex(), smoothScroll);
        onDayClick(today);
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }
}
