/*
 * Lets the user pick a province from a fixed list. Two parallel arrays, names and drawable ids,
 * are zipped by index into one map per row. A SimpleAdapter binds each map to the name and image
 * views of a row, and a ProvinceItemClickListener holding this activity handles taps.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省份
 */
public class SiteSaleServiceStepTwoActivity extends MenuActivity {
    /** 省份名称列表 */
    String[] provinceNames;
    private ListView provinceListView;
    /**
     * Holds one map per row, whose keys "provinceName" and "thumb" must match the from-keys handed
     * to the SimpleAdapter.
     */
    private List<Map<String, Object>> provinceData;
    /** 省份图片列表 */
    private int[] provinceImages;		

    @Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		/**选择省份 */
		setContentView(R.layout.site_sale_service_step_two);
		provinceListView = (ListView) findViewById(R.id.site_sale_service_step_two_lv_province);
		this.provinceNames = new String[] {"北京", "重庆", "上海", "天津", "安徽", "福建", "甘肃", "广东", "广西", "贵州", "海南", "河北", "河南", 
				"黑龙江", "湖北", "湖南", "吉林", "江苏", "江西", "辽宁", "内蒙古", "宁夏", "青海", "山东", 
				"山西", "陕西", "四川", "西藏", "新疆", "云南", "浙江"};
		// Must keep the same length and order as provinceNames: both hold 31 entries, and entry i
		// of one is paired with entry i of the other.
		this.provinceImages = new int[] { R.drawable.beijing, R.drawable.chonagqing,
				R.drawable.shanghai, R.drawable.tianjin, R.drawable.anhui,
				R.drawable.fujian, R.drawable.gansu, R.drawable.guangdong, 
				R.drawable.guangxi, R.drawable.guizhou, R.drawable.hainan, 
				R.drawable.hebei, R.drawable.henan, R.drawable.heilongjiang, 
				R.drawable.hubei, R.drawable.human, R.drawable.jilin, 
				R.drawable.jiangsu, R.drawable.jiangxi, R.drawable.liaoning, 
				R.drawable.neimeng, R.drawable.ningxia, R.drawable.qinghai, 
				R.drawable.shandong, R.drawable.shanxi, R.drawable.shanxixi, 
				R.drawable.sichuan, R.drawable.xizang, R.drawable.xinjiang, 
				R.drawable.yunnan, R.drawable.zhejiang };
		this.provinceData = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        // The loop is bounded by provinceNames, so a shorter image array would throw
        // ArrayIndexOutOfBoundsException and a longer one would leave its tail unused.
        for ( int i = 0; i < provinceNames.length; i++ ) {
        	map = new HashMap<String, Object>();
        	map.put( "provinceName", provinceNames[i] );
        	map.put( "thumb", provinceImages[i]);
        	//添加到数组列表中
        	provinceData.add( map );
        }//for
        // Adapter只是在程序中存取有用数据的地方，它服务于View或者ListView，或者其它的View从Adapter中获取数据，
        // 被View显示记录。
        SimpleAdapter adapter = new SimpleAdapter(this, provinceData, R.layout.site_sale_service_step_two_lv_item, 
        		new String[] {"provinceName", "thumb"}, 
        		new int[] {R.id.site_sale_service_province_name, R.id.site_sale_service_province_img});
        provinceListView.setAdapter(adapter);
        // Taps are handled by a listener that keeps a reference to this activity, where
        // provinceNames is package-visible.
        provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }//--------end onCreate------------
}//-----class SiteSaleServiceStepTwoActivity------
