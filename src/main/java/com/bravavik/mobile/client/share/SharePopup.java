/*
 * Bottom popup showing a grid of share targets. The constructor inflates the layout, fills the
 * grid from parallel icon and label arrays, then configures the window. Tapping a cell dismisses
 * the popup and either starts a share through the UMSocialService or copies the stored URL to the
 * clipboard. DismissTouchListener closes the popup on taps above the panel.
 */
package com.bravavik.mobile.client.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePopup extends PopupWindow
{

	private Context context;
	/**
	 * iconIds sets the grid length, so only as many labels as there are icons appear. The order
	 * here must match the positions handled in ShareItemListener.
	 */
	private int[] iconIds = new int[] { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_sina_on, R.drawable.copy };
	private String[] labels = new String[] { "微信", "微信朋友圈", "新浪微博", "复制链接", "QQ", "QQ空间", "腾讯微博", "易信", "易信朋友圈" };

	/**
	 * Package-visible so DismissTouchListener can find the popup_window view inside it.
	 */
	View contentView;
	private GridView gridView;

	private UMSocialService shareService;

	public SharePopup(Context context, UMSocialService umSocialService)
	{
		this.context = context;
		this.shareService = umSocialService;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_dalog, null);

		gridView = (GridView) contentView.findViewById(R.id.pop_gridview);

		populateGrid();
		setupWindow();

	}


	private void setupWindow()
	{
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		setAnimationStyle(R.style.AnimBottom);
		// 0xb0000000 is black at alpha 0xb0 (176 of 255, about 69%), giving the popup window a
		// translucent dark background.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new DismissTouchListener(this));
	}


	private void populateGrid()
	{
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();// 在数组中存放数据

		// Looping over iconIds gives four cells, pairing each icon with the label at the same
		// index.
		for (int i = 0; i < iconIds.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", iconIds[i]);// 添加图像资源的ID
			map.put("ItemText", labels[i]);// 按序号做ItemText
			meumList.add(map);
		}
		SimpleAdapter saMenuItem = new SimpleAdapter(context,
				meumList,// 数据来源
				R.layout.gridview_sub_view,

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// 子项布局里一个ImageView和一个TextView的ID
				new int[] { R.id.ItemImage, R.id.ItemText });
		gridView.setAdapter(saMenuItem);// 添加并且显示
		gridView.setOnItemClickListener(new ShareItemListener());
	}


	class ShareItemListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The popup closes first, whichever cell was tapped.
			dismiss();
			// Positions 0 to 2 call shareService.a with a SHARE_MEDIA constant and a fresh
			// ShareListener. Position 3 copies the URL from PreferenceManager and shows a toast.
			// Any other position does nothing beyond the dismiss.
			switch (position)
			{
			case 0:
				shareService.a(context, SHARE_MEDIA.WEIXIN, new ShareListener(context));
				break;
			case 1:
				shareService.a(context, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener(context));
				break;
			case 2:
				shareService.a(context, SHARE_MEDIA.SINA, new ShareListener(context));
				break;
			case 3:
				String url = PreferenceManager.getInstance(context).getUrl();
				ModelUtil.copy(context, url);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
