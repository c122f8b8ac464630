package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CatalogTest.click;
import static com.bravavik.mobile.client.activity.CatalogTest.idleLoaded;
import static com.bravavik.mobile.client.activity.CatalogTest.idleUntil;
import static com.bravavik.mobile.client.activity.CatalogTest.link;
import static com.bravavik.mobile.client.activity.CatalogTest.next;
import static com.bravavik.mobile.client.activity.CatalogTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.SearchHistoryService;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;
import com.bravavik.mobile.client.domain.SerachGoods;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** Keyword search with history, suggestions and voice; the filtered list and its refinement. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

	private Map<String, Object> cache;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// The search cache is shared across tests; clearing it, and the filter cache, keeps
		// earlier keywords, category and price band out of these tests.
		cache = ClientController.getController().getContext().getSearchforhomecache();
		cache.clear();
		ClientController.getController().getContext().getFilterCache().clear();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void searchPageKeepsHistoryOffersSuggestionsAndIgnoresABlankKeyword() throws Exception {
		// The search link and the voice-search link both route to the same activity.
		assertEquals(SeekVoiceActivity.class.getName(), route("m://home.com/index/search"));
		assertEquals(SeekVoiceActivity.class.getName(), route("m://home.com/index/voiceSearch"));
		SeekVoiceActivity seek = Robolectric.buildActivity(SeekVoiceActivity.class, link("m://home.com/index/search")).setup().get();
		AutoCompleteTextView edit = (AutoCompleteTextView) seek.findViewById(R.id.seek_voice_seek_edittext);
		// Suggestions are offered before anything is typed.
		assertTrue(edit.getAdapter().getCount() > 0);

		// A keyword of only spaces starts no search.
		edit.setText("   ");
		seek.findViewById(R.id.seek_voice_seek_imagebutton).performClick();
		assertNull(shadowOf(seek).getNextStartedActivity());

		// All spaces are removed, inside and around the keyword: " 星 河 " becomes "星河" in the cache
		// and in the history.
		edit.setText(" 星 河 ");
		seek.findViewById(R.id.seek_voice_seek_imagebutton).performClick();
		assertEquals(SearchResforHomeActivity.class.getName(), next(seek).getComponent().getClassName());
		assertEquals("星河", cache.get("keywords"));
		assertEquals("星河", new SearchHistoryService(seek).getUserSearchHistory().get(0).getSearchContent());

		// A fresh page lists the one saved entry; the delete button clears both the list and the
		// database.
		SeekVoiceActivity again = Robolectric.buildActivity(SeekVoiceActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.seek_voce_listview);
		assertEquals(1, history.getAdapter().getCount());
		again.findViewById(R.id.seek_voce_delete_layout).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertTrue(new SearchHistoryService(again).getUserSearchHistory().isEmpty());
	}

	@Test
	public void voiceInputSearchesThePickedPhrase() throws Exception {
		// A recognizer activity is registered so the speech intent resolves in the shadow package
		// manager.
		IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName recognizer = new ComponentName("voice.recognizer", "voice.recognizer.Listen");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recognizer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(recognizer, filter);
		SeekVoiceActivity seek = Robolectric.buildActivity(SeekVoiceActivity.class, link("m://home.com/index/voiceSearch")).setup().get();
		seek.findViewById(R.id.seek_voice_imagebutton).performClick();
		Intent listen = next(seek);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());

		ArrayList<String> heard = new ArrayList<String>();
		heard.add("云帆");
		heard.add("云番");
		// Two heard phrases appear as two rows; picking row 0 searches for "云帆".
		shadowOf(seek).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView results = (ListView) dialog.findViewById(R.id.list_result);
		assertEquals(2, results.getAdapter().getCount());
		click(results, 0);
		assertEquals(SearchResforHomeActivity.class.getName(), next(seek).getComponent().getClassName());
		assertEquals("云帆", cache.get("keywords"));
	}

	/**
	 * The keyword is passed through the shared cache, not through the intent.
	 */
	private SearchResforHomeActivity search(String keyword) throws InterruptedException {
		cache.put("keywords", keyword);
		SearchResforHomeActivity res = Robolectric.buildActivity(SearchResforHomeActivity.class).setup().get();
		idleLoaded();
		return res;
	}

	@Test
	public void searchResultsPageSortAndSayWhenNothingIsFound() throws Exception {
		SearchResforHomeActivity res = search("手机");
		ListView list = (ListView) res.findViewById(R.id.resforhome_middle_list);
		// Eight hits in total, of which five are loaded on the first page; the footer row is left
		// out of the count.
		assertEquals("(8)", ((TextView) res.findViewById(R.id.resforhome_title_txt_num)).getText().toString());
		assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());

		// scrolling to the end (the footer) loads page 2
		list.setSelection(list.getCount() - 1);
		// Scrolling to the footer loads the next page; the looper is idled so the scroll handling
		// runs before waiting for all 8 rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 8);
		assertEquals(8, list.getAdapter().getCount() - list.getFooterViewsCount());

		// The first price click sorts cheapest first ("399.00"); the second reverses the order
		// ("2399.00").
		res.findViewById(R.id.resforhome_tools_price).performClick();
		idleLoaded();
		assertEquals("399.00", ((SerachGoods) list.getAdapter().getItem(0)).getShopPrice());
		res.findViewById(R.id.resforhome_tools_price).performClick();
		idleLoaded();
		assertEquals("2399.00", ((SerachGoods) list.getAdapter().getItem(0)).getShopPrice());
		click(list, 0);
		// After the descending sort, the top row is goods 100006.
		assertEquals("100006", next(res).getStringExtra("goodsId"));

		SearchResforHomeActivity none = search("没有这种商品");
		assertEquals(View.VISIBLE, none.findViewById(R.id.error_text).getVisibility());
		assertEquals("(0)", ((TextView) none.findViewById(R.id.resforhome_title_txt_num)).getText().toString());
		// With no results, the sort control cannot be clicked.
		assertFalse(none.findViewById(R.id.resforhome_tools_price).isClickable());
	}

	private FilterResforHomeActivity filtered(Bundle data) throws InterruptedException {
		FilterResforHomeActivity list = Robolectric
				.buildActivity(FilterResforHomeActivity.class, new Intent().putExtra("data", data)).setup().get();
		idleLoaded();
		return list;
	}

	@Test
	public void refiningByBrandFiltersTheList() throws Exception {
		cache.put("keywords", "安卓手机");
		Bundle data = new Bundle();
		data.putString("categoryId", "10010");
		FilterResforHomeActivity all = filtered(data);
		ListView list = (ListView) all.findViewById(R.id.filter_resforhome_middle_list);
		// Category 10010 with this keyword gives six goods.
		assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());

		all.findViewById(R.id.filter_button).performClick();
		Intent refine = next(all);
		assertEquals("10010", refine.getStringExtra("categoryId"));
		GoodFilterActivity filter = Robolectric.buildActivity(GoodFilterActivity.class, refine).setup().get();
		idleLoaded();
		filter.findViewById(R.id.filter_brand).performClick();
		AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, brands.getListView().getAdapter().getCount());
		// Row 2 of the brand list is "云帆", brand id 20002.
		shadowOf(brands).clickOnItem(2);
		assertEquals("云帆", ((TextView) filter.findViewById(R.id.filter_brand_text)).getText().toString());
		filter.findViewById(R.id.good_filter_finish_bt).performClick();
		Intent chosen = next(filter);
		assertEquals(FilterResforHomeActivity.class.getName(), chosen.getComponent().getClassName());
		assertEquals("20002", ((ShopBrands) chosen.getBundleExtra("data").getSerializable("brand")).getBrandId());

		FilterResforHomeActivity yunfan = filtered(chosen.getBundleExtra("data"));
		ListView only = (ListView) yunfan.findViewById(R.id.filter_resforhome_middle_list);
		// Filtering by that brand leaves three goods, each named starting with "云帆".
		assertEquals(3, only.getAdapter().getCount() - only.getFooterViewsCount());
		for (int i = 0; i < 3; i++) {
			assertTrue(((GoodsFilterResponseBody) only.getAdapter().getItem(i)).getGoodsName().startsWith("云帆"));
		}
	}

	@Test
	public void filterWithoutACategoryAfterAnEarlierOneStillOpens() throws Exception {
		// An earlier CategoryId stays in the cache while the intent carries a blank category; the
		// filter must still open and offer only "全部".
		cache.put("CategoryId", "10010");
		GoodFilterActivity filter = Robolectric.buildActivity(GoodFilterActivity.class, new Intent().putExtra("categoryId", " "))
				.setup().get();
		idleLoaded();
		assertEquals("全部", ((TextView) filter.findViewById(R.id.filter_brand_text)).getText().toString());
		filter.findViewById(R.id.filter_brand).performClick();
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void aCategoryWithoutBrandsOffersOnlyAll() throws Exception {
		GoodFilterActivity filter = Robolectric
				.buildActivity(GoodFilterActivity.class, new Intent().putExtra("categoryId", "10018")).setup().get();
		idleLoaded();
		filter.findViewById(R.id.filter_brand).performClick();
		AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, brands.getListView().getAdapter().getCount());
		// A category without brands lists only "全部".
		assertEquals("全部", brands.getListView().getAdapter().getItem(0));
	}

	@Test
	public void refiningASearchByPriceSearchesAgainInThatBand() throws Exception {
		SearchResforHomeActivity res = search("手机");
		res.findViewById(R.id.filter_button).performClick();
		Intent refine = next(res);
		GoodFilterActivity filter = Robolectric.buildActivity(GoodFilterActivity.class, refine).setup().get();
		idleLoaded();
		filter.findViewById(R.id.img_filter_price).performClick();
		AlertDialog prices = ShadowAlertDialog.getLatestAlertDialog();
		// There are eight price bands; row 1 is stored as priceInterval "1".
		assertEquals(8, prices.getListView().getAdapter().getCount());
		shadowOf(prices).clickOnItem(1);
		filter.findViewById(R.id.good_filter_finish_bt).performClick();
		assertEquals(SearchResforHomeActivity.class.getName(), next(filter).getComponent().getClassName());
		assertEquals("1", cache.get("priceInterval"));

		// The keyword "手机" is still in the cache, so this search reruns it within the chosen band
		// and finds one hit.
		SearchResforHomeActivity cheap = Robolectric.buildActivity(SearchResforHomeActivity.class).setup().get();
		idleLoaded();
		assertEquals("(1)", ((TextView) cheap.findViewById(R.id.resforhome_title_txt_num)).getText().toString());
	}
}
