/*
 * An ImageView that reports short taps through its own click callback and also passes every touch
 * to a GestureDetector. setGestureDetector installs a touch listener that stores the x of each
 * down. On up, it calls the setOnClick listener only if the finger moved 100 px or less
 * horizontally. Every event then goes to the detector, and the detector's result is returned.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.gesture.Gesture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	
    private GestureDetector mGestureDetector;
    public Gesture myGestureListener; 

    private OnClickListener l;


	public MyImageView(Context context) {
		super(context);
	}
	
    public MyImageView(Context context,AttributeSet attrs){
    	super(context, attrs);
    }
    
    public MyImageView(Context context,AttributeSet attrs,int defStyle) {
    	super(context, attrs,defStyle);
    }
    
    public void setGestureDetector(GestureDetector.SimpleOnGestureListener simpleGestureListener){
        mGestureDetector = new GestureDetector(getContext(), simpleGestureListener) ;  
        
        this.setLongClickable(true);
        this.setOnTouchListener(new View.OnTouchListener() { 
        	// Tap threshold in pixels; vertical movement is never checked.
        	float tmp=100;
        	float downX=0;
        	float upX=0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {  
                switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	      downX=event.getX();
                        break;
                case MotionEvent.ACTION_UP:
                	      upX=event.getX();
                	      // 水平移动不超过tmp时视为点击
                	      if(upX>downX+tmp||upX<downX-tmp) {}
                	      else{
                	    	  if(l!=null)
                	    	  l.onClick(MyImageView.this);
                	      }
                	      // Reset after each up, so the next comparison uses the next down.
                	      downX=upX=0;
                        break;
                	
                }
                return mGestureDetector.onTouchEvent(event);  
            }  
        });  
    }

	/**
     * Register a callback to be invoked when this view is clicked.
     *
     * @param l The callback that will run
     */
    public void setOnClick(OnClickListener l) {
        // Kept apart from View's own click listener; only the touch listener calls it, so it does
        // nothing before setGestureDetector.
        this.l=l;
    }
    
}
