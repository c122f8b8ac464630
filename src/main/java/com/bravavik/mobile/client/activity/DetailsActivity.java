/*
 * Shows either a remote page or inline HTML in a WebView, chosen by whether a "title" extra is
 * present, and leaves with a slide animation through the close button or the back key.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.bravavik.mobile.client.widget.TextViewExt;

/**
 * 详情界面
 */
public class DetailsActivity extends MenuActivity implements View.OnClickListener {
	private WebView webView;
	private String pageUrl;
	private String pageTitle;
	private String detailHtml;
	private Button closeButton;

	private TextViewExt titleText;

	@Override
	public void onClick(View view) {
		// overridePendingTransition is called right after finish so the slide animation applies to
		// this exit.
		if (view.getId() == R.id.close_window) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);

		titleText = (TextViewExt) findViewById(R.id.title_text_view);

		Intent intent = getIntent();

		detailHtml = intent.getStringExtra("detail");
		pageUrl = intent.getStringExtra("url");
		pageTitle = intent.getStringExtra("title");
		webView = (WebView) findViewById(R.id.webView1);
		closeButton = (Button) findViewById(R.id.close_window);
		closeButton.setOnClickListener(this);
		WebSettings settings = webView.getSettings();
		settings.getJavaScriptEnabled();

		// Without a title the "url" extra is loaded through DetailsWebViewClient and the title is
		// cleared; with a title the "detail" HTML is rendered under an about:blank base.
		if (pageTitle == null) {
			titleText.setText(null);
			webView.setWebViewClient(new DetailsWebViewClient(this));
			webView.loadUrl(pageUrl);
		} else {
			webView.loadDataWithBaseURL("about:blank", detailHtml, "text/html", "utf-8", null);
			titleText.setText(pageTitle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) finishes with the animation; the method
		// always returns false, so the key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
