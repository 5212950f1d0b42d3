package com.david.myservice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes one JPEG into the simpletouch folder on external storage and registers it in MediaStore.
 * The constructor used decides whether the bytes come from a view or from camera data.
 */
public class ImageSave {
	
	private Context mContext;
	private SimpleDateFormat formatter;
	
	private View saveView;
	
	/* 카메라로 부터 전달된 이미지 정보*/
	private byte[] cameraData;
	
	/**
	 * MemoActivity lists and deletes memos by matching this DESCRIPTION exactly, so the strings in
	 * both classes must stay identical.
	 */
	private static final String CONTENT_TYPE_MEMO = "simpleTouchMemo";
	private static final String CONTENT_TYPE_CAMERA = "simpleTouchCamera";

	private int saveFrom;
	private static final int DO_FROM_MEMO = 1;
	private static final int DO_FROM_CAMERA = 2;

	public ImageSave(Context con,View view){
		mContext = con;
		saveView = view;
		saveFrom = DO_FROM_MEMO;
	}
	
	public ImageSave(Context con, byte[] data, Camera camera){
		mContext = con;
		cameraData = data;
		saveFrom = DO_FROM_CAMERA;
	}
	

	
	public boolean saveData() {
		
		boolean isSuccess = false;
		
		//파일명을 위한 시간값은 현재 날짜 및 시간 기반... 14자리의 값!!!
		formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
		
		// The name is 14 digits (yyyyMMddHHmmss). Two saves within the same second get the same
		// name, and the second overwrites the first file.
		Date myCurrentTime = new Date();
		String dateTime = formatter.format(myCurrentTime);
		
		Uri dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// The capacity of 4 matches the four columns put below: DISPLAY_NAME, MIME_TYPE,
		// DESCRIPTION and DATA.
		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, dateTime);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		
		ContentResolver contentResolver = mContext.getContentResolver();
		
		
		String storageDir = 	Environment.getExternalStorageDirectory().getAbsolutePath();
		
		//메모에서 왔을 경우
		if(saveFrom == DO_FROM_MEMO){
			
			values.put(MediaStore.Images.Media.DESCRIPTION,CONTENT_TYPE_MEMO);
			// The view must already have a nonzero width and height, because Bitmap.createBitmap
			// rejects zero sizes.
			Bitmap retBmp = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(), Bitmap.Config.RGB_565);
						
					//비트맵 생성 여부(NULL) 확인
					if (retBmp != null) {
						try {
							//메모장 파일 전용 폴더(simpletouch)생성을 위한 디렉토리 생성
							File dir = new File(storageDir + "/simpletouch");
							//디렉토리 생성 명령어 mkdir 이용 디렉토리 만들기!
							dir.mkdir();
							
							//파일생성
							File f = new File(storageDir + "/simpletouch/" + dateTime + ".jpeg");
							// This captures what the view currently shows, including the white
							// background that onDraw paints.
							Canvas cv = new Canvas(retBmp); 
							this.saveView.draw(cv);      

							//컨텐트 이벤트를 파일 스트림에 전송하는 작업(쓰기 작업)
							//해당 뷰에서 그려진 내용을 JPEG 포맷으로 인코딩하여 기록
							FileOutputStream fOut = new FileOutputStream(f);				
							if(fOut != null) {
								try {
									// A failed write makes compress return false; it counts as a failed save.
									if (!retBmp.compress(Bitmap.CompressFormat.JPEG, 50, fOut))
										throw new java.io.IOException("JPEG not written");
									fOut.close();
								} catch (Exception e) {
									Log.e("HelloContentsProviders", e.toString());
									fOut.close();
									return false;
								}
							}
						} catch(Exception e) {
							return false;
						}
						// The MediaStore row is inserted only after the file is written. Every
						// exception above returns false first, so no row is added for a failed
						// write.
						values.put(MediaStore.MediaColumns.DATA,storageDir + "/simpletouch/" + dateTime + ".jpeg"); 
						contentResolver.insert(dataUri , values);
						isSuccess = true;
					}
		}
		//일반 카메라에서 왔을 경우
		else if(saveFrom == DO_FROM_CAMERA){
			
			values.put(MediaStore.Images.Media.DESCRIPTION,CONTENT_TYPE_CAMERA);
			try {
				//메모장 파일 전용 폴더(simpletouch)생성을 위한 디렉토리 생성
				File dir = new File(storageDir + "/simpletouch");
				//디렉토리 생성 명령어 mkdir 이용 디렉토리 만들기!
				dir.mkdir();
				
				//파일생성
				File f = new File(storageDir + "/simpletouch/" + dateTime + ".jpeg");
				
				//카메라에서 전달된 이미지 데이터를 파일 스트림에 그대로 기록
				FileOutputStream fOut = new FileOutputStream(f);				
				if(fOut != null) {
					try {
						// The camera bytes are written unchanged, so they must already be
						// JPEG-encoded to match the image/jpeg MIME type.
						fOut.write(cameraData);       
						fOut.close();
					} catch (Exception e) {
						Log.e("HelloContentsProviders", e.toString());
						fOut.close();
						return false;
					}
				}
			} catch(Exception e) {
				return false;
			}
			values.put(MediaStore.MediaColumns.DATA,storageDir + "/simpletouch/" + dateTime + ".jpeg"); 
			contentResolver.insert(dataUri , values);
			isSuccess = true;
		}
		
		return isSuccess;
	}
}
