/*
 * Builds a scrolling page of image tiles inside a given LinearLayout from the groups of a
 * DiyActInfo, and turns taps on those tiles into activity launches. createDIYPage lays out each
 * group as one, two or three columns and hands every tile to setImageViewResource and
 * setViewOnClickListener. Images come from a per-instance url cache or ImageCacheManager; when
 * neither has the image, a shared three-thread pool retries the download and posts the url back to
 * mHandler, which sizes the waiting view. A tap goes through getLocation, then setIntent, which
 * may show a confirmation dialog, and then goClass, which may finish the activity, require login
 * or start a class named by the data.
 */
package com.lorraria.mobile.client.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.DiyActGoods;
import com.bravavik.mobile.client.domain.DiyActInfo;
import com.bravavik.mobile.client.domain.DiyActive;
import com.bravavik.mobile.client.domain.DiyGroup;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.superbearman6.imagecachetatics.ImageCacheManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiyPageAdapter {
    
    /**
     * Pixel width that the columns divide: the full width for one column, half for two, a third
     * for three.
     */
    private int  screenWidth;
    private LinearLayout mLinearLayout;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private DiyActInfo mDiyActInfo;
    /**
     * Bitmap most recently found or downloaded by setImageViewBitmap; it is overwritten on every
     * call, and recycleBitmap releases it.
     */
    private Bitmap mBitmap;
    private ImageCacheManager mImageCacheManager;
    /**
     * Holds one ImageView per url, the last one registered, so a handler retry updates only that
     * view when several tiles share a url.
     */
    private HashMap<String, ImageView> imageViewReference = new HashMap<String, ImageView>();
    /**
     * Stores the download result per url, null included; a null entry counts as a miss, so the
     * next request downloads again.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    private Handler mHandler;
    /**
     * Static, so every adapter shares it: at most three background downloads run at once and the
     * rest wait in its queue.
     */
    private static ExecutorService executorService =  Executors.newFixedThreadPool(3);
    
    public DiyPageAdapter(LinearLayout linearlayout,LayoutInflater layoutinflater,DiyActInfo diyActInfo,int screenwidth,
            ImageCacheManager imageCacheManager,Activity activity){
        this.mLinearLayout = linearlayout;
        this.screenWidth = screenwidth;
        this.mLayoutInflater = layoutinflater;
        this.mDiyActInfo = diyActInfo;
        this.mImageCacheManager = imageCacheManager;
        this.mActivity = activity;
        // A no-argument Handler binds to the Looper of the constructing thread, so the adapter
        // must be built on the UI thread for the retried setImageViewBitmap calls to touch views
        // safely.
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
                try {
                    String url = (String) msg.obj;
                    if (imageViewReference != null) {
                        // msg.what carries the column width the tile was first laid out with, so
                        // the retry sizes it the same way.
                        setImageViewBitmap(url, imageViewReference.get(url),msg.what);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    
    /**
     * Each group is inflated and added below the previous one, in list order; a group whose style
     * is not "1", "2" or "3" adds nothing.
     */
    public void createDIYPage(DiyActInfo diyActInfo){
        List<DiyGroup> info = diyActInfo.getGroup();
        for (int i = 0; i < info.size(); i++) {
            DiyGroup diyGroup = info.get(i);
            if("1".equals(diyGroup.getGroupStyle())){
                View oneLine = mLayoutInflater.inflate(R.layout.diy_linearlayout_one_line, null);
                // Only one-column groups get the group background colour.
                oneLine = setViewBlackColor(oneLine,diyGroup.getGroupBlackColor());
                LinearLayout linearLayout_5 = (LinearLayout)oneLine.findViewById(R.id.LinearLayout_5);
                int itemWidth = screenWidth;
                List<DiyActive> diyActives = diyGroup.getActive();
                for (int j = 0; j < diyActives.size(); j++) {
                    DiyActive diyActive = diyActives.get(j);
                    View convertView = mLayoutInflater.inflate(R.layout.diy_imageview, null);
                    ImageView image = (ImageView) convertView.findViewById(R.id.imageview);
                    setImageViewResource(diyActive, image,itemWidth);
                    setViewOnClickListener(image, diyActive);
                    linearLayout_5.addView(convertView, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    
                }
                mLinearLayout.addView(oneLine, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }else if("2".equals(diyGroup.getGroupStyle())){
                View twoLine = mLayoutInflater.inflate(R.layout.diy_linearlayout_two_line, null);
                LinearLayout linearLayout_3 = (LinearLayout)twoLine.findViewById(R.id.LinearLayout_3);
                LinearLayout linearLayout_4 = (LinearLayout)twoLine.findViewById(R.id.LinearLayout_4);
                // Integer division: with screenWidth 1080 each column is 540 pixels wide, and 1081
                // also gives 540.
                int itemWidth = screenWidth / 2;
                List<DiyActive> diyActives = diyGroup.getActive();
                for (int j = 0; j < diyActives.size(); j++) {
                    DiyActive diyActive = diyActives.get(j);
                    View convertView = mLayoutInflater.inflate(R.layout.diy_imageview, null);
                    ImageView image = (ImageView) convertView.findViewById(R.id.imageview);
                    setImageViewResource(diyActive, image,itemWidth);
                    setViewOnClickListener(image, diyActive);
                    // Tiles alternate between the columns by index: five tiles put 0, 2 and 4 on
                    // the left and 1 and 3 on the right.
                    if(j % 2 == 0 ){
                        linearLayout_3.addView(convertView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }else if(j % 2 == 1){
                        linearLayout_4.addView(convertView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                mLinearLayout.addView(twoLine, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                
            }else if("3".equals(diyGroup.getGroupStyle())){
                View threeLine = mLayoutInflater.inflate(R.layout.diy_linearlayout_three_line, null);
                LinearLayout linearLayout_0 = (LinearLayout)threeLine.findViewById(R.id.LinearLayout_0);
                LinearLayout linearLayout_1 = (LinearLayout)threeLine.findViewById(R.id.LinearLayout_1);
                LinearLayout linearLayout_2 = (LinearLayout)threeLine.findViewById(R.id.LinearLayout_2);
                // For example, 1080 gives 360-pixel columns.
                int itemWidth = screenWidth / 3;
                List<DiyActive> diyActives = diyGroup.getActive();
                for (int j = 0; j < diyActives.size(); j++) {
                    DiyActive diyActive = diyActives.get(j);
                    View convertView = mLayoutInflater.inflate(R.layout.diy_imageview, null);
                    ImageView image = (ImageView) convertView.findViewById(R.id.imageview);
                    setImageViewResource(diyActive, image,itemWidth);
                    setViewOnClickListener(image, diyActive);
                    // Round-robin over three columns: seven tiles give 0,3,6 / 1,4 / 2,5.
                    if(j % 3 == 0 ){
                        linearLayout_0.addView(convertView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }else if(j % 3 == 1){
                        linearLayout_1.addView(convertView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }else if(j % 3 == 2){
                        linearLayout_2.addView(convertView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                mLinearLayout.addView(threeLine, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                
            }
        }
    }
    /**
     * Chooses the normal picture when the status is "normalPic" or the pay flag is "1", and
     * otherwise the abnormal one. Any exception, including a malformed url, is printed and the
     * view is returned without an image.
     */
    private ImageView setImageViewResource(DiyActive diyactive,ImageView image,int itemWidth)
    {
        try {
            if ("normalPic".equals(diyactive.getActStatus())
                    || "1".equals(diyactive.getActIsPay()))
                setImageViewBitmap(diyactive.getActNormalPicURL(), image,itemWidth);
            else
                setImageViewBitmap(diyactive.getActAbnormalPicURL(), image,itemWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
    
    /**
     * A null or empty url leaves the view untouched and registers nothing. Otherwise the view is
     * registered for the url, the bitmap is taken from the cache or downloaded in the calling
     * thread, and a miss schedules a background retry.
     */
    private void setImageViewBitmap(final String url,final ImageView image,final int itemWidth) throws MalformedURLException
    {
        if(url != null && !"".equals(url)){
            imageViewReference.put(url, image);
            if (bitmapCache.get(url) == null) {
                mBitmap = mImageCacheManager.downlaodImage(new URL(url));
                // The result is cached even when it is null, which makes the next call for this
                // url try the download again.
                bitmapCache.put(url, mBitmap);
            } else {
                mBitmap = bitmapCache.get(url);
            }

            // not available yet: download in the background, then retry through the handler
            if (mBitmap == null) {
                // The background download's result is only checked for null. The message only asks the
                // handler to run setImageViewBitmap again for this url, which then picks the image
                // up through mImageCacheManager on the handler's thread.
                executorService.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            if (mImageCacheManager.downlaodImage(new URL(url)) == null)
                                return;
                            Message mMessage = new Message();
                            mMessage.obj = url;
                            mMessage.what = itemWidth;
                            mHandler.sendMessage(mMessage);

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Runs only when a bitmap is already available, so on a miss the view stays unsized
            // until the handler calls back.
            if (mBitmap != null)
            {
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                ViewGroup.LayoutParams lp = image.getLayoutParams();
                if(lp == null){
                    // New params are made only when the view has none; existing params keep their
                    // width and only their height changes.
                    lp =  new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                }
                // Keeps the picture's aspect ratio at the column width, in integer arithmetic: a
                // 640x320 bitmap in a 360-pixel column gets height 320*360/640 = 180.
                lp.height  = height * itemWidth / width;
                image.setLayoutParams(lp);
                image.setImageBitmap(mBitmap);
            }
        }
    }
    /**
     * The colour string is read as a decimal int and used as ARGB, so "-1" gives opaque white; a
     * hex form such as "#FFFFFF" makes parseInt throw NumberFormatException, which this method
     * does not catch.
     */
    private View setViewBlackColor(View view,String blackcolorint){
        if(!"".equals(blackcolorint) && blackcolorint != null){
            view.setBackgroundColor(Integer.parseInt(blackcolorint));
        }
        return view;
    }
    /**
     * On a tap, the data for the launch comes from the active chosen by getLocation, not
     * necessarily from the tapped one. When getLocation finds nothing, the tap does nothing.
     */
    private View setViewOnClickListener(View view,final DiyActive diyactive){
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                final DiyActive selectedact = getLocation(diyactive);
                Intent mIntent = new Intent();
                if (selectedact != null) {
                    setIntent(selectedact, mIntent, mActivity);
                    // When a message is present, setIntent has already shown a dialog whose
                    // confirm button calls goClass, so only one path starts the target.
                    if (selectedact.getActMessage() == null || "".equals(selectedact.getActMessage()))
                        goClass(mActivity, mIntent, selectedact);
                }
            }
        });
        return view;
    }
    
    // picks one of the actives sharing the clicked one's order number, at random if several
    private DiyActive getLocation(DiyActive diyactive) {

        DiyActive selectedactive = null;
        Random random = new Random();
        ArrayList<DiyActive> diyactivelist = new ArrayList<DiyActive>();
        for (DiyGroup mDiyGroup : mDiyActInfo.getGroup()) {

            for (DiyActive mDiyActive : mDiyGroup.getActive()) {
                // A tapped active without an order number matches nothing, so the list stays empty
                // and null is returned.
                if (diyactive.getActOrderNO() == null)
                    continue;

                if (diyactive.getActOrderNO().equals(mDiyActive.getActOrderNO()))
                    diyactivelist.add(mDiyActive);
            }
        }
        // Candidates come from mDiyActInfo, the info given to the constructor, not from the
        // argument of createDIYPage. With three matches, nextInt(3) picks index 0, 1 or 2 with
        // equal chance.
        if (diyactivelist.size() > 1) {
            int nextInt = random.nextInt(diyactivelist.size());
            selectedactive = diyactivelist.get(nextInt);
        }
        else if (diyactivelist.size() > 0) {
            selectedactive = diyactivelist.get(0);
        }
        return selectedactive;
    }
    
    /**
     * Starts the activity class named by the active, after an optional finish and an optional
     * login check; any failure, such as an unknown class name, is caught and printed.
     */
    private void goClass(Activity activity, Intent intent, DiyActive selectedactive) {

        try
        {
            // Finishing does not stop the method: if a class name is set, the next activity is
            // still started from the finishing one.
            if ("finish".equals(selectedactive.getActShop())) {
                activity.finish();
            }
            // With no class name, the work ends here, after the possible finish.
            if (selectedactive.getActNextToClassName() == null
                    || "".equals(selectedactive.getActNextToClassName()))
                return;
            final String classname = selectedactive.getActNextToClassName();
            LogUtil.toConsole("classname" + classname);
            final Class<?> cls = Class.forName(classname);
            intent.setClass(activity, cls);
            // The login check runs only when getActMustLogin is "true", because of the
            // short-circuit; a passed check starts the target directly.
            if ("true".equals(selectedactive.getActMustLogin())
                    && AlertUi.checkLoginNoTo(mActivity, "8067"))
                activity.startActivity(intent);
            else if ("true".equals(selectedactive.getActMustLogin()))
            {
                // Reached only when login is required but checkLoginNoTo returned false; the
                // dialog asks whether to log in now.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("还未登录，是否现在登录？");
                builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stores a marker in the overall cache before the login activity, action
                        // "bravavik.login", is brought to the front; the target activity itself is
                        // not started on this path.
                        ClientController.getController().getContext()
                                .putOverallcache("Activity_when_no_login", "zhe_de_zhi");
                        Intent it = new Intent("bravavik.login");
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        mActivity.startActivity(it);
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog dialog = builder.create();
                // Touches outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            else
                activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Joins the non-empty goods ids with commas and drops the trailing comma: ids "12", "" and
     * "34" give "12,34", and no usable ids give null.
     */
    private String getActIdFromDIYActive(DiyActive diyactive) {
        StringBuffer sb = new StringBuffer();
        for (DiyActGoods mDiyActGoods : diyactive.getGoods()) {
            if (mDiyActGoods.getGoodsId() == null
                    || "".equals(mDiyActGoods.getGoodsId())) {
                continue;
            }
            sb.append(mDiyActGoods.getGoodsId());
            sb.append(",");
        }
        return sb.toString().length() > 0 ? sb.toString().substring(0,
                sb.toString().length() - 1) : null;
    }

    /**
     * Hands both the last bitmap and the whole url cache to BitmapUtils; call it only once the
     * page's images are no longer shown.
     */
    public void recycleBitmap(){
        BitmapUtils.recycle(mBitmap);
        BitmapUtils.recyleMap(bitmapCache);
    }
    /**
     * Fills the launch intent with extras. When the active carries a message, it then shows a
     * dialog whose confirm button runs goClass.
     */
    private void setIntent(DiyActive selectedactive,Intent intent,Activity activity){
        if ("true".equals(selectedactive.getQuicklyPay()))
            intent.putExtra("convenience_to", "true");

        if (selectedactive != null && selectedactive.getGoods().size() > 1)
            intent.putExtra("tuanFlag", "1");
        // The same activity id goes out under bulkBuyId, spikeId and goodsId, and tuanFlag is set
        // to "1" whatever the goods count.
        intent.putExtra("bulkBuyId", selectedactive.getActID());
        intent.putExtra("tuanFlag", "1");
        LogUtil.toConsole("团购号为@@##" + selectedactive.getActID());
        intent.putExtra("spikeId", selectedactive.getActID());
        LogUtil.toConsole("秒杀号为@@##" + selectedactive.getActID());
        intent.putExtra("goodsId", selectedactive.getActID());
        // get(0) needs at least one goods entry; an empty list throws here, and the click listener
        // does not catch it.
        intent.putExtra("articleID",
                selectedactive.getGoods().get(0).getGoodsType());
        // Null when no goods id is usable, as described at getActIdFromDIYActive.
        intent.putExtra("actIDarray", getActIdFromDIYActive(selectedactive));
        // With no message, no dialog is shown. With a message, the positive button reorders the
        // target to the front and runs goClass; only then does the target start.
        if (selectedactive == null || selectedactive.getActMessage() == null || "".equals(selectedactive.getActMessage()))
            return;
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(activity);
        alertbBuilder
                .setTitle(selectedactive.getActName())
                .setMessage(selectedactive.getActMessage())
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // REORDER_TO_FRONT is added only on this confirm path, so an already
                        // running target is brought forward instead of being created again.
                        dialog.cancel();
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            goClass(mActivity, intent,selectedactive);
                        }
                    }
                }).show();
    }
}
