package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class AppCacheStore.
 *
 */
public class AppCacheStore {

    /**
     * The cache entries.
     */
    private static LinkedHashMap<String, Object> cacheEntries;

    /**
     * preferences instance.
     */
    private static SharedPreferences sessionPrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences helpPrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences datePrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences guidePrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences diyPrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences zeroPrefs;

    /**
     * preferences instance.
     */
    private static SharedPreferences userPrefs;

    /**
     * The zero cache map.
     */
    private static LinkedHashMap<String, Object> zeroCacheMap;

    /**
     * The shop card goods cache.
     */
    private static LinkedHashMap<String, Object> goodsCache;

    /**
     * The shop card order.
     */
    private static LinkedHashMap<String, Object> orderCache;

    /**
     * The user cache map.
     */
    private static LinkedHashMap<String, Object> userCache;

    /**
     * Reachable only through getTempCache.
     */
    private static LinkedHashMap<String, Object> tempCache;

    /**
     * The list cache.
     */
    private static LinkedHashMap<String, Object> listCache;

    /**
     * The item cache.
     */
    private static LinkedHashMap<String, Object> itemCache;

    /**
     * The extra cache.
     */
    private static LinkedHashMap<String, Object> extraCache;

    /**
     * The detail cache.
     */
    private static LinkedHashMap<String, Object> detailCache;

    /**
     * The string cache.
     */
    private static LinkedHashMap<String, Object> stringCache;

    /**
     * The bitmap cache.
     */
    private static LinkedHashMap<String, Bitmap> bitmapCache;

    /**
     * The object cache.
     */
    private static LinkedHashMap<String, Object> objectCache;

    /**
     * The help center cache.
     */
    private static LinkedHashMap<String, String> helpCache;

    /**
     * The DIY center cache.
     */
    private static LinkedHashMap<String, String> diyCache;
    /**
     * The Guide cache.
     */
    private static LinkedHashMap<String, String> guideCache;
    // flag variables
    /**
     * The group list key.
     */
    private static final String GROUP_LIST = "grouplist";

    /**
     * The pay way.
     */
    private static final String PAY_WAY = "payway";

    /**
     * The pay by net.
     */
    private static final String PAY_BY_NET = "paybynet";

    /**
     * The pay by self.
     */
    private static final String PAY_BY_SELF = "paybyself";

    /**
     * The balance good page key.
     */
    public static final String BALANCE_GOOD_PAGE = "balance_good_page";

    /**
     * The balance good order type key.
     */
    public static final String BALANCE_GOOD_ORDER_TYPE = "balance_good_ordertype";

    /**
     * The group info.
     */
    public static final String GROUP_INFO = "groupinfo";

    /**
     * The auction info.
     */
    public static final String AUCTION_INFO = "buction_info";

    /**
     * The auction outprice list.
     */
    public static final String AUCTION_OUT_PRICE_LIST = "auction_OutPriceList";

    /**
     * The auction forecast list.
     */
    public static final String AUCTION_FORECAST_LIST = "auction_ForecastList";

    /**
     * The spike info.
     */
    public static final String SPIKE_INFO = "spikeinfo";

    /**
     * The spike list.
     */
    public static final String SPIKE_LIST = "spikelist";

    /**
     * The category name.
     */
    public static final String CATEGORY_NAME = "CategoryName";

    /**
     * The key words.
     */
    public static final String KEYWORDS = "keywords";

    /**
     * The category id.
     */
    public static final String CATEGORY_ID = "CategoryId";

    /**
     * The Category key.
     */
    public static final String CATEGORY_KEY = "Categorykey";

    /**
     * The Category key2.
     */
    public static final String CATEGORY_KEY2 = "Categorykey2";

    /**
     * The Activity_when_no_login.
     */
    public static final String ACTIVITY_WHEN_NO_LOGIN = "Activity_when_no_login";

    /**
     * The Constant startFormainPageKey.
     */
    public static final String START_FROM_MAIN_PAGE = "startformaninpage";

    /**
     * The Constant screenHeight.
     */
    public static final String SCREEN_HEIGHT = "screenHeight";

    /**
     * The Constant screenWidth.
     */
    public static final String SCREEN_WIDTH = "screenwidth";

    /**
     * The phone number key.
     */
    public static final String PHONE_NO = "phoneNO";

    /**
     * The Constant createFriendState.
     */
    public static final String CREATE_FRIEND_STATE = "createfriendstate";

    /**
     * Unlike the static prefs, this is per instance. It is only set by getCacheValue or
     * saveCacheValue, so clearAll clears it only after one of those has run.
     */
    private SharedPreferences cachePrefs;
    /**
     * The current activity.
     */
    public Activity currentActivity;
    /**
     * PRIMARY backs the plain cache values and SECONDARY backs the session values. Neither is
     * final, so reassigning one changes which file later calls open.
     */
    protected static String PREFS_NAME_PRIMARY = "10001";
    protected static String PREFS_NAME_SECONDARY = "10002";

