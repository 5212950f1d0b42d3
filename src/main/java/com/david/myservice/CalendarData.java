/*
 * Holds one calendar event and normalizes each value as it is set. Null text becomes an empty
 * string, and the start, end and last-date strings are parsed into long values. The constructor
 * passes every argument through its setter, so these rules also apply at construction.
 */
package com.david.myservice;

public class CalendarData {
	private int _id;
	private String title;
	private String description;
	private String rrule;
	private String duration;
	private int allDay;
	private long dtstart;
	private long dtend;
	private long lastDate;
	private String eventLocation;
	
	public CalendarData(int _id, String title, 
			String description, String dtstart,String dtend, 
			String rrule,String duration,int allDay,
			String lastDate, String eventLocation) {
		
		set_id(_id);
		setTitle(title);
		setDescription(description);
		setDtstart(dtstart);
		setDtend(dtend);
		setRrule(rrule);
		setDuration(duration);
		setAllDay(allDay);
		setLastDate(lastDate);
		setEventLocation(eventLocation);
	}
	
	public void set_id(int _id) {
		this._id = _id;
	}
	
	public int get_id() {
		return _id;
	}
	
	public void setTitle(String title) {
		this.title = title == null? "" : title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setDescription(String description) {
		this.description = description == null? "" : description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDtstart(String dtstart) {
		dtstart = dtstart == null? "0" : dtstart;
		// A null or empty value becomes 0. Any other non-numeric string makes Long.parseLong throw
		// NumberFormatException.
		this.dtstart = Long.parseLong(dtstart.isEmpty() ? "0" : dtstart);
	}
	
	public long getDtstart() {
		return dtstart;
	}
	
	public void setDtend(String dtend) {
		dtend = dtend == null ? "0" : dtend;
		this.dtend = Long.parseLong(dtend.isEmpty() ? "0" : dtend);
	}
	
	public long getDtend () {
		return dtend;
	}
	
	public void setRrule(String rrule) {
		rrule = rrule == null? ";" : rrule;
		// Null, or any string shorter than three characters, is stored as ";", so "ab" becomes ";"
		// and getRrule never returns null.
		this.rrule = rrule.length() < 3 ? ";" : rrule;
	}
	
	public String getRrule() {
		return rrule;
	}
	
	public void setDuration(String duration) {
		this.duration = duration == null? "" : duration;
	}
	
	public String getDuration() {
		return duration;
	}
	
	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}
	
	public int getAllDay() {
		return allDay;
	}
	
	public void setLastDate (String lastDate) {
		lastDate = lastDate == null ? "0" : lastDate;
		// Parsed the same way as setDtstart: null or empty gives 0.
		this.lastDate = Long.parseLong(lastDate.isEmpty() ? "0" : lastDate);
	}
	
	public long getLastDate () {
		return lastDate;
	}
	
	public void setEventLocation (String eventLocation) {
		this.eventLocation = eventLocation == null ? "" : eventLocation;
	}
	
	public String getEventLocation () {
		return eventLocation;
	}
}
