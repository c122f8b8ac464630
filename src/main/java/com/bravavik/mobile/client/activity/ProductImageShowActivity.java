/*
 * Shows a product's pictures as a Gallery strip of thumbnails plus a ZoomImageLayout that holds
 * the full image of the selected thumbnail. onCreate reads the goods id and thumbnail count from
 * the intent and attaches an adapter that reports mThumbCount items. It then starts ThumbDataTask,
 * which fetches the picture list from GoodsService in the background and attaches a fresh adapter
 * over it. Selecting an item loads its main image from the local cache or the network through
 * Asynchronous, behind a progress dialog that mHandler's LOADING_FINISH message dismisses. The
 * adapter, the task and the handler all share mGoodsPictures, mGoodsId and mProgressDialog.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GoodsPictures;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class ProductImageShowActivity extends Activity implements AdapterView.OnItemSelectedListener{
    
    private static final String  TAG                 = "ProductImageShowActivity";
    
    /**
     * Message codes for mHandler: LOADING_FINISH closes the dialog and RETRY starts a new
     * picture-list fetch for mGoodsId.
     */
    private static final int LOADING_FINISH = 0x4f;
    private static final int            RETRY               = 0x1f;
    
    private Gallery                     mGallery;            //廊画廊图片
    private ZoomImageLayout             mZoom;               //图片的父控件
    private List<GoodsPictures>         mGoodsPictures;      //得到所有相册
    /**
     * Holds the picture bound by the most recent getView call and is kept between calls, so a
     * position with no list entry reuses the previous value.
     */
    private GoodsPictures               picture;             //相册
    /**
     * Taken from the "thumbCount" extra (default 0) and used as the item count until the picture
     * list arrives.
     */
    private int                         mThumbCount;         //相册缩略图个数
    private String                      mGoodsId;            //商品id
    private GallaryImageAdapter         mImageAdapter;       //Gallery适配器对象
    private LinearLayout                ll;                  //Zoomimage放大区域的父控件  
    private Asynchronous                mAsynchronous;       //异步任务对象
    private ProgressDialog              mProgressDialog;     //用户显示加载数据对话框  
    private GoodsService                mGoodsService;       //得到相册数据
    private ThumbDataTask               mThumbTask;          //网络异步加载 任务
    
    Asynchronous asy = null;//封装访问网络加载图片的异步类对象
    
    Tracker tracker;
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOADING_FINISH:
                // Clearing the field matters because onLoading only creates a dialog while the
                // field is null.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                break;
                
            case RETRY:
                // A fresh task is needed because an AsyncTask instance can execute only once.
                ThumbDataTask task = new ThumbDataTask();
                task.execute(mGoodsId);
                break;
                
            default:
                break;
            }
        }
    };
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) { 
         super.onCreate(savedInstanceState);
         // The layout must be set before init looks up the gallery and the zoom container.
         setContentView(R.layout.product_images_show);
         
         this.mGoodsService = new GoodsService();
         
         
         asy = new Asynchronous(this);
         
         
         // The order matters: init finds mGallery before the adapter is attached, and getGoods
         // sets mGoodsId before loadingThumb sends it to the task.
         init();//初始化成员变量
         getGoods(); //得到所有相册数据
         //自定义Gallery适配器
         setAdatper();
         
         loadingThumb();//通过异步任务 加载相册缩略图
         setListener(); //设置Gallery及列表事件
         //google analytics 网络数据获取统计
         EasyTracker.getInstance().setContext(this); 
         // Reports the page view and the encoded channel code as the campaign to Google Analytics.
         EasyTracker.getTracker().trackView("/goods/album?goodsId="); 
         EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));  
    }  
    

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart and activityStop are paired with onStart and onStop so EasyTracker can
        // bound the session.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * Attaches the adapter without any check, so the gallery first shows mThumbCount items before
     * any data arrives.
     */
    private void setAdatper(){
        this.mImageAdapter = new GallaryImageAdapter(this);
        this.mGallery.setAdapter(mImageAdapter);
    }
    
    private void getGoods(){
        String goodsId= getIntent().getStringExtra("goodsId");
        // If there is no extra, the id comes from the launching URI, so a URI ending
        // "?goodsId=123" gives "123". If neither source has it, the id stays null.
        if (goodsId == null && getIntent().getData() != null) {
            goodsId = getIntent().getData().getQueryParameter("goodsId");
        }
        int thumbCount = getIntent().getIntExtra("thumbCount", 0);
        this.mGoodsId= goodsId;
        this.mThumbCount= thumbCount;
    }
    
    private void loadingThumb() {
        this.mThumbTask = new ThumbDataTask();
        this.mThumbTask.execute(mGoodsId);
    }
    
    /**
     * Listener 
     */
    private void setListener(){
        this.mGallery.setOnItemSelectedListener(this);
    }
    
    /**
     * Runs after the fetch and attaches a new adapter so the Gallery asks for the real count
     * again. A null result keeps the adapter already attached.
     */
    private void setAdapter(){
        if(mGoodsPictures!=null)
        {
            mImageAdapter = new GallaryImageAdapter(this);
            mGallery.setAdapter(mImageAdapter);
        }
    }
    
    private void init() {
        
        // Starts as an empty list, so the adapter's checks fall back to mThumbCount until the task
        // replaces the list.
        this.mGoodsPictures = new ArrayList<GoodsPictures>();
        this.mProgressDialog = null;
        mGallery = (Gallery) findViewById(R.id.product_image_gallery);
        ll = (LinearLayout) findViewById(R.id.twill);
        mZoom = new ZoomImageLayout(this, ll);
        
    }

    
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        
        // Before the list arrives, a selection does nothing. Afterwards, the position indexes
        // straight into mGoodsPictures.
        if (this.mGoodsPictures != null && this.mGoodsPictures.size() > 0) {
            if (!(mProgressDialog != null)) {
                onLoading();
            }
            loadImage(mGoodsPictures.get(position).getImgUrl()); //选择某张相册  对应的主图片
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {  }
    
    /**
     *  主图片
     * 
     * @param imgUrl 详细页图片url
     */
    private void loadImage(String imgUrl) {
        
       // The zoom view is tagged with the URL being shown. A later selection overwrites the tag,
       // so a slower earlier download no longer matches findViewWithTag and is dropped.
       mZoom.setTag(imgUrl);  
       // A null result means the image is not cached locally, and the code falls through to the
       // network load.
       Bitmap bitmap = this.asy.getBitmapByImagePath(imgUrl);  //在本地得到主图片的  bitmap对象
                                                               
       
       if (bitmap == null) {
           if (!(this.mProgressDialog != null && this.mProgressDialog.isShowing())) {
               onLoading();
           }
           //网络异步 访问主图片 
           this.asy.loadBitmap(imgUrl, Md5Util.md5(imgUrl), new Asynchronous.GetImageListener(){
            public void onGetImage(String imageUrl, final Bitmap bitmap) {
                // The callback applies the image only if the zoom view still carries this URL and
                // a bitmap arrived. runOnUiThread moves the view update to the main thread.
                final ZoomImageLayout zoom = (ZoomImageLayout) ProductImageShowActivity.this.mZoom.findViewWithTag(imageUrl);
                if (zoom != null && bitmap != null) {
                    runOnUiThread(new Runnable() {

                        public void run() {
                                zoom.setImageBitmap(bitmap);
                                mHandler.sendEmptyMessage(LOADING_FINISH);
                        }
                    });
                }
            }
        });
       
       } else {
           
           this.mZoom.setImageBitmap(bitmap);
           // The dialog is dismissed through the handler, so the dismissal runs on the next pass
           // of the main loop.
           this.mHandler.sendEmptyMessage(LOADING_FINISH);
       }
    }

    
    private void onLoading() {
        if (this.mProgressDialog == null) {
            // ProgressDialog.show already displays the dialog. Making it cancelable lets the back
            // key close it.
            this.mProgressDialog = ProgressDialog.show(ProductImageShowActivity.this, null, "数据加载中...");
            this.mProgressDialog.setCancelable(true);
            this.mProgressDialog.show();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    private class GallaryImageAdapter extends BaseAdapter{
        
        private Context mContext;
        
        public GallaryImageAdapter(Context context) {
            this.mContext=context;
        }

        public int getCount() {
            // For example, a thumbCount of 5 gives five items before the fetch. After a fetch that
            // returns 3 pictures, the count becomes 3.
            return (mGoodsPictures!=null&&mGoodsPictures.size()>0) ? mGoodsPictures.size() : mThumbCount;
        }

        public GoodsPictures getItem(int position) {
            return (mGoodsPictures!=null&&mGoodsPictures.size()>0) ? mGoodsPictures.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            mAsynchronous=new Asynchronous(ProductImageShowActivity.this);
            ViewHolder holder=new ViewHolder();
            // Recycled rows reuse the holder stored in the view's tag. The holder created above is
            // replaced in that case.
            if(convertView==null) {
                LayoutInflater factory = LayoutInflater.from(getApplicationContext());
                convertView=factory.inflate(R.layout.product_gallery_item, null);
                holder.iv=(ImageView) convertView.findViewById(R.id.gallery_image);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder) convertView.getTag();
            }
            
            try {
                // The range guard skips positions beyond the fetched list, for example positions 3
                // and 4 when thumbCount is 5 but only 3 pictures came back.
                if(mGoodsPictures!=null&&mGoodsPictures.size()>0&&position<mGoodsPictures.size()){
                    picture=ProductImageShowActivity.this.mGoodsPictures.get(position);
                }
            }catch(IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            
            try {
                if(picture!=null) {
                    // The 80-pixel thumbnail URL is tagged on the ImageView so the download
                    // callback can find the view through mGallery.findViewWithTag. Once a recycled
                    // row is re-tagged, the old callback finds nothing.
                    holder.iv.setTag(picture.getThumbUrl80());
                    String imageName = Md5Util.md5(picture.getThumbUrl80());
                    // Cached thumbnails are stored as Asynchronous.FILEPATH plus md5(url) plus
                    // ".image". The same md5 name is passed to loadBitmap below.
                    Bitmap bitmap =BitmapFactory.decodeFile(Asynchronous.FILEPATH + imageName+ ".image");
                    if (bitmap == null) {
                        // A default drawable stays in place until the download callback swaps in
                        // the real bitmap.
                        holder.iv.setImageDrawable(getResources().getDrawable(R.drawable.product_thum_default));
                        
                        mAsynchronous.loadBitmap(picture.getThumbUrl80(), imageName,new Asynchronous.GetImageListener() {
                            public void onGetImage(String imageUrl, final Bitmap bitmap) {
                                final ImageView imageViewByTag = (ImageView) mGallery .findViewWithTag(imageUrl);
                                if(imageViewByTag!=null){
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            imageViewByTag.setImageBitmap(bitmap);
                                        }
                                    });
                                }       
                            }
                        });
                    }else {
                        holder.iv.setImageBitmap(bitmap);
                    }       
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
        
        
        
        private final class ViewHolder{
            public ImageView iv;
        }
        
    }
    
    private class ThumbDataTask extends AsyncTask<String, Void, Void> {

        @Override  
        protected void onPreExecute() {
            super.onPreExecute(); 
        }

        @Override
        protected Void doInBackground(String... params) {
            List<Parameter> parameters = new ArrayList<Parameter>();
            // The fetch runs on the background thread and writes mGoodsPictures directly, and the
            // adapter reads that same list. A network-exception callback with flag 1 starts a new
            // task for mGoodsId.
            mGoodsPictures= mGoodsService.getGoodsPicturesByGoodsIds(new String[]{params[0]}, parameters,ProductImageShowActivity.this,new APIService.NetExceptionCallBack() {

                @Override
                public void netExceptionCallback(int flag) {
                    if (1 == flag) {
                        ThumbDataTask task = new ThumbDataTask();
                        task.execute(mGoodsId);
                    }
                }
            });
            if(mGoodsPictures!=null){
                mGoodsPictures.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs on the main thread once the fetch is done, so it can safely touch the
            // Gallery.
            ProductImageShowActivity.this.setAdapter();   //相册数据  得到后   自定义Gallery适配器
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu StatService and IRMonitor each receive paired onResume and onPause calls.
        StatService.onResume(this);
        IRMonitor.getInstance(this).onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        IRMonitor.getInstance(this).onPause();
    }
    
}
