/*
 * Shows a full-screen, landscape camera screen whose CameraView is rebuilt on each resume and has
 * its surface torn down on each pause. The menu and key handling check the view's isProcess flag:
 * while it is set, the gallery item does nothing and key releases are swallowed.
 */
package com.david.myservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class CameraActivity extends Activity {
	
	/**
	 * Null until the first onResume creates it; the menu and key handlers read it.
	 */
	CameraView myCameraView;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return (super.onCreateOptionsMenu(menu));
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return (super.onPrepareOptionsMenu(menu));
	}
	
	private void populateMenu(Menu menu) {
		// Clearing first keeps the two items from repeating if the menu is built again.
		menu.clear();
		
		

		menu.add(Menu.NONE, 0, Menu.NONE,
				getString(R.string.camera_open_gal)).setIcon(
						R.drawable.opengallery);
		menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.menu_close))
				.setIcon(R.drawable.bottom);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return (applyMenuChoice(item) || super.onOptionsItemSelected(item));
	}
	
	private boolean applyMenuChoice(MenuItem item) {
		switch (item.getItemId()) {

		// Item 0 opens CameraGalleryActivity unless the view is processing; item 1 is consumed
		// with no action.
		case 0:
			if(!myCameraView.isProcess){
				Intent intent = new Intent(CameraActivity.this, CameraGalleryActivity.class);
				startActivity(intent);
			}
			return (true);

		case 1:
			return (true);
		}

		return (false);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Returning false without calling super drops the key release while the view is
		// processing.
		if(!myCameraView.isProcess)
			return super.onKeyUp(keyCode, event);
		else return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tears down the view's surface so the next onResume can build a fresh CameraView.
		myCameraView.surfaceDestroyed(myCameraView.getHolder());
		Log.d("test33", "test33 + surfacedestroyed");
	}

	@Override
	protected void onResume() {
		super.onResume();
		myCameraView = new CameraView(this);
		setContentView(myCameraView);
		Log.d("test33", "test33 + surfacerecreated");
	}
	
}
