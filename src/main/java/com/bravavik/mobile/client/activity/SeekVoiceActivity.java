/*
 * Entry screen for searching by typed text, an autocomplete suggestion or a voice match.
 * startSearch strips spaces from a keyword and records it in the controller's home-search cache
 * with the paging and filter entries reset. It then opens SearchResforHomeActivity. Voice input
 * goes through the platform speech recognizer started with request code 1234, and onActivityResult
 * shows the returned matches in a dialog list. refreshSuggestions runs on create and again on
 * every resume, reloading stored search history and the autocomplete word list; voiceApps is
 * queried in onCreate and again on each start.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bravavik.mobile.client.database.SearchHistoryService;
import com.bravavik.mobile.client.domain.SearchHistory;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SeekVoiceActivity extends MenuActivity {

	/**
	 * 手动录入按钮
	 */
	private ImageButton searchButton;

	/**
	 * 语音录入按钮
	 */
	private ImageButton voiceButton;

	/**
	 * 搜索框
	 */
	AutoCompleteTextView searchEdit;

	/**
	 * 搜索历史在的控件
	 */
	private ListView historyListView;

	/**
	 * 清除历史按钮
	 */
	private RelativeLayout deleteLayout;

	SearchHistoryAdapter historyAdapter;

	/**
	 * 
	 * 搜索记录访问对象
	 */
	SearchHistoryService historyStore;

	/**
	 * 符合要求的搜索记录
	 */
	List<SearchHistory> historyItems;

	// 设备里所有的能够进行语音搜索的应用  
	List<ResolveInfo> voiceApps;

	/**
	 * A new builder is created for each voice result dialog.
	 */
	AlertDialog.Builder dialogBuilder;

	/**
	 * 去掉空格后保存关键词并打开搜索结果页
	 */
	static void startSearch(SeekVoiceActivity activity, String keyword) {
		// Every space character is removed, not just outer ones, so " red  shoes " becomes
		// "redshoes"; tabs and other whitespace stay.
		StringBuffer buffer = new StringBuffer();
		String hasContent = "";
		keyword.trim();
		for (char ch : keyword.toCharArray()) {
			if (ch != ' ') {
				hasContent = "YES";
				buffer.append(ch);
			}
		}
		String searchKey = buffer.toString();
		// A keyword made only of spaces leaves hasContent empty and starts nothing.
		if (!"".equals(searchKey) && !" ".equals(searchKey) && !hasContent.equals("")) {
			ClientController.getController().getContext();
			Map map = ClientController.getController().getContext().getSearchforhomecache();
			if (map != null) {
				// When the cached keyword differs, it moves to lastKey before being replaced;
				// repeating the same keyword changes neither entry.
				if (map.get("keywords") != null && !map.get("keywords").equals(searchKey)) {
					map.put("lastKey", map.get("keywords"));
					map.put("keywords", searchKey);
				}
				if (map.get("keywords") == null) {
					map.put("keywords", searchKey);
				}
				// Each new search restarts at startIndex 1, sets maxNum to 5 and empties the brand
				// and price filters.
				map.put("startIndex", "1");
				map.put("maxNum", "5");
				map.put("shopWithinBrandId", "");
				map.put("priceInterval", "");
			}
			// The results screen opens even when the cache map is null.
			activity.startActivity(new Intent(activity, SearchResforHomeActivity.class));
		}
	}

	/**
	 * 启动语音识别
	 */
	static void startVoiceRecognition(SeekVoiceActivity activity) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
		// 1234 is the request code that onActivityResult checks for.
		activity.startActivityForResult(intent, 1234);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_voce);
		searchEdit = (AutoCompleteTextView) this
				.findViewById(R.id.seek_voice_seek_edittext);
		searchButton = (ImageButton) findViewById(R.id.seek_voice_seek_imagebutton);
		voiceButton = (ImageButton) findViewById(R.id.seek_voice_imagebutton);
		historyListView = (ListView) findViewById(R.id.seek_voce_listview);
		deleteLayout = (RelativeLayout) findViewById(R.id.seek_voce_delete_layout);
		searchButton.setOnClickListener(new SearchButtonListener(this));
		voiceButton.setOnClickListener(new VoiceButtonListener(this));
		deleteLayout.setOnClickListener(new ClearHistoryListener(this));
		
		// 获取用来监测是否有可以进行语音识别的应用  
        PackageManager pm = getPackageManager();  
        // 获取拥有“ACTION_RECOGNIZE_SPEECH”Activity的应用列表  
        voiceApps = pm.queryIntentActivities(  
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);  
		refreshSuggestions();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Suggestions and history reload on every resume, so history stored while the screen was
		// hidden appears on return.
		refreshSuggestions();
	}

	/**
	 * 刷新搜索建议和补全
	 */
	private void refreshSuggestions() {
		// downloadSearchIndex is called on every refresh, before the local history is read.
		ClientController.getController().getService().downloadSearchIndex(this);

		historyStore = new SearchHistoryService(this);
		historyItems = historyStore.getUserSearchHistory();

		// The history adapter is set only when the first stored entry has non-empty text;
		// otherwise the list keeps whatever adapter it had.
		if (historyItems != null && historyItems.size() > 0) {

			if (historyItems.get(0).getSearchContent() != null
					&& !"".equals(historyItems.get(0).getSearchContent())) {// 有搜索记录，则用listview显示搜索记录
				List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();

				for (SearchHistory searchHistory : historyItems) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("searchContent",
							searchHistory.getSearchContent());
					listMap.add(map);
				}
				historyAdapter = new SearchHistoryAdapter(this);
				historyListView.setAdapter(historyAdapter);
			}
		}
		// 更新最新搜索建议和补全
		suggestions = ClientController.getController().getService().getSearchIndex(R.raw.searchindex, this);
		// With no suggestion array, the previous autocomplete adapter, if any, stays in place.
		if (suggestions != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this,
					R.layout.home_auto_complete_item,
					R.id.home_search_item,
					suggestions);// 设置匹配适配器
			searchEdit.setAdapter(adapter);// 设置匹配列表的mAdapter
		}
        // The suggestion click listener is replaced on every refresh.
        searchEdit.setOnItemClickListener(new SuggestionClickListener(this));
	}

	/**
	 * 初始本地补全建议
	 */
	private String[] suggestions;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  

        // Only a successful result for request 1234 opens the match dialog; every result still
        // reaches the superclass.
        if (requestCode == 1234 && resultCode == RESULT_OK) {  
        	 
              LayoutInflater layoutInflater = LayoutInflater.from(this);  
              View view = layoutInflater.inflate(R.layout.voicesearchresult, null);  
              ListView vl_result = (ListView) view.findViewById(R.id.list_result); // 关键词列表  
              Button bt_un_show = (Button) view.findViewById(R.id.un_show);// 不显示按钮
             			
              // 填充待选关键词  
              ArrayList<String> matches = data  
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);  
              vl_result.setAdapter(new ArrayAdapter<String>(this,  
                R.layout.voice_search_result_item,  
                R.id.voice_search_item_txt,  
                matches)  
               );  
              
              dialogBuilder = new AlertDialog.Builder(this);  
              // show() both builds and displays the dialog, and the returned instance is handed to
              // the close button's listener.
              AlertDialog dialog = dialogBuilder.setView(view).show();  
              
              bt_un_show.setOnClickListener(new DialogCloseListener(this,dialog));
              
              vl_result.setOnItemClickListener(new VoiceResultClickListener(this,matches));
              
        }  
        super.onActivityResult(requestCode, resultCode, data);  
    } 

	@Override
	protected void onStart() {

		super.onStart();
		 // Re-queried on each start, so a recognizer installed or removed while the activity was
		 // stopped is reflected.
		 voiceApps = getPackageManager().queryIntentActivities(
			     new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0); 
	}

}
