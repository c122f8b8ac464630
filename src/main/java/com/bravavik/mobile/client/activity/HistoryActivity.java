/*
 * Lists the products the user has browsed. onCreate reads History records from
 * BrowseHistoryService and hands them to HistoryListAdp. The adapter fills each row with the name,
 * the price and the browse time.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.domain.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends MenuActivity{

	private ListView historyList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature has to run before setContentView adds content, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		
		historyList = (ListView)findViewById(R.id.historylist);
		
		// 浏览过的商品（最近的在前，最多10条）
		List<History> menus = new BrowseHistoryService(this).getUserBrowseHistory();
		// A null result is replaced by an empty list, so the adapter always gets a list and the
		// screen shows no rows.
		if (menus == null) {
			menus = new ArrayList<History>();
		}
		
		HistoryListAdp adp = new HistoryListAdp(HistoryActivity.this,0,menus);
		historyList.setAdapter(adp);
	}
	
	class HistoryListAdp extends ArrayAdapter<History> {

		List<History>  items;
		public HistoryListAdp(Context context, int textViewResourceId,
				List<History> objects) {
			super(context, textViewResourceId, objects);
			items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// A new row is inflated only when no recycled view is supplied.
			if(view == null){
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.history_list_item, null);
			}
			// getItem reads from the list given to the super constructor.
			History history = getItem(position);
			((TextView) view.findViewById(R.id.history_name)).setText(history.getName());
			((TextView) view.findViewById(R.id.history_price)).setText("￥" + history.getPrice());
			((TextView) view.findViewById(R.id.history_time)).setText(history.getBrowseTime());
			// The price is shown with a "￥" prefix and the browse time as stored.
			return view;
		}
		
	}
}
