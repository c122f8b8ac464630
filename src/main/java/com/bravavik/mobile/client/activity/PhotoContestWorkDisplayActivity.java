/*
 * Shows contest entries as a three-column waterfall that grows page by page. onCreate sizes each
 * column to a third of the screen width, adds the columns to the scroll view's inner layout, wires
 * the search button and scroll listener, and starts LoadWorksTask. addWorksToColumns turns one
 * page of the parallel imagePaths and records lists into item views dealt round-robin across the
 * columns. Each item takes its bitmap from the Asynchronous cache, or shows a placeholder while
 * the bitmap loads in the background. resetColumns empties the columns and sets pageNumber back to
 * 0.
 */
package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.domain.EsActivitiesRecordInfo;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.ScreenAdapter;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.view.LazyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参赛图片显示界面
 */
public class PhotoContestWorkDisplayActivity extends MenuActivity {
    private LazyScrollView scrollView; // 瀑布流布局对象
    private LinearLayout contentLayout; // 瀑布流线性布局
    ActivityService workLoader; // 获取参赛作品数据的流
    /**
     * Must match the number of columns built in onCreate; the padding branches there only cover
     * indexes 0 to 2.
     */
    int columnCount = 3; // 列数
    private int columnWidth; // 列宽
    ArrayList<LinearLayout> columns; // 列数组
    List<String> imagePaths; // 每次加载图片路径
    List<EsActivitiesRecordInfo> records; // 每次加载数据
    ImageButton searchButton; // 搜索清空按钮
    /**
     * Entries shown per page; pageNumber starts at 0 and resetColumns sets it back to 0.
     */
    int pageSize = 6; // 默认大小，一次读取6个
    int pageNumber = 0; // 默认页码
    ScreenAdapter screenHelper; // 屏幕助手
    Asynchronous imageCache = null; // 图片缓存对象
    HiCDMAProgressBarView progressBar; // 读取数据进度条
    EditText authorInput; // 输入参赛人名称
    EditText workNameInput; // 输入参赛作品名称
    String pendingAuthor; // 搜索参赛内客的人名称
    String pendingWorkName; // 搜索参赛内客的作品名称
    
    // 把第pageIndex页的作品依次加入各列
    static void addWorksToColumns(PhotoContestWorkDisplayActivity activity, int pageIndex, int pageCount) {
        int size = activity.imagePaths.size();
        // Each page restarts dealing at column 0. Items 6, 7 and 8 of page 2 go to columns 0, 1
        // and 2, and item 9 returns to column 0.
        int columnIndex = 0;
        // Covers indexes from (pageIndex - 1) * pageCount up to but not including pageIndex *
        // pageCount, cut short at the list size. Page 2 of 6 covers indexes 6 to 11, and with only
        // 9 paths it stops after index 8. records needs at least as many entries as imagePaths
        // because the same index reads both.
        for (int index = (pageIndex - 1) * pageCount; index < pageCount * pageIndex && index < size; index++) {
            String imageUrl = activity.imagePaths.get(index);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.photo_contest_work_display_item_layout, null);
            itemView.setPadding(3, 0, 3, 10);
            activity.columns.get(columnIndex).addView(itemView);
            ImageView imageView = (ImageView)itemView.findViewById(R.id.photo_contest_work_display_item_iv);
            // Tags the image with its list index, the only per-item data attached to the view.
            imageView.setTag(Integer.valueOf(index));
            ((TextView)itemView.findViewById(R.id.photo_contest_work_display_item_tv1)).setText(activity.records.get(index).getPictureName());
            ((TextView)itemView.findViewById(R.id.photo_contest_work_display_item_tv2)).setText(activity.records.get(index).getPictureDetail());
            ((TextView)itemView.findViewById(R.id.photo_contest_work_display_item_tv3)).setText(activity.records.get(index).getPictureAuthor());
            ((TextView)itemView.findViewById(R.id.photo_contest_work_display_item_tv4)).setText(activity.records.get(index).getDates());
            // The MD5 of the URL gives the file name passed with the background load.
            String fileName = Md5Util.md5(imageUrl);
            Bitmap bitmap = activity.imageCache.getBitmapByImagePath(imageUrl);
            if (bitmap == null) {
                // 缓存中没有时异步加载，先显示默认图片
                activity.imageCache.loadBitmap(imageUrl, fileName, new WorkImageCallback(activity, imageView));
                imageView.setImageResource(R.drawable.product_thum_default);
            }
            else {
                imageView.setImageBitmap(bitmap);
            }
            imageView.setOnClickListener(new WorkImageClickListener(activity));
            columnIndex++;
            if (columnIndex >= activity.columnCount) {
                columnIndex = 0;
            }
        }
    }
    
    // 清空各列并重置页码
    static void resetColumns(PhotoContestWorkDisplayActivity activity) {
        // Re-enables the search button, restarts paging from 0 and empties every column, skipping
        // null entries.
        activity.searchButton.setClickable(true);
        activity.pageNumber = 0;
        for (LinearLayout column : activity.columns) {
            if (column != null) {
                column.removeAllViews();
            }
        }
    }
    
    static void showProgressBar(PhotoContestWorkDisplayActivity activity) {
        // A new progress view is created on each call and replaces the field, so only the latest
        // one stays referenced.
        activity.progressBar = new HiCDMAProgressBarView(activity);
        activity.progressBar.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_contest_work_display_layout);
        
        workLoader = new ActivityService();
        
        screenHelper = ScreenAdapter.getInstance(this);
        // Integer division: a 720-pixel-wide screen gives 240-pixel columns, and any remainder
        // pixels are left unused.
        columnWidth = screenHelper.getScreenWidth() / columnCount;
        imageCache = new Asynchronous(this); // 图片缓存初始化
        searchButton = (ImageButton)this.findViewById(R.id.photo_contest_work_display_search_btn);
        authorInput = (EditText)this.findViewById(R.id.photo_contest_work_display_author);
        workNameInput = (EditText)this.findViewById(R.id.photo_contest_work_display_workname);
        scrollView = (LazyScrollView)this.findViewById(R.id.photo_contest_work_display_bottom_LazyScrollView);
        scrollView.getView();
        contentLayout = (LinearLayout)this.findViewById(R.id.photo_contest_work_display_bottom_LinearLayout);
        columns = new ArrayList<LinearLayout>();
        for (int i = 0; i < columnCount; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param);
            // Only the outer columns get 17 pixels of padding, on the left of the first and the
            // right of the last, keeping a margin at both screen edges.
            if (i == 0) {
                linearLayout.setPadding(17, 0, 0, 0);
            }
            else if (i == 1) {
                linearLayout.setPadding(0, 0, 0, 0);
            }
            else if (i == 2) {
                linearLayout.setPadding(0, 0, 17, 0);
            }
            columns.add(linearLayout);
            contentLayout.addView(linearLayout);
        }
        
        searchButton.setOnClickListener(new SearchClickListener(this));
        scrollView.setOnScrollListener(new ScrollListener(this));
        // The first page is requested only after the columns exist and the listeners are set,
        // since adding items needs the columns.
        LoadWorksTask mLoadImageTask = new LoadWorksTask(this);
        mLoadImageTask.execute();
    }
    
}
