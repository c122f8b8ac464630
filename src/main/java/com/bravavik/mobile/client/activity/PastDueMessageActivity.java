/*
 * Shows four tabs in a ViewPager, each with a button and a colored bar, and keeps the highlight in
 * step with the selected page. onCreate looks up the views, resolves the highlight and gray colors
 * once, allocates a four-slot tabData array and starts PastDueLoadTask with this activity. It then
 * attaches the layout click and page-change listeners and marks the first tab as selected. doClick
 * maps the four buttons to pages 0 to 3 and recolors all buttons and bars so that only the chosen
 * tab is highlighted. onDestroy clears the image loader and recycles the bitmap field.
 */
package com.bravavik.mobile.client.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.SpikeGoods;
import com.bravavik.mobile.client.domain.TuanCardInfo;
import com.bravavik.mobile.client.domain.TuanGoods;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class PastDueMessageActivity extends MenuActivity {

    LayoutInflater inflater;

    ViewPager viewPager;

    /**
     * Sized to four in onCreate, one slot per page that doClick can select.
     */
    Object[] tabData;

    Button jpTabButton, ptTabButton;

    HiCDMAProgressBarView progressBar;

    Asynchronous imageLoader;

    Bitmap bitmap;

    /**
     * Resolved once in onCreate. The bars take these plain ints, while the buttons take
     * ColorStateList values from getColorState.
     */
    int ptButtonColor, grayColor;

    TextView colorBarOne, colorBarTwo, colorBarThree, colorBarFour;

    Button btn, button;

    /**
     * Resolves a color resource to a ColorStateList for setTextColor, using the deprecated
     * getColorStateList(int).
     */
    final ColorStateList getColorState(int resId) {
        return getResources().getColorStateList(resId);
    }

    private RelativeLayout categoryLayout;

    // true when the item's price of its own type is missing
    static boolean isPriceMissing(Object item) {
        // Types are tested in order TuanCardInfo, AuctionInfo, SpikeGoods, TuanGoods. Any other
        // object, and null, returns false because instanceof is false for null.
        if (item instanceof TuanCardInfo) {
            return ((TuanCardInfo) item).getGoodsPrice() == null;
        } else if (item instanceof AuctionInfo) {
            return ((AuctionInfo) item).getStartPrice() == null;
        } else if (item instanceof SpikeGoods) {
            return ((SpikeGoods) item).getSPIKEPRICE() == null;
        } else {
            return item instanceof TuanGoods && ((TuanGoods) item).getGOODSPRCE() == null;
        }
    }

    static String[] getDatePart(String text) {
        // Returns a one-element array holding the first ten characters, trimmed. For example,
        // "abcdefghijkl" gives "abcdefghij". Text shorter than ten characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return new String[]{text.substring(0, 10).trim()};
    }

    void showProgress() {
        // A new progress view is created on every call, and the field then points to the newest
        // one.
        progressBar = new HiCDMAProgressBarView(this);
        progressBar.show();
    }

    public void doClick(View v) {
        // Mapping: pt button to page 0, jp button to page 1, "button" to page 2, "btn" to page 3.
        // Each case resets all four buttons and bars, not only the one that changed, so the
        // previous highlight is cleared wherever it was. Unknown ids do nothing.
        switch (v.getId()) {
            case R.id.past_due_message_pt_button:
                viewPager.setCurrentItem(0);
                ptTabButton.setTextColor(getColorState(R.color.ptButton));
                jpTabButton.setTextColor(getColorState(R.color.title_normal));
                button.setTextColor(getColorState(R.color.title_normal));
                btn.setTextColor(getColorState(R.color.title_normal));
                colorBarOne.setBackgroundColor(ptButtonColor); //显示选中状态；
                colorBarTwo.setBackgroundColor(grayColor);
                colorBarThree.setBackgroundColor(grayColor);
                colorBarFour.setBackgroundColor(grayColor);
                break;
            case R.id.past_due_message_jp_button:
                viewPager.setCurrentItem(1);
                ptTabButton.setTextColor(getColorState(R.color.title_normal));
                jpTabButton.setTextColor(getColorState(R.color.ptButton));
                button.setTextColor(getColorState(R.color.title_normal));
                btn.setTextColor(getColorState(R.color.title_normal));
                colorBarOne.setBackgroundColor(grayColor);
                colorBarTwo.setBackgroundColor(ptButtonColor);
                colorBarThree.setBackgroundColor(grayColor);
                colorBarFour.setBackgroundColor(grayColor);
                break;
            case R.id.past_due_message_button:
                viewPager.setCurrentItem(2);
                ptTabButton.setTextColor(getColorState(R.color.title_normal));
                jpTabButton.setTextColor(getColorState(R.color.title_normal));
                button.setTextColor(getColorState(R.color.ptButton));
                btn.setTextColor(getColorState(R.color.title_normal));
                colorBarOne.setBackgroundColor(grayColor);
                colorBarTwo.setBackgroundColor(grayColor);
                colorBarThree.setBackgroundColor(ptButtonColor);
                colorBarFour.setBackgroundColor(grayColor);
                break;
            case R.id.past_due_message_btn:
                viewPager.setCurrentItem(3);
                ptTabButton.setTextColor(getColorState(R.color.title_normal));
                jpTabButton.setTextColor(getColorState(R.color.title_normal));
                button.setTextColor(getColorState(R.color.title_normal));
                btn.setTextColor(getColorState(R.color.ptButton));
                colorBarOne.setBackgroundColor(grayColor);
                colorBarTwo.setBackgroundColor(grayColor);
                colorBarThree.setBackgroundColor(grayColor);
                colorBarFour.setBackgroundColor(ptButtonColor);
                break;
            default:
                break;
        }
    }

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The deprecation warning is suppressed for getColor, getColorStateList and
        // setOnPageChangeListener, all used below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.past_due_message);
        viewPager = (ViewPager) findViewById(R.id.past_due_message_viewpager);
        btn = (Button) findViewById(R.id.past_due_message_btn);
        button = (Button) findViewById(R.id.past_due_message_button);
        ptTabButton = (Button) findViewById(R.id.past_due_message_pt_button);
        jpTabButton = (Button) findViewById(R.id.past_due_message_jp_button);
        categoryLayout = (RelativeLayout) findViewById(R.id.past_due_message_jc_layout);
        colorBarOne = (TextView) findViewById(R.id.select_color_red_one);
        colorBarTwo = (TextView) findViewById(R.id.select_color_red_two);
        colorBarThree = (TextView) findViewById(R.id.select_color_red_three);
        colorBarFour = (TextView) findViewById(R.id.select_color_red_four);
        ptButtonColor = getResources().getColor(R.color.ptButton);
        grayColor = getResources().getColor(R.color.gray);

        // Created before PastDueLoadTask is executed.
        tabData = new Object[4];
        // 加载
        PastDueLoadTask task = new PastDueLoadTask(PastDueMessageActivity.this);
        task.execute();

        // Kept in a field so that onDestroy can clear it.
        imageLoader = new Asynchronous(PastDueMessageActivity.this);
        inflater = LayoutInflater.from(this);
        categoryLayout.setOnClickListener(new PastDueLayoutClickListener(this));
        viewPager
                .setOnPageChangeListener(new PastDuePageChangeListener(this));
        // The default selection uses the same colors as the page-0 case in doClick, so the first
        // tab looks selected before any click.
        ptTabButton.setTextColor(getColorState(R.color.ptButton));
        colorBarOne.setBackgroundColor(ptButtonColor);	//显示默认选中；
        colorBarTwo.setBackgroundColor(grayColor);
        colorBarThree.setBackgroundColor(grayColor);
        colorBarFour.setBackgroundColor(grayColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard lets onDestroy finish even if onCreate ended before the loader was
        // assigned.
        if (imageLoader != null) {
            imageLoader.clear();
        }
        // Recycles whatever bitmap the field holds, then asks the JVM to run garbage collection.
        BitmapUtils.recycle(bitmap);
        System.gc();
    }
}
