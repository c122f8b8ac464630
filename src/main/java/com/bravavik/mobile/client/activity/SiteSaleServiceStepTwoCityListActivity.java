/*
 * Lists the cities of the province passed in the "provinceName" intent extra, and that name also
 * becomes the title. onCreate reuses the step-two layout, starts a CityLoadTask with this activity
 * and a zero byte, and hands taps to a CityItemClickListener.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ServiceNodeCity;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class SiteSaleServiceStepTwoCityListActivity extends MenuActivity {
	
	/** 等待效果 */
	HiCDMAProgressBarView progressBar;
	/** 加载城市网点的服务对象 */
	com.bravavik.mobile.client.net.service.ServiceNodeServer nodeService;
	/** 城市列表 */
	List<ServiceNodeCity> cities;
	ListView cityListView;
	String provinceName;
	private TextView titleView;
	List<Map<String, Object>> cityData;
	private CityLoadTask cityLoadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**选择城市 */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_sale_service_step_two);
		
		cityListView = (ListView) findViewById(R.id.site_sale_service_step_two_lv_province); 
		titleView = (TextView) findViewById(R.id.site_sale_service_step_two_title_name);
		
		// Created before the task starts; nodeService, cities, cityData and progressBar are
		// package-visible, so helpers given this activity can reach them.
		nodeService = new com.bravavik.mobile.client.net.service.ServiceNodeServer();
		/** 获取上一个activity传递过来的省份名称*/
		provinceName = getIntent().getStringExtra("provinceName");
		titleView.setText(provinceName);
		cityLoadTask = new CityLoadTask(this, (byte) 0);
		cityLoadTask.execute();
		// cityData is created after the task is launched but before onCreate returns.
		cityData = new ArrayList<Map<String,Object>>();
		LogUtil.toConsole("");
		
		/** 点击城市 */
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
	}

	
	
	
}
