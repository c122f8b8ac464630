/*
 * Builds a right-side menu view by inflating product_detail_rightmenu_116, filling its ListView
 * through MenuAdpter from a list of icon MenuItems, and attaching the caller's click listener.
 * Each row is inflated from a list-item layout, and the row's icon ImageView is stored as its tag.
 * Recycled rows can therefore be refilled without another findViewById.
 */
package com.bravavik.mobile.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravavik.mobile.client.activity.R;

import java.util.ArrayList;
import java.util.List;

/**    
 *  商品详情页面右边的菜单弹出 
 */
public class RightMenuFactory {
	
	private Context mContext;
	
	public RightMenuFactory(){}
	
	public RightMenuFactory(Context context){
		mContext = context;
	}

	/**
	 * 创建商品详情右列表菜单
	 * @param l
	 * @return
	 */
	public View createProductLeftMenu(AdapterView.OnItemClickListener l) {
		List<MenuItem> menuItem = new ArrayList<MenuItem>();
		return createRightMenu(menuItem, l);
	}
	
	private View createRightMenu(List<MenuItem> menuItems, AdapterView.OnItemClickListener listener) {
		View menu = LayoutInflater.from(mContext).inflate(R.layout.product_detail_rightmenu_116, null);
		ListView listview = (ListView) menu.findViewById(R.id.main_product_rightmenu_listview);
		listview.setAdapter(new MenuAdpter(menuItems));
		listview.setOnItemClickListener(listener);
		return menu;
	}
	
	private class MenuAdpter extends BaseAdapter {
		
		List<MenuItem> menuItems;

		public MenuAdpter(){}
		
		public MenuAdpter(List<MenuItem> menuItems){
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.product_detail_rightmenu_listitem_116, null);
				// The icon view is cached as the tag so that getTag later returns the ImageView
				// directly.
				View title = convertView.findViewById(R.id.main_product_rightmenu_listitem_icon);
				convertView.setTag(title);
			}
			ImageView icon = (ImageView) convertView.getTag();
			// icon is a drawable resource id, passed straight to setImageResource.
			icon.setImageResource(getItem(position).icon);
			return convertView;
		}
		
	}
	
	public static class MenuItem {
		/**
		 * Drawable resource id shown by the row.
		 */
		public int icon;
		
		public MenuItem(){
			
		}
		
		public MenuItem(int icon){
			this.icon = icon;
		}
	}
}