    private static String SHOP_CARD_DB = "shopcardb";

    private ArrayList<Activity> activityStack;

    /**
     * Instantiates a new app cache store.
     */
    public AppCacheStore() {
        // The maps are static but replaced here, so constructing another instance empties the
        // in-memory caches seen by every instance.
        activityStack = new ArrayList<Activity>();
        zeroCacheMap = new LinkedHashMap<String, Object>();
        userCache = new LinkedHashMap<String, Object>();
        goodsCache = new LinkedHashMap<String, Object>();
        orderCache = new LinkedHashMap<String, Object>();
        tempCache = new LinkedHashMap<String, Object>();
        listCache = new LinkedHashMap<String, Object>();
        cacheEntries = new LinkedHashMap<String, Object>();
        extraCache = new LinkedHashMap<String, Object>();
        listCache = new LinkedHashMap<String, Object>();
        objectCache = new LinkedHashMap<String, Object>();
        itemCache = new LinkedHashMap<String, Object>();
        detailCache = new LinkedHashMap<String, Object>();
        stringCache = new LinkedHashMap<String, Object>();
        bitmapCache = new LinkedHashMap<String, Bitmap>();
        helpCache = new LinkedHashMap<String, String>();
        diyCache = new LinkedHashMap<String, String>();
        guideCache = new LinkedHashMap<String, String>();
    }

    /**
     * get the Activity Stack
     *
     * @return the activity stack
     */
    public ArrayList<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * get preferences value from session tool.
     *
     * @param key the key
     * @return the session value
     */
    public String getSessionValue(String key, Activity activity) {
        // sessionPrefs is opened from the first activity passed and then reused. Later activity
        // arguments are ignored.
        if (sessionPrefs == null) {
            sessionPrefs = activity
                    .getSharedPreferences(PREFS_NAME_SECONDARY,
                            Activity.MODE_PRIVATE);
        }
        return sessionPrefs.getString(key, null);
    }

    /**
     * Save key/value to preferences.
     *
     * @param key   the key
     * @param value the value
     */
    public void saveSessionValue(String key, String value, Activity activity) {
        if (sessionPrefs == null) {
            sessionPrefs = activity
                    .getSharedPreferences(PREFS_NAME_SECONDARY,
                            Activity.MODE_PRIVATE);
        }
        sessionPrefs.edit().putString(key, value).commit();
    }

    /**
     * Clear session.
     */
    public void clearSession(Activity activity) {
        if (sessionPrefs == null) {
            sessionPrefs = activity
                    .getSharedPreferences(PREFS_NAME_SECONDARY,
                            Activity.MODE_PRIVATE);
        }
        sessionPrefs.edit().clear().commit();
    }

    /**
     * Get helpcenter the key/value.
     */
    public String getHelpValue(String key) {
        // Memory is checked first, then the file. helpPrefs is only set by saveHelpValue, so a key
        // missing from memory gives null until a save earlier in this process.
        return helpCache.get(key) == null ? (helpPrefs == null ? null
                : helpPrefs.getString(key, null)) : helpCache.get(key);
    }

    /**
     * Save helpcenter the key/value.
     *
     * @param key   the key
     * @param value the value
     */
    public void saveHelpValue(String key, String value, Activity activity) {
        // The value is written to memory and to the "helpcenterdb" file together. commit() writes
        // synchronously.
        helpCache.put(key, value);
        helpPrefs = activity.getSharedPreferences("helpcenterdb",
                Activity.MODE_PRIVATE);
        helpPrefs.edit().putString(key, value).commit();
    }

    /**
     * Get the Shop Card status key/value.
     */
    public String getShopCardValue(String keyStatus, Activity activity) {
        // Shop card values have no memory copy; every call reads the file.
        return activity.getSharedPreferences(SHOP_CARD_DB,
                Activity.MODE_PRIVATE).getString(keyStatus, null);
    }

    /**
     * Save the Shop Card status key/value.
     *
     * @param keyStatus the shop card status key
     * @param value     the value
     */
    public void saveShopCardValue(String keyStatus, String value,
                                  Activity activity) {
        activity.getSharedPreferences(SHOP_CARD_DB,
                Activity.MODE_PRIVATE).edit().putString(keyStatus, value).commit();
    }

    /**
     * Get the DIY Center  key/value.
     */
    public String getDiyValue(String key, Activity activity) {
        diyPrefs = activity.getSharedPreferences("DIYcenterdb",
                Activity.MODE_PRIVATE);
        return diyCache.get(key) == null ? diyPrefs.getString(key,
                null) : diyCache.get(key);
    }

