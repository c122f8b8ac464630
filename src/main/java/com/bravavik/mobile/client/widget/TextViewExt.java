package com.bravavik.mobile.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏等处使用的 TextView
 */
public class TextViewExt extends TextView {

	public TextViewExt(Context context) {
		super(context);
	}

	/**
	 * Layouts can inflate this view from XML through this constructor.
	 */
	public TextViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
