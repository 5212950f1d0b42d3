/*
 * Turns a 14-character timestamp string into readable text: characters 0-3, 4-5, 6-7, 8-9, 10-11
 * and 12-13 are cut out and each is followed by the matching separator from the parse_format
 * array.
 */
package com.david.myservice;

import android.content.Context;

public class SimpleParse {
    public static String disToDateParse(Context c, String disDate) {
	String y = disDate.charAt(0) + "" + disDate.charAt(1) + ""
		+ disDate.charAt(2) + "" + disDate.charAt(3) + "";
	String m = disDate.charAt(4) + "" + disDate.charAt(5) + "";
	String d = disDate.charAt(6) + "" + disDate.charAt(7) + "";
	String h = disDate.charAt(8) + "" + disDate.charAt(9) + "";
	String mm = disDate.charAt(10) + "" + disDate.charAt(11) + "";
	String ss = disDate.charAt(12) + "" + disDate.charAt(13) + "";
	// The array needs six entries, and the input at least 14 characters, or indexing throws.
	String[] format = c.getResources().getStringArray(R.array.parse_format);
	return y + format[0] + m + format[1] + d + format[2] + ", " + h + format[3]
		+ mm + format[4] + ss + format[5];
    }
}
