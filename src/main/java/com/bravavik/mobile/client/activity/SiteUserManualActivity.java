/*
 * Help menu with four rows, each of whose layouts sends its touches to this activity. On press,
 * the row's label turns yellow. On release, the label goes back to black and the matching help
 * screen starts.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 用户帮助 页面 */
public class SiteUserManualActivity extends MenuActivity implements
		View.OnTouchListener {

	/**
	 * These labels pair one to one with the four layouts below, and onTouch picks the label from
	 * the touched layout's id.
	 */
	private TextView questionText;
	private TextView commonText;
	private TextView installText;
	private TextView webText;

	/** 网络 常见问题 */
	private LinearLayout normalQuestionLayout; 
	/** 网络常识*/
	private LinearLayout netCommonSenseLayout;
	/** 安装软件 */
	private LinearLayout installSoftwareLayout;
	/** 服务网点*/
	private LinearLayout serviceSiteLayout;
	/**
	 * Read once in onCreate and used for the pressed state.
	 */
	int yellowColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用户帮助布局page
		setContentView(R.layout.site_guide_step_one);

		normalQuestionLayout = (LinearLayout) findViewById(R.id.site_layout_normal_question);// 普通问题
		netCommonSenseLayout = (LinearLayout) findViewById(R.id.site_layout_net_common_sense);// 网络常识
		installSoftwareLayout = (LinearLayout) findViewById(R.id.site_layout_install_software);// 安装软件
		serviceSiteLayout = (LinearLayout) findViewById(R.id.site_layout_service_site);// 服务网点

		questionText = (TextView) findViewById(R.id.site_textview_question);
		commonText = (TextView) findViewById(R.id.site_textview_common);
		installText = (TextView) findViewById(R.id.site_textview_install);
		webText = (TextView) findViewById(R.id.site_textview_web);

		normalQuestionLayout.setOnTouchListener(this);
		netCommonSenseLayout.setOnTouchListener(this);
		installSoftwareLayout.setOnTouchListener(this);
		serviceSiteLayout.setOnTouchListener(this);

		yellowColor = this.getResources().getColor(R.color.user_guide_yellow);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.getResources().getColor(R.color.red);
		// Black is the released color written back on ACTION_UP.
		int color0 = this.getResources().getColor(R.color.black);
		this.getResources().getColor(R.color.white);
		// 触摸时,手指没有离开屏幕
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the four layouts registered in onCreate send touches here, so every touch
			// matches one case.
			switch (v.getId()) {
			case R.id.site_layout_normal_question:
				questionText.setTextColor(yellowColor);
				break;
			case R.id.site_layout_net_common_sense:
				commonText.setTextColor(yellowColor);
				break;
			case R.id.site_layout_install_software:
				installText.setTextColor(yellowColor);
				break;
			case R.id.site_layout_service_site:
				webText.setTextColor(yellowColor);
				break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			//和上面一样只是在 弹起的时候手指离开屏幕
			switch (v.getId()) {
			// Each release both resets the label and starts the next screen; the install row opens
			// SiteCommonSickActivity and the service row opens SiteCoachBranchActivity.
			case R.id.site_layout_normal_question:
				questionText.setTextColor(color0);
				Intent intent = new Intent(SiteUserManualActivity.this,SiteCommonQuestionActivity.class);
				startActivity(intent);
				break;
			case R.id.site_layout_net_common_sense:
				commonText.setTextColor(color0);
				Intent intent1 = new Intent(SiteUserManualActivity.this,SiteGeneralKonwledgeActivity.class);
				startActivity(intent1);
				break;
			case R.id.site_layout_install_software:
				installText.setTextColor(color0);
				Intent intent2 = new Intent(SiteUserManualActivity.this,SiteCommonSickActivity.class);
				startActivity(intent2);
				break;
			case R.id.site_layout_service_site:
				webText.setTextColor(color0);
				Intent intent4 = new Intent(SiteUserManualActivity.this,SiteCoachBranchActivity.class);
				startActivity(intent4);
				break;
			}		
		}
		// Returning true consumes the event, and a view gets the later ACTION_UP only because its
		// ACTION_DOWN was consumed. Other actions such as MOVE or CANCEL match neither branch and
		// leave the color as it is.
		return true;
	}
	
}
