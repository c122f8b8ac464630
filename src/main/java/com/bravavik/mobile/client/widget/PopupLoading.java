/*
 * Shows a fixed 200-by-200 popup around an inflated loading layout, with a translucent black
 * background and a bottom animation style. The constructor inflates the layout before initPopup,
 * which relies on loadView already being set. A touch released above the popupload child's top
 * edge dismisses it.
 */
package com.bravavik.mobile.client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.bravavik.mobile.client.activity.R;

/**
 * @Description: Loading progress popup
 */
public class PopupLoading extends PopupWindow {
    private Context mContext;
    View loadView;

    public PopupLoading(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadView = inflater
                .inflate(R.layout.popup_loading, null);
        initPopup();
    }

    /**
     * @Description: Init the Dialog
     */
    private void initPopup() {
        setContentView(loadView);

        setWidth(200);
        setHeight(200);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setAnimationStyle(R.style.AnimBottom);
        // ARGB value with alpha 0xB0 of 0xFF, so roughly 69% opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // Dismiss when the touch is released above the loading content
        loadView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is relative to loadView, matching event.getY; with top 40, releasing at y
                // 25 dismisses while y 60 keeps the popup.
                int height = loadView.findViewById(R.id.popupload).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, even when it does not dismiss.
                return true;
            }
        });

    }

}
