package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bravavik.mobile.client.utils.PreferenceStore;

import java.text.DecimalFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * The ServiceController is the facade class for the services.
 * </p>
 *
 */
public class ServiceController {

    /**
     * A single process-wide instance, created lazily by the synchronized getters.
     */
    private static ServiceController instance;
    private AppCacheStore cache;
    private Activity activity;
    private DataStore dataStore;
    private static DecimalFormat priceFormat = new DecimalFormat("0.00");
    private Logger logger;

    /**
     * The cache must exist before the data store, since AppStateService is built on it.
     */
    private ServiceController(Activity activity) {
        this.activity = activity;
        initCache();
        dataStore = new AppStateService(cache);
        logger = Logger.getLogger("Hilog");
        logger.setLevel(Level.ALL);
    }

    private void initCache() {
        cache = new AppCacheStore();
    }

    public AppCacheStore getCache() {
        return cache;
    }

    /**
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * @param activity the activity to set
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Open activity.
     *
     * @param activityClass the activity class
     */
    public void openActivity(Class activityClass) {
        // This needs an activity to have been set. getInstance alone creates the controller with a
        // null activity.
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setOrderType(int orderType) {
        cache.getObjectCache().put("ORDERTYPE", orderType);
    }

    /**
     * Saves index i as HELPNUM only when the trimmed entry contains no '@'. For ["4008", "a@b"],
     * i=0 saves "0" and i=1 saves nothing. An out-of-range i throws.
     */
    public void saveHelpNumber(int i, List<String> listString) {
        String helpNumber = listString.get(i);
        helpNumber = helpNumber.trim();
        String answer = "OK";
        for (int j = 0; j < helpNumber.length(); j++) {
            char aChar = helpNumber.charAt(j);
            if (aChar == '@') {
                answer = "No";
                break;
            }
        }
        if (!answer.equals("No")) {
            String helpNum = Integer.toString(i);
            cache.saveHelpValue("HELPNUM", helpNum, activity);
        }
    }

    /**
     * 重置本次流程并且进行来源别查询
     *
     * @param activity
     */
    public void resetAndCheckSource(Context activity) {
        // The help and primary cache files are cleared before the start source is read. A "normal"
        // source leads to no further action.
        cache.clearAll();
        String resource = new PreferenceStore("StartSource",
                ((Activity) activity)).getString("source");
        if (resource != null) {
            if ("normal".equals(resource)) {
                // nothing to do for a normal start
            }
        }
    }

    /**
     * format Number.
     *
     * @param number
     * @return the number without decimals when whole, otherwise with two decimals
     */
    public String formatNumber(String number) {
        // Null or empty input is returned as is, and a non-numeric string throws
        // NumberFormatException. For example, "12.0" gives "12", "12.5" gives "12.50" and "3.456"
        // gives "3.46".
        if (number == null || "".equals(number)) {
            return number;
        } else if (Double.parseDouble(number) % 1 == 0) {
            return Integer.toString((int) Double.parseDouble(number));
        } else {
            return priceFormat.format(Double.parseDouble(number));
        }
    }

    /**
     * Log info.
     *
     * @param message the message
     */
    public void logInfo(String message) {
        logger.info(message);
    }

    /**
     * check app has init data
     *
     * @param context
     * @return boolean
     */
    public boolean isReady(Context context) {
        return dataStore.isReady(context);
    }

    /**
     * Gets the singleton controller instance.
     *
     * @return the singleton controller instance
     */
    public static synchronized ServiceController getInstance() {
        if (instance == null) {
            instance = new ServiceController(null);
        }
        return instance;
    }

    /**
     * Gets the singleton controller instance.
     *
     * @return the singleton controller instance
     */
    public static synchronized ServiceController getInstanceWithActivity(
            Activity activity) {
        // Later calls replace the held activity, so openActivity starts from the activity passed
        // most recently.
        if (instance == null) {
            instance = new ServiceController(activity);
        } else {
            instance.setActivity(activity);
        }
        return instance;
    }
}
