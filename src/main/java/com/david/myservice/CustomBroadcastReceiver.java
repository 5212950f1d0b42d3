package com.david.myservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the other party's number in InNumber. An outgoing-call broadcast supplies
 * EXTRA_PHONE_NUMBER, and any other action is read as a phone-state broadcast.
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String outPhoneNr;
		String inPhoneNr;

		/*********************** 아웃고잉콜 ********************/
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			/* 전화번호를 가져온다. */
			outPhoneNr = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
			/* 아웃고잉 콜 넘버를 설정한다. */
			InNumber.setIncomingNumber(outPhoneNr);

		} else {

			// "incoming_number" is the phone-state extra key. When it is absent, getString yields
			// null, and InNumber keeps the last number.
			inPhoneNr = intent.getExtras().getString("incoming_number");
			InNumber.setIncomingNumber(inPhoneNr);

		}

	}

}
