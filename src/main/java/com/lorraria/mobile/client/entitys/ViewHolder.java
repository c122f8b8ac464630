/*
 * A plain public holder for one image view, one text view and one radio button, with no behavior.
 */
package com.lorraria.mobile.client.entitys;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder {
	
	public ImageView HotGoodsIV;
	
	public TextView HotGoodsTV;
	
	public RadioButton dialogRadioButton;

}
