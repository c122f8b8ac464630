/*
 * A ScrollView that starts at its top, draws no fading edges and drops fling momentum. It only
 * takes over a touch gesture when the finger has moved mostly vertically, so horizontal drags
 * reach its children. onInterceptTouchEvent adds up horizontal and vertical travel since
 * ACTION_DOWN in shared fields. Once horizontal travel is larger, it refuses the event. Otherwise
 * it intercepts only when both the base ScrollView and YScrollDetector agree.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ZeroScrollView extends ScrollView {
    private View inner;
    private float y;
    private Rect normal = new Rect();
    private GestureDetector mGestureDetector;
    
    public ZeroScrollView(Context context, AttributeSet attrs) {
	super(context, attrs);
	mGestureDetector = new GestureDetector(new YScrollDetector());
	setFadingEdgeLength(0);
	// Posting queues the scroll on the UI thread, so it runs after the constructor returns rather
	// than before the view has content or size.
	post(new Runnable() {
	    @Override
	    public void run() {
		ZeroScrollView.this.fullScroll(ScrollView.FOCUS_UP);
	    }
	});
    }
    
    
    @Override
    public void fling(int velocityY) {
        // Any fling velocity is replaced by zero, so lifting the finger stops scrolling instead of
        // coasting.
        super.fling(0);
    }
    
    /**
     * These are running totals since the last ACTION_DOWN, which resets them.
     */
    private float xDistance, yDistance, xLast, yLast;

    //滑动冲突
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
	 
	 boolean isIntercept = false;
     switch (ev.getAction()) {  
     case MotionEvent.ACTION_DOWN:  
         xDistance = yDistance = 0f;  
         xLast = ev.getX();  
         yLast = ev.getY();
         break; 
     case MotionEvent.ACTION_MOVE:
	 final float curX = ev.getX();  
	  final float curY = ev.getY();  
	  // For example, moving from (0,0) to (10,3) and then to (12,9) gives xDistance 12 and
	  // yDistance 9, so the event is left to the children.
	  xDistance += Math.abs(curX - xLast);  
	  yDistance += Math.abs(curY - yLast);  
	  xLast = curX;  
	  yLast = curY; 
	  if(xDistance > yDistance){
	      return false;
	  }  
     }
     // Because of the short-circuit, the gesture detector is fed only the events for which the
     // base class already wants to intercept.
     if(super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev)){
	 isIntercept = true;
     }
     return isIntercept;
	
    }
    

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{  
        @Override   
        public boolean onScroll(MotionEvent e1, MotionEvent e2,  float distanceX, float distanceY) {  
            // A tie counts as vertical: distanceX 5 with distanceY -5 returns true.
            if(Math.abs(distanceY) >= Math.abs(distanceX)) {
        	return true;            	  
            }  
            return false;  
        }  
    } 
    

}
