/*
 * Lets the user narrow a number search by number segment and by payment type, then moves on to
 * Zero_Select_NumActivity. A tap on either filter button runs a background task that fetches both
 * option lists from SimcardService and turns them into label arrays headed by a fixed "全部" entry.
 * It then shows a single-choice dialog for the tapped filter. A choice is stored both in fields
 * and in the controller's shared overall cache, and init reads labels, keys and checked indexes
 * back from that cache. The finish button forwards the cached labels together with the held keys,
 * indexes and place data as extras.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SimcardPayTypes;
import com.bravavik.mobile.client.domain.SimcardSections;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;

import java.util.ArrayList;
import java.util.List;

public class Zero_Ad_Select_NumActivity extends MenuActivity implements
		View.OnClickListener {
	private TextView conditionSimNum;
	private TextView conditionPayment;
	private Button select_num_finish;
	private Button selectSimcardSections;
	private Button selectSimcardPayType;
	private ProgressDialog mProgressDialog;
	/**
	 * Lists last fetched by the background task; the dialog click handlers index into them with
	 * which - 1 to find the key of a choice.
	 */
	private List<SimcardSections> simcardSectionsList;
	private List<SimcardPayTypes> simcardPayTypesList;
	private String[] simcardSectionsArray;
	private String[] simcardPayTypeArray;
	
	/**
	 * section and payType hold the service keys of the current choices, with "" for the leading
	 * entry; sectionNum and payTypeNum hold the shown labels.
	 */
	private String section;
	private String payType;
	private String sectionNum;
	private String payTypeNum;
	private String packageId;
	private String placeName;
	private String cityCode;
	private Dialog dialog;
	/**
	 * Checked positions in the dialog arrays, where 0 is the leading "全部" entry and position n
	 * maps to list element n - 1.
	 */
	private int sDSelect = 0;
	private int pDSelect = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_ad_select_num);
		super.menuFun();
		init();
		setOnClick();
		
	}
	private void init(){
		Intent intent = getIntent();
		placeName = intent.getStringExtra("placeName");
		cityCode =  intent.getStringExtra("departmentCode");
		packageId = intent.getStringExtra("packageId");
		conditionSimNum = (TextView) findViewById(R.id.select_condition_simnum);
		conditionPayment = (TextView) findViewById(R.id.select_condition_payment);
		select_num_finish = (Button) findViewById(R.id.zero_ad_select_num_finish);
		selectSimcardSections = (Button) findViewById(R.id.ad_select_num_bar_2);
		selectSimcardPayType = (Button) findViewById(R.id.ad_select_num_bar_5);
		// Shows a label cached by an earlier visit in red, the same colour a fresh choice gets in
		// the dialog handlers.
		if(contorller.getContext().getOverallcache().get("payTypeNum") != ""){
			conditionPayment.setTextColor(getResources().getColor(R.color.red));
			conditionPayment.setText((String)contorller.getContext().getOverallcache().get("payTypeNum"));
		}
		if(contorller.getContext().getOverallcache().get("sectionNum") != ""){
			conditionSimNum.setTextColor(getResources().getColor(R.color.red));
			conditionSimNum.setText((String) contorller.getContext().getOverallcache().get("sectionNum"));
		}
		// Restores the checked indexes and keys kept in the shared cache, so the dialogs reopen on
		// the earlier choice; the casts expect these cache entries to hold an Integer and Strings.
		sDSelect = (Integer) contorller.getContext().getOverallcache("sDSelect");
		pDSelect = (Integer) contorller.getContext().getOverallcache("pDSelect");
		section = (String) contorller.getContext().getOverallcache("section");
		payType = (String) contorller.getContext().getOverallcache("payType");
	}
	private void setOnClick() {
		selectSimcardSections.setOnClickListener(this);
		selectSimcardPayType.setOnClickListener(this);
		select_num_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons start the same task; the int only picks which dialog opens when loading
		// ends, 0 for segments and 1 for payment types.
		case R.id.ad_select_num_bar_2:
			taskStart(0);
			break;
		case R.id.ad_select_num_bar_5:
			taskStart(1);
			break;
		case R.id.zero_ad_select_num_finish:
			Intent it = new Intent(Zero_Ad_Select_NumActivity.this,Zero_Select_NumActivity.class);
			// Labels are reread from the cache, so a choice made on an earlier visit is forwarded
			// even if no dialog was used this time.
			payTypeNum = (String) contorller.getContext().getOverallcache("payTypeNum");
			sectionNum = (String) contorller.getContext().getOverallcache("sectionNum");
			it.putExtra("sectionNum", sectionNum);
			it.putExtra("section", section);
			it.putExtra("payType", payType);
			it.putExtra("placeName", placeName);
			it.putExtra("departmentCode", cityCode);
			it.putExtra("packageId", packageId);
			it.putExtra("payTypeNum", payTypeNum);
			it.putExtra("sDSelect", sDSelect);
			it.putExtra("pDSelect", pDSelect);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	/**
	 * A fresh task is made per tap because an AsyncTask instance can be executed only once.
	 */
	private void taskStart(int arg) {
		ZeroTypeSelectAsy zta = new ZeroTypeSelectAsy();
		zta.execute(arg);
	}
	/**
	 * doInBackground runs off the UI thread and leaves its results in the outer list fields and in
	 * this task's arrays; onPostExecute, on the UI thread, picks the dialog from flag.
	 */
	class ZeroTypeSelectAsy extends AsyncTask<Integer, String, String>{
		private int flag;
		private String[] simcardSectionArray;
		private String[] simcardPayTypesArray;
		@Override
		protected String doInBackground(Integer... params) {
			flag = params[0];
			// Both lists are fetched on every tap whatever the flag, so the outer list fields
			// always match the arrays the next dialog shows.
			simcardSectionsList = getSimcardSections();
			simcardPayTypesList = getSimcardPayTypes();
			simcardSectionArray = getSimcardSectionsArry(simcardSectionsList);
			simcardPayTypesArray = getSimcardPayTypeArry(simcardPayTypesList);
			return null;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Flag 0 opens the segment dialog, and nothing appears for it if either list came back
			// null or empty.
			if (flag == 0
					&& (simcardSectionArray != null && simcardPayTypesArray != null)
					&& (simcardSectionArray != null && simcardPayTypesArray != null)) {
				dialog = onCreateDialog(0, simcardSectionArray,
						simcardPayTypesArray);
				dialog.show();
			} else if (flag == 1) {
				dialog = onCreateDialog(1, simcardSectionArray,
						simcardPayTypesArray);
				dialog.show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the progress dialog is up while both
			// requests are made.
			onLoading();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
	}
	
	
	/**
	 * Calls the service with no parameters; a null or empty reply becomes null, so callers test
	 * only for null. On a network exception the callback closes the progress dialog.
	 */
	private List<SimcardSections> getSimcardSections() {
		List<Parameter> parameters = new ArrayList<Parameter>();
		SimcardService simcardService = new SimcardService();
		simcardSectionsList = simcardService.getSimcardSections(parameters,
				this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						mProgressDialog.dismiss();
					}
				});
		
		if (simcardSectionsList == null || simcardSectionsList.isEmpty()) {
			return null;
		} else {
			return simcardSectionsList;
		}

	}

	/**
	 * Same pattern as getSimcardSections; on a network exception with flag 1 a short "RETRY" toast
	 * is shown.
	 */
	private List<SimcardPayTypes> getSimcardPayTypes() {
		List<Parameter> parameters = new ArrayList<Parameter>();
		SimcardService simcardService = new SimcardService();
		simcardPayTypesList = simcardService.getSimcardPayTypes(parameters,
				this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if (flag == 1) {
							Toast.makeText(Zero_Ad_Select_NumActivity.this,
									"RETRY", Toast.LENGTH_SHORT).show();
						}
					}
				});
		if (simcardPayTypesList == null || simcardPayTypesList.isEmpty()) {
			return null;
		} else {
			return simcardPayTypesList;
		}
	}

	/**
	 * Builds an array one longer than the list, with the fixed entry at 0 and list element i - 1
	 * at index i; for three sections the result is [全部, v0, v1, v2]. A null or empty list gives
	 * null. The result is also kept in the simcardSectionsArray field.
	 */
	private String[] getSimcardSectionsArry(List<SimcardSections> simcardSectionsList) {
		if (simcardSectionsList != null && simcardSectionsList.size() > 0) {
			simcardSectionsArray = new String[simcardSectionsList.size() + 1];
			for (int i = 1; i < simcardSectionsList.size() + 1; i++) {
				simcardSectionsArray[i] = simcardSectionsList.get(i - 1)
						.getPropertyValue();
			}
			simcardSectionsArray[0] = "全部";
		} else {
			simcardSectionsArray = null;
		}

		return simcardSectionsArray;
	}

	/**
	 * Same layout as getSimcardSectionsArry, using each pay type's value as its label and also
	 * keeping the result in simcardPayTypeArray.
	 */
	private String[] getSimcardPayTypeArry(List<SimcardPayTypes> simcardPayTypeList) {
		if (simcardPayTypeList != null && simcardPayTypeList.size() > 0) {

			simcardPayTypeArray = new String[simcardPayTypesList.size() + 1];
			for (int i = 1; i < simcardPayTypeList.size() + 1; i++) {
				simcardPayTypeArray[i] = simcardPayTypeList.get(i - 1)
						.getPayTypeValue();
			}
			simcardPayTypeArray[0] = "全部";
		} else {
			simcardPayTypeArray = null;
		}

		return simcardPayTypeArray;
	}

	/**
	 * Not cancelable, so the user cannot dismiss it while the lists load; onPostExecute closes it.
	 */
	private void onLoading() {
		mProgressDialog = ProgressDialog.show(Zero_Ad_Select_NumActivity.this,
				null, "数据加载中...");
		mProgressDialog.setCancelable(false);
	}

	/**
	 * A private helper with its own signature rather than the Activity's onCreateDialog callback;
	 * id 0 builds the segment dialog and id 1 the payment dialog, each opening with the stored
	 * index checked. Any other id returns null.
	 */
	private Dialog onCreateDialog(int id, final String[] simcardSectionsArray,
			final String[] simcardPayTypesArray) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Simcard Sections dialog
			AlertDialog.Builder builderSections = new AlertDialog.Builder(this);
			builderSections
					.setTitle("选号段")
					.setSingleChoiceItems(simcardSectionsArray,sDSelect,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The leading entry is found by its label text and clears the
									// key to "", so the next screen receives no segment filter.
									if (simcardSectionsArray[which].equals("全部")) {
										section = "";
										sectionNum = "全部";
									} else {
										// which - 1 skips the extra entry at index 0; choosing
										// array index 2 reads list element 1.
										section = simcardSectionsList.get(
												which - 1).getPropertyKey();
										sectionNum = simcardSectionsList.get(
												which - 1).getPropertyValue();
									}
									// Writing to the shared cache lets the finish button and later
									// visits of this screen see the choice.
									contorller.getContext().putOverallcache("section", section);
									contorller.getContext().putOverallcache("sectionNum", sectionNum);
									// Keeping the index makes the next dialog open with this item
									// checked.
									sDSelect = which;
									conditionSimNum.setText(sectionNum);
									conditionSimNum.setTextColor(getResources().getColor(R.color.red));
									// The dialog closes on the first tap, since no confirm button
									// is added.
									dialog.cancel();
								}
							});
			dialog = builderSections.create();
			break;
		case 1:
			// Simcard PayType dialog
			AlertDialog.Builder builderPayType = new AlertDialog.Builder(this);
			builderPayType
					.setTitle("选号段")
					.setSingleChoiceItems(simcardPayTypesArray,pDSelect,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Mirrors the segment handler: the leading entry clears
									// payType to "", and other rows map to element which - 1 of
									// the pay type list.
									if (simcardPayTypesArray[which].equals("全部")) {
										payType = "";
										payTypeNum = "全部";
									} else {
										payType = simcardPayTypesList.get(
												which - 1).getPayTypeKey();
										payTypeNum = simcardPayTypesList.get(
												which - 1).getPayTypeValue();
									}
									contorller.getContext().putOverallcache("payTypeNum", payTypeNum);
									contorller.getContext().putOverallcache("payType", payType);
									pDSelect = which;
									conditionPayment.setText(payTypeNum);
									conditionPayment.setTextColor(getResources().getColor(R.color.red));
									dialog.cancel();
								}
							});
			dialog = builderPayType.create();
			break;
		default:
			break;
		}
		return dialog;
	}
	
}
