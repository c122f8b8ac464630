/*
 * Presents a grid of twenty tappable category labels and turns a tap into a filtered search.
 * onCreate inflates the layout and gets the shared ClientController. It then looks up every label
 * in init and registers this activity as each label's click listener in setOnClick, so init must
 * run first or setOnClick would dereference null fields. onClick maps the tapped view's id to its
 * label and passes the label's text as the category name and its tag as the category id to
 * selectedCategoryForwardSearch. That method stores the name in the controller's search cache
 * under "keywords" and starts FilterResforHomeActivity with the id.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavik.mobile.client.service.ClientController;

/**
 * The activity itself is the one listener for all twenty labels, and onClick tells them apart only
 * by view id.
 */
public class ClassificationNewForHomeActivity extends MenuActivity implements
     View.OnClickListener {

	private TextView classificationPhone3G;// 3G手机
	private TextView classificationPhoneIntelligent;// 智能优机
	private TextView classificationPhoneAndroid;// 安卓手机
	private TextView classificationPhoneDouble;// 双模双待
	private TextView classificationPhoneNavigation;// 导航手机
	private TextView classificationPhoneStraight;// 直板手机
	private TextView classificationPhoneTurn;// 翻盖手机
	private TextView classificationPhoneSlip;// 滑盖手机
	private TextView classificationFeatureBusiness;// 商务手机
	private TextView classificationFeatureOld;// 老人手机
	private TextView classificationFeatureStudent;// 学生手机
	private TextView classificationFeatureFashion;// 时尚手机
	private TextView classificationFunctionMusic;// 音乐手机
	private TextView classificationFunctionPhoto;// 拍照手机
	private TextView classificationFunctionTouch;// 触屏手机
	private TextView calssificationFunctionGame;// 游戏手机
	private TextView classificationFitting3gCard;// 3G无线上网卡
	private TextView classificationFitting3gCom;// 3G无线路由器
	private TextView classificationFittingFitting;// 手机配件
	private TextView classificationAccessories;// 惊喜小配件
	private String tagPhone3G;
	private String tagPhoneIntelligent;
	private String tagPhoneAndroid;
	private String tagPhoneDouble;
	private String tagPhoneNavigation;
	private String tagPhoneStraight;
	private String tagPhoneTurn;
	private String tagPhoneSlip;
	private String tagFeatureBusiness;
	private String tagFeatureOld;
	private String tagFeatureStudent;
	private String tagFeatureFashion;
	private String tagFunctionMusic;
	private String tagFunctionPhoto;
	private String tagFunctionTouch;
	private String tagFunctionGame;
	private String tagFitting3gCard;
	private String tagFitting3gCom;
	private String tagFittingFitting;
	private String tagAccessories;
	/**
	 * Set in onCreate before any listener is registered, so every click path that reaches
	 * selectedCategoryForwardSearch finds it non-null.
	 */
	ClientController contorller;
	/**
	 * Overwritten with the tapped label's text on every handled click and passed straight on, so
	 * it holds the most recently chosen category name.
	 */
	String categoryName="";

	/**
	 * The order matters: setContentView must come before init, because findViewById searches the
	 * inflated layout and returns null before it exists. init must come before setOnClick, which
	 * calls methods on the fields init fills.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.classification_new_for_home);
		contorller = ClientController.getController(this);
		this.init();
		this.setOnClick();

	}
    
	/**
	 * Runs on every start, including each return from FilterResforHomeActivity, so selectfun(2) is
	 * re-applied whenever this screen becomes visible again, not only on first creation.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		selectfun(2);
	}

	/**
	 * Each lookup is cast to TextView. If the layout lacks one of these ids, the field stays null
	 * and setOnClick throws NullPointerException. A view of another type with that id throws
	 * ClassCastException here.
	 */
	private void init() {
		classificationPhone3G = (TextView) findViewById(R.id.classification_phone_3g_10008);
		classificationPhoneIntelligent = (TextView) findViewById(R.id.classification_phone_intelligent_10009);
		classificationPhoneAndroid = (TextView) findViewById(R.id.classification_phone_android_10010);
		classificationPhoneDouble = (TextView) findViewById(R.id.classification_phone_double_300200);
		classificationPhoneNavigation = (TextView) findViewById(R.id.classification_phone_navigation_300201);
		classificationPhoneStraight = (TextView) findViewById(R.id.classification_exterior_straight_10011);
		classificationPhoneTurn = (TextView) findViewById(R.id.classification_exterior_turn_10012);
		classificationPhoneSlip = (TextView) findViewById(R.id.classification_exterior_slip_10013);
		classificationFeatureBusiness = (TextView) findViewById(R.id.classification_feature_business_10014);
		classificationFeatureOld = (TextView) findViewById(R.id.classification_feature_old_10015);
		classificationFeatureStudent = (TextView) findViewById(R.id.classification_feature_student_10016);
		classificationFeatureFashion = (TextView) findViewById(R.id.classification_feature_fashion_300202);
		classificationFunctionMusic = (TextView) findViewById(R.id.classification_function_music_300204);
		classificationFunctionPhoto = (TextView) findViewById(R.id.classification_function_photo_300205);
		classificationFunctionTouch = (TextView) findViewById(R.id.classification_function_touch_300206);
		calssificationFunctionGame = (TextView) findViewById(R.id.classification_function_game_300207);
		classificationFitting3gCard = (TextView) findViewById(R.id.classification_fitting_3gcard_10006);
		classificationFitting3gCom = (TextView) findViewById(R.id.classification_fitting_3gcom_10007);
		classificationFittingFitting = (TextView) findViewById(R.id.classification_fitting_fitting_10017);
		classificationAccessories = (TextView) findViewById(R.id.classification_fitting_accessories_10018);
	}

	/**
	 * Every label registered here needs a matching case in onClick, otherwise taps on it fall into
	 * the default branch and do nothing.
	 */
	private void setOnClick() {
		classificationPhone3G.setOnClickListener(this);
		classificationPhoneIntelligent.setOnClickListener(this);
		classificationPhoneAndroid.setOnClickListener(this);
		classificationPhoneDouble.setOnClickListener(this);
		classificationPhoneNavigation.setOnClickListener(this);
		classificationPhoneStraight.setOnClickListener(this);
		classificationPhoneTurn.setOnClickListener(this);
		classificationPhoneSlip.setOnClickListener(this);
		classificationFeatureBusiness.setOnClickListener(this);
		classificationFeatureOld.setOnClickListener(this);
		classificationFeatureStudent.setOnClickListener(this);
		classificationFeatureFashion.setOnClickListener(this);
		classificationFunctionMusic.setOnClickListener(this);
		classificationFunctionPhoto.setOnClickListener(this);
		classificationFunctionTouch.setOnClickListener(this);
		calssificationFunctionGame.setOnClickListener(this);
		classificationFitting3gCard.setOnClickListener(this);
		classificationFitting3gCom.setOnClickListener(this);
		classificationFittingFitting.setOnClickListener(this);
		classificationAccessories.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case follows one pattern: read the label's tag as the category id, read its
		// visible text as the category name, then forward both. For example, tapping the
		// classification_phone_3g_10008 label forwards that label's text and tag. Ids without a
		// case reach default and are ignored, so a new label needs entries in init, setOnClick and
		// here.
		switch (v.getId()) {
		case R.id.classification_phone_3g_10008:
			// getTag() returns whatever the layout or code attached to the view. If no tag was set
			// it returns null, and toString() then throws, so every label must carry a tag.
			tagPhone3G = classificationPhone3G.getTag().toString();
			// The text shown on the label doubles as the search keyword, so changing a label's
			// displayed text also changes what is searched for.
			categoryName = classificationPhone3G.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhone3G);
			break;
		case R.id.classification_phone_intelligent_10009:
			tagPhoneIntelligent = classificationPhoneIntelligent.getTag()
					.toString();
			categoryName = classificationPhoneIntelligent.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneIntelligent);
			break;
		case R.id.classification_phone_android_10010:
			tagPhoneAndroid = classificationPhoneAndroid.getTag().toString();
			categoryName = classificationPhoneAndroid.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneAndroid);
			break;
		case R.id.classification_phone_double_300200:
			tagPhoneDouble = classificationPhoneDouble.getTag().toString();
			categoryName = classificationPhoneDouble.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneDouble);
			break;
		case R.id.classification_phone_navigation_300201:
			tagPhoneNavigation = classificationPhoneNavigation.getTag()
					.toString();
			categoryName = classificationPhoneNavigation.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneNavigation);
			break;
		case R.id.classification_exterior_straight_10011:
			tagPhoneStraight = classificationPhoneStraight.getTag().toString();
			categoryName = classificationPhoneStraight.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneStraight);
			break;
		case R.id.classification_exterior_turn_10012:
			tagPhoneTurn = classificationPhoneTurn.getTag().toString();
			categoryName = classificationPhoneTurn.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneTurn);
			break;
		case R.id.classification_exterior_slip_10013:
			tagPhoneSlip = classificationPhoneSlip.getTag().toString();
			categoryName = classificationPhoneSlip.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagPhoneSlip);
			break;
		case R.id.classification_feature_business_10014:
			tagFeatureBusiness = classificationFeatureBusiness.getTag()
					.toString();
			categoryName = classificationFeatureBusiness.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFeatureBusiness);
			break;
		case R.id.classification_feature_old_10015:
			tagFeatureOld = classificationFeatureOld.getTag().toString();
			categoryName = classificationFeatureOld.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFeatureOld);
			break;
		case R.id.classification_feature_student_10016:
			tagFeatureStudent = classificationFeatureStudent.getTag()
					.toString();
			categoryName = classificationFeatureStudent.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFeatureStudent);
			break;
		case R.id.classification_feature_fashion_300202:
			tagFeatureFashion = classificationFeatureFashion.getTag()
					.toString();
			categoryName = classificationFeatureFashion.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFeatureFashion);
			break;
		case R.id.classification_function_music_300204:
			tagFunctionMusic = classificationFunctionMusic.getTag().toString();
			categoryName = classificationFunctionMusic.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFunctionMusic);
			break;
		case R.id.classification_function_photo_300205:
			tagFunctionPhoto = classificationFunctionPhoto.getTag().toString();
			categoryName = classificationFunctionPhoto.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFunctionPhoto);
			break;
		case R.id.classification_function_touch_300206:
			tagFunctionTouch = classificationFunctionTouch.getTag().toString();
			categoryName = classificationFunctionTouch.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFunctionTouch);
			break;
		case R.id.classification_function_game_300207:
			tagFunctionGame = calssificationFunctionGame.getTag().toString();
			categoryName = calssificationFunctionGame.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFunctionGame);
			break;
		case R.id.classification_fitting_3gcard_10006:
			tagFitting3gCard = classificationFitting3gCard.getTag().toString();
			categoryName = classificationFitting3gCard.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFitting3gCard);
			break;
		case R.id.classification_fitting_3gcom_10007:
			tagFitting3gCom = classificationFitting3gCom.getTag().toString();
			categoryName = classificationFitting3gCom.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFitting3gCom);
			break;
		case R.id.classification_fitting_fitting_10017:
			tagFittingFitting = classificationFittingFitting.getTag()
					.toString();
			categoryName = classificationFittingFitting.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagFittingFitting);
			break;
		case R.id.classification_fitting_accessories_10018:
			tagAccessories = classificationAccessories.getTag().toString();
			categoryName = classificationAccessories.getText().toString();
			selectedCategoryForwardSearch(categoryName,tagAccessories);
			break;
		// Reached only for views registered with this listener whose id is not listed above.
		default:
			break;
		}
	}
//转发到查询列表
	private void selectedCategoryForwardSearch(String categoryName, String categoryId) {
		// The name and id reach the next screen by two different routes. The name goes into the
		// controller's shared search cache under "keywords", replacing any earlier value. The id
		// travels in the Intent, so the receiving activity must read both places.
		contorller.getContext().getSearchforhomecache().put("keywords", categoryName);
		// The id is nested: it is stored under "categoryId" inside a Bundle, which is itself
		// stored under the "data" extra. The receiver therefore needs getBundleExtra("data")
		// followed by getString("categoryId").
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", categoryId);
		Intent it1 = new Intent(ClassificationNewForHomeActivity.this,FilterResforHomeActivity.class);
		it1.putExtra("data", bundle);
		// This activity is not finished, so it stays on the back stack and onStart runs again when
		// the user comes back.
		ClassificationNewForHomeActivity.this.startActivity(it1);	
	}

}
