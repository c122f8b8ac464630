package com.bravavik.mobile.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.bravavik.mobile.client.bean.ObjSubItem;
import com.bravavik.mobile.client.bean.ObjectMessage;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.net.listener.ResponseListener;
import com.bravavik.mobile.client.net.request.HttpRequestTask;
import com.bravavik.mobile.client.task.FileDownloadTask;
import com.bravavik.mobile.client.utils.ActivityLauncher;
import com.bravavik.mobile.client.utils.AdvertChecker;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * On each start, this service fetches the advert list, queues any advert images not yet
 * downloaded, then runs the phone report. It also opens the next screen.
 */
public class NWService extends Service implements ResponseListener {

    public enum RequestType {ADVERTISE, REPORT, PHONE, UPDATE}

    public interface ResultCallback {
        public void onFinished(boolean flag);
    }

    private static NWService instance;
    static ResultCallback callback;
    public RequestType requestType;
    public List<String> adUrls;
    public List<String> imageNames;

    PreferenceManager adStore;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lists are rebuilt on every start, so URLs queued by an earlier start are dropped.
        initLists();
        requestType = RequestType.ADVERTISE;
        sendRequest(requestType);
        return super.onStartCommand(intent, flags, startId);
    }

    private void initLists() {
        adUrls = new ArrayList<String>();
        imageNames = new ArrayList<String>();
        adStore = PreferenceManager.getInstance(this);
    }

    @SuppressWarnings("rawtypes")
    public void sendRequest(RequestType type) {
        Map<String, String> paramsMapUrl = new HashMap<String, String>();
        // ADVERTISE and REPORT fill in request parameters. PHONE starts a ReportThread instead of
        // an HTTP request. UPDATE sends the common API request with no parameters.
        switch (type) {
            case ADVERTISE:
                paramsMapUrl.put("method", "ad.getAdInfo");
                paramsMapUrl.put("positionId", "1101");
                paramsMapUrl.put("maxRow", "10");
                break;
            case REPORT:
                paramsMapUrl.put("method", "user.notify");
                paramsMapUrl.put("ctsetSign", "500");
                paramsMapUrl.put("channelSign", "111");
                paramsMapUrl.put("IMSI", ModelUtil.getIMSI(this));
                paramsMapUrl.put("IMEI", ModelUtil.getIMEI(this));
                paramsMapUrl.put("MAC_ADDR", ModelUtil.getMacAddress(this));
                paramsMapUrl.put("OS_NAME", ActivityLauncher.stripWhitespace(ModelUtil.getOSVersion()));
                paramsMapUrl.put("MODEL", ActivityLauncher.stripWhitespace(ModelUtil.getPhoneModel()));
                paramsMapUrl.put("MDN", adStore.getPhoneNumber());
                break;
            case UPDATE:
                break;
            case PHONE:
                try {
                    Thread reportThread = new ReportThread(this);
                    reportThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // PHONE never issues an HTTP request. With no connection, the home screen opens directly
        // and adverts are skipped.
        if (type != RequestType.PHONE) {
            boolean isConnected = ModelUtil.isNetConnection(this);
            if (isConnected) {
                String url = UrlBuilder.buildSignedUrl(
                        ConfigUtil.getInstance().getProperty("hiCDMACommonAPI"),
                        paramsMapUrl);
                HttpRequestTask postTask = new HttpRequestTask(this, 1,
                        null, this, null);
                postTask.sendRequestAs(url, ObjectMessage.class);
            } else {
                callback.onFinished(false);
            }
        }
    }

    @Override
    public <T> void onResponse(T response) {
        // A non-empty code is treated as a failed reply. For ADVERTISE it moves straight on to
        // PHONE; for other types nothing follows.
        if (!TextUtils.isEmpty(((ObjectMessage) response).getCode())) {
            switch (requestType) {
                case ADVERTISE:
                    requestType = RequestType.PHONE;
                    sendRequest(requestType);
                    break;
            }
        } else {
            switch (requestType) {
                case ADVERTISE:
                    try {
                        ObjSubItem[] items = ((ObjectMessage) response).getObjResult()
                                .getObjSubItem();
                        int i = 0;
                        // This local array hides the field of the same name. It holds every
                        // advert's image name, while this.imageNames holds only those still to
                        // download.
                        Object[] imageNames = new Object[items.length];
                        // The advert count and all image names are stored even when nothing needs
                        // downloading.
                        adStore.setAdSize(items.length);
                        for (ObjSubItem item : items) {
                            String url = item.getAdImgurl();
                            String imageName = AdvertChecker.getImageName(url);
                            if (!AdvertChecker.isImageDownloaded(this, imageName)) {
                                adUrls.add(url);
                                this.imageNames.add(imageName);
                            }
                            imageNames[i] = imageName;
                            i++;
                        }
                        adStore.setExtras(imageNames);
                        // A download starts only if some image is missing, and AdLoadTask then
                        // opens the next screen. When every image is already present, this method
                        // opens no screen.
                        if (adUrls.size() > 0 && this.imageNames.size() > 0) {
                            AdLoadTask downloadTask = new AdLoadTask(this);
                            downloadTask.execute(adUrls, this.imageNames);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Because this runs in finally, the phone report follows the advert reply
                        // whether parsing succeeded or threw.
                        requestType = RequestType.PHONE;
                        sendRequest(requestType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onXml(XmlPullParser parser) {
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onString(String response) {
    }

    public static NWService getInstance() {
        return instance;
    }

    public static void setCallback(ResultCallback callback) {
        NWService.callback = callback;
    }

    private class AdLoadTask extends FileDownloadTask {

        public AdLoadTask(Context context) {
            super(context);
        }

        /**
         * true opens AdverActivity and false opens MainHomeActivity. A null result would throw
         * when unboxed.
         */
        protected void openNextScreen(Boolean flag) {
            super.onPostExecute(flag);
            callback.onFinished(flag);
        }

        @Override
        protected void onPostExecute(Boolean obj) {
            openNextScreen(obj);
        }
    }
}
