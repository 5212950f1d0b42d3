/*
 * Robolectric tests for the calendar screen and for CalendarHandler's month expansion, reading
 * events inserted through the content resolver into the events URI. DeviceProvider.register() runs
 * before each test, and each test then inserts its rows with event(), whose times come from at().
 * The first test drives CalendarActivity for the current month through its grid, day list, tabs,
 * back key and next-month button. The second asks CalendarHandler.SetDate for June and July 2026
 * and checks which days each recurrence rule yields.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import device.DeviceProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");

    @Before
    public void registerProvider() {
        DeviceProvider.register();
    }

    /**
     * Local-time milliseconds for a 1-based month; clear() first zeroes the seconds and
     * milliseconds so times compare exactly, e.g. at(2026, 6, 3, 19, 0) is 19:00:00.000 on June 3.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * Inserts one event row; description and location are derived from the title ("Dentist" gives
     * "Dentist place"), and dtend and lastDate may be null.
     */
    private static void event(String title, long dtstart, Long dtend, String rrule, int allDay, Long lastDate) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("description", title + " notes");
        v.put("eventLocation", title + " place");
        v.put("dtstart", dtstart);
        v.put("dtend", dtend);
        v.put("rrule", rrule);
        v.put("allDay", allDay);
        v.put("lastDate", lastDate);
        RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, v);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void monthGridShowsTheDaysEventsAndTheDayList() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // The dentist event sits on the 10th and the Monday standup starts on the 1st, so they
        // share a day only when the 10th is a Monday.
        event("Dentist", at(year, month, 10, 9, 30), at(year, month, 10, 10, 30), null, 0, null);
        event("Standup", at(year, month, 1, 10, 0), null, "FREQ=WEEKLY;BYDAY=MO", 0, null);

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        String[] months = activity.getResources().getStringArray(R.array.calendar_month);
        assertEquals(String.valueOf(year), text(screen, R.id.cal_txt_year));
        assertEquals(months[month - 1], text(screen, R.id.cal_txt_month));

        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // Grid index of the 10th: the grid starts on a Sunday column, so DAY_OF_WEEK of the 1st
        // minus 1 counts the cells before it, plus 9. If the 1st is a Wednesday (4), the 10th is
        // cell 12, and 12 % 7 = 5 is a Friday; remainder 1 means Monday.
        int tenth = first.get(Calendar.DAY_OF_WEEK) - 1 + 9;
        boolean tenthIsMonday = tenth % 7 == 1;
        GridView grid = (GridView) activity.findViewById(R.id.cal_grid);
        grid.performItemClick(null, tenth, 0);
        // The summary shows the earliest event as HH:mm and title, with " (+1)" added when the
        // standup falls on the same day.
        assertEquals("09:30 - Dentist" + (tenthIsMonday ? " (+1)" : ""), text(screen, R.id.cal_txt_summary));
        ListView dayList = (ListView) activity.findViewById(R.id.cal_listview);
        assertEquals(tenthIsMonday ? 2 : 1, dayList.getAdapter().getCount());
        // Row 0 is Dentist because 09:30 sorts before the standup's 10:00.
        View row = dayList.getAdapter().getView(0, null, dayList);
        assertEquals("09:30", text(row, R.id.cal_row_time));
        assertEquals(activity.getString(R.string.calendar_list_title) + " : Dentist", text(row, R.id.cal_row_txt1));
        assertEquals(activity.getString(R.string.calendar_list_location) + " : Dentist place",
                text(row, R.id.cal_row_txt3));
        // A recycled row shows only its new event.
        row = dayList.getAdapter().getView(0, row, dayList);
        assertEquals(activity.getString(R.string.calendar_list_title) + " : Dentist", text(row, R.id.cal_row_txt1));
        // Kept so they can be passed back as convertView after the month changes.
        View dentistCell = grid.getAdapter().getView(tenth, null, grid);
        View sundayCell = grid.getAdapter().getView(0, null, grid);

        // A long press on a day switches to the second tab; the back key pair then returns to the
        // first tab instead of finishing the activity.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, tenth, 0);
        assertEquals(1, activity.getTabHost().getCurrentTab());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, activity.getTabHost().getCurrentTab());
        assertEquals(false, activity.isFinishing());

        activity.findViewById(R.id.cal_btn_right).performClick();
        // month % 12 is the next month's 0-based index: for December (12) it wraps to January and
        // the year goes up by one.
        assertEquals(months[month % 12], text(screen, R.id.cal_txt_month));
        assertEquals(String.valueOf(month == 12 ? year + 1 : year), text(screen, R.id.cal_txt_year));
        // The new month's cells reuse the old ones without their marks and colours.
        assertEquals(Color.WHITE, ((ColorDrawable) grid.getAdapter().getView(41, dentistCell, grid).getBackground()).getColor());
        // Position 3 is a Wednesday column, so text recycled from the Sunday cell must come back
        // black.
        assertEquals(Color.BLACK, ((TextView) grid.getAdapter().getView(3, sundayCell, grid).findViewById(R.id.cal_day)).getCurrentTextColor());
    }

    /**
     * Days on which the titled event appears, in list order, so the assertions also catch wrong
     * order and duplicates.
     */
    private static List<Integer> days(List<CalendarEventData> events, String title) {
        List<Integer> days = new ArrayList<Integer>();
        for (CalendarEventData e : events) {
            if (e.getTitle().equals(title)) {
                days.add(e.getDate());
            }
        }
        return days;
    }

    @Test
    public void recurrenceRulesExpandToTheRightDays() {
        // June 2026 starts on a Monday and has 30 days.
        event("weekly", at(2026, 6, 1, 8, 0), null, "FREQ=WEEKLY;BYDAY=MO,WE", 0, null);
        // Starts on Tuesday the 16th, so the Mondays before it (1, 8, 15) are excluded.
        event("late weekly", at(2026, 6, 16, 8, 0), null, "FREQ=WEEKLY;BYDAY=MO", 0, null);
        // Negative BYMONTHDAY counts from the month's end: -1 is the 30th in June and the 31st in
        // July.
        event("month end", at(2026, 1, 31, 8, 0), null, "FREQ=MONTHLY;BYMONTHDAY=15,-1", 0, null);
        // 2TU is the second Tuesday: June's Tuesdays begin 2 and 9, so 9.
        event("second tuesday", at(2026, 1, 13, 8, 0), null, "FREQ=MONTHLY;BYDAY=2TU", 0, null);
        // -1FR is the last Friday: June's Fridays are 5, 12, 19 and 26.
        event("last friday", at(2026, 1, 30, 8, 0), null, "FREQ=MONTHLY;BYDAY=-1FR", 0, null);
        // UNTIL ends the daily rule at the end of the 29th, leaving 27 to 29 and nothing in July.
        event("daily", at(2026, 6, 27, 7, 0), null, "FREQ=DAILY;UNTIL=20260629T235959", 0, null);
        event("birthday", at(2025, 6, 20, 0, 0), null, "FREQ=YEARLY", 1, at(2030, 1, 1, 0, 0));
        event("evening", at(2026, 6, 3, 19, 0), at(2026, 6, 3, 20, 0), null, 0, null);
        event("may", at(2026, 5, 3, 9, 0), at(2026, 5, 3, 10, 0), null, 0, null);
        // INTERVAL=2 counted from Monday June 1 keeps every other Monday: 1, 15, 29, then 13 and
        // 27 in July.
        event("fortnight", at(2026, 6, 1, 8, 0), null, "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO", 0, null);
        // Without BYDAY the weekday comes from dtstart, June 3 being a Wednesday.
        event("wednesdays", at(2026, 6, 3, 9, 0), null, "FREQ=WEEKLY", 0, null);
        // Three months after April 5 is July 5, so June gets nothing.
        event("quarterly", at(2026, 4, 5, 8, 0), null, "FREQ=MONTHLY;INTERVAL=3;BYMONTHDAY=5", 0, null);
        // A month without a 31st yields no entry at all rather than a shifted day.
        event("31st", at(2026, 1, 31, 8, 0), null, "FREQ=MONTHLY;BYMONTHDAY=31", 0, null);
        event("endless birthday", at(2020, 6, 12, 0, 0), null, "FREQ=YEARLY", 1, null);
        event("ended yearly", at(2010, 6, 5, 0, 0), null, "FREQ=YEARLY", 1, at(2012, 6, 6, 0, 0));

        CalendarHandler handler = new CalendarHandler(RuntimeEnvironment.getApplication().getContentResolver());
        List<CalendarEventData> june = handler.SetDate(2026, 6);
        assertEquals(Arrays.asList(1, 3, 8, 10, 15, 17, 22, 24, 29), days(june, "weekly"));
        assertEquals(Arrays.asList(22, 29), days(june, "late weekly"));
        assertEquals(Arrays.asList(15, 30), days(june, "month end"));
        assertEquals(Arrays.asList(9), days(june, "second tuesday"));
        assertEquals(Arrays.asList(26), days(june, "last friday"));
        assertEquals(Arrays.asList(27, 28, 29), days(june, "daily"));
        assertEquals(Arrays.asList(20), days(june, "birthday"));
        assertEquals(Arrays.asList(3), days(june, "evening"));
        assertEquals(Arrays.asList(), days(june, "may"));
        assertEquals(Arrays.asList(1, 15, 29), days(june, "fortnight"));
        assertEquals(Arrays.asList(3, 10, 17, 24), days(june, "wednesdays"));
        assertEquals(Arrays.asList(), days(june, "quarterly"));
        assertEquals(Arrays.asList(), days(june, "31st"));
        assertEquals(Arrays.asList(12), days(june, "endless birthday"));
        assertEquals(Arrays.asList(), days(june, "ended yearly"));

        // Sorted by day, then by time: on the 3rd the 08:00 weekly entry precedes the 19:00 one.
        for (int i = 1; i < june.size(); i++) {
            // timestart is zero-padded HH:mm:ss, so string order equals time order.
            CalendarEventData a = june.get(i - 1), b = june.get(i);
            assertEquals(true, a.getDate() < b.getDate()
                    || a.getDate() == b.getDate() && a.getTimestart().compareTo(b.getTimestart()) <= 0);
        }
        for (CalendarEventData e : june) {
            if (e.getTitle().equals("birthday")) {
                assertEquals("00:00:00", e.getTimestart());
            } else if (e.getTitle().equals("evening")) {
                assertEquals("19:00:00", e.getTimestart());
            }
        }

        List<CalendarEventData> july = handler.SetDate(2026, 7);
        assertEquals(Arrays.asList(6, 13, 20, 27), days(july, "late weekly"));
        assertEquals(Arrays.asList(15, 31), days(july, "month end"));
        assertEquals(Arrays.asList(14), days(july, "second tuesday"));
        assertEquals(Arrays.asList(31), days(july, "last friday"));
        assertEquals(Arrays.asList(), days(july, "daily"));
        assertEquals(Arrays.asList(), days(july, "birthday"));
        assertEquals(Arrays.asList(13, 27), days(july, "fortnight"));
        assertEquals(Arrays.asList(5), days(july, "quarterly"));
        assertEquals(Arrays.asList(31), days(july, "31st"));
    }
}
