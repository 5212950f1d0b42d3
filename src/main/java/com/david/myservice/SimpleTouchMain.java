/*
 * Main menu screen with four animated buttons that each open another screen, and a fifth button
 * that starts or stops RealService. The indicator view's background shows whether that service is
 * running: shape2 for running, shape1 for stopped. onResume and the toggle both ask the
 * ActivityManager directly through searchRealService rather than keeping the state themselves. The
 * options menu adds a preferences entry and a close entry.
 */
package com.david.myservice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public class SimpleTouchMain extends Activity {
    ImageButton btn1, btn2, btn3, btn4;
    ImageView serviceCheckView;
    StNotification mySt;
    private Button btn5;
    /**
     * Refreshed from the running-service list each time it is used, so it is only as current as
     * the last query.
     */
    boolean serviceTag = false;
    private Context mContext;

    private final String serviceComponentName = RealService.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	// Passed to StNotification, which uses it to post and cancel the status-bar notification.
	mContext = getBaseContext();
	mySt = new StNotification(mContext);

	// 메인 레이아웃 설정
	setContentView(R.layout.simple_main);

	btn1 = (ImageButton) findViewById(R.id.main_btn1);
	btn2 = (ImageButton) findViewById(R.id.main_btn2);
	btn3 = (ImageButton) findViewById(R.id.main_btn3);
	btn4 = (ImageButton) findViewById(R.id.main_btn4);
	btn5 = (Button) findViewById(R.id.main_btn5);
	serviceCheckView = (ImageView) findViewById(R.id.main_display);

	btn1.setOnClickListener(myListener);
	btn2.setOnClickListener(myListener);
	btn3.setOnClickListener(myListener);
	btn4.setOnClickListener(myListener);
	btn5.setOnClickListener(myListener);

    }

    // 버튼 클릭시 호출
    private View.OnClickListener myListener = new View.OnClickListener() {

	// Shared by every click; each click overwrites both with a fresh animation and intent.
	Intent intent;
	Animation ani;

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.main_btn1:
		// 첫 번째 버튼 클릭했을 때
		ani = AnimationUtils.loadAnimation(SimpleTouchMain.this,
			R.anim.myanim);
		btn1.startAnimation(ani);
		// The listener is attached right after startAnimation; the end callback comes later on the
		// UI thread, so the next screen opens only after the animation has played.
		ani.setAnimationListener(new AnimationListener() {

		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			intent = new Intent(SimpleTouchMain.this,
				CalendarActivity.class);
			startActivity(intent);

		    }
		});

		break;
	    case R.id.main_btn2:
		ani = AnimationUtils.loadAnimation(SimpleTouchMain.this,
			R.anim.myanim);
		btn2.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {

		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			intent = new Intent(SimpleTouchMain.this,
				ContactActivity.class);
			startActivity(intent);
		    }
		});

		break;
	    case R.id.main_btn3:
		ani = AnimationUtils.loadAnimation(SimpleTouchMain.this,
			R.anim.myanim);
		btn3.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {

		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			intent = new Intent(SimpleTouchMain.this,
				MemoActivity.class);
			startActivity(intent);

		    }
		});

		break;
	    case R.id.main_btn4:
		ani = AnimationUtils.loadAnimation(SimpleTouchMain.this,
			R.anim.myanim);
		btn4.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {

		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			intent = new Intent(SimpleTouchMain.this,
				CameraActivity.class);
			startActivity(intent);

		    }
		});

		break;
	    case R.id.main_btn5:
		
		// Queried again on every click because the service can be stopped or started outside this
		// screen, which would leave a stored flag stale.
		serviceTag = searchRealService();

		Intent i = new Intent(SimpleTouchMain.this, RealService.class);
		// When the service is found not running it is started, the indicator switches to the
		// running shape and the notification is posted; otherwise the reverse.
		if (!serviceTag) {// 서비스가 꺼져있을때

		    serviceCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_display_shape2));
		    startService(i);
		    mySt.enableNotification();
		} else {// 서비스켜져있을때
		    serviceCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_display_shape1));
		    stopService(i);
		    mySt.disableNotification();
		}

	    }
	}
    };

    @Override
    public void onResume() {
	super.onResume();

	// Re-checked whenever the screen returns to the foreground so the indicator matches the
	// service's actual state.
	serviceTag = searchRealService();

	if (serviceTag) {
	    serviceCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_display_shape2));
	} else {
	    serviceCheckView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_display_shape1));
	}
    }

    /**
     * Item ids that onOptionsItemSelected switches on; they must match the ids passed to menu.add.
     */
    private static final int EDIT_ID = 3;
    private static final int CLOSE_ID = 5;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	menu.add(0, EDIT_ID, 0, getString(R.string.option_menu_txt1))
		.setIcon(R.drawable.prefere);
	menu.add(0, CLOSE_ID, 0, getString(R.string.option_menu_txt2))
		.setIcon(R.drawable.bottom);

	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
	// Returning true marks the item as handled; only ids other than the two added here fall
	// through to the superclass.
	boolean result = true;
	switch (item.getItemId()) {
	case EDIT_ID:
	    Intent i = new Intent(this, EditPreferences.class);
	    startActivity(i);
	    break;

	case CLOSE_ID:
	    break;

	default:
	    result = super.onOptionsItemSelected(item);
	    break;
	}

	return result;
    }

    /**
     * Walks every running service, with no limit since the cap is Integer.MAX_VALUE, and returns
     * true on the first whose class name equals RealService's full class name, or false if none
     * does.
     */
    public boolean searchRealService() {
	Log.d("test", "test = " + serviceComponentName);
	ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
	List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);

	for (int i = 0; i < services.size(); i++) {
	    Log.d("test", "test = "
		    + services.get(i).service.getClassName());
	    Log.d("test", "test = " + services.get(i).started);
	    if (serviceComponentName
		    .equals(services.get(i).service.getClassName())) {
		return true;
	    }
	}
	return false;
    }

}
