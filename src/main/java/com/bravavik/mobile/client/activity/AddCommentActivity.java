/*
 * Sets up the screen for writing a review of one product. onCreate reads the goods id and name
 * from the launching intent, binds the title, content and rating widgets, and attaches a click
 * listener built with this activity to the submit button. submitComment packs the id, title,
 * content, score and an extra value into one array and starts a background task with it. The
 * package-private fields let the listener, handler and task reach the widgets and ids.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bravavik.mobile.client.net.service.ShopService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.widget.TextViewExt;

/**
 * 发布商品评论界面
 * 
 */
public class AddCommentActivity extends MenuActivity {

	String goodsId;

	private String goodsName;
	/**
	 * 评论主题布局
	 */
	EditText titleEditText;

	/**
	 * 评论内容布局
	 */
	EditText contentEditText;

	/**
	 * 评分控件
	 */
	RatingBar ratingBar;

	HiCDMAProgressBarView progressView;

	ShopService commentSubmitter;
	
	private Button submitButton;
	
	private TextViewExt productTitleView;
	
	/**
	 *键盘控制
	 */
	InputMethodManager inputMethodManager = null;

	Handler handler = new CommentHandler(this);

	View.OnClickListener clickListener = new CommentClickListener(this);

	/**
	 * 后台提交评论
	 */
	static void submitComment(AddCommentActivity activity, String goodsId,
			String title, String content, String score, String extra) {
		// The task receives these values as one params array, so this order fixes what each
		// element means to it: id, title, content, score, then extra.
		new SubmitCommentTask(activity).execute(new String[] { goodsId,
				title, content, score, extra });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_desc_add);
		Intent intent = getIntent();
		if (intent != null) {
			// If the intent carries no extras these stay null.
			goodsId = intent.getStringExtra("goodsId");
			goodsName = intent.getStringExtra("goodsName");
		}

		productTitleView = (TextViewExt) findViewById(R.id.product_title_name);
		submitButton = (Button) this
				.findViewById(R.id.submit_assessment);
		titleEditText = (EditText) this
				.findViewById(R.id.add_comment_editText_title);
		ratingBar = (RatingBar) this.findViewById(R.id.ratingBar_score);
		contentEditText = (EditText) this
				.findViewById(R.id.add_comment_editText_assess);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		submitButton.setOnClickListener(clickListener);

		commentSubmitter = new ShopService();
		productTitleView.setText(goodsName);
		// Every new review starts at a full five-star score.
		ratingBar.setRating(5.0f);
		titleEditText.setFocusable(true);
	}
}
