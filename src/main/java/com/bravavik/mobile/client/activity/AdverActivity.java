/*
 * Shows a swipeable pager of ad images that were stored as PNG files on the device. initViews
 * creates one full-screen ImageView per ad, using the count from PreferenceManager.getAdSize().
 * ImageLoadTask then attaches a drawable to each view on a background thread. When the task
 * succeeds, onImagesLoaded adds the views to the PageViewGroup; on success or failure it sets up
 * the PageControlView indicator and the page-change and skip listeners. With exactly one ad, the
 * screen moves on by itself after 3 seconds. The activity finishes itself whenever it stops.
 */
package com.bravavik.mobile.client.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.page.PageControlView;
import com.bravavik.mobile.client.page.PageViewGroup;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.utils.AppPathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AdverActivity extends BaseActivity {

    PageViewGroup pageViewGroup;
    /**
     * Created in ImageLoadTask.onPreExecute and filled by downloadImages.
     */
    ImageView[] imageViews;
    PreferenceManager prefStore;
    public PageViewGroup.OnPageChangeListener pageListener = new AdverPageListener(
            AdverActivity.this);
    private SysApplication sysApp;

    private PageControlView pageControlView;
    private int pageCount;
    private Object[] views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adver_layout);
        initViews();
    }

    private void initViews() {
        sysApp = SysApplication.getInstance();
        sysApp.addActivity(this);
        pageViewGroup = (PageViewGroup) findViewById(R.id.pageViewGroupId);
        pageControlView = (PageControlView) findViewById(R.id.pageControlId);
        prefStore = PreferenceManager.getInstance(AdverActivity.this);

        // The views array and prefStore.getExtras() are read by the same index. The extras must
        // hold at least as many entries as there are ads, or the load fails.
        views = new Object[prefStore.getAdSize()];

        loadAdverImages(views);

        pageViewGroup.setSkipListener(new AdverSkipListener(this));
    }

    public void loadAdverImages(Object[] views) {
        for (int i = 0; i < views.length; i++) {
            ImageView image = new ImageView(this);
            // FILL_PARENT makes each image take up a whole page of the pager.
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            views[i] = image;
        }

        // Both arrays go in as a single Object[][]. It becomes the varargs array itself, so
        // doInBackground can cast it back: params[0] holds the views and params[1] holds the image
        // ids.
        new ImageLoadTask().execute(new Object[][]{views, prefStore.getExtras()});

    }

    class ImageLoadTask extends AsyncTask<Object, Integer, Boolean> {
        final AdverActivity activity = AdverActivity.this;

        @Override
        protected Boolean doInBackground(final Object... params) {
            return downloadImages((Object[][]) params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onImagesLoaded(result);
        }

        @Override
        protected void onCancelled() {
            onImagesLoaded(false);
        }

        /**
         * Any exception cancels the task and returns false, and onCancelled then reports the
         * failure. The do-while runs its body at least once, so with zero ads the first index
         * access throws and the load is treated as failed.
         */
        protected Boolean downloadImages(final Object[]... params) {
            String savePath = "";
            // If external storage is mounted, files are read from the app download path; otherwise
            // they come from a folder under the internal data directory.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断sdcard是否存在
                savePath = AppPathUtil.getDownloadPath(AdverActivity.this);
            } else {
                savePath = Environment.getDataDirectory() + "/data/"
                        + AppPathUtil.getPackageName(AdverActivity.this)
                        + "/cdma/DOWNLOAD";
            }
            int i = 0;
            do {
                try {
                    String ivId = params[1][i].toString();
                    // imageViews was sized on the UI thread in onPreExecute, which runs before
                    // this method.
                    imageViews[i] = (ImageView) params[0][i];
                    loadImageFromFile(savePath, ivId, imageViews[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel(true);
                    return false;
                }
            } while (++i < params[0].length);
            return true;
        }

        protected void onImagesLoaded(Boolean result) {
            // A true result adds the views in ad order. In every case the indicator count is taken
            // from the pager's actual child count, so after a failure it only counts children that
            // were already there.
            super.onPostExecute(result);
            if (result) {
                for (int j = 0; j < imageViews.length; j++) {
                    pageViewGroup.addView(imageViews[j]);
                }
            }
            pageControlView.setCount(pageViewGroup.getChildCount());
            pageControlView.setCurrentPage(0);
            pageViewGroup.setPageControlView(pageControlView);
            pageViewGroup.setOnPageChangeListener(pageListener);
            pageViewGroup.init();
            // This check uses the array length, not the load result, so a single ad advances after
            // 3000 ms even if its image failed to load.
            if (imageViews.length == 1) {
                new Handler().postDelayed(new GoToMainHomeRunnable(this), 3000);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This must match views.length from initViews, since downloadImages walks both arrays
            // with one index.
            imageViews = new ImageView[prefStore.getAdSize()];
        }

        public synchronized void loadImageFromFile(String savePath, String ivId,
                                                   ImageView iv) throws Exception {
            // The file name is the id plus ".png", for example id "12" becomes savePath/12.png. A
            // missing file is not an error; the view simply keeps no background.
            File imageFile = new File(savePath, ivId + ".png");
            imageFile.getParentFile();
            if (imageFile.exists()) {
                InputStream is = new FileInputStream(imageFile);
                Drawable drawable = Drawable.createFromStream(is, ivId);
                iv.setBackgroundDrawable(drawable);
                if (is != null) {
                    is.close();
                }

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop removes the ad screen from the back stack, so returning to the app
        // never shows it again.
        this.finish();
    }

}
