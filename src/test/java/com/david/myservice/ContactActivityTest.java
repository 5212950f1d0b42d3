/*
 * Robolectric test of the contact list. It fills the contacts provider, then checks listing,
 * search filtering, the empty-list background and sending a contact by SMS only during a call.
 * Contacts go in through contact(), and the search box drives the list adapter through setText.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import device.DeviceProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * Inserts a Contacts row with the display name, reads the new id from the returned URI's last
     * path segment, and adds one Data row of the given mimetype whose number column holds data.
     */
    private static void contact(ContentResolver cr, String name, String mimetype, String data) {
        ContentValues c = new ContentValues();
        c.put(Phone.DISPLAY_NAME, name);
        long id = Long.parseLong(cr.insert(ContactsContract.Contacts.CONTENT_URI, c).getLastPathSegment());
        ContentValues d = new ContentValues();
        d.put(Phone.CONTACT_ID, id);
        d.put(ContactsContract.Data.MIMETYPE, mimetype);
        d.put(Phone.NUMBER, data);
        cr.insert(ContactsContract.Data.CONTENT_URI, d);
    }

    @Test
    public void listsSearchesAndSendsAContactDuringACall() {
        DeviceProvider.register();
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Dan has a phone row without a number and Bob only an email row, so only Alice and Carol
        // are listed.
        contact(cr, "Dan Kim", Phone.CONTENT_ITEM_TYPE, null);
        contact(cr, "Alice Kim", Phone.CONTENT_ITEM_TYPE, "010-1111-2222");
        contact(cr, "Bob Lee", Email.CONTENT_ITEM_TYPE, "bob@example.org");
        contact(cr, "Carol Kim", Phone.CONTENT_ITEM_TYPE, "010-3333-4444");

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.contact_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Carol Kim", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("010-3333-4444", ((TextView) row.findViewById(R.id.contact_phone_num)).getText().toString());

        EditText search = (EditText) activity.findViewById(R.id.contact_edit);
        // Search matches part of a name: "lice" finds Alice, while "Lee" finds nothing because Bob
        // is not in the list.
        search.setText("lice");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("Lee");
        assertEquals(0, list.getAdapter().getCount());
        search.setText("nobody");
        assertEquals(0, list.getAdapter().getCount());
        // An empty result swaps the list background for the no_data drawable.
        assertEquals(R.drawable.no_data, shadowOf(list.getBackground()).getCreatedFromResId());
        search.setText("Kim");
        assertEquals(2, list.getAdapter().getCount());

        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        InNumber.setIncomingNumber("0109998888");
        // Without an off-hook call a tap only shows a toast, and no confirmation dialog opens.
        list.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.contact_toast_offcall), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the SMS goes to the incoming number, and its text is the name and
        // number joined by " : ".
        assertEquals("0109998888", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Carol Kim : 010-3333-4444", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
