/*
 * Robolectric tests, with native graphics, for the hand-memo screen. They cover drawing on
 * HandMemoView, picking colours and the eraser, and saving to a JPEG file and a MediaStore row.
 * They also cover listing and opening saved memos in the second and third tabs, deleting them, and
 * sending one during a call. Each test builds MemoActivity anew and keeps its drawing view, tab
 * host and list. Menu items are chosen by id through menu(), which also drains the main looper so
 * posted work and dialogs appear before the assertions.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import device.DeviceProvider;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoActivityTest {
    private MemoActivity activity;
    private HandMemoView view;
    private TabHost tabs;
    private ListView list;

    @Before
    public void openMemo() {
        DeviceProvider.register();
        activity = Robolectric.buildActivity(MemoActivity.class).setup().get();
        view = (HandMemoView) activity.findViewById(R.id.handmemoview);
        tabs = (TabHost) activity.findViewById(R.id.tabhost);
        list = (ListView) activity.findViewById(R.id.handmemolist);
    }

    /**
     * Sends one touch event at view coordinates, with down time and event time both now.
     */
    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * One stroke: down, two moves and up, enough to leave points in sumPoints.
     */
    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 40);
        touch(MotionEvent.ACTION_MOVE, 90, 80);
        touch(MotionEvent.ACTION_UP, 90, 80);
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts rows tagged simpleTouchMemo; saves and deletes are checked against this count.
     */
    private int memoRows() {
        ContentResolver cr = activity.getContentResolver();
        try (Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                "description = ?", new String[] { "simpleTouchMemo" }, null)) {
            return c.getCount();
        }
    }

    /**
     * Fails unless the simpletouch folder holds exactly one file, then returns its absolute path.
     */
    private String onlySavedFile() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "simpletouch").listFiles();
        assertEquals(1, files.length);
        return files[0].getAbsolutePath();
    }

    @Test
    public void drawPickColourSaveListOpenAndDelete() {
        RoboMenu options = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(options);
        // On the drawing tab the options menu has six items; the list tab's menu, checked later,
        // has three.
        assertEquals(6, options.size());

        stroke();
        menu(2); // palette
        Dialog palette = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.palette_pick), shadowOf(palette).getTitle());
        ViewGroup swatches = (ViewGroup) palette.findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(1).performClick();
        // Child 0 of the content frame is the swatch row, and its child 1 is red; the click must
        // also close the palette.
        assertTrue(!palette.isShowing());
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        stroke();
        // The stroke after the pick takes the new colour.
        assertEquals(Color.RED, view.sumPoints.get(view.sumPoints.size() - 1).color);
        menu(9); // eraser
        touch(MotionEvent.ACTION_MOVE, 20, 20);
        FingerPoint erased = view.sumPoints.get(view.sumPoints.size() - 1);
        // With the eraser on, a move adds a white point of stroke width 10.
        assertEquals(Color.WHITE, erased.color);
        assertEquals(10, erased.stroke);

        menu(1); // save
        assertEquals(activity.getString(R.string.popup_saved),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Saving shows the saved alert and empties the point list.
        assertTrue(view.sumPoints.isEmpty());
        assertEquals(1, memoRows());
        String saved = onlySavedFile();
        String name = new File(saved).getName();
        // File names are 14 digits followed by .jpeg.
        assertTrue(name.matches("\\d{14}\\.jpeg"));

        tabs.setCurrentTab(1);
        activity.onPrepareOptionsMenu(options);
        assertEquals(3, options.size());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(SimpleParse.disToDateParse(activity, name), ((TextView) row.findViewById(R.id.text_disname)).getText().toString());
        // The list shows the name reformatted: characters 0-3, 4-5 and 6-7 joined by "/", then ",
        // ", then characters 8-9, 10-11 and 12-13 joined by ":".
        assertEquals(name.substring(0, 4) + "/" + name.substring(4, 6) + "/" + name.substring(6, 8) + ", "
                + name.substring(8, 10) + ":" + name.substring(10, 12) + ":" + name.substring(12, 14),
                SimpleParse.disToDateParse(activity, name));
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());

        // Tapping a row moves to the third tab, whose current view is an ImageView holding the
        // decoded memo.
        list.performItemClick(null, 0, 0);
        assertEquals(2, tabs.getCurrentTab());
        assertNotNull(((BitmapDrawable) ((ImageView) tabs.getCurrentView()).getDrawable()).getBitmap());

        tabs.setCurrentTab(1);
        ((CheckBox) row.findViewById(R.id.chkbox)).setChecked(true);
        // Menu 5 deletes the checked rows, removing the MediaStore row and emptying the list.
        menu(5); // delete checked
        assertEquals(0, memoRows());
        assertEquals(0, list.getAdapter().getCount());

        tabs.setCurrentTab(0);
        stroke();
        menu(1);
        stroke();
        menu(1);
        assertEquals(2, memoRows());
        tabs.setCurrentTab(1);
        menu(6); // delete all
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.popup_delete_all), shadowOf(confirm).getMessage().toString());
        // The dialog alone deletes nothing; only the positive button removes both rows.
        assertEquals(2, memoRows());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, memoRows());
        assertEquals(0, list.getAdapter().getCount());

        // A row whose file is gone is listed without a thumbnail.
        ContentValues gone = new ContentValues();
        // A row pointing at a file that is then deleted; a fresh activity still lists it, but its
        // thumbnail drawable has no bitmap.
        gone.put(MediaStore.Images.Media.DESCRIPTION, "simpleTouchMemo");
        gone.put(MediaStore.Images.Media.DATA, saved);
        gone.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
        new File(saved).delete();
        list = (ListView) Robolectric.buildActivity(MemoActivity.class).setup().get().findViewById(R.id.handmemolist);
        row = list.getAdapter().getView(0, null, list);
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap());
    }

    @Test
    public void sendSavesTheMemoAndAttachesItForTheOtherParty() {
        // Sending outside a call only shows a toast and starts no activity.
        menu(4);
        assertEquals(activity.getString(R.string.toast_memo_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        InNumber.setIncomingNumber("0105556666");
        stroke();
        menu(4);
        // During a call, send saves the stroke as one memo and starts ACTION_SEND to the incoming
        // number, with the saved file as the stream.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("0105556666", send.getStringExtra("address"));
        assertEquals(Uri.parse("file:///" + onlySavedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, memoRows());
    }
}