    /**
     * Save the DIY Center  key/value.
     *
     * @param key   the key
     * @param value the value
     */
    public void saveDiyValue(String key, String value, Activity activity) {
        // The value goes to memory and to the "DIYcenterdb" file under its own key.
        diyCache.put(key, value);
        diyPrefs = activity.getSharedPreferences("DIYcenterdb",
                Activity.MODE_PRIVATE);
        diyPrefs.edit().putString(key, value).commit();
    }

    /**
     * Get Guide key/value.
     *
     * @param key the key
     */
    public String getGuideValue(String key) {
        // Before any saveGuideValue in this process, guidePrefs is null and a memory miss returns
        // null.
        return guideCache.get(key) == null ? (guidePrefs == null ? null
                : guidePrefs.getString(key, null)) : guideCache.get(key);
    }


    /**
     * Save Guide key/value.
     *
     * @param key   the key
     * @param value the value
     */
    public void saveGuideValue(String key, String value, Activity activity) {
        guideCache.put(key, value);
        guidePrefs = activity.getSharedPreferences("guidedb",
                Activity.MODE_PRIVATE);
        guidePrefs.edit().putString(key, value).commit();
    }

    /**
     * Gets the bitmap cache.
     *
     * @return the bitmap cache
     */
    public Map<String, Bitmap> getBitmapCache() {
        // This and the other getters return the live static maps, so a caller's changes are seen
        // by every user of the store.
        return bitmapCache;
    }

    /**
     * Gets the string cache.
     *
     * @return the string cache
     */
    public Map<String, Object> getStringCache() {
        return stringCache;
    }

    /**
     * Gets the detail cache.
     *
     * @return the detail cache
     */
    public Map<String, Object> getDetailCache() {
        return detailCache;
    }

    /**
     * Gets the item cache.
     *
     * @return the item cache
     */
    public Map<String, Object> getItemCache() {
        return itemCache;
    }

    /**
     * Gets the list cache.
     *
     * @return the list cache
     */
    public Map<String, Object> getListCache() {
        return listCache;
    }

    /**
     * Put list cache.
     *
     * @param key  the key
     * @param list the list
     */
    public void putList(String key, List list) {
        listCache.put(key, list);
    }

    /**
     * Gets the object cache.
     *
     * @return the object cache
     */
    public Map<String, Object> getObjectCache() {
        return objectCache;
    }

    /**
     * Gets the cache entries.
     *
     * @return the cache entries
     */
    public Map<String, Object> getCacheEntries() {
        return cacheEntries;
    }

    /**
     * Put cache entry.
     *
     * @param key        the key
     * @param cacheEntry the cache entry
     */
    public void putCacheEntry(String key, Object cacheEntry) {
        cacheEntries.put(key, cacheEntry);
    }

    /**
     * Gets the temp cache.
     *
     * @return the temp cache
     */
    public Map<String, Object> getTempCache() {
        return tempCache;
    }

    /**
     * Gets the user cache.
     *
     * @return the user cache
     */
    public Map<String, Object> getUserCache() {
        return userCache;
    }

    /**
     * Gets the zero cache map.
     *
     * @return the zero cache map
     */
    public Map<String, Object> getZeroCacheMap() {
        return zeroCacheMap;
    }

    /**
     * Gets the shop card  cache.
     *
     * @return the shop card cache
     */
    public Map<String, Object> getGoodsCache() {
        return goodsCache;
    }

    /**
     * Gets the order cache.
     *
     * @return the order cache
     */
    public Map<String, Object> getOrderCache() {
        return orderCache;
    }

    /**
     * Put extra.
     */
    public void putExtra(String key, Object object) {
        extraCache.put(key, object);
    }

    /**
     * Gets the extra.
     */
    public Object getExtra(String key) {
        return extraCache.get(key);
    }

    /**
     * Put the user in memory.
     */
    public void putUser(String key, Object user) {
        userCache.put(key, user);
    }

    /**
     * Save user.
     */
    public void saveUser(String key, Object user, Context context) {
        // Only UserLoginResponseBody is persisted; other types stay in memory. Fields are stored
        // under the key plus a digit, so "currentUser" becomes "currentUser1" through
        // "currentUser6".
        if (user instanceof UserLoginResponseBody) {
            UserLoginResponseBody modelUser = (UserLoginResponseBody) user;
            userPrefs = context.getSharedPreferences("Overallcachedb",
                    Activity.MODE_PRIVATE);
            // Each field commits on its own, so an interruption can leave only some fields
            // written.
            userPrefs.edit().putString(key + 1, modelUser.getReturnVal())
                    .commit();
            userPrefs.edit().putString(key + 2, modelUser.getUserId()).commit();
            userPrefs.edit().putString(key + 3, modelUser.getSessionKey())
                    .commit();
            userPrefs.edit().putString(key + 4, modelUser.getUserMobile())
                    .commit();
            userPrefs.edit().putString(key + 5, modelUser.getUserName())
                    .commit();
            userPrefs.edit().putString(key + 6, modelUser.getIsFirstRegister())
                    .commit();
        }
        putUser(key, user);
    }

