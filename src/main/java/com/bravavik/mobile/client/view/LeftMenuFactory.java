/*
 * Builds left-side menu views. Each public method turns a list of titles into MenuItem objects and
 * passes them to the private createLeftMenu, which inflates channel_leftmenu_116, sets a
 * MenuAdapter on its ListView and attaches the caller's click listener. One method takes its
 * titles from the caller; the other three use fixed lists of seven, four and five entries. Each
 * row is a plain TextView built in code, and rows appear in list order.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.R;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFactory {
	
	private Context mContext;
	
	public LeftMenuFactory(Context context){
		mContext = context;
	}
	
	/**
	 * Titles keep their array order, so the click position maps to the same index in menuTitles;
	 * an empty array gives an empty list.
	 */
	public View createLeftMenu(AdapterView.OnItemClickListener listener, String[] menuTitles) {
		
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		for(String menuTitle : menuTitles){
			menuItems.add(new MenuItem(menuTitle));
		}
		return createLeftMenu(menuItems, listener);
	}
	
	/**
	 * 创建渠道分类
	 * @return
	 */
	public View createChannelLeftMenu(AdapterView.OnItemClickListener l) {
		// Seven fixed entries; click positions 0 to 6 follow this order.
		List<MenuItem> menuItem = new ArrayList<LeftMenuFactory.MenuItem>();
		menuItem.add(new MenuItem("\ufffd\ufffd\u01b7\ufffd\u01bc\ufffd"));
		menuItem.add(new MenuItem("\ufffd\u05bb\ufffd\ufffd\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd\ufffd\u01b5\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\u05bb\ufffd\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\u053c\ufffd\u01bb\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd?\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"));
		return createLeftMenu(menuItem, l);
	}
	/**
	 * 创建分类菜单
	 * @param l
	 * @return
	 */
	public View createClassifyLeftMenu(AdapterView.OnItemClickListener l) {
		List<MenuItem> menuItem = new ArrayList<LeftMenuFactory.MenuItem>();
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373"));
		menuItem.add(new MenuItem("\ufffd\u05bb\ufffd\u01b7\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\u026b\ufffd\u05bb\ufffd"));
		menuItem.add(new MenuItem("\ufffd\u05bb\ufffd\ufffd\ufffd\ufffd"));
		return createLeftMenu(menuItem, l);
	}
	
	/**
	 * 创建促销渠道左边菜单
	 * @param l
	 * @return
	 */
	public View createPromotionChannelLeftMenu(AdapterView.OnItemClickListener l) {
		List<MenuItem> menuItem = new ArrayList<LeftMenuFactory.MenuItem>();
		menuItem.add(new MenuItem("\ufffd\ufffd\u0368\ufffd\u0179\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd?\ufffd\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0271"));
		menuItem.add(new MenuItem("\ufffd\u017f\ufffd\ufffd\u0179\ufffd"));
		menuItem.add(new MenuItem("\ufffd\ufffd\ufffd\ufffd\u0524\ufffd\ufffd"));
		return createLeftMenu(menuItem, l);
	}
	
	private View createLeftMenu(List<MenuItem> menuItems, AdapterView.OnItemClickListener listener) {
		// Inflated with a null parent, so the root's layout params are not applied until the
		// caller adds the view to a container.
		View menu = LayoutInflater.from(mContext).inflate(R.layout.channel_leftmenu_116, null);
		ListView listview = (ListView) menu.findViewById(R.id.channel_leftmenu_listview);
		listview.setAdapter(new MenuAdapter(menuItems));
		listview.setOnItemClickListener(listener);
		return menu;
	}
	
	private class MenuAdapter extends BaseAdapter {
		
		List<MenuItem> menuItems;

		public MenuAdapter(){}
		
		public MenuAdapter(List<MenuItem> menuItems){
			this.menuItems = menuItems;
		}
		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public MenuItem getItem(int position) {
			return menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so onItemClick receives an id equal to the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is a TextView tagged with itself; a recycled row keeps its tag.
			if (convertView == null) {
				TextView row = new TextView(mContext);
				// Padding is in raw pixels, not dp: 16 on the left and right, 24 on the top and
				// bottom.
				row.setPadding(16, 24, 16, 24);
				row.setTag(row);
				convertView = row;
			}
			// The tag is the row itself, so this cast yields convertView; any recycled row came
			// from this method.
			TextView title = (TextView) convertView.getTag();
			title.setText(getItem(position).title);
			return convertView;
		}
		
	}
	
	/**
	 * A plain holder; title is the text the row shows.
	 */
	public static class MenuItem {
		public String title;
		
		public MenuItem(){
			
		}
		
		public MenuItem(String title){
			this.title = title;
		}
	}
	
}
