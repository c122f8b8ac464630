/*
 * Common base for the app's WebView screens; subclasses assign mWebView. onActivityResult takes
 * the file behind request 1 (FileUtil.getPhotoFile) or request 2 (a picked content Uri) and
 * uploads it with UploadRequestTask to a URL supplied by JSInterface. onResume reports the QR code
 * saved in PreferenceManager to the page by calling appNotifyWebJS. Page pause and resume are also
 * reported to MobclickAgent, and the reload URL is cleared on stop. jsInfer and mPref are only
 * assigned in onResume, so a result can only be handled after an earlier resume has set them.
 */
package com.bravavik.mobile.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.bean.UserMessage;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.task.UploadRequestTask;
import com.bravavik.mobile.client.utils.FileUtil;
import com.bravavik.mobile.client.utils.JsonUtil;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BaseActivity extends Activity {

    private JSInterface jsInfer;
    /**
     * Public so subclasses can set it. It must not be null when a result arrives or when onResume
     * finds intent extras.
     */
    public WebView mWebView;
    private PreferenceManager mPref;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug("resultCode:" + resultCode + ";requestCode:"
                + requestCode);
        // Each case builds a "file" parameter and a UserMessage whose status code is "1001" when
        // no path is known and "0" otherwise. The request code is passed on to UploadRequestTask.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Map<String, String> params = new HashMap<String, String>();
                    UserMessage msg = new UserMessage();
                    if (TextUtils.isEmpty(ModelUtil.getPicPath())) {
                        msg.setStatusCode("1001");
                    } else {
                        msg.setStatusCode("0");
                    }
                    // The photo File is turned into a Uri and then back into a path string for the
                    // upload parameter.
                    params.put("file", FileUtil.getPath(
                            BaseActivity.this,
                            FileUtil.toUri(FileUtil.getPhotoFile())));
                    ArrayList<UserMessage> retList = new ArrayList<UserMessage>();
                    // THREAD_POOL_EXECUTOR lets uploads run in parallel instead of queuing on
                    // AsyncTask's default serial executor.
                    new UploadRequestTask(BaseActivity.this,
                            jsInfer.getPicUrl(), mWebView, retList,
                            1, msg).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            UploadRequestTask.buildEntity(params));

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    Cursor cursor = this.getContentResolver().query(uri, null,
                            null, null, null);
                    // Only the first row is read, taking its "_data" column as the file path. An
                    // empty cursor means nothing is uploaded.
                    if (cursor.moveToNext()) {
                        /*
						 * _data：文件的绝对路径 ，_display_name：文件名
						 */
                        String path = cursor.getString(cursor
                                .getColumnIndex("_data"));
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("file", path);

                        UserMessage msg = new UserMessage();
                        if (TextUtils.isEmpty(path)) {
                            msg.setStatusCode("1001");
                        } else {
                            msg.setStatusCode("0");
                        }
                        ArrayList<UserMessage> retList = new ArrayList<UserMessage>();
                        new UploadRequestTask(BaseActivity.this,
                                jsInfer.getVideoUrl(), mWebView, retList,
                                2, msg).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                UploadRequestTask.buildEntity(params));
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so every subclass reports page sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        jsInfer = JSInterface.getInstance(this);
        mPref = PreferenceManager.getInstance(this);
        Intent intent = getIntent();
        // Any extras at all trigger the QR notification, not only a "result" entry.
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            String qrCodeStr = bundle.getString("result");
            AppLog.debug("qrCode:" + mPref.getQrCode());
            UserMessage msg = new UserMessage();
            // The code is cleared right after it is read, so the next resume reports "1001"
            // instead of sending the same code again. For example, a stored "ABC" gives status "0"
            // with qrCode "ABC", and the stored value is set to null.
            if (TextUtils.isEmpty(mPref.getQrCode())) {
                msg.setStatusCode("1001");
            } else {
                msg.setStatusCode("0");
                msg.setQrCode(mPref.getQrCode());
                mPref.setQrCode(null);
            }
            List<UserMessage> retList = new ArrayList<UserMessage>();
            retList.add(msg);
            // The same JSON is stored on jsInfer and then sent to the page. In the escaping below,
            // backslashes are doubled before quotes are escaped, because the reverse order would
            // double the backslash just added to each quote; a'b becomes a\'b.
            jsInfer.setAppQRCode(JsonUtil.toJson(retList));
            // 转义后放入单引号字符串, 防止扫码内容注入脚本
            mWebView.loadUrl("javascript:appNotifyWebJS('"
                    + JsonUtil.toJson(retList).replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A reload URL set while this screen was visible is dropped once it stops. A subclass that
        // reloads from it in onResume, as ConsultViewActivity does, only sees a URL set after this
        // stop.
        mPref.setReloadUrl(null);
    }
}
