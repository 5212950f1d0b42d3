/*
 * Keeps one static incoming number; null arguments are ignored, so the getter returns null until a
 * non-null value is set.
 */
package com.david.myservice;

public class InNumber {
	private static String incomingNumber;

	public static String getIncomingNumber() {
		return incomingNumber;
	}

	public static void setIncomingNumber(String incomingNum) {
		if(incomingNum!=null) {
			InNumber.incomingNumber = incomingNum;
		}
	}
}
