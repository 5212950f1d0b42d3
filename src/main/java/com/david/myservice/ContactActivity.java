/*
 * Lists the contacts that have a phone number. During an active call, it texts the chosen
 * contact's name and number to the number InNumber holds. Typing clears the adapter's list and
 * refills it: from the contacts filter URI when there is text, and from all contacts when the box
 * is empty. Both paths run a second Data query per contact and keep that contact's first phone
 * number. Item clicks read the shared list cp by position, so its order must match the rows shown.
 * A search with no result swaps the list background to a no-data drawable, which stays until a
 * later search finds a match or the text is cleared.
 */
package com.david.myservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ContactActivity extends Activity {

	private EditText mEditText;
	private ListView mListView;
	private Context mContext;
	private ContactAdapter mAdapter;

	private int currentPosition;

	private static Drawable mDrawable;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.contact_listview);

		mEditText = (EditText) findViewById(R.id.contact_edit);
		mListView = (ListView) findViewById(R.id.contact_list);
		mContext = getApplicationContext();

		mAdapter = new ContactAdapter();
		// The adapter's constructor has already loaded all contacts, so the list shows them before
		// any typing.
		mListView.setAdapter(mAdapter);
		// Kept as the background shown when a search returns no rows.
		mDrawable = getResources().getDrawable(R.drawable.no_data);
		myRegisterListener();
	}

	private void myRegisterListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stored in a field because the dialog's button callback runs later and reads it
				// from there.
				currentPosition = position;

				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);

				// The SMS offer appears only during an active call; otherwise a toast explains
				// that a call is needed.
				if (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
					new AlertDialog.Builder(ContactActivity.this)
							.setTitle("SimpleTouch Message")
							.setMessage(getString(R.string.popup_contact_sms))
							.setPositiveButton(
									getString(R.string.button_yes),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// 메시지 보내기
											SmsManager sm = SmsManager
													.getDefault();
											// The text is the name, then " : ", then the number,
											// both taken from cp at the clicked position.
											String smsText = mAdapter.cp.get(currentPosition).getName()
													+ " : "
													+ mAdapter.cp.get(currentPosition).getPhoneNum();

											// The recipient is the number stored in InNumber by
											// the call broadcast receiver. With no sent or
											// delivery intents, the outcome of sending is not
											// reported.
											sm.sendTextMessage(
													InNumber.getIncomingNumber(),
													null, smsText, null, null);
										}
									})
							.setNegativeButton(
									getString(R.string.button_no),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).show();
				} else {
					Toast.makeText(ContactActivity.this,
							getString(R.string.contact_toast_offcall),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The try covers only registering the watcher; exceptions thrown later inside
		// onTextChanged are not caught here.
		try {
			mEditText.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Both init methods append without clearing, and they index new entries from
					// 0, so cp must be emptied first.
					mAdapter.cp.clear();
					if (s.length() != 0) {
						mAdapter.searchInit(s.toString());
						// Setting the adapter again makes the list redraw from the refilled data.
						mListView.setAdapter(mAdapter);
					} else {
						// The full list goes back on the plain background a failed search replaced.
						mListView.setBackgroundColor(getResources().getColor(
								android.R.color.background_light));
						mAdapter.contactInit();
						mListView.setAdapter(mAdapter);
					}
				}
			});
		} catch (Exception e) {
			Log.e("", e.getMessage(), e);
		}
	}

	/**
	 * Holds ContactPerson entries in display order; getView and the click handler both read cp by
	 * position.
	 */
	private class ContactAdapter extends BaseAdapter {
		private ArrayList<ContactPerson> cp = new ArrayList<ContactPerson>();

		public ContactAdapter() {
			contactInit();
		}

		// When Searching, use this method
		private void searchInit(String str) {
			// The first query gives only each contact's id and display name; numbers come from a
			// second query per contact.
			String[] projection = new String[] { Phone._ID, Phone.DISPLAY_NAME };

			// The typed text is appended to the filter URI as a path segment, and the provider
			// chooses the matching contacts.
			Uri contactUri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_FILTER_URI, str);
			int count = 0;

			ContentResolver cr = getContentResolver();
			Cursor phoneCursor = cr.query(contactUri, projection, null, null,
					null);
			startManagingCursor(phoneCursor);

			// A search with results restores the plain background; one with none falls to the else
			// branch and shows the no-data drawable.
			if (phoneCursor != null && phoneCursor.moveToFirst()) {
				mListView.setBackgroundColor(getResources().getColor(
						android.R.color.background_light));
				int idDisplayName = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
				int dataIdIndex = phoneCursor.getColumnIndex(Phone._ID);
				do {
					String contactId = phoneCursor.getString(dataIdIndex);
					// In a do-while, continue jumps to the moveToNext condition, so a null id
					// skips that contact without ending the loop.
					if (contactId == null){
						continue;
					}
					

					
					String[] projection2 = new String[] { Phone.CONTACT_ID, Phone.NUMBER };
					// The selection limits Data rows to phone-number rows of this contact, with
					// the id written into the text.
					String mSelection = Phone.CONTACT_ID + " = " + contactId	+ " AND " + Data.MIMETYPE + " = '"
							+ Phone.CONTENT_ITEM_TYPE + "'";
					Cursor phones = cr.query(Data.CONTENT_URI, projection2,
							mSelection, null, null);
					startManagingCursor(phones);
					
					// Contacts without any phone row or number add no entry and leave count
					// unchanged.
					if (phones.moveToFirst()) {
						int numberIndex = phones.getColumnIndex(Phone.NUMBER);
						String phoneNumber = phones.getString(numberIndex);
						if (phoneNumber != null) {
							cp.add(new ContactPerson());
							// count equals the index of the entry just added only because cp was
							// empty on entry; it rises only when a number is added.
							cp.get(count).setName(
									phoneCursor.getString(idDisplayName));
							cp.get(count).setPhoneNum(phoneNumber);
							Log.e("kangTest", cp.get(count).getName()
									+ cp.get(count).getPhoneNum());
							count++;
						}
					}
					stopManagingCursor(phones);
					phones.close();
					
				}while (phoneCursor.moveToNext());
			
				
			}

			else
				mListView.setBackgroundDrawable(mDrawable);
			// The cursor leaves the activity's managed set before it is closed by hand.
			stopManagingCursor(phoneCursor);
			if (phoneCursor != null)
				phoneCursor.close();
		}

		// When Initiallizing, use this method
		private void contactInit() {
			int count = 0;

			String[] projection = new String[] { Phone._ID, Phone.DISPLAY_NAME };

			Log.d("KangTest", "start_contactInit");

			ContentResolver cr = getContentResolver();
			Cursor phoneCursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
					projection, null, null, null);

			if (phoneCursor != null && phoneCursor.moveToFirst()) {
				int idDisplayName = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
				int dataIdIndex = phoneCursor.getColumnIndex(Phone._ID);
				do {
					String contactId = phoneCursor.getString(dataIdIndex);
					if (contactId == null){
						continue;
					}
					

					
					String[] projection2 = new String[] { Phone.CONTACT_ID, Phone.NUMBER };
					String mSelection = Phone.CONTACT_ID + " = " + contactId	+ " AND " + Data.MIMETYPE + " = '"
							+ Phone.CONTENT_ITEM_TYPE + "'";
					Cursor phones = cr.query(Data.CONTENT_URI, projection2,
							mSelection, null, null);
					// Again only the first phone row counts, and contacts without a number add
					// nothing.
					if (phones.moveToFirst()) {
						int numberIndex = phones.getColumnIndex(Phone.NUMBER);
						String phoneNumber = phones.getString(numberIndex);
						
						if (phoneNumber != null) {
							cp.add(new ContactPerson());
							cp.get(count).setName(
									phoneCursor.getString(idDisplayName));
							cp.get(count).setPhoneNum(phoneNumber);
							
							Log.e("kangTest", cp.get(count).getName()
									+ cp.get(count).getPhoneNum());
							count++;
						}
					}
					// Closed per contact so that one cursor is not left open for each contact.
					phones.close();
				} while (phoneCursor.moveToNext());
			}
			if (phoneCursor != null)
				phoneCursor.close();

		}

		public int getCount() {
			return cp.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.contacts_listrow, parent, false);
				holder = new ContactViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.contact_name);
				holder.number = (TextView) convertView
						.findViewById(R.id.contact_phone_num);
				convertView.setTag(holder);

			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}

			// Reads by position, so cp must match what getCount reported.
			holder.name.setText(cp.get(position).getName());
			holder.number.setText(cp.get(position).getPhoneNum());

			return convertView;
		}

	}

	/**
	 * Caches a row's name and number views in its tag so that recycled rows skip the view lookups.
	 */
	static class ContactViewHolder {

		TextView name;
		TextView number;

	}
}
