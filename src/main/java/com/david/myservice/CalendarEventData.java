package com.david.myservice;

/**
 * One day's entry of a calendar event in the shown month, as CalendarHandler expands it: the day
 * of month, the start time "HH:mm:ss" and the event's own fields.
 */
public class CalendarEventData {
	private int date;
	private String timestart;
	private int _id;
	private String title;
	private String description;
	private String eventLocation;

	public CalendarEventData(int year, int month, int date,
			String timestart, String timeend, int _id,
			String title, String description, String eventLocation) {
		this.date = date;
		this.timestart = timestart;
		this._id = _id;
		this.title = title;
		this.description = description;
		this.eventLocation = eventLocation;
	}

	public int getDate() {
		return date;
	}

	public String getTimestart() {
		return timestart;
	}

	public int get_id() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getEventLocation() {
		return eventLocation;
	}
}
