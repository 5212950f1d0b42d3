package com.david.myservice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Keeps a list of touch points and redraws them all on every frame, joining each drawing point to
 * the one stored just before it.
 */
public class HandMemoView extends View {
	
	public ArrayList<FingerPoint> sumPoints;		//좌표값, 선의 굵기값, 선의 색상값을 가지고 있는 ArrayList
	public Paint paint;							//굵기와 색상값 정보를 가지고 있어 실제로 그려주는 객체
	public int memoMode = 0;	//현재 포인터 모드값을 가져오는 변수 (0: 드로잉, 그 외: 지우기)
	private Context mContext;				
	
	public HandMemoView(Context context) {
		super(context);
		mContext = context;
		sumPoints = new ArrayList<FingerPoint>();
		paint = new Paint();
	}
	public HandMemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		sumPoints = new ArrayList<FingerPoint>();
		paint = new Paint();
	}
	
	public HandMemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		sumPoints = new ArrayList<FingerPoint>();
		paint = new Paint();
	}
	
	public boolean onTouchEvent(MotionEvent event) {

				
		//터치이벤트 핸들러
		switch(event.getAction()) {

		// The stroke's first point has isDraw false, so onDraw starts a new line here instead of
		// joining it to the previous stroke.
		case MotionEvent.ACTION_DOWN:
			//처음 누르는 위치 정보만 가짐
			sumPoints.add(new FingerPoint(event.getX(),event.getY(),paint.getColor(),5,false));
			break;
		
		case MotionEvent.ACTION_MOVE:
			//화면에서 손가락을 떼지 않고 계속 움직이는 이벤트 발생시...
			//드로잉 모드인 경우
			if(memoMode == 0){
				sumPoints.add(new FingerPoint(event.getX(),event.getY(),paint.getColor(),5,true));
			}
			//지우기 모드인 경우
			else{
				//지우기는 배경색과 동일한 흰색 선을 그어서 지우는 것처럼 보이게 함
				//10픽셀 굵기로 기존보다 두껍게 설정하여 지우는 느낌
				paint.setColor(Color.WHITE);
				// White stays set on the shared paint after erasing, so callers reset the color to
				// black when they leave erase mode.
				sumPoints.add(new FingerPoint(event.getX(),event.getY(),paint.getColor(),10,true));
			}
			
			invalidate();
			break;
		
		default:
			return super.onTouchEvent(event);
		}
		// Returning true for ACTION_DOWN keeps the later MOVE events of that gesture coming to
		// this view.
		return true;
	}
	
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		canvas.drawARGB(255, 255, 255, 255);	//배경화면을 흰색으로 설정
		paint.setAntiAlias(true);				//안티에일리어싱 적용
		// The paint's own color is the one for the next stroke; it is put back after the lines.
		int nextColor = paint.getColor();
				
		//sumPoints에서 isDraw가 true인 점만 이전 점과 선으로 이어줌
		//isDraw가 false인 점은 처음 시작하는 위치값(x,y)...
		for(int i=0;i<sumPoints.size();i++){
			// Index i-1 relies on a drawing point never being first in the list, because
			// ACTION_DOWN adds a non-drawing point before a stroke's moves.
			if(sumPoints.get(i).isDraw){
				// Width and color come from each stored point, so later paint changes never
				// recolor lines already drawn.
				paint.setStrokeWidth(sumPoints.get(i).stroke);
				paint.setColor(sumPoints.get(i).color);
				
				canvas.drawLine(sumPoints.get(i-1).x, sumPoints.get(i-1).y, 
						sumPoints.get(i).x, sumPoints.get(i).y, paint);
			}
		}
		paint.setColor(nextColor);
	}
}
