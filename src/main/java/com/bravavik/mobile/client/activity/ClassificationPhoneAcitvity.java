/*
 * Shows a screen with a gallery, a list and a button that opens GoodFilterActivity. onCreate
 * builds five GoodsIntroduction items for the gallery and six SingHotGoods items for the list. It
 * wraps each list in an inner ArrayAdapter subclass and attaches it to its view. Each adapter's
 * getView inflates its item layout only when no recycled view is passed in and otherwise returns
 * the recycled view unchanged, so every row shows just the layout's own static content.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;

import com.bravavik.mobile.client.domain.GoodsIntroduction;
import com.bravavik.mobile.client.domain.SingHotGoods;

import java.util.ArrayList;
import java.util.List;

public class ClassificationPhoneAcitvity extends MenuActivity {

	private Gallery classificationPhoneGallery;
	private ListView classificationPhoneListView;
	private Button filterBut;

	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this call comes ahead
		// of super.onCreate and setContentView. Android throws if it is requested afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.classification_phone);
		filterBut = (Button) findViewById(R.id.classification_phone);
		classificationPhoneGallery = (Gallery) findViewById(R.id.classification_phone_gallery);
		classificationPhoneListView = (ListView) findViewById(R.id.classification_phone_listview);
		// The button only navigates: it starts GoodFilterActivity with an empty Intent and leaves
		// this activity on the back stack.
		filterBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent filterIntent = new Intent();
				filterIntent.setClass(ClassificationPhoneAcitvity.this,
						GoodFilterActivity.class);
				ClassificationPhoneAcitvity.this.startActivity(filterIntent);
			}
		});
		// The gallery's data: five entries, which makes the gallery show five views.
		List<GoodsIntroduction> menus = new ArrayList<GoodsIntroduction>();
        GoodsIntroduction goodsIntroduction = new GoodsIntroduction();
        goodsIntroduction.setGoodsDesc("");
        menus.add(goodsIntroduction);
        
        GoodsIntroduction goodsIntroduction1 = new GoodsIntroduction();
        goodsIntroduction.setGoodsDesc("");
        menus.add(goodsIntroduction1);
        
        GoodsIntroduction goodsIntroduction2 = new GoodsIntroduction();
        goodsIntroduction.setGoodsDesc("");
        menus.add(goodsIntroduction2);
        
        GoodsIntroduction goodsIntroduction3 = new GoodsIntroduction();
        goodsIntroduction.setGoodsDesc("");
        menus.add(goodsIntroduction3);
        
        GoodsIntroduction goodsIntroduction4 = new GoodsIntroduction();
        goodsIntroduction.setGoodsDesc("");
        menus.add(goodsIntroduction4);
        
		ClassificationPhoneGalleryAdp cpgAdp = new ClassificationPhoneGalleryAdp(
				this, 0, menus);
		classificationPhoneGallery.setAdapter(cpgAdp);
		// With five entries at indices 0 to 4, index 2 is the middle one, so the gallery opens
		// centred rather than at its left end.
		classificationPhoneGallery.setSelection(2);
		
		// The list's data: six entries, giving six rows of the single_hot_list_item layout.
		List<SingHotGoods> menus2 = new ArrayList<SingHotGoods>();
		SingHotGoods singHotGoods = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods);
		
		SingHotGoods singHotGoods1 = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods1);
		
		SingHotGoods singHotGoods2 = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods2);
		
		SingHotGoods singHotGoods3 = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods3);
		
		SingHotGoods singHotGoods4 = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods4);
		
		SingHotGoods singHotGoods5 = new SingHotGoods();
		singHotGoods.setPrice("");
		menus2.add(singHotGoods5);
		
		ClassificationPhoneListViewAdp cplAdp = new ClassificationPhoneListViewAdp(
				this, 0, menus2);
		classificationPhoneListView.setAdapter(cplAdp);
	}

	/**
	 * Passing 0 as textViewResourceId is harmless here because only ArrayAdapter's own getView
	 * uses it, and that method is overridden.
	 */
	class ClassificationPhoneGalleryAdp extends ArrayAdapter<GoodsIntroduction> {
		
		List<GoodsIntroduction> items;

		public ClassificationPhoneGalleryAdp(Context context, int textViewResourceId,
				List<GoodsIntroduction> objects) {
			super(context, textViewResourceId, objects);
			items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Inflating with a null parent means layout_* attributes on the item layout's root are
			// not applied. The view is only built when there is no recycled one to reuse.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.classification_phone_gallery_item, null);
			}
			return view;
		}

	}

	class ClassificationPhoneListViewAdp extends ArrayAdapter<SingHotGoods> {
		List<SingHotGoods> items;

		public ClassificationPhoneListViewAdp(Context context, int textViewResourceId,
				List<SingHotGoods> objects) {
			super(context, textViewResourceId, objects);
			items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// The same recycling rule applies as in the gallery adapter. The position is not used,
			// so every row looks identical whatever item it stands for.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.single_hot_list_item, null);
			}
			return view;
		}
	}
}
