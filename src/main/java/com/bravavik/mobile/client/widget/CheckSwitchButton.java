package com.bravavik.mobile.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击在开、关之间切换，状态图由布局的 android:button 给出
 */
public class CheckSwitchButton extends CompoundButton {

	/**
	 * Only the one- and two-argument constructors are declared. Toggling between on and off comes
	 * from CompoundButton.
	 */
	public CheckSwitchButton(Context context) {
		super(context);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
