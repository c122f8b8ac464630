/*
 * An ImageView that, once setGestureDetector is called, sends every touch on it to a
 * GestureDetector built around the given listener. Before that call, no touch listener is
 * installed.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.gesture.Gesture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageViewPager116 extends ImageView {

    private GestureDetector mGestureDetector;
    public Gesture myGestureListener; 
	
	public ImageViewPager116(Context context) {
		super(context);
	}
	
    public ImageViewPager116(Context context,AttributeSet attrs){
    	super(context, attrs);
    }
    
    public ImageViewPager116(Context context,AttributeSet attrs,int defStyle) {
    	super(context, attrs,defStyle);
    }
    
    public void setGestureDetector(GestureDetector.SimpleOnGestureListener simpleGestureListener){
        mGestureDetector = new GestureDetector(getContext(), simpleGestureListener) ;  
        
        this.setLongClickable(true);
        this.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                // The detector's return value tells the view whether the event was consumed.
                return mGestureDetector.onTouchEvent(event);  
            }  
        });  
    }
}
