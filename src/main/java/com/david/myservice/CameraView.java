package com.david.myservice;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview surface. Releasing a touch autofocuses, and the shot is handed to ImageSave.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback,
		Camera.PictureCallback {

	public Camera camera = null;
	private SurfaceHolder holder = getHolder();

	public boolean isProcess;
	public boolean isFocused;

	public CameraView(Context context) {
		super(context);
		holder.addCallback(this);
		// Push buffers are the surface type older platforms require for a camera preview.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		isProcess = false;
		isFocused = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The camera is opened when the surface exists and released in surfaceDestroyed.
			// A failure is logged and camera can stay null; touches then do nothing.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			Log.d("test33", "test33 + surfaceCreated");
		} catch (Exception e) {
			Log.e("test33", "camera not opened", e);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			camera.startPreview();
			Log.d("test33", "test33 + surfaceChanged");
		} catch (Exception e) {
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			isProcess = false;
			isFocused = false;
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch without a camera, or while a focus or capture is still going, starts nothing.
		if (event.getAction() == MotionEvent.ACTION_UP && camera != null && !isProcess) {
			// isProcess is true from the touch until onPictureTaken or a failed focus. isFocused
			// turns true only after a successful focus.
			isProcess = true;
			isFocused = false;
			// Take the picture once auto focus has succeeded
			Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// A picture is only taken when focus succeeds. A failed focus or capture ends the
					// process, so the next touch tries again.
					if (camera != null && success) {
						try {
							isFocused = true;
							camera.takePicture(null, null, CameraView.this);
						} catch (Exception e) {
							isProcess = false;
						}
					} else {
						isProcess = false;
					}
				}
			};
			camera.autoFocus(autoFocusCallback);
		}
		return true;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		ImageSave image = new ImageSave(getContext(), data, camera);
		image.saveData();
		// The preview stops after takePicture, so it is restarted to keep showing frames.
		camera.startPreview();
		isProcess = false;
	}

}
