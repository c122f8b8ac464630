/*
 * Shows a list of upcoming group-buying items fetched in the background and opens a product detail
 * screen when a row is tapped. onCreate wires up the list and starts DataAsyncTask. Its
 * onPreExecute shows a progress dialog, doInBackground calls TuanService, and onPostExecute
 * dismisses the dialog. It then installs either TuanInfoAdapter or a one-row MessageErrorAdapter.
 * Each row's image is first read from a file cache under Asynchronous.FILEPATH, and the shared
 * Asynchronous loader is used only when no cached bitmap decodes.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TuanService;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购商品预告的商品列表
 */
public class GroupBuyingPreviewListActivity extends MenuActivity implements AdapterView.OnItemClickListener {
    
    /**
     * Its adapter and item click listener are both replaced when setMessageAdapter shows a message
     * row.
     */
    private ListView listView;
    
    /** 异步加载图片 */
    private Asynchronous mAsynchronous;
    
    /**
     * Created in onLoading from onPreExecute, so it exists by the time onPostExecute dismisses it.
     */
    private ProgressDialog mProgressDialog;
    
    /** 团购预告 */
    TuanService tuanService = null;
    
    /**
     * Holds the latest task; the network retry callback overwrites it with a fresh task.
     */
    DataAsyncTask mAsyncTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buying_preview_list);
        super.menuFun();
        
        listView = (ListView) findViewById(R.id.listView);
        // The activity handles row clicks only until setMessageAdapter swaps in an empty listener.
        listView.setOnItemClickListener(this);
        
        tuanService = new TuanService();
        
        mAsynchronous = new Asynchronous(this);
        
        // tuanService and mAsynchronous must already be set here, because doInBackground uses the
        // service and getView uses the loader.
        mAsyncTask = new DataAsyncTask();
        mAsyncTask.execute();
        
    }
    
    private void onLoading() {
        mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
        // ProgressDialog.show already displays the dialog; setCancelable(true) lets the back key
        // close it while the task still runs.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    
    /**
     * 通过图片下载的URL地址获取下载文件名：从URL地址通过字符串截取的方式获取下载后图片保存的文件名
     */
    private String getFileNameFromUrl(String url) {
        // Keeps the text between the last "/" and the last ".", e.g. "img/p123.jpg" becomes
        // "p123"; a null or empty url is returned unchanged.
        if (null != url && url.length() > 0) {
            url = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        }
        return url;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because this listener is only active while TuanInfoAdapter is installed.
        TuanInfo tuanInfo = (TuanInfo) parent.getItemAtPosition(position);
        // Rows with a null or empty goods id do nothing on tap.
        if (tuanInfo != null && tuanInfo.getGoodsId() != null && !"".equals(tuanInfo.getGoodsId())) {
            Intent intent = new Intent();
            intent.setClass(GroupBuyingPreviewListActivity.this, MobileProductDetailActivity.class);
            intent.putExtra("goodsId", tuanInfo.getGoodsId());
            startActivity(intent);
        }
    }
    
    private void setMessageAdapter(String messageStr) {
        if (listView == null) {
            return;
        }
        // A one-element list makes the message adapter show exactly one row.
        List<String> message = new ArrayList<String>();
        message.add(messageStr);
        MessageErrorAdapter messageErrorAdapter = new MessageErrorAdapter(GroupBuyingPreviewListActivity.this, 0, message);
        // the message row is not clickable
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
            }
        });
        listView.setAdapter(messageErrorAdapter);
    }
    
    /**
     * Row adapter for TuanInfo items; it keeps its own reference to the list so getView can index
     * it.
     */
    private class TuanInfoAdapter extends ArrayAdapter<TuanInfo> {
        private List<TuanInfo> items;
        
        public TuanInfoAdapter(Context context, int textViewResourceId, List<TuanInfo> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a row is inflated only when none is passed in.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.group_buying_preview_item, null);
            }
            // A final copy of the row lets the image callback look inside it later.
            final View view = convertView;
            TuanInfo tuanInfo = items.get(position);
            if (tuanInfo != null) {
                TextView mobile_name_textView = (TextView) view.findViewById(R.id.mobile_name_textView);
                TextView start_group_time_textView = (TextView) view.findViewById(R.id.start_group_time_textView);
                TextView price_textView = (TextView) view.findViewById(R.id.price_textView);
                TextView group_price_textView = (TextView) view.findViewById(R.id.group_price_textView);
                final ImageView group_preview_mobile_image = (ImageView) view.findViewById(R.id.group_preview_mobile_image);
                mobile_name_textView.setText(tuanInfo.getGoodsName());
                start_group_time_textView.setText(tuanInfo.getBulkBegin());
                price_textView.setText("￥" + tuanInfo.getGoodsPrice());
                group_price_textView.setText("￥" + tuanInfo.getBulkBuyPrice() + " 元");
                // The tag holds the image url, so the callback can find the view only if this row
                // still shows the same url after recycling.
                group_preview_mobile_image.setTag(tuanInfo.getGoodsPic());
                try {
                    String fileName = getFileNameFromUrl(tuanInfo.getGoodsPic());
                    // The cache file name is the url's file name plus the row position plus
                    // ".image", e.g. "p123" at position 2 gives FILEPATH + "p1232.image".
                    // decodeFile gives null when the file is missing.
                    Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH + fileName + position + ".image");
                    if (cachedImage == null) {
                        // On a cache miss the download is given the same fileName + position key
                        // used in the lookup above.
                        mAsynchronous.loadBitmap(tuanInfo.getGoodsPic(), (fileName + position), new Asynchronous.ImageCb() {
                            @Override
                            public void imagecb(Bitmap obj, String imageUrl) {
                                // only set the image if the row still shows this url
                                ImageView imageView = (ImageView) view.findViewWithTag(imageUrl);
                                if (imageView != null) {
                                    group_preview_mobile_image.setImageBitmap(obj);
                                }
                            }
                        });
                    } else {
                        group_preview_mobile_image.setImageBitmap(cachedImage);
                    }
                    
                    ItemBackgroud mItemBackgroud = new ItemBackgroud();
                    // Alternates backgrounds by position: 0 uses list_odd_row, 1 uses
                    // list_even_row, 2 uses list_odd_row again.
                    int colorPos = position % mItemBackgroud.itembacks.length;
                    view.setBackgroundDrawable(getResources().getDrawable(mItemBackgroud.itembacks[colorPos]));
                    
                } catch (Exception e) {
                    // A failure in the image or background step is only printed, and the row is
                    // still returned with its texts set.
                    e.printStackTrace();
                }
            }
            return view;
        }
    }

    /**
     * Shows plain message strings, inflating a new row view on every call instead of reusing
     * convertView.
     */
    private class MessageErrorAdapter extends ArrayAdapter<String> {
        private List<String> items;
        public MessageErrorAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = ((LayoutInflater) GroupBuyingPreviewListActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_buying_list_error, null);
            String message = items.get(position);
            TextView textView = (TextView) view.findViewById(R.id.grup_buying_error_message);
            textView.setText(message);
            return view;
        }
    }
    
    /**
     * 设置列表中的奇偶行不同背景色
     */
    private final class ItemBackgroud {
        /**
         * Index 0 is used for even positions and index 1 for odd positions, via position modulo
         * the array length.
         */
        public int[] itembacks = new int[] { R.drawable.list_odd_row, R.drawable.list_even_row };
    }
    
    private class DataAsyncTask extends AsyncTask<Void, Void, List<TuanInfo>> {
        
        @Override
        protected List<TuanInfo> doInBackground(Void... params) {
            
            // The forecast request is sent with an empty parameter list.
            List<Parameter> parameters = new ArrayList<Parameter>();
            List<TuanInfo> tuanInfos = tuanService.getTaunForecastList(parameters, GroupBuyingPreviewListActivity.this,
                    new APIService.NetExceptionCallBack() {
                        
                        @Override
                        public void netExceptionCallback(int flag) {
                            // retry the request
                            if (flag == 1) {
                                // When the error callback reports flag 1, a new task is built and
                                // executed; its onPreExecute opens a new progress dialog.
                                mAsyncTask = new DataAsyncTask();
                                mAsyncTask.execute();
                            }
                        }
                    });
            
            return tuanInfos;
        }
        
        @Override
        protected void onPostExecute(List<TuanInfo> result) {
            // The dialog is dismissed first so it closes for every outcome, including a null
            // result.
            mProgressDialog.dismiss();
            
            // A null result leaves the list as it was, with no adapter change.
            if (result != null) {
                if (result != null && !result.isEmpty()) {
                    TuanInfo tuan = result.get(0);
                    // A first item carrying a non-empty code is treated as a no-data reply, so the
                    // message row is shown instead of the items.
                    if (tuan.getCode() != null && !"".equals(tuan.getCode())) {
                        setMessageAdapter("暂无团购商品预告信息");
                    } else {
                        listView.setAdapter(new TuanInfoAdapter(GroupBuyingPreviewListActivity.this, 0, result));
                    }
                } else {
                    // An empty list gets the same message row.
                    setMessageAdapter("暂无团购商品预告信息");
                }
            }
        }
        
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, which is why the dialog can be created
            // here.
            onLoading();
        }
    }
}
