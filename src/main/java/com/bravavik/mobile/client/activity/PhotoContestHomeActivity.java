/*
 * Shows a photo contest home screen: three entries with an image and four text lines each, two
 * upload buttons, and "detail" and "more" links. onCreate creates the image loader and two
 * ActivityService instances, binds the views, and attaches click listeners that each receive this
 * activity. Its last step starts ContestLoadTask. loadImage either shows a bitmap the loader
 * already holds or shows a placeholder while the loader fetches the image under the MD5 of its
 * URL. onStart reads the current user from the overall cache and re-enables both upload buttons
 * each time the screen starts.
 */
package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

/**
 * 晒屏大赛首页
 */
public class PhotoContestHomeActivity extends MenuActivity {

    ImageView image1;

    TextView text1One, text1Two, text1Three, text1Four;

    ImageView image2;

    TextView text2One, text2Two, text2Three, text2Four;

    ImageView image3;

    TextView text3One, text3Two, text3Three, text3Four;

    ActivityService contestService;

    ActivityService newsService;

    Button uploadTopButton, uploadBottomButton;
    
    TextView detailText, moreText;

    HiCDMAProgressBarView progressBar;

    String userId;

    Bitmap bitmap;

    /**
     * Null until onCreate, so loadImage must not run before onCreate.
     */
    Asynchronous imageLoader = null;

    // shows the cached image, or a placeholder while it is loaded
    void loadImage(ImageView view, String url) {
        // The MD5 of the URL is the loader's cache key. On a miss, the result of loadBitmap is
        // stored in the bitmap field, and the view is handed to ContestImageCallback together with
        // this activity. On a hit, the bitmap is shown at once.
        String cacheKey = Md5Util.md5(url);
        bitmap = imageLoader.getBitmapByImagePath(url);
        if (bitmap == null) {
            bitmap = imageLoader.loadBitmap(url, cacheKey, new ContestImageCallback(this, view));
            view.setImageResource(R.drawable.product_thum_default);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    void showProgress() {
        // The progress view is created only on the first call. Later calls call show on the same
        // instance.
        if (progressBar == null) {
            progressBar = new HiCDMAProgressBarView(this);
            progressBar.show();
        }
        progressBar.show();
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_contest_home_layout);

        // Created before ContestLoadTask is executed at the end of onCreate, so imageLoader is set
        // by the time anything after onCreate calls loadImage.
        imageLoader = new Asynchronous(PhotoContestHomeActivity.this);

        contestService = new ActivityService();
        newsService = new ActivityService();

        //布局部分
        uploadTopButton = (Button) findViewById(R.id.photo_contest_home_upload_top_btn);	//上方上传照片按钮
        uploadBottomButton = (Button) findViewById(R.id.photo_contest_home_upload_bottom_btn);//下方上传照片按钮
        detailText = (TextView) findViewById(R.id.photo_contest_home_detail_tv);		//大赛详情
        moreText = (TextView) findViewById(R.id.photo_contest_home_more_tv);			//更多
        
        image1 = (ImageView) findViewById(R.id.photo_contest_home_new1_iv1);
        image2 = (ImageView) findViewById(R.id.photo_contest_home_new2_iv1);
        image3 = (ImageView) findViewById(R.id.photo_contest_home_new3_iv1);
        
        text1One = (TextView) findViewById(R.id.photo_contest_home_new1_tv1);
        text1Two = (TextView) findViewById(R.id.photo_contest_home_new1_tv2);
        text1Three = (TextView) findViewById(R.id.photo_contest_home_new1_tv3);
        text1Four = (TextView) findViewById(R.id.photo_contest_home_new1_tv4);
        text2One = (TextView) findViewById(R.id.photo_contest_home_new2_tv1);
        text2Two = (TextView) findViewById(R.id.photo_contest_home_new2_tv2);
        text2Three = (TextView) findViewById(R.id.photo_contest_home_new2_tv3);
        text2Four = (TextView) findViewById(R.id.photo_contest_home_new2_tv4);
        text3One = (TextView) findViewById(R.id.photo_contest_home_new3_tv1);
        text3Two = (TextView) findViewById(R.id.photo_contest_home_new3_tv2);
        text3Three = (TextView) findViewById(R.id.photo_contest_home_new3_tv3);
        text3Four = (TextView) findViewById(R.id.photo_contest_home_new3_tv4);
        
        detailText.setOnClickListener(new ContestDetailClickListener(this));	//大赛详情
        uploadBottomButton.setOnClickListener(new ContestBottomClickListener(this));
        uploadTopButton.setOnClickListener(new ContestUploadClickListener(this));
        moreText.setOnClickListener(new ContestMoreClickListener(this));//更多
        
        
        // Started only after every view is bound and every listener attached.
        new ContestLoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        ClientController.getController();
        // If no "currentUser" is cached, userId keeps its previous value, which is null on the
        // first start. Because onStart runs on every start, a login made elsewhere is picked up on
        // return.
        UserLoginResponseBody body = (UserLoginResponseBody) ClientController.getController().getContext()
                .getOverallcache("currentUser");
        if (body != null) {
            userId = body.getUserId();
        }
        // Both upload buttons are re-enabled on every start, before super.onStart runs.
        uploadTopButton.setEnabled(true);
        uploadBottomButton.setEnabled(true);
        super.onStart();
    }

}
