/*
 * Loads a flat list of departments off the main thread and shows it as an expandable list of
 * provinces, each with its cities under it. A tap on a city opens ZeroActivity with that place's
 * names and code. onCreate wires the list view in init before startAsy runs OtherPlaceAsyncTask.
 * Its onPreExecute shows a progress dialog, doInBackground stores the service result in the shared
 * list field, and onPostExecute builds the adapter from it. Provinces are entries with node level
 * "2", and a city is any entry whose parent code equals a province's department code. onChildClick
 * later regroups the same list field, so positions there match the adapter's.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SimcardDeplement;
import com.bravavik.mobile.client.entitys.ViewHolder;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;
import com.bravavik.mobile.client.utils.PingYingUtils;

import java.util.ArrayList;
import java.util.List;

public class Other_placeActivity extends MenuActivity implements ExpandableListView.OnChildClickListener{

	
	private ExpandableListView otherPlaceList;
	private ExpandableListViewAdp otherPlaceListAdp;
	
	/**
	 * Full flat result of the last load; getSimcardDeplement leaves it null when the service
	 * returned nothing or an empty list.
	 */
	private List<SimcardDeplement> list;
	/**
	 * Province and grouped-city lists rebuilt from list on each child click, so they follow the
	 * same order as the adapter's data.
	 */
	private List<SimcardDeplement> simcardDeplement;
	private List<List<SimcardDeplement>> simcardDeplementCityList;
	
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_place);

		init();
		startAsy();
	}
	
	/**
	 * A new task is built on each call because an AsyncTask instance can run only once; the
	 * network callback calls this again to retry.
	 */
	private void startAsy(){
		//第一步得到数据asynctask
		otherPlaceAsyncTask = new OtherPlaceAsyncTask();
		otherPlaceAsyncTask.execute();
	}
	
	private OtherPlaceAsyncTask otherPlaceAsyncTask;
	/**
	 * 得到数据~~~~~
	 */
	private List<SimcardDeplement> getSimcardDeplement(){
		List<Parameter> parameters = new ArrayList<Parameter>(); //参数
		//得到数据
		simcardDeplement = new SimcardService().getSimcardDeplement(
				parameters, this, new APIService.NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int flag) {
						// Whatever the failure flag, the dialog from onPreExecute is closed; flag
						// 1 restarts the load, which shows a fresh dialog, and flag 0 does nothing
						// more.
						mProgressDialog.dismiss();
						switch (flag) {
						case 0:
							
							break;
						case 1:
							startAsy();
							break;

						default:
							break;
						}
					}
				});
		// An empty result is turned into null, so onPostExecute needs only a null check before it
		// reads list.get(0).
		if(simcardDeplement == null || simcardDeplement.size() == 0){
			return null;
		}
		return simcardDeplement;
	}

	/**
	 * 得到省份
	 */
	private List<SimcardDeplement> getProvince(List<SimcardDeplement> list){
		List<SimcardDeplement> simcardDeplements = new ArrayList<SimcardDeplement>();
		for (SimcardDeplement sdpl : list) {
			// Level "2" marks a province; matches are kept in input order, and the adapter relies
			// on that order.
			if(sdpl.getNodeLevel().equals("2")){
				simcardDeplements.add(sdpl);
			}
		}
		return simcardDeplements;
	}
	
	/**
	 * 根据父code得到地级市
	 */
	private List<SimcardDeplement> getCitysByParentCode(List<SimcardDeplement> list, String parentCode){
		List<SimcardDeplement> simcardDeplements = new ArrayList<SimcardDeplement>();
		for (SimcardDeplement sdpl : list) {
			if(sdpl.getParentCode().equals(parentCode)){
				simcardDeplements.add(sdpl);
			}
		}
		return simcardDeplements;
	}
	
	/**
	 * 得到地级
	 */
	private List<List<SimcardDeplement>> getCitys(List<SimcardDeplement> list){
		List<List<SimcardDeplement>> simcardDeplementCityList = new ArrayList<List<SimcardDeplement>>();
		List<SimcardDeplement> pro = getProvince(list);
		for (SimcardDeplement sdpl : pro) {
			List<SimcardDeplement> city = new ArrayList<SimcardDeplement>();
			city.add(sdpl);
			// Matching is on the province's department code against each entry's parent code,
			// across the whole flat list.
			List<SimcardDeplement> citys = getCitysByParentCode(list, sdpl.getDepartmentCode());
			city.addAll(citys);
			simcardDeplementCityList.add(city);
		}
		return simcardDeplementCityList;
	}
	
	
	private SimcardDeplement sdp;
	private void init(){
		otherPlaceList = (ExpandableListView)findViewById(R.id.zero_other_place_list);
		otherPlaceList.setGroupIndicator(null);
		
		otherPlaceList.setOnChildClickListener(this);
	}
	
	
	/**
	 * 加载数据
	 */
	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// Cancelable, so the user can dismiss the dialog while the task keeps running.
		mProgressDialog.setCancelable(true);
	}
	
	
	/**异步加载数据* */
	class OtherPlaceAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			list = getSimcardDeplement();
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(mProgressDialog!=null&& mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
	
			if(list != null){
				// A non-null message on the first entry is taken as a server message rather than
				// data, and only a toast is shown.
				if(list.get(0).getMsg()==null){
					otherPlaceListAdp = new ExpandableListViewAdp(getProvince(list), getCitys(list));
					otherPlaceList.setAdapter(otherPlaceListAdp);
				}else{
					Toast.makeText(Other_placeActivity.this, "没有拿到数据哦~", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
		@Override
		protected void onPreExecute() {
			onLoading();
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * Group i comes from the province list and child row j from group list i; both are built from
	 * the same list, so the indices line up.
	 */
	class ExpandableListViewAdp extends BaseExpandableListAdapter{
		private List<SimcardDeplement> simcardDeplement;
		private List<List<SimcardDeplement>> simcardDeplementCityList;
		
		public ExpandableListViewAdp(List<SimcardDeplement> simcardDeplement, List<List<SimcardDeplement>> simcardDeplementCityList) {
			this.simcardDeplement = simcardDeplement;
			this.simcardDeplementCityList = simcardDeplementCityList;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return simcardDeplementCityList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is not reused.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.zero_other_place_area_item, null);
			ViewHolder vh = new ViewHolder();
			vh.zeroOhterPlaceCity = (TextView)view.findViewById(R.id.zero_other_palce_area);
			// Rows 1 to size-1 are cities. With a group of size 4, rows 1, 2 and 3 show city
			// names.
			if(childPosition>0 && childPosition<simcardDeplementCityList.get(groupPosition).size()){
				sdp = simcardDeplementCityList.get(groupPosition).get(childPosition);
				vh.zeroOhterPlaceCity.setText(sdp.getDepartmentName());
			}else if(childPosition == 0){ //省级不显示
				vh.zeroOhterPlaceCity.setVisibility(View.GONE);
			}else if(childPosition == simcardDeplementCityList.size()){
				vh.zeroOhterPlaceCity.setText(simcardDeplementCityList.get(groupPosition).get(simcardDeplementCityList.size()).getDepartmentName());
			}
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return simcardDeplementCityList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return simcardDeplement.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.zero_other_place_list_item, null);
			ViewHolder vh = new ViewHolder();
			vh.zeroOtherPlcaeProvince = (TextView)view.findViewById(R.id.zero_other_place_province);
			vh.zeroOhterPlaceInitials = (TextView)view.findViewById(R.id.zero_other_place_initials);

				// The shared sdp field is overwritten by each group or child row that gets drawn.
				sdp = simcardDeplement.get(groupPosition);
				// The initials column shows the first-letter spelling of the name's first
				// character, taken by Intercept.
				vh.zeroOhterPlaceInitials.setText(PingYingUtils.cn2FirstSpell(Intercept(sdp.getDepartmentName())));
				vh.zeroOtherPlcaeProvince.setText(sdp.getDepartmentName());
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true; //确保点击了子item指向监听器
		}
	}

	/**
	 * Returns the first character of the name; an empty name makes substring throw.
	 */
	private String Intercept(String   area){   
	        return area.substring(  0,  1);   
	}   

	private String citys;
	private String deplementCode;
	private String province;
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		simcardDeplement = getProvince(list);
		simcardDeplementCityList = getCitys(list);
		
		// childPosition indexes the group list directly, where index 0 is the province entry
		// itself.
		citys = simcardDeplementCityList.get(groupPosition).get(childPosition).getDepartmentName();
		province = simcardDeplement.get(groupPosition).getDepartmentName();
		deplementCode = simcardDeplementCityList.get(groupPosition).get(childPosition).getDepartmentCode() ;
		
		Intent placeIntent = new Intent();
		placeIntent.putExtra("province", province);
		placeIntent.putExtra("citys", citys);
		placeIntent.putExtra("deplementCode", deplementCode);
		placeIntent.setClass(Other_placeActivity.this, ZeroActivity.class);
		startActivity(placeIntent);
		// Returning false reports the click as not consumed.
		return false;
	}
	
}
