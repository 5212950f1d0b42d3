/*
 * Shows a month calendar in the first tab and the chosen day's events in the second tab.
 * CalendarAdapter lays the month onto a 42-cell grid and records the grid indexes of the first and
 * last day in startDayForArray and endDayForArray. It also loads that month's events through
 * CalendarHandler. The item listeners combine those indexes with the adapter's selectedYear and
 * selectedMonth to turn a cell into a date. A tap fills the day list and a one-line summary, while
 * a long press fills the list and switches to the day tab; the arrow buttons move the month and
 * set the grid adapter again so the grid redraws.
 */
package com.david.myservice;

import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends TabActivity {
	private CalendarHandler mCalendarHandler;
	
	private TabHost tabHost;
	private TextView txtYear;
	private TextView txtMonth;
	private TextView txtListLabel;
	private TextView txtSummaryLabel;
	private TextView txtSummary;
	private GridView mGridView;
	private ListView mListView;
	private CalendarAdapter mAdapter;
	private CalendarListAdapter mListAdapter;
	/**
	 * Scratch calendar used only by the grid listeners to find the weekday of a tapped date.
	 */
	private Calendar tempCalendar;
	private Vibrator vib;
	
	private String[] cal_month_string;
	/**
	 * Grid indexes of day 1 and of the month's last day, set by makeCalendarView; both item
	 * listeners read them to ignore padding cells.
	 */
	private int startDayForArray;
	private int endDayForArray;
	private int selectedDay;
	/**
	 * Six rows of seven columns, so the grid has this many cells whatever the month's length.
	 */
	private static final int DAY_ON_DISPLAY = 42;
	
	/**
	 * Today's date, taken once in the CalendarAdapter constructor and used to highlight today's
	 * cell.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        tabHost = getTabHost();
        // Both tabs' contents come from this one inflated layout, which must contain the ids
        // cal_tab1 and cal_tab2 that the tab specs below point to.
        LayoutInflater.from(this).inflate(R.layout.calendar_main, tabHost.getTabContentView(), true);
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getString(R.string.calendar_tab1), getResources().getDrawable(R.drawable.calendar)).setContent(R.id.cal_tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getString(R.string.calendar_tab2), getResources().getDrawable(R.drawable.day)).setContent(R.id.cal_tab2));
        
        tempCalendar = Calendar.getInstance();
        mCalendarHandler = new CalendarHandler(this.getContentResolver());
        
        txtYear = (TextView) findViewById(R.id.cal_txt_year);
        txtMonth = (TextView) findViewById(R.id.cal_txt_month);
        txtListLabel = (TextView) findViewById(R.id.cal_list_label);
        txtSummaryLabel = (TextView) findViewById(R.id.cal_txt_sumamryLabel);
        txtSummary = (TextView) findViewById(R.id.cal_txt_summary);
        mListView = (ListView) findViewById(R.id.cal_listview);
        
        cal_month_string = getResources().getStringArray(R.array.calendar_month);
        
        ImageButton btn1 = (ImageButton)findViewById(R.id.cal_btn_left);
        btn1.setOnClickListener(calendarListener);
        
        ImageButton btn2 = (ImageButton)findViewById(R.id.cal_btn_right);
        btn2.setOnClickListener(calendarListener);
        
        mListAdapter = new CalendarListAdapter();
    	mListView.setAdapter(mListAdapter);
        
        mGridView = (GridView)findViewById(R.id.cal_grid);
        // The adapter's constructor writes to txtListLabel and txtSummaryLabel, and its
        // makeCalendarView uses txtYear, txtMonth, cal_month_string and mCalendarHandler. All of
        // these must be assigned above before the adapter is created.
        mAdapter = new CalendarAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(calendarItemListener);
        mGridView.setOnItemLongClickListener(calendarItemLongListener);        
    } // End of onCreate
    
    private OnItemClickListener calendarItemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String[] MonthArray = getResources().getStringArray(R.array.calendar_month);
			String[] DayofWeek = getResources().getStringArray(R.array.calendar_dayofweek);
			String[] DayofMonth = getResources().getStringArray(R.array.calendar_dayofmonth);
			
			// Padding cells before day 1 and after the last day fall outside this range and are
			// ignored. For a 30-day month starting on Wednesday, the range is 3 to 32.
			if (position >= startDayForArray && position <= endDayForArray) {
				// The adapter's month is 1-based but Calendar's is 0-based, hence the minus one.
				// The day is the offset from the first-day cell plus one.
				tempCalendar.set(mAdapter.selectedYear, mAdapter.selectedMonth - 1, position - startDayForArray + 1);
				txtSummaryLabel.setText(mAdapter.selectedMonth + "/" + mAdapter.days.get(position));
				// Weekday names are indexed with Sunday as 0, which is Calendar.DAY_OF_WEEK
				// (SUNDAY is 1) minus one. The day-of-month array is indexed by day minus one.
				txtListLabel.setText(DayofWeek[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + MonthArray[mAdapter.selectedMonth - 1] + " " + DayofMonth[position - startDayForArray]);
				mListAdapter.mDayEvents.clear();
				mListAdapter.mDayEvents = mAdapter.getDateEvents(mAdapter.days.get(position));
				// Setting the adapter again makes the list rebuild from the new mDayEvents,
				// because the field was replaced rather than changed in place.
				mListView.setAdapter(mListAdapter);
				if (mListAdapter.mDayEvents.size() > 0) {
					// Shows the first event's start time cut to five characters and its title.
					// With three events the text ends in " (+2)". getTimestart must return at
					// least five characters, or subSequence throws.
					txtSummary.setText(mListAdapter.mDayEvents.get(0).getTimestart().subSequence(0, 5)+ " - " +mListAdapter.mDayEvents.get(0).getTitle());
					if (mListAdapter.mDayEvents.size() > 1) {
						txtSummary.append(" (+" + (mListAdapter.mDayEvents.size() - 1) +")");
					}
				}
				else {
					txtSummary.setText(getString(R.string.calendar_summary));
				}
				
			}
			
		}
    }; // End of onItemClickListener
    
    private OnItemLongClickListener calendarItemLongListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			String[] MonthArray = getResources().getStringArray(R.array.calendar_month);
			String[] DayofWeek = getResources().getStringArray(R.array.calendar_dayofweek);
			String[] DayofMonth = getResources().getStringArray(R.array.calendar_dayofmonth);
			
			if (position >= startDayForArray && position <= endDayForArray) {
				tempCalendar.set(mAdapter.selectedYear, mAdapter.selectedMonth - 1, position - startDayForArray + 1);
				txtListLabel.setText(DayofWeek[tempCalendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + MonthArray[mAdapter.selectedMonth - 1] + " " + DayofMonth[position - startDayForArray]);
				mListAdapter.mDayEvents.clear();
				mListAdapter.mDayEvents = mAdapter.getDateEvents(mAdapter.days.get(position));
				mListView.setAdapter(mListAdapter);
				// Switches to the day-list tab. Returning false leaves the long press unconsumed.
				tabHost.setCurrentTab(1);
			}
			
			return false;
		}
    };

    /**
     * Grid adapter for the shown month. days maps each of the 42 cells to a day number, or to -1
     * for padding, and mEventData holds that month's events. setMonth moves startDay and endDay
     * together, and makeCalendarView pins them to the first and last day.
     */
    private class CalendarAdapter extends BaseAdapter {
    	private ArrayList<Integer> days;
    	private Drawable mDrawable2;
    	private Drawable mDrawable3;
    	private Drawable mDrawable4;
    	private ArrayList<CalendarEventData> mEventData;
    	private int selectedMonth = -1;
    	private int selectedYear = -1;
    	private int startday_of_week = 0;
    	private Calendar startDay = Calendar.getInstance();
    	private Calendar endDay;
    	
    	public CalendarAdapter() {
    		currentYear = startDay.get(Calendar.YEAR);
    		currentMonth = startDay.get(Calendar.MONTH) + 1;
    		currentDay = startDay.get(Calendar.DAY_OF_MONTH);
    		
    		txtListLabel.setText(currentYear + "년 " + currentMonth + "월 " + currentDay + "일");
    		txtSummaryLabel.setText (currentMonth + "/" + currentDay);
    		Log.d("ttt", String.valueOf(selectedDay));
    		
    		// endDay starts as a copy of today and moves in step with startDay. makeCalendarView
    		// then sets it to the month's last day.
    		endDay = (Calendar)startDay.clone();
    		days = new ArrayList<Integer>(DAY_ON_DISPLAY);
    		mDrawable2 = getResources().getDrawable(R.drawable.calendar_ditem2);
    		mDrawable3 = getResources().getDrawable(R.drawable.calendar_ditem3);
    		mDrawable4 = getResources().getDrawable(R.drawable.calendar_ditem4);
    		mEventData = new ArrayList<CalendarEventData>();
    		
    		makeCalendarView();
    	} // End of CalendarAdapter constructor
    	
    	//Set Month Enabled Arrow Button
    	public void setMonth(int n) {
    		// n is a month offset such as -1 or 1. A day clamped by the add (January 31 plus one
    		// month) does not matter, because makeCalendarView resets both days afterwards.
    		startDay.add(Calendar.MONTH,n);
    		endDay.add(Calendar.MONTH,n);
    		makeCalendarView();
    	}// End of setMonth
    	
    	//Calculate All about days;
		public void makeCalendarView() {
			selectedMonth = startDay.get(Calendar.MONTH) + 1;
			selectedYear = startDay.get(Calendar.YEAR);
			txtYear.setText(String.valueOf(selectedYear));
			txtMonth.setText(cal_month_string[selectedMonth - 1]);
			
			for (int i = 0; i < DAY_ON_DISPLAY; i++) {
				days.add(-2);
			}
			startDay.set(Calendar.DATE, 1); // 요일 얻기 위해서 1일로 셋팅
			endDay.set(Calendar.DATE, endDay.getActualMaximum(Calendar.DATE)); // 마지막 일자
			// Calendar.SUNDAY is 1. A month starting on Wednesday gives 4, so day 1 goes at index
			// 3.
			startday_of_week = startDay.get(Calendar.DAY_OF_WEEK);
			startDayForArray = startday_of_week; // 추후 그리드뷰 select 리스너 처리에 사용
			startDayForArray--;
			for (int i = 0; i < startDayForArray; i++)
				days.set(i, -1);			
			endDayForArray = endDay.get(Calendar.DATE);// 추후 그리드뷰 select 리스너 처리에 사용
			// The last day's index is its day number plus the first-day index: 30 + 4 - 2 = 32 for
			// a 30-day month starting on Wednesday.
			endDayForArray = (endDayForArray + startday_of_week) - 2;			
			// Writes 1 through the last day from index startday_of_week-1 onward. The next loop
			// blanks the cells after it, which are 33 to 41 in the example.
			for (int i = 0; i < endDay.get(Calendar.DATE); i++)
				days.set(startday_of_week - 1 + i, i + 1);			
			for (int i = endDay.get(Calendar.DATE) + startday_of_week -1; i < DAY_ON_DISPLAY; i++)
				days.set(i, -1);
			
			mEventData.clear();
			// Replaces the event list with what CalendarHandler returns for the shown year and
			// month. getDateEvents and isEventOfDay search only this list.
			mEventData = mCalendarHandler.SetDate(selectedYear, selectedMonth);
		}// End of makeCalendarView
		
		/**
		 * Linear scan that returns a new list of this month's events whose getDate equals the day
		 * number. The list is empty when none match.
		 */
		public ArrayList<CalendarEventData> getDateEvents (int date) {
			ArrayList<CalendarEventData> temp = new ArrayList<CalendarEventData>();
			for (int i = 0; i < mEventData.size(); i++) {
				if (mEventData.get(i).getDate() == date) {
					temp.add(mEventData.get(i));
				}
			}
			return temp;
		}
		
		/**
		 * True if any event of the shown month falls on that day. getView calls it for every cell,
		 * including padding cells whose value is -1.
		 */
		public boolean isEventOfDay (int date) {
			for (int i = 0; i < mEventData.size(); i++) {
				if(mEventData.get(i).getDate() == date)
					return true;
			}
			return false;
		}

		@Override
		public int getCount() {
			return DAY_ON_DISPLAY;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CalendarViewHolder holder;
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.calendar_griditem, parent, false);
				
				holder = new CalendarViewHolder();
				holder.holder_day = (TextView)convertView.findViewById(R.id.cal_day);
				
				convertView.setTag(holder);
			} // End of convertView;
			else {
				holder = (CalendarViewHolder)convertView.getTag();
			}// End of holder;
			
				// Padding cells (-1) show no number.
				if (days.get(position) != -1) {
					holder.holder_day.setText(Integer.toString(days.get(position)));
				}// End of days 1~
				else {
					holder.holder_day.setText(null);
				}// End of days null
				
				// Column 0 is Sunday in red and column 6 is Saturday in blue, matching the grid's
				// Sunday start. A recycled cell first gets the layout's black text and white
				// background back, so another day's colors and marks do not stay on it.
				holder.holder_day.setTextColor(Color.BLACK);
				convertView.setBackgroundColor(Color.WHITE);
				if(position % 7 == 0) {
					holder.holder_day.setTextColor(Color.RED);
				}
				if(position % 7 == 6) {
					holder.holder_day.setTextColor(Color.BLUE);
				}
				// A day with events gets mDrawable2. Today's cell then overrides it with
				// mDrawable4 if it has events, or with mDrawable3 if not.
				if(isEventOfDay(days.get(position))) {
					convertView.setBackgroundDrawable(mDrawable2);
				}
				
				// Today is marked only when the shown month and year equal those captured in the
				// constructor.
				if(days.get(position) == currentDay && selectedMonth == currentMonth && selectedYear == currentYear) {
					if(isEventOfDay(days.get(position))) {
						convertView.setBackgroundDrawable(mDrawable4);
					}
					else
						convertView.setBackgroundDrawable(mDrawable3);
				}
				
			return convertView;
		}// End of getView()
	}// End of class CalendarAdapter
	
	private View.OnClickListener calendarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each arrow press vibrates for 70 ms and moves the month by one. It then sets the
			// adapter again so the grid redraws with the new days and colors.
			vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			switch(v.getId()) {
			case R.id.cal_btn_left :
				vib.vibrate(70);
				mAdapter.setMonth(-1);
				mGridView.setAdapter(mAdapter);
				break;
			case R.id.cal_btn_right :
				vib.vibrate(70);
				mAdapter.setMonth(1);
				mGridView.setAdapter(mAdapter);
				break;
			}	
		}// End of onClick
	};// End of calendarListener
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back on the day-list tab returns to the calendar tab and is consumed. On the calendar
		// tab it gets the default handling.
		if(tabHost.getCurrentTab() == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
				tabHost.setCurrentTab(0);
				return true;
		}
		else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	/**
	 * Caches the day TextView of each recycled grid cell.
	 */
	private static class CalendarViewHolder {
		TextView holder_day;
	}
	
	/**
	 * Supplies the day-list tab from mDayEvents, which the grid listeners replace with the tapped
	 * day's events.
	 */
	private class CalendarListAdapter extends BaseAdapter {
		private ArrayList<CalendarEventData> mDayEvents;
		
		public CalendarListAdapter() {
			mDayEvents = new ArrayList<CalendarEventData>();
		}

		@Override
		public int getCount() {
			return mDayEvents.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CalendarListHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.calendar_listrow, parent, false);
				
				holder = new CalendarListHolder();
				holder.txtTimeLabel = (TextView)convertView.findViewById(R.id.cal_row_time);
				holder.txtTitle = (TextView)convertView.findViewById(R.id.cal_row_txt1);
				holder.txtDescription = (TextView)convertView.findViewById(R.id.cal_row_txt2);
				holder.txtLocation = (TextView)convertView.findViewById(R.id.cal_row_txt3);
				
				convertView.setTag(holder);
			}
			else {
				holder = (CalendarListHolder)convertView.getTag();
			}
			
			// The time label is the first five characters of the start time string. The other rows
			// put a localized label before the event's title, description and location.
			holder.txtTimeLabel.setText(mDayEvents.get(position).getTimestart().subSequence(0, 5));
			holder.txtTitle.setText(getString(R.string.calendar_list_title) + " : " +mDayEvents.get(position).getTitle());
			holder.txtDescription.setText(getString(R.string.calendar_list_description) + " : " +mDayEvents.get(position).getDescription());
			holder.txtLocation.setText(getString(R.string.calendar_list_location) + " : " +mDayEvents.get(position).getEventLocation());
			
			return convertView;
		}
	}
	
	private static class CalendarListHolder {
		TextView txtTimeLabel;
		TextView txtTitle;
		TextView txtDescription;
		TextView txtLocation;
	}
}
