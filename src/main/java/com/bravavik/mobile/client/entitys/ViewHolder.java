/*
 * Plain holder of public view references for list rows. Fields fall into groups by name prefix
 * (backShell, zero, HotGoods, spike, simcardNumber, singleHotGoods and others). No code here sets
 * them, so each caller fills the fields its row layout uses and the rest stay null. All fields are
 * public and read directly, with no accessors.
 */
package com.bravavik.mobile.client.entitys;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder {
	public TextView updateDetails;
	public ImageView backShellListBack,backshellIv;
	public ImageView zeroListBack;
	/** 专项优惠终端名称*/
	public TextView zeroTerminalName;
	/** 专项优惠需付额*/
	public TextView zeroNeedPayTv;
	/** 专项优惠终端主图*/
	public ImageView zeroGoodsIv;
	/** 专项优惠所返话费*/
	public TextView zeroGivenMoneyTv;  
	public TextView backShellNameTv;
	public TextView backShellPayTv;
	public TextView backShellType;
	public TextView zeroOtherPlcaeProvince ;
	public TextView zeroOhterPlaceCity;
	public TextView zeroOtherPlaceCity3;
	public TextView zeroOhterPlaceInitials;
	public TextView zeroOhterPlaceCity1;
	public TextView zeroOhterPlaceCity2;

/**热门货品的listItem*/
	public TextView HotGoodsTV;
	public ImageView HotGoodsIV;
	public ImageView adGalleryIv;
	public ImageView superKillIv;
	public ProgressBar adProgress;
	public TextView spikeName;
	public TextView spikePrice;
	public TextView spikeStart;
	public TextView spikeStatus;
	public TextView simcardNumberPhoneNum1;
	public TextView simcardNumberPhoneNum2;
	public TextView simcardNumberPhoneNum3;
	public TextView simcardNumberUserType;
	
	public TextView singleHotGoodsIntroduction;
	/**老市场价*/
	public TextView oldGoodsPrice;
	public TextView singleHotGoodsPrice;
	/** 货品赠送话费信息*/
	public TextView singleHotGoodsSong;
	/** 新市场价*/
	public TextView singleHotGoodsShichangjia;
	
	public ImageView singleGoodsIv;
	public RadioButton dialogRadioButton;
	
	
	
}
