/*
 * Shows a grid of the media-store images whose description is 'simpleTouchCamera', each cell
 * holding a micro thumbnail and a date label. The adapter keeps three parallel lists that
 * adapterInit refills from a fresh query. onStart runs that refill and rebinds the grid, so the
 * grid picks up rows deleted elsewhere whenever the screen comes back. A tap passes the grid
 * position to CameraGalleryItemActivity. The delete-all menu entry asks for confirmation, removes
 * the matching rows and then reloads the grid the same way.
 */
package com.david.myservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CameraGalleryActivity extends Activity {
	private GridView gridView; // 갤러리 이미지를 그리드로 보여주기 위한 뷰 객체
	private GalleryAdapter mAdapter; // 갤러리 이미지를 보여주기 위한 Adapter

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_gridview);

		gridView = (GridView) findViewById(R.id.gridview);

		// The constructor already fills the lists once; onStart refills them before each binding.
		mAdapter = new GalleryAdapter();
	}

	protected void onStart() {
		super.onStart();
		// Reloading on every start keeps the grid in step with rows removed elsewhere, for example
		// by the single-item screen's delete.
		mAdapter.adapterInit();
		// Setting the adapter again makes the grid redraw from the refilled lists.
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The toast counts from one, so position 0 shows the message followed by 1.
				Toast.makeText(
						CameraGalleryActivity.this,
						getString(R.string.toast_camera_count) + " "
								+ (position + 1), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getApplicationContext(),
						CameraGalleryItemActivity.class);
				// CameraGalleryItemActivity runs its own query with the same selection and counts
				// this many rows with a file path into it, so the index must refer to the same row
				// order.
				intent.putExtra("num", position);
				startActivity(intent);
			}
		});
	}

	protected void onRestart() {
		super.onRestart();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return (super.onCreateOptionsMenu(menu));
	}

	public void populateMenu(Menu menu) {

		// Item ids 0 and 1 are the cases applyMenuChoice switches on.
		menu.add(0, 0, Menu.NONE,
				getString(R.string.menu_deleteall))
				.setIcon(R.drawable.deleteall);
		menu.add(0, 1, Menu.NONE, getString(R.string.menu_close)).setIcon(
				R.drawable.bottom);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// If applyMenuChoice handles the item it returns true; otherwise the default handling
		// decides.
		return (applyMenuChoice(item) || super.onOptionsItemSelected(item));
	}

	public boolean applyMenuChoice(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			deleteAllImage();
			return (true);
		case 1:
			return (true);
		}
		return (false);
	}

	private void deleteAllImage() {
		// galImg reflects the last adapterInit, so an empty grid shows no dialog and deletes
		// nothing.
		if (mAdapter.galImg.isEmpty() == false)
			new AlertDialog.Builder(this)
					.setTitle("SimpleTouch Message")
					.setMessage(getString(R.string.popup_camera_delete_all))
					.setPositiveButton(getString(R.string.button_delete_all),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									ContentResolver cr = getContentResolver();
									// The selection matches by description only, so it removes
									// every row the query lists, including rows without a file
									// path that the grid skipped.
									cr.delete(
											android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"description='simpleTouchCamera'",
											null);
									// Refilled and rebound right away, so the grid empties without
									// waiting for onStart.
									mAdapter.adapterInit();
									gridView.setAdapter(mAdapter);
								}
							})
					.setNegativeButton(getString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
	}

	/**
	 * Index i in galId, galImg and galDate always describes the same image, because each row adds
	 * to all three or to none.
	 */
	class GalleryAdapter extends BaseAdapter {
		private ArrayList<String> galImg;
		private ArrayList<String> galDate;
		private ArrayList<Long> galId;

		public GalleryAdapter() {
			galImg = new ArrayList<String>();
			galDate = new ArrayList<String>();
			galId = new ArrayList<Long>();
			adapterInit();
		}

		/**
		 * The lists are cleared first so that repeated calls replace the entries rather than
		 * append duplicates.
		 */
		private void adapterInit() {

			galImg.clear();
			galDate.clear();
			galId.clear();

			String[] mProjections = {
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DESCRIPTION };

			ContentResolver cr = getContentResolver();
			Cursor thumbCursor = cr.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjections,
					"description='simpleTouchCamera'", null, null);

			startManagingCursor(thumbCursor);

			// A null or empty cursor only shows the toast and leaves the lists empty, so getCount
			// returns 0.
			if (thumbCursor != null && thumbCursor.moveToFirst()) {
				int thumbsIdCol = thumbCursor
						.getColumnIndex(MediaStore.Images.ImageColumns._ID);
				int thumbsImgCol = thumbCursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				int thumbsDisNameCol = thumbCursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);

				do {
					long id = thumbCursor.getLong(thumbsIdCol);
					String image = thumbCursor.getString(thumbsImgCol);
					// The label comes from the display name through SimpleParse.disToDateParse;
					// the DESCRIPTION column in the projection is not read here.
					String disname = SimpleParse.disToDateParse(
							getBaseContext(),
							thumbCursor.getString(thumbsDisNameCol));

					// Rows with a null path are skipped, so grid positions count only rows that
					// have a file path.
					if (image != null) {
						galId.add(id);
						galImg.add(image);
						galDate.add(disname);
					}

				} while (thumbCursor.moveToNext());
			}

			else {
				Toast.makeText(CameraGalleryActivity.this,
						getString(R.string.toast_camera_list_msg),
						Toast.LENGTH_SHORT).show();
			}
			// Closed by hand, so it leaves the activity's managed cursors first; a restart would
			// otherwise requery it.
			stopManagingCursor(thumbCursor);
			if (thumbCursor != null)
				thumbCursor.close();
		}

		public int getCount() {
			return galImg.size();
		}

		/**
		 * Both getItem and getItemId return the position itself; lookups go through the lists by
		 * position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			Bitmap thumbNailBitmap;
			String mDisName;

			// A new cell is inflated once and its two child views are cached in its tag; a
			// recycled cell reuses that holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.camera_griditem, parent, false);
				holder = new GridViewHolder();
				holder.imgHolder = (ImageView) convertView
						.findViewById(R.id.gallery_image);
				holder.txtImgDate = (TextView) convertView
						.findViewById(R.id.gallery_image_date);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

			// Get the thumbnail of the image with the id held in galId
			thumbNailBitmap = MediaStore.Images.Thumbnails.getThumbnail(
					getContentResolver(), galId.get(position),
					MediaStore.Images.Thumbnails.MICRO_KIND, null);

			// galDate is read at the same position as galId, so the label matches the thumbnail.
			mDisName = galDate.get(position);

			holder.imgHolder.setImageBitmap(thumbNailBitmap);
			holder.txtImgDate.setText(mDisName);

			return convertView;
		}
	}

	/**
	 * Holds a cell's image and text views so that getView does not search for them again on
	 * recycled cells.
	 */
	private static class GridViewHolder {
		ImageView imgHolder;
		TextView txtImgDate;
	}
}
