/*
 * Shows the one image chosen in the gallery. It reruns the gallery's media-store query and walks
 * it to the row the passed position refers to, counting only rows with a file path. The path and
 * id found there drive the down-sampled decode in onCreate and both menu actions. One action sends
 * the file in an ACTION_SEND intent. The other deletes its row and brings the gallery back. Both
 * fields are set only in onCreate, so the menu actions rely on that search having found a row.
 */
package com.david.myservice;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

public class CameraGalleryItemActivity extends Activity {
	private ContentResolver cr;
	private String myImagePath;
	private String idImage;

	private static final String[] mProjections = {
			MediaStore.Images.ImageColumns._ID,
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DESCRIPTION };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_gallery_select);

		Intent i = getIntent();
		// The default is -1 when the extra is missing.
		int position = i.getIntExtra("num", -1);
		// imgCount counts down once for each row that has a path.
		int imgCount = position;

		ImageView selectedImage = (ImageView) findViewById(R.id.gal_one_item);

		cr = getContentResolver();
		Cursor imageCursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjections,
				"description='simpleTouchCamera'", null, null);

		startManagingCursor(imageCursor);

		// Advance the cursor to the row at the selected position, counting only rows with a file
		// path, as the gallery lists them
		while (true) {
			int dataColumnIndex = imageCursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			int idColumnIndex = imageCursor
					.getColumnIndex(MediaStore.Images.ImageColumns._ID);
			// For position 2, the path rows take imgCount from 2 to 1, then to 0, then to -1, so
			// the loop stops at the third row with a path. Rows with a null path skip the
			// decrement because of the short-circuit &&. The first operand also ends the loop when
			// moveToNext finds no more rows.
			if (!imageCursor.moveToNext() || imageCursor.getString(dataColumnIndex) != null && --imgCount < 0) {
				myImagePath = imageCursor.getString(dataColumnIndex);
				// The id is kept as a string and later written into the delete selection.
				idImage = imageCursor.getString(idColumnIndex);
				break;
			}
		}

		stopManagingCursor(imageCursor);
		imageCursor.close();

		// 선택한 이미지만 보여주기
		BitmapFactory.Options bo = new BitmapFactory.Options();
		// The sample size starts at full resolution and doubles until the picture fits the
		// screen, so a large photo is not decoded whole.
		bo.inSampleSize = 1;
		// With this flag set, decodeFile only fills outWidth and outHeight and allocates no
		// pixels.
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(myImagePath, bo);
		// The limit is the screen's longer side, so the picture's longer side is compared against
		// it whichever way it is turned.
		int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		// For a 4000x3000 photo and a limit of 1280, 4000/1 and 4000/2 exceed it, and 4000/4 is
		// 1000, so the loop stops at 4 (integer division).
		while (Math.max(bo.outWidth, bo.outHeight) / bo.inSampleSize > screen)
			bo.inSampleSize *= 2;
		// The flag must be cleared, or the second decode would again return no bitmap.
		bo.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(myImagePath, bo);
		selectedImage.setImageBitmap(bmp);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return (super.onCreateOptionsMenu(menu));
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return (super.onPrepareOptionsMenu(menu));
	}

	private void populateMenu(Menu menu) {
		// Clearing first means a repeated call does not add the three entries twice.
		menu.clear();

		menu.add(0, 0, Menu.NONE,
				getString(R.string.menu_send))
				.setIcon(R.drawable.send);
		menu.add(0, 1, Menu.NONE, getString(R.string.menu_delete)).setIcon(
				R.drawable.delete);
		menu.add(0, 2, Menu.NONE, getString(R.string.menu_close)).setIcon(
				R.drawable.bottom);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The item counts as handled if applyMenuChoice or the default handling takes it.
		if (applyMenuChoice(item) || super.onOptionsItemSelected(item)) {
			return (true);
		}
		return (false);
	}

	private boolean applyMenuChoice(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			// 메시지 보내기
			sendMessage();
			return (true);

		case 1:
			// 삭제
			deleteItem();

			// After the delete the gallery is reopened in place of the one below, and its
			// onStart reloads the list; this screen closes.
			Intent intent = new Intent(this, CameraGalleryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return (true);

		case 2:
			return (true);

		}
		return (false);
	}

	private void sendMessage() {

		String pNum = "";
		String message = "SimpleTouch present!";
		TelephonyManager tm = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A number is taken only during an active (off-hook) call; otherwise the address stays
		// empty. InNumber holds the last number stored by the call broadcast receiver.
		if (tm.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK)
			pNum = "";
		else
			pNum = InNumber.getIncomingNumber();

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The address and sms_body extras carry the recipient and text for a receiving messaging
		// app.
		sendIntent.putExtra("address", pNum);
		sendIntent.putExtra("sms_body", message);
		sendIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///" + myImagePath));
		sendIntent.setType("image/png");
		startActivity(sendIntent);
	}

	private void deleteItem() {
		// Both the description and the id must match, so only the shown image's row is deleted.
		cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"description='simpleTouchCamera' and _id='" + idImage + "'",
				null);
	}

}
