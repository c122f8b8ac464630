/*
 * A horizontal scroll view that slides a menu open or shut by a fixed offset of 120 times density
 * pixels, where offset 0 means shown. onInterceptTouchEvent takes over a gesture once the finger
 * drifts sideways past the touch slop. onTouchEvent then records samples in a VelocityTracker and,
 * on release, animates the menu open or shut if the fling speed is high enough. Animated moves are
 * started on mScroller and played out frame by frame in computeScroll. isMenuShow records which
 * end the view was last sent to, so a fling toward the end it is already at does nothing.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class HorizontalMenuScrollView116 extends HorizontalScrollView { 
	
	/**
	 * Starts true, so the view assumes the menu is open at scroll offset 0; every show and hide
	 * path flips it.
	 */
	private boolean isMenuShow = true;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    
    /** 最小滑动速度，超过该速度，才切换菜单 */
    public static int SNAP_VELOCITY = 600;
    
    private int mTouchState = TOUCH_STATE_REST;  
    private int mTouchSlop = 0; //也是最小滑动距离，可通过它获取手指移动的距离变化值
    /**
     * X of the last touch sample, set on down and updated on move; the intercept test measures
     * drift from it.
     */
    private float mLastionMotionX = 0;
    Scroller mScroller;
    private VelocityTracker mVelocityTracker = null;
    /**
     * Multiplies the 120-unit menu width; with the default 1.5 the hidden offset is 180 px. It is
     * not read from the display here, and callers can overwrite it.
     */
    public float density = 1.5f;
    
    public HorizontalMenuScrollView116(Context context) {
        super(context);
        init();
    }

    public HorizontalMenuScrollView116(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public HorizontalMenuScrollView116(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        // The Scroller drives the show and hide animations; touch slop is the platform distance a
        // finger must move before it counts as a drag.
        mScroller = new Scroller(getContext()); 
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    /**
     * delay毫秒后隐藏菜单
     */
	public void hideMenu(int delay){
    	// After the delay, jumps to the hidden offset without animation; posting puts the change
    	// on the UI thread.
    	postDelayed(new Runnable() {
			@Override
			public void run() {
				isMenuShow = false;
				scrollTo((int)(density * 120), 0); 
			}
		}, delay);
    }
	
    @Override 
    public void computeScroll() {
        // computeScrollOffset returns true while an animation runs. Each frame scrolls to the
        // interpolated x and requests a redraw, which calls back here until the animation ends.
        if(mScroller.computeScrollOffset()){
        	Log.d("tagtag", "computeScroll() :" + mScroller.getCurrX());
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate(); 
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();   
        // Once a drag has been recognized, later moves are taken straight away without measuring
        // drift again.
        if((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)){   
        	Log.d("tagtag", "action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST-->intercept");
            return true;   
        }   
         
        final float x = ev.getX();
      
        switch(action){
        case MotionEvent.ACTION_DOWN:
            Log.d("tagtag", "ACTION_DOWN-->intercept");
            mLastionMotionX = x;
            mTouchState = TOUCH_STATE_REST;   
            break;   
        case MotionEvent.ACTION_MOVE:
            Log.d("tagtag", "ACTION_MOVE-->intercept");
            final int xDiff = (int)Math.abs(mLastionMotionX - x);
            // Example: with a slop of 16 px, a 20 px sideways move starts the drag and a 10 px
            // move does not.
            if(xDiff > mTouchSlop){
                mTouchState = TOUCH_STATE_SCROLLING;
            }
            break;   
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            Log.d("tagtag", "ACTION_UP-->intercept");
            mTouchState = TOUCH_STATE_REST;
            break;
        }
        
        // Returning true takes the rest of the gesture away from child views.
        return mTouchState != TOUCH_STATE_REST;
    
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
    	// Created lazily and recycled on up, so each gesture starts with fresh samples.
    	if(mVelocityTracker == null){
    		mVelocityTracker = VelocityTracker.obtain();
    	}
    	mVelocityTracker.addMovement(event);
    	
        float x = event.getX();
          
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            Log.d("tagtag", "ACTION_DOWN-->touch");
            mLastionMotionX = x; 
            break; 
        case MotionEvent.ACTION_MOVE: 
            Log.d("tagtag", "ACTION_MOVE-->touch");
            mLastionMotionX = x;
            break; 
        case MotionEvent.ACTION_UP:
        	Log.d("tagtag", "ACTION_UP-->touch");
        	VelocityTracker velocityTracker = mVelocityTracker;
        	// A unit of 1000 gives pixels per second. Example: +800 exceeds 600 and opens a hidden
        	// menu, -800 closes an open one, and ±400 changes nothing.
        	velocityTracker.computeCurrentVelocity(1000);
        	
        	int velocityX = (int) velocityTracker.getXVelocity();
        	
        	if(velocityX > SNAP_VELOCITY){
        		if(!isMenuShow){
        			showMenu();
        		}
            }
            else if(velocityX < -SNAP_VELOCITY){
            	if(isMenuShow){
            		hideMenu();
            	}
            }
        	
			// Released here so that the next gesture obtains a new tracker.
			if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
			}
        	
            mTouchState = TOUCH_STATE_REST;
            break;
        case MotionEvent.ACTION_CANCEL: 
            Log.d("tagtag", "ACTION_CANCEL-->touch");
            mTouchState = TOUCH_STATE_REST;
            break;   
        }   
        return false; 
    }
    
	private void showMenu() {
		// Animates from the hidden offset back to 0 over 450 ms; the immediate computeScroll call
		// applies the first frame.
		mScroller.startScroll((int)(density * 120), 0, -(int)(density * 120), 0, 450);
    	computeScroll(); 
    	isMenuShow = true;
	}

	private void hideMenu() {
		// Animates from 0 to the hidden offset, for example from 0 to 180 px at density 1.5,
		// always starting from 0 whatever the current scroll.
		mScroller.startScroll(0, 0, (int)(120 * density), 0, 450);
    	computeScroll(); 
    	isMenuShow = false;
	}
	
	/**
	 * Chooses the direction from the recorded flag, not from the actual scroll position.
	 */
	public void switchMenu() {
		if(isMenuShow)
			hideMenu();
		else
			showMenu();
	}
	
}
