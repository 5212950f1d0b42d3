/*
 * Displays the simpletouch_manual layout as a screen of its own, with no further behaviour or
 * state.
 */
package com.david.myservice;

import android.app.Activity;
import android.os.Bundle;

public class CustomDialogActivity1 extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simpletouch_manual);
	}
}
