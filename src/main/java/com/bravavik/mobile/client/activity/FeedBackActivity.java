/*
 * Shows a feedback form and submits it to the server. onCreate inflates the layout, initViews
 * binds the header and input fields, and setupSpinner fills the type picker from a string-array
 * resource. On submit, the form needs non-empty content. It then builds a parameter map, signs it
 * into a URL built from the "hiCDMACommonAPI" config property, and sends it through
 * HttpRequestTask. The reply comes back to this activity's ResponseListener methods: onResponse
 * reads an ObjectMessage and onError shows a failure toast.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.bean.ObjSubItem;
import com.bravavik.mobile.client.bean.ObjectMessage;
import com.bravavik.mobile.client.net.listener.ResponseListener;
import com.bravavik.mobile.client.net.request.HttpRequestTask;
import com.bravavik.mobile.client.utils.ActivityLauncher;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 意见反馈页面
 * 
 */
public class FeedBackActivity extends Activity implements View.OnClickListener,
		ResponseListener {
	private TextView titleText;
	private TextView subTitleText;
	private ImageButton backButton;
	private ImageButton centerImage;
	private RelativeLayout backLayout;
	private Button submitButton;
	private EditText contentEdit;
	private EditText contactEdit;
	private Spinner feedSpinner;
	/**
	 * Filled from R.array.feedback_type in setupSpinner; the adapter shows these strings as the
	 * spinner entries.
	 */
	private String[] feedbackTypes;
	String feedbackValue;
	private SysApplication app;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initViews();
		setupSpinner();
	}

	private void initViews() {
		app = SysApplication.getInstance();
		app.addActivity(this);

		feedSpinner = (Spinner) this.findViewById(R.id.feed_spinner);
		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		contactEdit = (EditText) findViewById(R.id.feedback_contact_edit);
		submitButton = (Button) findViewById(R.id.feedback_submit_btn);
		submitButton.setOnClickListener(this);

		View headerLayout = findViewById(R.id.feedback_title);
		// 左边标题
		titleText = (TextView) headerLayout.findViewById(R.id.view_title_txt);

		subTitleText = (TextView) headerLayout.findViewById(R.id.view_txt_sub);

		// 返回键
		backButton = (ImageButton) headerLayout.findViewById(R.id.view_back_btn);
		backLayout = (RelativeLayout) headerLayout
				.findViewById(R.id.view_layout_back);
		centerImage = (ImageButton) headerLayout
				.findViewById(R.id.person_center_img);

		titleText.setText("意见反馈");
		subTitleText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		centerImage.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

	}

	private void setupSpinner() {
		feedbackTypes = this.getResources().getStringArray(R.array.feedback_type);

		FeedBackSpinnerAdapter msgAdapt = new FeedBackSpinnerAdapter(this, this,
				R.layout.spinner, feedbackTypes);

		feedSpinner.setAdapter(msgAdapt);

		feedSpinner.setOnItemSelectedListener(new FeedBackItemSelectedListener(this));

	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.feedback_submit_btn:
			// Only the content field is required; the contact may be empty. TextUtils.isEmpty does
			// not trim, so a content of "   " passes this check.
			if (TextUtils.isEmpty(contentEdit.getText().toString())) {
				Toast.makeText(this, "请输入反馈信息", Toast.LENGTH_LONG).show();
			} else {
				try {
					// The activity is handed to the task, and the reply is handled by the
					// ResponseListener methods implemented below.
					HttpRequestTask httpTask = new HttpRequestTask(
							FeedBackActivity.this,
							1, null,
							FeedBackActivity.this, null);

					Map<String, String> params = new HashMap<String, String>();
					// The userId sent is the device IMSI from ModelUtil, not an account id.
					params.put("userId", ModelUtil.getIMSI(this));
					params.put("method", "userInfo.saveUserFeedback");
					// User-typed values (contact, type, content) are URL-encoded as UTF-8 before
					// signing. Phone model and OS only have whitespace removed by stripWhitespace.
					params.put("contact", URLEncoder.encode(contactEdit.getText().toString(),
							"utf-8"));
					params.put("phonemodel",
							ActivityLauncher.stripWhitespace(ModelUtil.getPhoneModel()));
					params.put("phoneos",
							ActivityLauncher.stripWhitespace(ModelUtil.getOSVersion()));
					params.put("feedbacktype",
							URLEncoder.encode(feedSpinner.getSelectedItem()
									.toString(), "utf-8"));
					
					params.put("feedbackcontent", URLEncoder.encode(contentEdit.getText().toString(), "utf-8"));
					// The base URL comes from the "hiCDMACommonAPI" config property, the
					// parameters are signed into it, and the reply is parsed as an ObjectMessage.
					httpTask.sendRequestAs(
							UrlBuilder.buildSignedUrl(ConfigUtil.getInstance()
									.getProperty("hiCDMACommonAPI"), params),
							ObjectMessage.class);

				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this branch is
					// practically never reached; when it is, it only prints and sends nothing.
					e.printStackTrace();
				}
			}
			break;

		case R.id.view_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onResponse(T response) {
		// An empty code means the server accepted the call. Then value ends up as the returnVal of
		// the last sub-item, because the loop overwrites it each time: items returning "false"
		// then "true" give "true", so the screen closes with a success toast. Any value other than
		// "true" or "false" shows nothing. A non-empty code shows the server's message instead.
		ObjectMessage message = (ObjectMessage) response;
		if (TextUtils.isEmpty(message.getCode())) {
			String value = null;
			ObjSubItem[] objSubItem = ((ObjectMessage) response).getObjResult().getObjSubItem();                     
			 for (ObjSubItem objSub : objSubItem) {
				 value = objSub.getReturnVal();
		     }
			 if("true".equals(value)){
				finish();
				Toast.makeText(FeedBackActivity.this, "反馈成功",
						Toast.LENGTH_SHORT).show();
			 }else if("false".equals(value)){
				Toast.makeText(FeedBackActivity.this, "反馈失败",
						Toast.LENGTH_SHORT).show(); 
			 }

		} else {
			Toast.makeText(FeedBackActivity.this, message.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * XML and plain-string replies are not used by this screen.
	 */
	@Override
	public void onXml(XmlPullParser xml) {
	}

	@Override
	public void onString(String response) {
		
	}
	
	@Override
	public void onError(VolleyError error) {
		// A network error shows the same toast as a server reply of "false".
		Toast.makeText(FeedBackActivity.this, "反馈失败", Toast.LENGTH_SHORT)
		.show();
	}
	
}
