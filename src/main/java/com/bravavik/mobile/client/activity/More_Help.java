/*
 * Help menu screen that lists lines read from a raw text resource. onCreate fills txtlist from
 * more_help_list before init finds the list and adds a footer, so both exist by the time onStart
 * binds AdapterList and an item click listener. A click on the hotline entry opens the dialer; any
 * other position is passed with the list to contorller.help. The adapter shows lines containing
 * '@' as section titles and all others as plain rows.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class More_Help extends MenuActivity {
	private ListView list;
	private TextView blacktitle_txt, whitetitle_txt;
	private RelativeLayout blacktitle, whitetitle, helpfoot, listFooter;
	private HashMap<Integer, String> mFalseOnclick;
	List<String> txtlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_help);
		try {
			HelpTXT();
		} catch (IOException e) {
			e.printStackTrace();
		}
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// A new adapter and listener are set on each onStart, over the same txtlist filled once in
		// onCreate.
		list.setAdapter(new AdapterList(this, 0, txtlist));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The line must match this text exactly, spaces and hours included; the dialed
				// number is the same digits without dashes.
				if ("4000-123-456(8:30-21:00)".equals(txtlist.get(position))) {
					Intent callint = new Intent();
					// ACTION_DIAL only opens the dialer with the number filled in, and the user
					// still places the call.
					callint.setAction(Intent.ACTION_DIAL);
					callint.setData(Uri.parse("tel:"
							+ "4000123456"));
					startActivity(callint);
				} else
					contorller.help(position, txtlist);
			}

		});

	}


	private void HelpTXT() throws IOException {
		InputStream io = getResources().openRawResource(
				R.raw.more_help_list);
		InputStreamReader rf = null;
		BufferedReader txt = null;

		try {
			rf = new InputStreamReader(io, "utf-8");
			txt = new BufferedReader(rf);
			txtlist = new ArrayList<String>();
			// Lines are read while the reader reports ready, and each line, blank ones included,
			// becomes one list entry and one row.
			while (txt.ready()) {
				String line = txt.readLine();
				txtlist.add(line);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// All three streams are closed in finally, and an IOException from a close reaches
			// onCreate, which prints it.
			if (io != null) {
				io.close();
			}
			if (txt != null) {
				txt.close();
			}
			if (rf != null) {
				rf.close();
			}
		}

	}

	private void init() {
		list = (ListView) findViewById(R.id.more_help_list);
		mFalseOnclick = new HashMap<Integer, String>();
		setListViewFooter();
	}

	private void setListViewFooter() {

		listFooter = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.helplistfoot, null);
		// The footer is added in onCreate, before onStart calls setAdapter, which is the order
		// older Android ListView releases require.
		list.addFooterView(listFooter);
		helpfoot = (RelativeLayout) findViewById(R.id.helplist_foot);

		// The footer row and helplist_foot both open the same help page in a browser.
		listFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.help.example/help/index.html"));
				startActivity(it);
			}
		});
		helpfoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.help.example/help/index.html"));
				startActivity(it);
			}
		});
		// Returning false leaves long presses and touches unconsumed, so normal click handling
		// still runs.
		helpfoot.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		helpfoot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * Rows are inflated afresh on each getView call without reusing convertView, and the
	 * activity's title view fields end up pointing at the last row built.
	 */
	private class AdapterList extends ArrayAdapter {
		public AdapterList(Context context, int textViewResourceId,
				List<String> helplist) {
			super(context, textViewResourceId, helplist);
			this.item = helplist;
		}

		private List<String> item;

		private String status;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.more_help_list, null);

			blacktitle = (RelativeLayout) convertView
					.findViewById(R.id.more_help_list_title1);
			blacktitle_txt = (TextView) convertView
					.findViewById(R.id.more_help_list_title1_txt);
			whitetitle = (RelativeLayout) convertView
					.findViewById(R.id.more_help_list_title2);
			whitetitle_txt = (TextView) convertView
					.findViewById(R.id.more_help_list_title2_txt);

			// 含有'@'的行作为标题显示
			String cont = item.get(position);
			for (int i = 0; i < cont.length(); i++) {
				cont.trim();
				if (cont.charAt(i) == '@') {
					status = "black";
					break;
				}
			}

			if (status != null && "black".equals(status)) {
				cont = cont.replaceAll("@", "");
				whitetitle.setVisibility(View.GONE);
				blacktitle_txt.setText(cont);
				status = "white";
			} else {
				// replaceAll drops every space, inner ones too, before the text is shown.
				cont = cont.replaceAll(" ", "");
				blacktitle.setVisibility(View.GONE);
				whitetitle_txt.setText(cont);
			}
			return convertView;
		}

		private final class Holder {

			public TextView blacktitle_txt, whitetitle_txt;

			public RelativeLayout blacktitle, whitetitle;

		}

	}
}
