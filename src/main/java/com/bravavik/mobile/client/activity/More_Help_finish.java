/*
 * Shows one help text chosen by the HELPNUM value in the controller's more-data map. Each onStart
 * first reads that value and finds the views. It then loads the matching raw text resource into
 * txtsb and puts the text into the view. init must come first because the loader reads HELPNUM and
 * may change the title.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class More_Help_finish extends  MenuActivity {
	private int HELPNUM;
	private TextView txtview,titleView;
	private StringBuffer txtsb;
	private InputStream io;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_help_finish);
		
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		init();
		try {
			HelpTXT();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setext();
	}



	private void HelpTXT() throws IOException {
		InputStreamReader rf = null;
		BufferedReader txt = null;

		// The switch key is HELPNUM minus 2, so for example 1 selects faq, 3 selects h0 and 100
		// selects protocol.
		switch (HELPNUM-2) {
		case -1:
			io = getResources().openRawResource(R.raw.faq);
			break;
		case 1:
			io = getResources().openRawResource(R.raw.h0);
			break;
		case 2:
			io = getResources().openRawResource(R.raw.h1);
			break;
		case 3:
			io = getResources().openRawResource(R.raw.h2);
			break;
		case 5:
			io = getResources().openRawResource(R.raw.h3);
			break;
		case 7:
			io = getResources().openRawResource(R.raw.h4);
			break;
		case 9:
			io = getResources().openRawResource(R.raw.h5);
			break;
		case 10:
			io = getResources().openRawResource(R.raw.h6);
			break;
		case 11:
			io = getResources().openRawResource(R.raw.h7);
			break;
		case 12:
			io = getResources().openRawResource(R.raw.h8);
			break;
		case 13:
			io = getResources().openRawResource(R.raw.h9);
			break;
		case 15:
			io = getResources().openRawResource(R.raw.h10);
			break;
		case 16:
			io = getResources().openRawResource(R.raw.h11);
			break;
		case 17:
			io = getResources().openRawResource(R.raw.h12);
			break;
		case 18:
			io = getResources().openRawResource(R.raw.h13);
			break;
		case 19:
			io = getResources().openRawResource(R.raw.h14);
			break;
		case 20:
			io = getResources().openRawResource(R.raw.h15);
			break;
		case 98:
			// Only the protocol case changes the title; the others keep the layout's title.
			titleView.setText("注册协议");
			io = getResources().openRawResource(R.raw.protocol);

			break;
		}
		try {
			rf = new InputStreamReader(io, "utf-8");

			txt = new BufferedReader(rf);

			txtsb = new StringBuffer();

			while (txt.ready()) {
				// Each line is followed by "\n", so the text ends with a newline, and txtsb is
				// replaced on every load.
				txtsb.append(txt.readLine()).append("\n");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (io != null) {
				io.close();
			}
		}

	}

	private void init() {
		// The cast and unboxing need an Integer under "HELPNUM"; a missing entry throws
		// NullPointerException.
		HELPNUM = (Integer) contorller.getContext().getMoredata()
				.get("HELPNUM");
		txtview = (TextView) findViewById(R.id.more_help_finish_txt);
		titleView = (TextView) findViewById(R.id.more_help_finish_title_txt);
	}

	private void setext() {
		txtview.setText(txtsb.toString());
	}

}
