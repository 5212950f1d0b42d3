/*
 * Reads every event row from the Android calendar provider once, at construction, and for each
 * month passed to SetDate expands those events into day occurrences sorted by day and start time.
 * SetDate fixes the month fields (year, 1-based month, day count, weekday of day 1), then
 * GetEvents settles each event's end bound and hands it to RuleParsing. RuleParsing splits the
 * RRULE into parts, turns BYDAY and BYMONTHDAY into arrays indexed by day number, and branches on
 * frequency. Each branch calls PassDuration before timecheck, because timecheck and the stored
 * occurrences read the clock times that PassDuration writes into fields. Occurrences collect in
 * mEventData, which SortEvents empties into a new ordered list.
 */
package com.david.myservice;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarHandler {
	
	private static final String TAG = "CalendarHandler";
	/**
	 * Every row read from the events table, filled once by getCalendar and reused for each month
	 * SetDate asks for; GetEvents rewrites each row's lastDate in place.
	 */
	private ArrayList<CalendarData> mCalendarData = new ArrayList<CalendarData>();
	/**
	 * Occurrences for the month being built; SortEvents removes each element as it orders them, so
	 * the list is empty after SetDate returns.
	 */
	private ArrayList<CalendarEventData> mEventData = new ArrayList<CalendarEventData>();
	private long mStDate;
	private long mEndDate;
	private int mWeekDay;
	/**
	 * Number of days in the selected month; day loops, PassMonthWeek and PassByMonthDay keep day
	 * numbers within it.
	 */
	private int mMaxDate;
	/**
	 * Selected year and 1-based month; Calendar calls subtract 1 from mMonth because Calendar
	 * months start at 0.
	 */
	private int mYear;
	private int mMonth;
	/**
	 * Clock times "HH:mm:ss" of the event being expanded, written by PassDuration and copied into
	 * each occurrence; timecheck parses mTimeStart.
	 */
	private String mTimeStart;
	private String mTimeEnd;
	// INTERVAL, FREQ code and WKST weekday of the rule being expanded; timecheck reads them.
	private int mInterval;
	private int mFreq;
	private int mWkst;
	/**
	 * End bound of the event being processed: its lastDate when nonzero, else its dtend.
	 */
	long mMaxLong;
	ContentResolver mContentResolver;
	/**
	 * Base URI of the calendar provider, chosen by getVersion.
	 */
	private String mCONTENT_URI;
	
	/**
	 * getVersion must run before getCalendar, which builds its query URI from mCONTENT_URI.
	 */
	public CalendarHandler(ContentResolver cR) {
		mContentResolver = cR;
		getVersion();
		getCalendar();
	}

    //각 버전에 따른 달력 함수를 사용하기 위해 버전을 나눠서 연결
	private void getVersion() {
		// SDK levels above 7 use the com.android.calendar authority, older levels the calendar
		// authority.
		if (Build.VERSION.SDK_INT > 7) {
			mCONTENT_URI = "content://com.android.calendar";
		} else {
			mCONTENT_URI = "content://calendar";
		}
		Log.d(TAG, "CalendarHandler getVersion " + mCONTENT_URI);
	}

    //데이터를 읽어온다
	private void getCalendar() {

		// The order of these columns fixes the indexes 0 to 9 read in the loop below.
		String[] projection = new String[] { "_id", "title", "description",
				"dtstart", "dtend", "rrule", "duration", "allDay",
				"lastDate", "eventLocation" };
		String CONTENT_URI = mCONTENT_URI + "/events";
		Uri uri = Uri.parse(CONTENT_URI);
		// No selection, arguments or sort order are given, so all event rows come back.
		Cursor mCursor = mContentResolver.query(uri, projection, null, null,
				null);

		// A null cursor leaves mCalendarData empty, so SetDate then returns an empty list.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				// _id and allDay arrive as text and are parsed to int; the other columns go to
				// CalendarData as strings.
				int _id = Integer.parseInt(mCursor.getString(0));
				String title = mCursor.getString(1);
				String description = mCursor.getString(2);
				String dtstart = mCursor.getString(3);
				String dtend = mCursor.getString(4);
				String rrule = mCursor.getString(5);
				String duration = mCursor.getString(6);
				int allDay = Integer.parseInt(mCursor.getString(7));
				String lastDate = mCursor.getString(8);
				String eventLocation = mCursor.getString(9);
				mCalendarData.add(new CalendarData(_id, title, description,
						dtstart, dtend, rrule, duration, allDay, lastDate,
						eventLocation));
			}
			mCursor.close();
		}
	}

    //원하는 달을 선택해서 그 달에 속한 데이터만 불러온다
	public ArrayList<CalendarEventData> SetDate(int year, int month) {
		mYear = year;
		mMonth = month;
		Calendar tocal = Calendar.getInstance();
		// Time fields are zeroed, but Calendar.set leaves the current time's milliseconds in
		// place.
		tocal.set(year, month - 1, 1, 0, 0, 0);
		mStDate = tocal.getTimeInMillis() - 1;
		// Day of week of day 1 (1 = Sunday to 7 = Saturday); PassMonthWeek uses it to place BYDAY
		// weekdays.
		mWeekDay = tocal.get(Calendar.DAY_OF_WEEK);
		// Example: month 2 in a non-leap year gives 28.
		mMaxDate = tocal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		tocal.set(year, month - 1, mMaxDate, 23, 59, 59);
		// Adding 1001 ms to 23:59:59 on the last day lands in the first second of the next month.
		mEndDate = tocal.getTimeInMillis() + 1001;
		
		// Starts the month from an empty list, since GetEvents only appends.
		mEventData.clear();
		GetEvents();
		DelEvent();
		ArrayList<CalendarEventData> sortdata = SortEvents();
		return sortdata;
	}

	private void DelEvent() {
		for(CalendarEventData tmpdata : mEventData){
			tmpdata.get_id();
		}
		
		
	}
	
	//날 수에 따라 정렬한다
	private ArrayList<CalendarEventData> SortEvents() {
		// Selection sort: each pass finds the earliest remaining occurrence by day, then hour,
		// minute and second, moves it here and removes it from mEventData, so n events cost about
		// n² comparisons.
		ArrayList<CalendarEventData> mSortData = new ArrayList<CalendarEventData>();
		
		if(mEventData != null){
			while(mEventData.size() != 0){
				// 99 exceeds any day of month or clock field, so the first element scanned sets
				// the minimum.
				int mindate=99,mintime=99,minminute=99,minsec=99;
				int nowdate,nowtime,nowminute,nowsec;
				int minidx = 0;
				String timestr;
				String[] timearr;
				
				for(int i = 0;i < mEventData.size();i++){
					nowdate = mEventData.get(i).getDate();
					timestr = mEventData.get(i).getTimestart();
					// timestart must be "HH:mm:ss", the form PassDuration produces.
					timearr = timestr.split(":");
					nowtime = Integer.parseInt(timearr[0]);
					nowminute = Integer.parseInt(timearr[1]);
					nowsec = Integer.parseInt(timearr[2]);
					
					// Only a strictly smaller key replaces the minimum, so equal keys keep their
					// earlier order. Example: day 5 at 09:00:00 and day 5 at 08:30:00 tie on day,
					// then 8 < 9 picks the second.
					if(mindate > nowdate){
						minidx = i;
						mindate = nowdate;
						mintime = nowtime;
						minminute = nowminute;
						minsec = nowsec;
					}else if(mindate == nowdate){
						if(mintime > nowtime){
							minidx = i;
							mindate = nowdate;
							mintime = nowtime;
							minminute = nowminute;
							minsec = nowsec;
						}else if(mintime == nowtime){
							if(minminute > nowminute){
								minidx = i;
								mindate = nowdate;
								mintime = nowtime;
								minminute = nowminute;
								minsec = nowsec;
							}else if(minminute == nowminute){
								if(minsec > nowsec){
									minidx = i;
									mindate = nowdate;
									mintime = nowtime;
									minminute = nowminute;
									minsec = nowsec;
								}
							}
						}
					}
					
				}
				
				mSortData.add(mEventData.get(minidx));
				mEventData.remove(minidx);
			}
			
		}
		
		
		
		return mSortData;
	}

	private void GetEvents() {

        //캘린더 데이터를 한 개씩 꺼내서 파싱한다.
		for (CalendarData tmpdata : mCalendarData) {
			
			if(tmpdata.get_id() == 19){
				
				Log.d(TAG, "CalendarHandler GetEvents " + tmpdata.get_id());
			}
			
			Log.d(TAG, "CalendarHandler GetEvents " + tmpdata.get_id());
			
			long stlong = tmpdata.getDtstart();
			long lastdate = tmpdata.getLastDate();
			long endlong = tmpdata.getDtend();
			// mMaxLong becomes lastDate when nonzero, else dtend, and is written back as the row's
			// lastDate, which RuleParsing reads as the default UNTIL bound.
			mMaxLong = endlong;
			
			if (lastdate != 0) {
				mMaxLong = lastdate;
			}
			tmpdata.setLastDate("" + mMaxLong);
			
			// Rows with a dtstart of 0 or less are not expanded.
			if (stlong > 0) {
				RuleParsing(tmpdata);
			}

		}
	}

    //룰에 따라 분석하는 함수
	private void RuleParsing(CalendarData passData) {

		
		// eventMonth starts as the selected month; BYMONTH replaces it with mMonth when listed or
		// 0 otherwise, and the yearly and monthly branches run only when it equals mMonth.
		int eventMonth, eventDay;
		int freq = 0;
        // dayarr and monthdayarr are 40-slot arrays indexed by day number, slot d holding d and
        // unused slots 0.
        int dayarr[] = null;
        boolean usedayarr = false;
        int monthdayarr[] = null;
        boolean usemonthdayarr = false;
        eventMonth = mMonth;
        
		String rule = passData.getRrule();
		String ruleKeys[] = rule.split(";");
        String ruleValues[] = rule.split(";");	
		String tmparr[];
		
		// The default end bound is the lastDate set by GetEvents; an UNTIL part overrides it.
		long until = passData.getLastDate();
		// These fields are reset for each event, as they would otherwise keep the previous rule's
		// values.
		mInterval = 1;
		mWkst = Calendar.MONDAY;
        
        
		for(int i=0;i<ruleKeys.length;i++){
			
			tmparr = ruleKeys[i].split("=");
			ruleKeys[i] = tmparr[0];
			ruleValues[i] = tmparr[1];
			
			//이벤트가 반복되는 기간을 정한다
			if(ruleKeys[i].equals("FREQ")){
				// Frequency codes: 1 yearly, 2 monthly, 3 weekly, 4 daily, 5 hourly, 0 for any
				// other value or no FREQ; code 5 matches no branch below, so it adds no
				// occurrence.
				if(ruleValues[i].equals("YEARLY")){
					freq = 1;
				}else if(ruleValues[i].equals("MONTHLY")){
					freq = 2;
				}else if(ruleValues[i].equals("WEEKLY")){
					freq = 3;
				}else if(ruleValues[i].equals("DAILY")){
					freq = 4;
				}else if(ruleValues[i].equals("HOURLY")){
					freq = 5;
				}else{
					freq = 0;
				}
			}
			//일주일이 시작되는 요일 (INTERVAL의 주를 셀 때 쓴다)
			if(ruleKeys[i].equals("WKST")){
				mWkst = PassWeek(ruleValues[i]);
			}
			//이벤트가 반복되는 간격
			if(ruleKeys[i].equals("INTERVAL")){
				mInterval = Integer.parseInt(ruleValues[i]);
			}
			//이벤트가 반복되는 요일을 구한다.
			if(ruleKeys[i].equals("BYDAY")){
				dayarr = PassByDay(ruleValues[i]);	
                usedayarr = true;
			}
			//이벤트가 반복되는 월을 구한다.
			if(ruleKeys[i].equals("BYMONTH")){
				eventMonth = PassByMonth(ruleValues[i]);
			}
			//이벤트가 반복되는 날짜를 구한다.
			if(ruleKeys[i].equals("BYMONTHDAY")){
				monthdayarr = PassByMonthDay(ruleValues[i]);
                usemonthdayarr = true;
			}
            //이벤트가 반복되는 시간
			if(ruleKeys[i].equals("BYHOUR")){

			}
            //이벤트가 반복되는 분
			if(ruleKeys[i].equals("BYMINUTE")){

			}
            //이벤트가 반복되는 마지막날
			if(ruleKeys[i].equals("UNTIL")){
                until = PassByUntil(ruleValues[i]);
			}
			
		}
		
		long stdate = passData.getDtstart();
		// mFreq tells timecheck which unit INTERVAL steps are counted in.
		mFreq = freq;

		// With code 0 the single occurrence is dtstart's month and day in the default time zone,
		// kept when that month is the selected one and timecheck accepts the day.
		if(freq == 0){
			SimpleDateFormat formatmonth = new SimpleDateFormat("M");
            SimpleDateFormat formatdate = new SimpleDateFormat("d");
            Calendar tocal = Calendar.getInstance();
            tocal.setTimeInMillis(stdate);
            Date today = tocal.getTime();
            
            eventMonth = Integer.parseInt(formatmonth.format(today));
            eventDay = Integer.parseInt(formatdate.format(today));
            
            if(eventMonth == mMonth){
 			   // PassDuration must precede timecheck, which parses mTimeStart and so needs this
 			   // event's start time.
 			   PassDuration(passData);
                if(timecheck(eventDay,mTimeStart,until,stdate)){
                	mEventData.add(new CalendarEventData(
                		mYear, eventMonth, eventDay,
                		mTimeStart, mTimeEnd, passData.get_id(),
                		passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                }
            }
		}else if(freq == 1){
           if(mMonth == eventMonth){
			   PassDuration(passData);
                // Without BYMONTHDAY the yearly date is dtstart's month and day, shown in the
                // years from dtstart's up to until.
                if(monthdayarr == null){
                    Calendar tocal = Calendar.getInstance();
                    tocal.setTimeInMillis(stdate);
                    Date today = tocal.getTime();

                    SimpleDateFormat mm = new SimpleDateFormat("MM");
                    SimpleDateFormat dd = new SimpleDateFormat("dd");

                    eventMonth = Integer.parseInt(mm.format(today));
                    eventDay = Integer.parseInt(dd.format(today));

                    if(mMonth == eventMonth && timecheck(eventDay,mTimeStart,until,stdate)) {
                        mEventData.add(new CalendarEventData(
                                mYear, eventMonth, eventDay,
                                mTimeStart, mTimeEnd, passData.get_id(),
                                passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                    }
                }else{
                    // Only nonzero slots are days set by PassByMonthDay.
                    for(int i=0;i<monthdayarr.length;i++){                                 //0부터 마지막 날짜까지 순회하며 데이터를 결과에 포함한다.

                        if(monthdayarr[i] != 0){
                            boolean chk = timecheck(monthdayarr[i],mTimeStart,until,stdate);

                            if(chk){
                            	mEventData.add(new CalendarEventData(
                            		mYear, eventMonth, monthdayarr[i],
                            		mTimeStart, mTimeEnd, passData.get_id(),
                            		passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                            }

                        }
                    }

                }
            }
	
        }else if(freq == 2){
            if(mMonth == eventMonth){
            	PassDuration(passData);
                // With both BYDAY and BYMONTHDAY a day qualifies only when its slot is set in both
                // arrays; e.g. BYDAY=FR;BYMONTHDAY=13 yields 13 only when the 13th is a Friday.
                if(usedayarr && usemonthdayarr){
                    for(int i=0;i<dayarr.length;i++){                   //0부터 마지막 날짜까지 순회하며 데이터를 결과에 포함한다. 
                       if(dayarr[i] != 0 && monthdayarr[i] != 0){
                    	   boolean chk = timecheck(dayarr[i],mTimeStart,until,stdate);
                    	   
                    	   if(chk){
                    		   mEventData.add(new CalendarEventData(
                    			mYear, eventMonth, dayarr[i],
                    			mTimeStart, mTimeEnd, passData.get_id(),
                    			passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                    	   }
                       }
                    }
                }else if(usedayarr){                                   //0부터 마지막 날짜까지 순회하며 데이터를 결과에 포함한다.
                    for(int i=0;i<dayarr.length;i++){
                        if(dayarr[i] != 0){
                        	boolean chk = timecheck(dayarr[i],mTimeStart,until,stdate);
              	   
                        	if(chk){
                        		mEventData.add(new CalendarEventData(
                        			mYear, eventMonth, dayarr[i],
                        			mTimeStart, mTimeEnd, passData.get_id(),
                        			passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                        	}
                        }
                    }
                }else if(usemonthdayarr){                               //0부터 마지막 날짜까지 순회하며 데이터를 결과에 포함한다.
                    for(int i=0;i<monthdayarr.length;i++){
                        if(monthdayarr[i] != 0){

                        	boolean chk = timecheck(monthdayarr[i],mTimeStart,until,stdate);
                  	   
                        	if(chk){
                        		mEventData.add(new CalendarEventData(
                        			mYear, eventMonth, monthdayarr[i],
                        			mTimeStart, mTimeEnd, passData.get_id(),
                        			passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                        	}
                        }
                    }
                }

            }
        }else if(freq == 3){
            // A weekly rule without BYDAY repeats on dtstart's weekday.
            PassDuration(passData);                                 
            if(dayarr == null){
                Calendar stcal = Calendar.getInstance();
                stcal.setTimeInMillis(stdate);
                // Ordinal 0 asks PassMonthWeek for every such weekday of the month; the 5-slot
                // result ends in a zero when the weekday occurs four times.
                dayarr = PassMonthWeek(0, stcal.get(Calendar.DAY_OF_WEEK));
            }
            for(int i=0;i<dayarr.length;i++){                    //0부터 마지막 날짜까지 순회하며 데이터를 결과에 포함한다.
                if(dayarr[i] != 0){

                	boolean chk = timecheck(dayarr[i], mTimeStart,until, stdate);
              	   
                	if(chk){
                		mEventData.add(new CalendarEventData(
                			mYear, eventMonth, dayarr[i],
                			mTimeStart, mTimeEnd, passData.get_id(),
                			passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
                	}

                }
            }
        }else if(freq == 4){
            PassDuration(passData);                                 
            // Every day of the month is offered; timecheck's start, until and INTERVAL checks
            // decide which are kept.
            for(int i=1;i<=mMaxDate;i++){
                
                boolean chk = timecheck(i,mTimeStart,until,stdate);
          	   
            	if(chk){	                                               //1일부터 마지막 날짜까지 순회하며 이벤트 결과에 포함된다.
            		mEventData.add(new CalendarEventData(
            			mYear, eventMonth, i,
            			mTimeStart, mTimeEnd, passData.get_id(),
            			passData.getTitle(), passData.getDescription(), passData.getEventLocation()));
            	}
                
            }
        }
	}
	
	/**
	 * Accepts eventDay of the selected month when its date is not before dtstart's date and its
	 * start instant is at or before until; until 0 means no end bound. With an INTERVAL of n, only
	 * every n-th day, week (from the WKST day), month or year counted from dtstart's is accepted.
	 */
	private boolean timecheck(int eventDay, String timestart,long until,long dtstart){
		
		// timestart must be "HH:mm:ss".
		String strarr[] = timestart.split(":");
		int hh = Integer.parseInt(strarr[0]);
		int mm = Integer.parseInt(strarr[1]);
		int ss = Integer.parseInt(strarr[2]);
		
		Calendar tocal = Calendar.getInstance();
		tocal.setTimeInMillis(dtstart);
		Date newday = tocal.getTime();
		
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
		
		// Dates are compared as yyyyMMdd integers, whose numeric order matches calendar order, so
		// the candidate's time of day doesn't affect this test.
		int dtstartint = Integer.parseInt(date.format(newday));
	    tocal.set(mYear,mMonth-1,eventDay,hh,mm,ss);
        newday = tocal.getTime();
        int nowdayint = Integer.parseInt(date.format(newday));

        boolean result = true;
        
        if(dtstartint > nowdayint){
        	
        	result = false;
        	
        }else {
        	tocal.set(mYear, mMonth-1, eventDay, hh, mm, ss);
        	
        	
        	// The until test uses the candidate's start instant, so an occurrence starting after
        	// until on until's own day is rejected.
        	long stmsec = tocal.getTimeInMillis();
        	
        	if(until == 0){
        		result = true;
        	}else if(stmsec <= until){
        		result = true;
        	}else{
        		result = false;
        	}
        }
        
        if(result && mInterval > 1){
        	Calendar stcal = Calendar.getInstance();
        	stcal.setTimeInMillis(dtstart);
        	// steps counts units from dtstart to the candidate: years for yearly, months for
        	// monthly and for code 0.
        	int steps = mFreq == 1 ? mYear - stcal.get(Calendar.YEAR)
        			: (mYear - stcal.get(Calendar.YEAR)) * 12 + mMonth - 1 - stcal.get(Calendar.MONTH);
        	if(mFreq >= 3){
        		stcal.set(stcal.get(Calendar.YEAR), stcal.get(Calendar.MONTH), stcal.get(Calendar.DATE), hh, mm, ss);
        		// For weekly and daily both calendars share the time of day, and rounding counts a
        		// 23- or 25-hour day across a daylight-saving change as one step.
        		steps = (int)Math.round((tocal.getTimeInMillis() - stcal.getTimeInMillis()) / 86400000.0);
        		if(mFreq == 3){
        			// Adding the days from the WKST day forward to dtstart's weekday, then
        			// dividing by 7, counts week boundaries crossed. Example: WKST=MO, dtstart a
        			// Wednesday (offset 2): the next Monday is 5 days on, (5+2)/7 = 1, rejected
        			// with INTERVAL=2; that Friday is 2 days on, (2+2)/7 = 0, accepted.
        			steps = (steps + (stcal.get(Calendar.DAY_OF_WEEK) - mWkst + 7) % 7) / 7;
        		}
        	}
        	// Example: monthly INTERVAL=3 starting in January accepts April (3 % 3 = 0) and
        	// rejects February.
        	result = steps % mInterval == 0;
        }
        
        return result;
	}

	/**
	 * Sets mTimeStart and mTimeEnd for one event: all-day events span 00:00:00 to 23:59:59; others
	 * start at dtstart's clock time and end at dtend's, or at an end derived from DURATION.
	 */
	private void PassDuration(CalendarData passData) {

        int alldate = passData.getAllDay();
        long stdate = passData.getDtstart();
        long enddate = passData.getDtend();
        String duration;
        SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");

        Calendar tocal = Calendar.getInstance();
        tocal.setTimeInMillis(stdate);
        Date today = tocal.getTime();

        if(alldate == 0){
            duration = passData.getDuration();
            mTimeStart = formattime.format(today);

            // A duration of two characters or fewer is ignored and dtend decides the end.
            if(duration.length() > 2){

                char[] duarr = duration.toCharArray();


                char chr;
                long alltime = 0;
                long addtime = 0;

                // A duration not starting with P ends one hour after the start.
                if (duarr[0] != 'P') {
                	enddate = stdate + 3600000;
                    tocal.setTimeInMillis(enddate);
                    today = tocal.getTime();
                    
                    mTimeEnd = formattime.format(today);
                }


                // Digits build a number that the next unit letter turns into milliseconds; P, T
                // and other letters are skipped, and M always counts as minutes. Example: PT1H30M
                // gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                for(int i=0;i<duarr.length;i++){

                    chr = duarr[i];

                    if(chr >='0' && chr <= '9'){

                        addtime = addtime * 10 + (chr - '0');

                    }else if(chr == 'W'){

                        // addtime is long, so these products are computed in long arithmetic.
                        alltime = alltime + addtime * 604800000;
                        addtime = 0;

                    }else if(chr == 'D'){

                        alltime = alltime + addtime * 86400000;
                        addtime = 0;

                    }else if(chr == 'H'){

                        alltime = alltime + addtime * 3600000;
                        addtime = 0;

                    }else if(chr == 'M'){

                        alltime = alltime + addtime * 60000;
                        addtime = 0;

                    }else if(chr == 'S'){

                        alltime = alltime + addtime * 1000;
                        addtime = 0;

                    }
                }

                if (duarr[0] == 'P') {
                	enddate = stdate + alltime;
                }

            }

            tocal.setTimeInMillis(enddate);
            today = tocal.getTime();
            
            // Only the clock time is kept, so an end on a later day shows just its time of day.
            mTimeEnd = formattime.format(today);

        }else{
        	mTimeStart = "00:00:00";
        	mTimeEnd = "23:59:59";
        }
	}

	/**
	 * Returns mMonth when it appears in the comma list, else 0. Example: "3,6" with mMonth 6 gives
	 * 6.
	 */
	private int PassByMonth(String MonthString) {
		
		String strarr[] = MonthString.split(",");
		int rtnint[] = new int[strarr.length];
		
		for(int i = 0; i<rtnint.length;i++){
			rtnint[i] = Integer.parseInt(strarr[i]);
			if(rtnint[i] == mMonth){
				return rtnint[i];
			}
		}
			
		return 0;
	}

	/**
	 * Each item is an optional signed ordinal followed by a two-letter weekday, e.g. MO, 2TU or
	 * -1FR; a missing ordinal means 0, every such weekday.
	 */
	private int[] PassByDay(String WeekString) {
		
		int dayarr[] = new int[40];
		int[] tmpdayarr;
		String strarr[] = WeekString.split(",");
        int strval;
        int strleng;
        String str;
		
		for(String tmpstr: strarr){
            strleng = tmpstr.length();
            str = tmpstr.substring(0,strleng-2);
            strval = 0;
            if( strleng == 2){
                strval = 0;
            }else{
                strval = Integer.parseInt(str);
            }
            str = tmpstr.substring(strleng-2,strleng);

            int intweek = PassWeek(str);
            
            
            tmpdayarr = PassMonthWeek(strval, intweek);
            for(int i : tmpdayarr){
            	// Zero entries from PassMonthWeek land in slot 0, which callers skip.
            	dayarr[i] = i;
            }            
		}
		
		return dayarr;
	}

	/**
	 * Maps a two-letter weekday code to its Calendar constant; an unrecognised code maps to
	 * Sunday.
	 */
	private int PassWeek(String WeekString) {
		int intweek;
		
		if(WeekString.equals("SU")){
			intweek = Calendar.SUNDAY;
		}else if(WeekString.equals("MO")){
			intweek = Calendar.MONDAY;
		}else if(WeekString.equals("TU")){
			intweek = Calendar.TUESDAY;
		}else if(WeekString.equals("WE")){
			intweek = Calendar.WEDNESDAY;
		}else if(WeekString.equals("TH")){
			intweek = Calendar.THURSDAY;
		}else if(WeekString.equals("FR")){
			intweek = Calendar.FRIDAY;
		}else if(WeekString.equals("SA")){
			intweek = Calendar.SATURDAY;
		}else{
			intweek = Calendar.SUNDAY;
		}
		
		return intweek;
	}
	
	private int[] PassMonthWeek(int WeekStep,int intWeek) {
		
		// First day of the month that falls on intWeek, found from mWeekDay. Example: day 1 a
		// Wednesday (4), Monday wanted (2): (2+1+7-4)%7 = 6, so day 6; a result of 0 stands for
		// day 7.
		int stWeekDay = (intWeek + 1 + 7 - mWeekDay) % 7;
		
		if (stWeekDay == 0) {
			stWeekDay = 7;
		}
		
		int arrcnt = 0;
		int weekdays[] = new int[5];
        int i=0;


        // A weekday occurs at most five times in a month, so five slots suffice; the loop stops
        // once the next date passes mMaxDate.
        for(i=0;i<mMaxDate;i++){
            if(mMaxDate >= (i*7+stWeekDay)){
                weekdays[i] = i*7+stWeekDay;
                arrcnt = i + 1;
            }else{
                break;
            }
        }
	
		// A positive ordinal n picks the n-th occurrence and a negative one counts back from the
		// last, -1 giving the last; an occurrence the month lacks leaves the single slot 0.
		if (WeekStep != 0) {
			//첫번째, 세번째 등 정확한 주차를 명시해서
			int weekonedays[] = new int[1];

            if(WeekStep > 0){
                weekonedays[0] = weekdays[WeekStep - 1];
            }

            if(WeekStep < 0){
            	arrcnt = arrcnt + WeekStep;
                if(arrcnt > -1){
                	weekonedays[0] = weekdays[arrcnt];
                }

            }

            weekdays = weekonedays;
		}
		
		return weekdays;
	}
	
	/**
	 * Negative values count back from the month's end: with 30 days, -1 gives 30 and -2 gives 29.
	 */
	private int[] PassByMonthDay(String MonthDayString) {
		int dayarr[] = new int[40];
		int strval;
		
		String strarr[] = MonthDayString.split(",");
		for(String tmpstr: strarr){
			strval = Integer.parseInt(tmpstr);
			
			if(strval<0){
				strval = mMaxDate + strval + 1;
			}
			// Days that this month lacks, e.g. the 31st of a 30-day month, are left out.
			if(strval >= 1 && strval <= mMaxDate){
				dayarr[strval] = strval;
			}
		}
		
		return dayarr;
	}

    /**
     * Parses "yyyyMMdd" or "yyyyMMddTHHmmss", with the time digits after the T at index 8. Fields
     * are set in the default time zone, or in UTC when the value ends in Z, and a date-only value
     * means the last second of that day.
     */
    private Long PassByUntil(String until) {
		Calendar tocal = until.endsWith("Z") ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();

        int year = Integer.parseInt(until.substring(0,4)) ;
        int month = Integer.parseInt(until.substring(4,6)) ;
        int day = Integer.parseInt(until.substring(6,8)) ;
        int hour = 23;
        int minute = 59;
        int sec = 59;


        // Date-only values have 8 characters and date-time ones 15 or 16, so the length test tells
        // them apart.
        if(until.length() > 10){
            hour = Integer.parseInt(until.substring(9,11));
            minute = Integer.parseInt(until.substring(11,13));
            sec = Integer.parseInt(until.substring(13,15));
        }

        tocal.set(year,month - 1,day,hour,minute,sec);

		return tocal.getTimeInMillis();
	}
}
