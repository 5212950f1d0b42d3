/*
 * Robolectric tests for the touch camera, its gallery, the single-picture screen and sending a
 * picture, run with native graphics so JPEG bytes really encode and decode. Each test starts from
 * CameraActivity with the preview surface created by hand. Pictures come either from a touch
 * followed by a focus callback or from JPEG bytes handed straight to onPictureTaken. Saved
 * pictures are checked both as files in the simpletouch folder of external storage and as
 * MediaStore rows whose description is simpleTouchCamera.
 */
package com.david.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import device.DeviceProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    private CameraActivity camera;
    private CameraView view;

    @Before
    public void openCamera() {
        DeviceProvider.register();
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        view = camera.myCameraView;
        // The host's part: the preview surface is created.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /**
     * Counts only rows tagged simpleTouchCamera, so rows written by other screens don't change the
     * totals.
     */
    private int cameraRows() {
        try (Cursor c = camera.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "description = ?", new String[] { "simpleTouchCamera" }, null)) {
            return c.getCount();
        }
    }

    /** A picture as the device's camera hands it over: real JPEG bytes. */
    private void realPicture() {
        realPicture(64, 48);
    }

    private void realPicture(int width, int height) {
        // A solid blue bitmap compressed at quality 90; this skips the touch and focus steps and
        // calls onPictureTaken directly with the view's camera.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        view.onPictureTaken(jpeg.toByteArray(), view.camera);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected activity before building that activity from
        // it, so a wrong target fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void touchTakesAPictureThatTheGalleryShowsOpensAndDeletes() {
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at (100, 100) starts autofocus and sets isProcess until the focus result
        // arrives.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(view.isProcess);
        // A successful focus takes and stores the picture, after which isProcess is cleared.
        shadowOf(view.camera).invokeAutoFocusCallback(true, view.camera);
        assertTrue(!view.isProcess);
        File[] files = new File(Environment.getExternalStorageDirectory(), "simpletouch").listFiles();
        assertEquals(1, files.length);
        assertEquals(1, cameraRows());

        shadowOf(camera).clickMenuItem(0);
        CameraGalleryActivity gallery = open(CameraGalleryActivity.class, shadowOf(camera).getNextStartedActivity());
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        String name = files[0].getName();
        // The cell's date label is the formatted form of the first 14 characters of the file name.
        assertEquals(SimpleParse.disToDateParse(gallery, name.substring(0, 14)),
                ((TextView) cell.findViewById(R.id.gallery_image_date)).getText().toString());

        grid.performItemClick(null, 0, 0);
        CameraGalleryItemActivity item = open(CameraGalleryItemActivity.class, shadowOf(gallery).getNextStartedActivity());
        // Menu item 1 of the single-picture screen deletes it and reopens the gallery, which
        // toasts that the list is empty.
        shadowOf(item).clickMenuItem(1);
        assertEquals(0, cameraRows());
        gallery = open(CameraGalleryActivity.class, shadowOf(item).getNextStartedActivity());
        assertEquals(0, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(gallery.getString(R.string.toast_camera_list_msg), ShadowToast.getTextOfLatestToast());

        realPicture();
        realPicture();
        gallery = Robolectric.buildActivity(CameraGalleryActivity.class).setup().get();
        grid = (GridView) gallery.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        cell = grid.getAdapter().getView(1, null, grid);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.gallery_image);
        // Native graphics mode makes the thumbnail a real decoded bitmap.
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

        shadowOf(gallery).clickMenuItem(0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.popup_camera_delete_all), shadowOf(confirm).getMessage().toString());
        // The confirmation alone deletes nothing; rows go only after the positive button and the
        // queued main-looper work run.
        assertEquals(2, cameraRows());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cameraRows());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aTouchStartsOneFocusAtATimeAndNoneWithoutACamera() {
        long t = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0);
        view.dispatchTouchEvent(up);
        // A failed focus must clear the busy state, since the next touch is expected to request
        // focus again.
        shadowOf(view.camera).invokeAutoFocusCallback(false, view.camera);
        view.dispatchTouchEvent(up); // a failed focus lets the next touch try again
        assertTrue(shadowOf(view.camera).hasRequestedAutoFocus());
        shadowOf(view.camera).invokeAutoFocusCallback(false, view.camera);
        // With isProcess set, a touch must not request focus.
        view.isProcess = true; // a capture still going
        view.dispatchTouchEvent(up);
        assertTrue(!shadowOf(view.camera).hasRequestedAutoFocus());
        // After the surface is destroyed a touch is ignored and isProcess stays false.
        view.surfaceDestroyed(view.getHolder());
        view.dispatchTouchEvent(up);
        assertTrue(!view.isProcess);
    }

    @Test
    public void onePictureIsShownAndSentToTheOtherPartyOnlyDuringACall() {
        // A row without a file comes first; the gallery lists only the picture.
        ContentValues noFile = new ContentValues();
        // This row has no DATA path; index 0 must still open the real picture, so rows without a
        // file are skipped when counting.
        noFile.put(MediaStore.Images.Media.DESCRIPTION, "simpleTouchCamera");
        camera.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noFile);
        realPicture(1600, 1200);
        File picture = new File(Environment.getExternalStorageDirectory(), "simpletouch").listFiles()[0];
        Intent first = new Intent(camera, CameraGalleryItemActivity.class).putExtra("num", 0);
        CameraGalleryItemActivity item = Robolectric.buildActivity(CameraGalleryItemActivity.class, first).setup().get();
        ImageView shown = (ImageView) item.findViewById(R.id.gal_one_item);
        // Decoded down to the screen's size.
        DisplayMetrics screen = item.getResources().getDisplayMetrics();
        int width = ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth();
        // A 1600 by 1200 picture is decoded no wider than the larger screen side.
        assertTrue(width > 0 && width <= Math.max(screen.widthPixels, screen.heightPixels));

        InNumber.setIncomingNumber("0107778888");
        shadowOf(item).clickMenuItem(0);
        Intent send = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Outside a call the send intent carries an empty address even though an incoming number
        // is set.
        assertEquals("", send.getStringExtra("address"));
        assertEquals(Uri.parse("file:///" + picture.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        TelephonyManager phone = (TelephonyManager) item.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(item).clickMenuItem(0);
        // During an off-hook call the stored incoming number becomes the address.
        assertEquals("0107778888", shadowOf(item).getNextStartedActivity().getStringExtra("address"));
    }
}
