package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

/**
 * 特色手机列表点击：品牌项按品牌筛选；分组id（300开头）进热卖；其它分类id按分类筛选；否则按名称搜索
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final SpecialMobileActivity activity;

	CategoryItemClickListener(SpecialMobileActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassificationItemBean bean = (ClassificationItemBean) parent.getItemAtPosition(position);
		String categoryId = bean.getCategoryId();
		// Same routing and order as BrandItemClickListener: the "300" prefix is tested before the
		// all-digits test. Keep the two in step.
		if ("brandCategory".equals(bean.getIsCategory())) {
			SpecialMobileActivity.openBrandFilter(activity, bean);
		} else if (categoryId.startsWith("300")) {
			SpecialMobileActivity.openHotGoods(activity, bean);
		} else if (categoryId.matches("\\d+")) {
			SpecialMobileActivity.openCategoryFilter(activity, bean);
		} else {
			String name = bean.getCategoryName();
			// "Apple[2]" is searched as "Apple". A "[" at index 0 keeps the whole name.
			SpecialMobileActivity.searchByKeyword(activity, name.indexOf("[") > 0 ? name.substring(0, name.indexOf("[")) : name);
		}
	}
}
