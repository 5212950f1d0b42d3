package com.david.myservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MemoActivity extends Activity implements ColorPickerDialog.OnColorChangedListener {

	private ListView myList;
	private HandMemoListAdapter mAdapter;		//list 데이터를 위한 커스텀 adapter
	private TabHost.TabSpec spec;
	private TabHost tabs;
	private ImageView myImg;
	private HandMemoView myView;				//손글씨 메모를 위한 커스텀 view
	private Context mContext;
	private int po;
	private String myMemoPath;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//세로 모드 고정
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.memo_main);

		// 글로벌 컨텍스트 설정	
		mContext = getApplicationContext();
		
		tabs = (TabHost)findViewById(R.id.tabhost);
		tabs.setup();
		
		spec = tabs.newTabSpec("memotag");
		
		spec.setIndicator(getString(R.string.handmemo_tab1_label), 
				getResources().getDrawable(R.drawable.handmemo));		//드로잉 메모 탭
		spec.setContent(R.id.handmemoview);
		tabs.addTab(spec);

		spec = tabs.newTabSpec("listtag");
		spec.setIndicator(getString(R.string.handmemo_tab2_label), 
				getResources().getDrawable(R.drawable.handmemolist));	//메모 목록 확인 탭
		spec.setContent(R.id.handmemolist);
		tabs.addTab(spec);
		tabs.setCurrentTab(0);
	
		// This spec is never added. Its "nulltag" tag only marks that the selected-memo tab has
		// not been created yet.
		spec = tabs.newTabSpec("nulltag");							//선택 메모 이미지 확인 탭 처음에는 null
		
		myView = (HandMemoView)findViewById(R.id.handmemoview);		//커스텀 View 초기화

		myList = (ListView)findViewById(R.id.handmemolist);			//리스트뷰의 정보를 담고 있는 커스텀 ListView 초기화
		mAdapter = new HandMemoListAdapter(mContext);				//리스트뷰의 데이터를 담고 있는 커스텀 Adapter 초기화
		myList.setAdapter(mAdapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
            	int position, long id) {
            	
            	po = position;
            	
            	// The first click creates and adds the third tab. Later clicks only replace the
            	// content factory of that same spec, because setCurrentTab(2) needs the tab to
            	// exist.
            	if(spec.getTag().equals("nulltag")){
            		spec = tabs.newTabSpec("subtag");
            		spec.setContent(new TabHost.TabContentFactory(){

						public View createTabContent(String tag) {
							
							myImg = new ImageView(MemoActivity.this);							
							//이미지 뷰 임시 변경
						    BitmapFactory.Options bo = new BitmapFactory.Options();
								// Full resolution here, unlike the 1/8 decode used for list
								// thumbnails.
								bo.inSampleSize = 1;    			
									Bitmap retB = BitmapFactory.decodeFile(mAdapter.thumbsImageList.get(po), bo);
										// The path stored here is what sendMessage attaches when
										// sending from the selected-memo tab.
										myMemoPath = mAdapter.thumbsImageList.get(po);
										myImg.setImageBitmap(retB);
										
							//이미지 뷰 리턴
							return myImg;
						}});

					spec.setIndicator(getString(R.string.handmemo_tab3_label), 
							getResources().getDrawable(R.drawable.selectedmemo));
					tabs.addTab(spec);
					tabs.setCurrentTab(2);
            	}
            	else{
            		spec.setContent(new TabHost.TabContentFactory(){
						public View createTabContent(String tag) {
							
							myImg = new ImageView(MemoActivity.this);							
							//이미지 뷰 임시 변경
						    BitmapFactory.Options bo = new BitmapFactory.Options();
								bo.inSampleSize = 1;    			
								Bitmap retB = BitmapFactory.decodeFile(mAdapter.thumbsImageList.get(po), bo);
								myMemoPath = mAdapter.thumbsImageList.get(po);
								myImg.setImageBitmap(retB);
										
							//이미지 뷰 리턴
							return myImg;
						}});
					
            		tabs.setCurrentTab(2);
            	}

            	//어떤 순서의 이미지를 선택했는지 토스트 메시지 출력
            	Toast.makeText(MemoActivity.this, 
            			getString(R.string.toast_memo_count) + " " + (position+1), Toast.LENGTH_SHORT).show();
            }
        });
	}
	
	//옵션 메뉴가 팝업 되기 전에 먼저 호출!
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
			
		//핸드 드로잉 탭에서 메뉴를 누르면 6가지 항목 보여줌
		if(tabs.getCurrentTab() == 0){
			populateMenuOnTab1(menu);
		}
		//메모장 목록 탭에서 메뉴를 누르면 3가지 항목 보여줌
		else if(tabs.getCurrentTab() == 1){
			populateMenuOnTab2(menu);
		}
		//이미지 확인 탭에서 메뉴를 누르면 2가지 항목 보여줌
		else{
			populateMenuOnTab3(menu);
		}
		// This runs each time the menu opens, so the items are rebuilt for the current tab.
		// menu.clear() drops the previous tab's items first.
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added here, since onPrepareOptionsMenu supplies them per tab.
		return super.onCreateOptionsMenu(menu);
	}

	//HandMemo 탭에서 메뉴를 누를 경우 메뉴항목 생성
	private static final int CLOSE_ID = 0;
	/**
	 * IDs must stay distinct across all three menus because one switch handles them all. CLOSE_ID
	 * and SEND_ID appear in more than one tab.
	 */
	private static final int SAVE_ID = 1;
	private static final int PALETTE_ID = 2;
	private static final int CLEAR_ID = 3;
	private static final int SEND_ID = 4;
	private static final int ERASE_ID = 9;
	
	private void populateMenuOnTab1(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, ERASE_ID, Menu.NONE, getString(R.string.menu_eraser)).setIcon(R.drawable.eraser);
		menu.add(Menu.NONE, PALETTE_ID, Menu.NONE, getString(R.string.menu_palette)).setIcon(R.drawable.palette);
		menu.add(Menu.NONE, CLEAR_ID, Menu.NONE, getString(R.string.menu_clear)).setIcon(R.drawable.clear);
		menu.add(Menu.NONE, SAVE_ID, Menu.NONE, getString(R.string.menu_save)).setIcon(R.drawable.save);
		menu.add(Menu.NONE, SEND_ID, Menu.NONE, getString(R.string.menu_send)).setIcon(R.drawable.send);
		menu.add(Menu.NONE, CLOSE_ID, Menu.NONE, getString(R.string.menu_close)).setIcon(R.drawable.bottom);
	}

	//메모장 목록 탭에서 메뉴를 누를 경우 메뉴항목 생성
	private static final int DELETE_ID = 5;
	private static final int DELETEALL_ID = 6;
	private void populateMenuOnTab2(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, DELETE_ID, Menu.NONE, getString(R.string.menu_delete)).setIcon(R.drawable.delete);
		menu.add(Menu.NONE, DELETEALL_ID, Menu.NONE, getString(R.string.menu_deleteall)).setIcon(R.drawable.deleteall);
		menu.add(Menu.NONE, CLOSE_ID, Menu.NONE, getString(R.string.menu_close)).setIcon(R.drawable.bottom);
	}
	
	//선택 메모 확인 탭에서 메뉴를 누를 경우 메뉴항목 생성
	private void populateMenuOnTab3(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, SEND_ID, Menu.NONE, getString(R.string.menu_send)).setIcon(R.drawable.send);
		menu.add(Menu.NONE, CLOSE_ID, Menu.NONE, getString(R.string.menu_close)).setIcon(R.drawable.bottom);
	}
	
	//MenuItem이 선택될 경우 어떤 리소스로부터 요구가 들어왔는지 check..
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}
	
	//어떤 메뉴를 누르는지에 따라 subMethod 실행
	private boolean applyMenuChoice(MenuItem item){
		switch (item.getItemId()) {
		// The item is consumed and nothing else happens.
		case CLOSE_ID:

			return true;
			
		// Drawing mode and black are restored because erasing leaves the paint white. The new
		// adapter re-queries MediaStore so the list shows the saved memo.
		case SAVE_ID:	// 메모장 저장 선택시
			saveMemo();
			// 원래의 메모장을 만들기 위하여 임시 변경 포인터의 모드 복구
			myView.memoMode = 0;
			myView.paint.setColor(Color.BLACK);
			//새로운 그림목록을 갖고 있어야 하기 때문에 다시 그림목록을 ListView에 반영
			mAdapter = new HandMemoListAdapter(getBaseContext());
			myList.setAdapter(mAdapter);
			return true;

		case PALETTE_ID:	// 색상판 선택시
			//색상의 변경은 드로잉 가능상태 이어야 하므로 포인터 모드 변경
			myView.memoMode = 0;
			// Setting black first makes black the initial color of the picker.
			myView.paint.setColor(Color.BLACK);
			
			// 현재 색상을 초기색으로 하여 색상판 만들기
			ColorPickerDialog d = new ColorPickerDialog(this,MemoActivity.this,
	          myView.paint.getColor());
			d.show();
			return true;

		case CLEAR_ID:		// 모두 지우기
			//기존의 모드 복귀
			myView.memoMode = 0;
			myView.paint.setColor(Color.BLACK);
			myView.sumPoints.clear();
			myView.invalidate();
			
			return true;
			
		case SEND_ID:
			//기존의 모드 복귀
			myView.memoMode = 0;
			myView.paint.setColor(Color.BLACK);
			sendMessage();
			return true;
			
		case DELETE_ID:
			deleteCheckedMemo();
			return true;
			
		case DELETEALL_ID:
			deleteAllMemo();
			return true;
					
		case ERASE_ID:
			//지우기 모드로 변경 가능...지우기도 연속적으로 사용할 수 있기 때문
			myView.memoMode = 1;
			return true;
			
		}
		// Unknown IDs fall through to super.onOptionsItemSelected.
		return false;
	}

	private void sendMessage(){
		
		String phoneNum = "";
		String contentStr = "SimpleTouch present!";

		//현재 본체폰이 통화 중인지 여부에 따라서 상대방 번호 확인
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK){	//2번일 경우 통화 중
			// The number is only read while a call is active. Otherwise the address stays empty,
			// and it is null if no number was ever recorded.
			phoneNum = InNumber.getIncomingNumber();	//전화정보 획득
		}
		
		//손필기 드로잉 탭인 경우
		if(tabs.getCurrentTab()==0){	
			//이전 및 현재 드로잉된 객체가 없는 경우
			if(myView.sumPoints.isEmpty()){
				Toast.makeText(MemoActivity.this, getString(R.string.toast_memo_msg), Toast.LENGTH_SHORT).show();
			}
			//드로잉된 객체가 있는 경우, 저장 후 전송하여 이미지를 보냄
			else{
				saveMemo();
				mAdapter = new HandMemoListAdapter(getBaseContext());
				myList.setAdapter(mAdapter);
			 
				//값을 넣어서 액티비티 생성 요청!!!
				Intent it = new Intent(Intent.ACTION_SEND);
				
				// 보내기 전 수신자 번호를 채움
				it.putExtra("address", phoneNum);
				it.putExtra("sms_body", contentStr);
				// At this point myMemoPath was set by the adapter rebuilt just above.
				it.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + myMemoPath));
				it.setType("image/png");
				
				//메시지 작성(생성) 화면 띄우기
				startActivity(it);
			}
		}
		//그 외 탭에서의 정보 전송
		else{
			
			//선택된 메모가 삭제된 경우 탭 내용이 빈 View로 설정되어 있음
			if(tabs.getCurrentView().getClass() == View.class){
				Toast.makeText(MemoActivity.this, getString(R.string.toast_memo_send_error_msg), Toast.LENGTH_SHORT).show();
			}
			else{
				Intent it = new Intent(Intent.ACTION_SEND);
				
				// 보내기 전 수신자 번호를 채움
				it.putExtra("address", phoneNum);
				it.putExtra("sms_body", contentStr);
				it.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + myMemoPath));
				it.setType("image/png");
				
				//메시지 작성(생성) 화면 띄우기
				startActivity(it);
			}
		}		
	}

	//체크된 항목의 이미지 정보를 삭제
	private void deleteCheckedMemo(){
		
		ContentResolver contentResolver = getContentResolver();
		boolean isDel = false;
		
		// thumbsOnChecked is indexed like thumbsIdList, so position i names the same row in both.
		for(int i=0;i<mAdapter.getCount();i++){
			if(mAdapter.thumbsOnChecked.get(i).booleanValue() == true){
				// The DESCRIPTION filter limits the delete to memo rows even though _ID alone
				// identifies the row.
				contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						MediaStore.Images.Media.DESCRIPTION 
						+ "=" + "'" + CONTENT_TYPE_MEMO + "'" 
						+ " and " 
						+ MediaStore.Images.Media._ID 
						+ "=" + "'" +mAdapter.thumbsIdList.get(i) + "'", null);
				
				isDel =true;
			}
		}
		if(isDel){
			//새로운 그림목록을 갖고 있어야 하기 때문에 다시 그림목록을 ListView에 반영
			mAdapter = new HandMemoListAdapter(getBaseContext());
			myList.setAdapter(mAdapter);
			
			// The image shown in the third tab may have been among the rows just deleted, so its
			// content is replaced with a blank View.
			if(spec.getTag().equals("subtag")){
				spec.setContent(new TabHost.TabContentFactory(){
					public View createTabContent(String tag) {
						//빈 뷰 리턴
						return new View(MemoActivity.this);
					}});	
			}
		}
	}
	
	//저장된 메모 이미지 정보 모두 삭제
	private void deleteAllMemo(){
		
		// The dialog only appears when memos exist. Confirming deletes every memo row, checked or
		// not.
		if(!mAdapter.thumbsImageList.isEmpty()){
			//팝업 메시지로 삭제 여부를 확인하고 확인되면 DB 정보 삭제
			new AlertDialog.Builder(MemoActivity.this)
			.setTitle("SimpleTouch Message")
			.setMessage(getString(R.string.popup_delete_all))
			.setPositiveButton(getString(R.string.button_delete_all), 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						
					ContentResolver contentResolver = getContentResolver();
					contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
							MediaStore.Images.Media.DESCRIPTION 
							+ "=" + "'" + CONTENT_TYPE_MEMO + "'", null);
					
					//새로운 그림목록을 갖고 있어야 하기 때문에 다시 그림목록을 ListView에 반영
					mAdapter = new HandMemoListAdapter(getBaseContext());
					myList.setAdapter(mAdapter);
					
					if(spec.getTag().equals("subtag")){
						spec.setContent(new TabHost.TabContentFactory(){
							public View createTabContent(String tag) {
								//빈 뷰 리턴
								return new View(MemoActivity.this);
							}});	
					}
				}})
			.setNegativeButton(getString(R.string.button_cancel), 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						//취소시 아무작업 하지 않음
				}}).show();
		}
	}
	
	/**
	 * This must equal the string in ImageSave, which tags saved memos with it.
	 */
	private static final String CONTENT_TYPE_MEMO = "simpleTouchMemo";
	//현재 손글씨 메모 그림을 JPEG 형식으로 저장

	private void saveMemo(){
		boolean isCorrect = false;
		
		//드로잉된 객체가 있는 경우에만 저장
		if(!myView.sumPoints.isEmpty()){
			ImageSave mySave = new ImageSave(this.mContext,this.myView);
			isCorrect = mySave.saveData();

			//드로잉 객체 저장 후 지우기
			myView.sumPoints.clear();
			myView.invalidate();
		}
		
		if(isCorrect){
			//저장성공 팝업 메시지를 호출
			new AlertDialog.Builder(MemoActivity.this)
			.setTitle("SimpleTouch Message")
			.setMessage(getString(R.string.popup_saved))
			.setNeutralButton("닫기", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {								
				}}).show();

		}
		else{
			//저장실패 팝업 메시지를 호출
			new AlertDialog.Builder(MemoActivity.this)
			.setTitle("SimpleTouch Message")
			.setMessage(getString(R.string.popup_save_failed))
			.setNeutralButton("닫기", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {								
				}}).show();
		}
	}
	
	//선택 색상값을 받아 변수에 대입
	public void colorChanged(int color) {
		myView.paint.setColor(color);
	}
	
	/**
	 * Five parallel lists, all indexed by list position, each gaining one entry per row that has a
	 * file path, so their lengths always match.
	 */
	class HandMemoListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	
		private ArrayList<String> thumbsImageList;
		private ArrayList<String> thumbsDisNameList;
		private ArrayList<String> thumbsIndexList;		//시각적으로 이미지에 번호를 보여주기 위해
		private ArrayList<String> thumbsIdList;			//데이터값 제어를 위해 번호 가져올것..
		private ArrayList<Boolean> thumbsOnChecked;
		//저장된 그림의 번호를 붙여주기 위한 스트링형 변수 임시 지정
		private String strMemonum = null;
		
		public HandMemoListAdapter(Context c){
			// This assigns the activity's mContext, since the adapter has no field of its own.
			// After a rebuild, mContext therefore becomes the base context.
			mContext = c;
			
			//임시적으로 사용할 번호 라는 문자열(strings.xml 상의 값)
			strMemonum = getResources().getString(R.string.memo_memo_number);
			
			thumbsImageList = new ArrayList<String>();
			thumbsDisNameList = new ArrayList<String>();
			thumbsIndexList = new ArrayList<String>();
			thumbsIdList = new ArrayList<String>();
			thumbsOnChecked = new ArrayList<Boolean>();		//default = false 모두 false
			getThumbInfo();
		}
		
		public int getCount() {
			return thumbsIdList.size();
		}

		public Object getItem(int position) {
			// Position stands in for both the item and its id; rows are addressed through the
			// parallel lists.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		    /*
		     * ViewHolder는 항목을 나타내는 각 View의 참조를 유지하여
		     * 무거운 findViewById() 처리가 뷰 생성 시 한번만 이루어지도록 한다.
		     */
		public View getView(int position, View convertView, ViewGroup parent) {
				
			// This overwrites the activity's po, so po holds whichever position was last clicked
			// or rendered.
			po = position;
			ViewHolder holder;
			
			if (convertView == null) {				
				convertView = getLayoutInflater().inflate(R.layout.memo_listrow, parent,false);
				
				//창조한 뷰를 태그에 등록한다.
				holder = new ViewHolder();
				holder.imageHolder = (ImageView) convertView.findViewById(R.id.image);
				holder.txtDisName = (TextView) convertView.findViewById(R.id.text_disname);
				holder.txtIndex = (TextView)convertView.findViewById(R.id.text_index);
		    	convertView.setTag(holder);
		    } else {
		    	//재사용되는 뷰는 태그에 등록된 ViewHolder를 꺼내 씀
		    	holder = (ViewHolder) convertView.getTag();	
			}

			// The checkbox is looked up on every call because ViewHolder does not hold it.
			CheckBox ch = (CheckBox) convertView.findViewById(R.id.chkbox);
			// The tag must be set before setChecked, because a recycled checkbox fires the
			// listener with the new tag and would otherwise overwrite another row's flag.
			ch.setTag(position);
			ch.setOnCheckedChangeListener(this);
			
			//비트맵 팩토리를 이용하여 각 이미지의 데이터들을 리스트 형태로 받음
	            BitmapFactory.Options bo = new BitmapFactory.Options();
	            // The decoder rounds this down to a power of two, 8. A 480x800 file decodes at
	            // 60x100 and is then scaled to 80x80.
	            bo.inSampleSize = 10;                
	            
	            //리스트 형태를 포지션에 따라 빈 이미지뷰에 집어 넣어준다.
	            Bitmap originalbit = BitmapFactory.decodeFile(thumbsImageList.get(position), bo);
	              
	          //이미지 사이즈 조절	            
	            Bitmap resized = originalbit == null ? null : Bitmap.createScaledBitmap(originalbit, 80, 80, true);
	            
	            String mDisName = thumbsDisNameList.get(position);
	            Boolean mChecked = thumbsOnChecked.get(position);
	            String mIndex = thumbsIndexList.get(position);	            

	            holder.imageHolder.setImageBitmap(resized);
	            holder.txtDisName.setText(mDisName);
	            holder.txtIndex.setText(strMemonum + " : " + mIndex);
	            ch.setChecked(mChecked.booleanValue());	//선택 여부값이 true이면 체크처리
	            
		    return convertView;
		}
		
		private static final String CONTENT_TYPE_MEMO = "simpleTouchMemo";
		private void getThumbInfo(){
			String thumb_image_name;
			String thumb_image_disname;
			String thumb_image_id;
			int num = 0;
			
			//이미지의 아이디, 경로, 표시 이름, 설명 4가지 가져오기
			String columns[] = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DESCRIPTION};
			
			ContentResolver contentResolver = getContentResolver();
			Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						 columns,
						 MediaStore.Images.Media.DESCRIPTION + "=" + "'" + CONTENT_TYPE_MEMO + "'",
						 null,
						 null);
			 
			// With no memo rows, a toast is shown every time an adapter is built, including after
			// saves and deletes.
			if(imageCursor != null && imageCursor.moveToFirst()){
				
				int thumbsIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
				int thumbsImageCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int thumbsDisNameCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

				do{
					
					//컨텐트 프로바이더를 통해 쿼리로 가져온 데이터를 읽어오고 변수에 대입
					thumb_image_id = imageCursor.getString(thumbsIDCol);
					thumb_image_name = imageCursor.getString(thumbsImageCol);
					
					//데이터 명칭에서 날짜값 파싱한 값을 변수에 저장
					thumb_image_disname = 
					SimpleParse.disToDateParse(getBaseContext(),imageCursor.getString(thumbsDisNameCol));
					
					// num counts every row before the null-path check, so shown numbers skip rows
					// without a path. If row 2 has no DATA, the list shows 1 and 3.
					num++;
					
					//실제 파일 경로가 있는 경우에만 정보 반영
					if(thumb_image_name!=null) {
						
						//읽어온 정보를 ArrayList에 추가
						thumbsIdList.add(thumb_image_id);
						thumbsImageList.add(thumb_image_name);						
						thumbsDisNameList.add(thumb_image_disname);
						thumbsIndexList.add(num + "");
						thumbsOnChecked.add(false);	//데이터 반영시 체크 되지 않은 상태이기 때문에 false
					}
					
				}while(imageCursor.moveToNext());	//다음 row 있는지 확인
				// This holds the path of the last row the query returned, or null if that row had
				// none. sendMessage attaches this path from the drawing tab.
				myMemoPath = thumb_image_name;
			}
			else {
	            Toast.makeText(MemoActivity.this, 
	            		getString(R.string.toast_memo_list_msg), 
	            		Toast.LENGTH_SHORT).show();
			}
			// The cursor is closed on both the empty and the filled path.
			if(imageCursor != null) {
				imageCursor.close();
			}
		}
		
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// The tag is the Integer row position set in getView.
			if(isChecked == true)
				thumbsOnChecked.set((Integer)buttonView.getTag(),true);
			else
				thumbsOnChecked.set((Integer)buttonView.getTag(),false);
		}
	}

	private static class ViewHolder {
		ImageView imageHolder;
	    TextView  txtDisName;
	    TextView txtIndex;
	}
}
