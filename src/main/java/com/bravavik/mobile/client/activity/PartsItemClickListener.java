package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

/**
 * 配件列表点击：品牌项按品牌筛选；分组id（300开头）进热卖；其它分类id按分类筛选；否则按名称搜索
 */
class PartsItemClickListener implements AdapterView.OnItemClickListener {
	private final PhonePartsActivity activity;

	PartsItemClickListener(PhonePartsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassificationItemBean bean = (ClassificationItemBean) parent.getItemAtPosition(position);
		String categoryId = bean.getCategoryId();
		// The brand check comes first, so a brand item never reaches the id tests below, even if
		// its id starts with 300.
		if ("brandCategory".equals(bean.getIsCategory())) {
			activity.openBrandFilter(bean);
		} else if (categoryId.startsWith("300")) {
			activity.openHotGoods(bean);
		} else if (categoryId.matches("\\d+")) {
			activity.openFilter(bean);
		} else {
			String name = bean.getCategoryName();
			// A name like "Case[12]" searches "Case". With no bracket, or a bracket at index 0,
			// the whole name is searched.
			activity.search(name.indexOf("[") > 0 ? name.substring(0, name.indexOf("[")) : name);
		}
	}
}
