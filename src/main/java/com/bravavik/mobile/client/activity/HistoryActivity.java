package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravavik.mobile.client.domain.HistoryGoods;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends MenuActivity{

	private ListView historyList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		
		historyList = (ListView)findViewById(R.id.historylist);
		
		List<HistoryGoods> menus = new ArrayList<HistoryGoods>();
		HistoryGoods menu = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu);
		
		HistoryGoods menu2 = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu2);
		
		HistoryGoods menu3 = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu3);
		
		HistoryGoods menu4 = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu4);
		
		HistoryGoods menu5 = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu5);
		
		HistoryGoods menu6 = new HistoryGoods();
		menu.setPrice("");
		menus.add(menu6);
		
		// Resource id 0 is allowed because getView inflates history_list_item itself.
		HistoryListAdp adp = new HistoryListAdp(HistoryActivity.this,0,menus);
		historyList.setAdapter(adp);
	}
	
	class HistoryListAdp extends ArrayAdapter<HistoryGoods> {

		List<HistoryGoods>  items;
		public HistoryListAdp(Context context, int textViewResourceId,
				List<HistoryGoods> objects) {
			super(context, textViewResourceId, objects);
			items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Recycled row views are reused, and only a null convertView triggers inflation.
			if(view == null){
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.history_list_item, null);
			}
			
			return view;
		}
		
	}
}
