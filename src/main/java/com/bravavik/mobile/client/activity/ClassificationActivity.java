/*
 * Shows shop categories as a tappable list and walks down the category tree. On creation it loads
 * the top level, or the category given by a typeId query parameter in the intent data URI. A tap
 * starts a new ClassificationCategorysListAsync for the tapped category's children. When the
 * result's first item has no code, that result replaces the list. Otherwise the tapped category's
 * name and id go into the search cache and the category search opens. Positions 2 and 3 instead
 * open two dedicated screens, and a single-choice dialog with id 0 sets the brand.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ShopCategorys;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ShopService;

import java.util.ArrayList;
import java.util.List;

/**
 * 商 品 分 类 页.
 */
public class ClassificationActivity extends MenuActivity implements
		AdapterView.OnItemClickListener {
	private ListView classificationListView;
	// Choices for the category dialog.
	private String[] phoneTypeArry;
	private String brand;
	private int selected = 0;
	/**
	 * The task used for the load on creation; the one below holds the load started by the latest
	 * tap.
	 */
	private ClassificationCategorysListAsync nCategorysListAsync;
	private ClassificationCategorysListAsync mCategorysListAsync;
	private ProgressDialog mProgressDialog;

	private TextView titletextclassfication;
	/**
	 * Set to true when a load returns no child list.
	 */
	private boolean flagsClassificationChildren = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires window features to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification);
		init();
		mCategorysListAsync = new ClassificationCategorysListAsync();
		// For a data URI ending in "?typeId=12" the load gets "12"; when the URI or parameter is
		// missing or empty the task runs with no argument, and doInBackground then asks for a null
		// category.
		String typeId = getIntent().getData() == null ? null : getIntent().getData().getQueryParameter("typeId");
		if (typeId != null && typeId.length() > 0) {
			mCategorysListAsync.execute(typeId);
		} else {
			mCategorysListAsync.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// selected tab.
		selectfun(2);

	}

	private void init() {
		classificationListView = (ListView) findViewById(R.id.classification_list);
		titletextclassfication = (TextView) findViewById(R.id.titletextclassfication);
	}

	/**
	 * Each call replaces the shared dialog field, and the dialog can be cancelled with Back;
	 * onPostExecute dismisses whichever dialog the field holds.
	 */
	private void onLoading() {

		mProgressDialog = ProgressDialog.show(ClassificationActivity.this,
				null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Positions 2 and 3 open dedicated screens and return without the category load.
		switch (position) {
		case 2:
			Intent backShellIntent = new Intent();
			backShellIntent.setClass(ClassificationActivity.this,
					BackshellActivity.class);
			startActivity(backShellIntent);
			return;

		case 3:
			Intent zeroIntent = new Intent();
			zeroIntent.setClass(ClassificationActivity.this,
					ZeroActivity.class);
			startActivity(zeroIntent);
			return;
		default:

		}

		// 点击一级分类.
		ShopCategorys shopCategorys = (ShopCategorys) parent
				.getItemAtPosition(position);
		// A new task per tap, since an AsyncTask can only run once; clickedCategory must be set
		// before execute so onPostExecute can read it.
		nCategorysListAsync = new ClassificationCategorysListAsync();
		// If this category has no children, the load stores it in the search cache and starts
		// the search.
		nCategorysListAsync.clickedCategory = shopCategorys;
		nCategorysListAsync.execute(shopCategorys.getCategoryCode()
				.toString());
		// The title changes at once, before the children have loaded.
		titletextclassfication.setText(shopCategorys.getCategoryName()
				.toString());
	}

	/**
	 * Builds the category choice dialog.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builderBrand = new AlertDialog.Builder(this);
			builderBrand
					.setTitle("请选择分类条件")
					.setSingleChoiceItems(phoneTypeArry, selected,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// which indexes phoneTypeArry, and the dialog closes on the
									// first choice.
									brand = phoneTypeArry[which];
									dialog.cancel();
								}
							});
			dialog = builderBrand.create();
			break;
		}
		return dialog;
	}

	private class ClassificationCategorysListAsync extends
			AsyncTask<String, Void, List<ShopCategorys>> {
		/**
		 * Each task has its own service and its own empty parameter list.
		 */
		ShopService shopService = new ShopService();

		String classificationGoodsname;
		/**
		 * Null for the loads started on creation, so a result with no children from those loads
		 * opens no search.
		 */
		ShopCategorys clickedCategory;
		List<Parameter> parameters = new ArrayList<Parameter>();

		@Override
		protected List<ShopCategorys> doInBackground(String... params) {
			List<ShopCategorys> shopCategorys = null;

			// A trimmed first argument selects the category; calling with no arguments asks for
			// null.
			if (params != null && params.length > 0) {
				shopCategorys = shopService.getCategorys(params[0].trim(),
						parameters, ClassificationActivity.this,
						new APIService.NetExceptionCallBack() {
							// Flags 0, 1 and 2 each show a short toast; any other flag shows
							// nothing.
							public void netExceptionCallback(int flag) {
								if (flag == 0) {
									Toast.makeText(ClassificationActivity.this,
											"CANCEL",
											Toast.LENGTH_SHORT)
											.show();
								} else if (flag == 1) {
									Toast.makeText(ClassificationActivity.this,
											"RETRY",
											Toast.LENGTH_SHORT)
											.show();
								} else if (flag == 2) {
									Toast.makeText(ClassificationActivity.this,
											"UNUSE",
											Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
			} else {
				shopCategorys = shopService.getCategorys(null, parameters,
						ClassificationActivity.this, new APIService.NetExceptionCallBack() {
							public void netExceptionCallback(int flag) {
								if (flag == 0) {
									Toast.makeText(ClassificationActivity.this,
											"CANCEL",
											Toast.LENGTH_SHORT)
											.show();
								} else if (flag == 1) {
									Toast.makeText(ClassificationActivity.this,
											"RETRY",
											Toast.LENGTH_SHORT)
											.show();
								} else if (flag == 2) {
									Toast.makeText(ClassificationActivity.this,
											"UNUSE",
											Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
			}
			if (shopCategorys != null) {
				return shopCategorys;
			} else {
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up during the request.
			onLoading();
		}

		@Override
		protected void onPostExecute(List<ShopCategorys> result) {
			mProgressDialog.dismiss();
			// The first element decides for the whole result: if its code is null, the list is
			// shown as children.
			if (result != null && result.get(0).getCode() == null) {
				ClassificationListAdp clAdp = new ClassificationListAdp(
						ClassificationActivity.this, 0, result);
				classificationListView.setAdapter(clAdp);
				classificationListView
						.setOnItemClickListener(ClassificationActivity.this);
			} else {
				// A null result, or one whose first item carries a code (no sub-categories), leaves
				// the previous list on screen and starts the search for the clicked category.
				flagsClassificationChildren = true;
				if (clickedCategory != null) {
					// Both "CategoryName" and "keywords" get the category name, so the search runs
					// on that name; "CategoryId" gets the category id.
					contorller.getContext().getSearchforhomecache()
							.put("CategoryName",
									clickedCategory.getCategoryName().toString());
					contorller.getContext().getSearchforhomecache()
							.put("keywords",
									clickedCategory.getCategoryName().toString());
					contorller.getContext().getSearchforhomecache()
							.put("CategoryId",
									clickedCategory.getCategoryId().toString());
					contorller.openCategorySearch();
				}

			}
		}

	}

	/**
	 * Passes resource id 0 to the superclass because getView inflates its own row layout.
	 */
	class ClassificationListAdp extends ArrayAdapter<ShopCategorys> {
		private List<ShopCategorys> items;
		public final int[] itembacks = new int[] {
				R.drawable.zero_number_and_card_listbar,
				R.drawable.zero_number_and_card_listbar_2 };

		public ClassificationListAdp(Context context, int textViewResourceId,
				List<ShopCategorys> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses the recycled row when the list supplies one, and inflates a new row only when
			// it does not.
			if (view == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				view = vi.inflate(R.layout.classification_list_items, null);
			}
			ShopCategorys shopCategorys = items.get(position);
			// A null item leaves a recycled row's previous title and background in place.
			if (shopCategorys != null) {
				String title = shopCategorys.getCategoryName();
				TextView itemtitle = (TextView) view
						.findViewById(R.id.classification_title);
				itemtitle.setText(title);
				// Rows alternate the two backgrounds: position 0 gets the first drawable, 1 the
				// second, and 2 the first again.
				int colorPos = position % itembacks.length;
				view.setBackgroundDrawable(getResources().getDrawable(
						itembacks[colorPos]));
			}
			return view;
		}

	}

}