    /**
     * Gets the the user in memory.
     */
    public Object getUser(String key) {
        return userCache.get(key);
    }

    /**
     * Loads the user from memory, or else from preferences.
     */
    public Object loadUser(String key, Context context) {
        Object user = null;
        // A memory hit wins. A user rebuilt from the file is not put back into userCache, so each
        // miss reads the file again.
        if (userCache.get(key) != null) {
            user = userCache.get(key);
        } else {
            // get userInfo save local.
            UserLoginResponseBody loginBody = new UserLoginResponseBody();
            userPrefs = context.getSharedPreferences("Overallcachedb", Activity.MODE_PRIVATE);
            loginBody.setReturnVal(userPrefs.getString(key + 1, null));
            loginBody.setUserId(userPrefs.getString(key + 2, null));
            loginBody.setSessionKey(userPrefs.getString(key + 3, null));
            loginBody.setUserMobile(userPrefs.getString(key + 4, null));
            loginBody.setUserName(userPrefs.getString(key + 5, null));
            loginBody.setIsFirstRegister(userPrefs.getString(key + 6, null));
            loginBody.setStaffId(userPrefs.getString(key + 7, null));
            // userId decides presence: without it, null is returned even if other fields are
            // stored.
            if (loginBody.getUserId() != null) {
                user = loginBody;
            }
        }
        return user;
    }

    /**
     * Removes the user from memory.
     */
    public Object removeUser(String key) {
        // Only "currentUser" clears the file, and clear() wipes the whole "Overallcachedb" file,
        // including users saved under other keys. This happens only if userPrefs was opened in
        // this process.
        if ("currentUser".equals(key) && userPrefs != null) {
            userPrefs.edit().clear().commit();
        }
        return userCache.remove(key);
    }

    /**
     * Put object.
     */
    public void putObject(String key, Object object) {
        objectCache.put(key, object);
    }

    /**
     * Gets the object.
     */
    public Object getObject(String key) {
        return objectCache.get(key);
    }

    /**
     * Clear all cache.
     */
    public void clearAll() {
        // Only the help file and the primary cache file are cleared, and only if they were opened.
        // The memory maps and the session, zero, date, user, DIY and guide files are untouched.
        if (helpPrefs != null) {
            helpPrefs.edit().clear().commit();
        }
        if (cachePrefs != null) {
            cachePrefs.edit().clear().commit();
        }
    }

    /**
     * Save zero value from preferences.
     */
    public void saveZeroValue(String key, String value, Activity activity) {
        // The value is written to memory and to the "zerocachedb" file together.
        zeroCacheMap.put(key, value);
        zeroPrefs = activity.getSharedPreferences("zerocachedb",
                Activity.MODE_PRIVATE);
        zeroPrefs.edit().putString(key, value).commit();
    }

    /**
     * Gets the zero value get from preferences.
     */
    public String getZeroValue(String key) {
        return zeroCacheMap.get(key) == null ? (zeroPrefs == null ? null
                : zeroPrefs.getString(key, null))
                : (String) zeroCacheMap.get(key);
    }

    /**
     * Save date value.
     */
    public void saveDateValue(String key, int value, Activity activity) {
        // A null activity skips the write with no error.
        if (activity != null) {
            datePrefs = activity.getSharedPreferences("datecachedb",
                    Activity.MODE_PRIVATE);
            datePrefs.edit().putInt(key, value).commit();
        }
    }

    /**
     * Gets the date value.
     */
    public int getDateValue(String key, Activity activity) {
        // A missing key reads as 0.
        return activity.getSharedPreferences("datecachedb",
                Activity.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Get the key/value.
     */
    public String getCacheValue(String key, Activity activity) {
        // The file is reopened on every call, and the reference is kept so clearAll can clear it.
        cachePrefs = activity.getSharedPreferences(PREFS_NAME_PRIMARY,
                Activity.MODE_PRIVATE);
        return cachePrefs.getString(key, null);
    }

    /**
     * Save the key/value.
     *
     * @param key   the key
     * @param value the value
     */
    public void saveCacheValue(String key, String value, Activity activity) {
        cachePrefs = activity.getSharedPreferences(PREFS_NAME_PRIMARY,
                Activity.MODE_PRIVATE);
        cachePrefs.edit().putString(key, value).commit();
    }
}
