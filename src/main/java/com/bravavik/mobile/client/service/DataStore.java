package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravavik.mobile.client.user.api.ApiMethods;

import java.util.ArrayList;

/**
 * The interface Data store.
 */
public interface DataStore {
    /**
     * Check auth boolean.
     *
     * @param callback the callback
     * @return the boolean
     */
    boolean checkWithCallback(String accountNum, String accountPassword,
                              ApiMethods.BoolCallback callback);

    /**
     * Load data.
     *
     * @param context  the context
     * @param callback the callback
     */
    void loadData(Context context, ApiMethods.IntCallback callback);

    /**
     * get the session token
     *
     * @param activity the activity
     * @return string session token
     */
    String getSessionToken(Activity activity);

    /**
     * Save value.
     *
     * @param accountNum the account num
     * @param activity   the activity
     */
    void saveValue(String accountNum, Activity activity);

    /**
     * set the value
     *
     * @param keyStatus the key status
     * @param value     the value
     */
    void setValue(String keyStatus, String value);

    /**
     * Load rows array list.
     *
     * @param key      the key
     * @param activity the activity
     * @return the array list
     */
    ArrayList<String[]> loadRows(String key, Activity activity);

    /**
     * Load row string [ ].
     *
     * @param dataLines the data lines
     * @param activity  the activity
     * @return the string [ ]
     */
    String[] loadRow(int dataLines, Activity activity);

    /**
     * Load list array list.
     *
     * @param key      the key
     * @param activity the activity
     * @return the array list
     */
    ArrayList<String> loadList(String key, Activity activity);

    /**
     * Verify auth
     *
     * @param accountNum      the account num
     * @param accountPassword the account password
     * @param context         the context
     * @return the boolean
     */
    Boolean verifyPair(final String accountNum,
                       final String accountPassword, final Context context);

    /**
     * Request page asynchronous
     *
     * @param page     the page
     * @param pageSize the page size
     * @param type     the type
     * @param context  the context
     * @param callback the callback
     */
    void requestPageAsync(final int page, final int pageSize, final int type,
                          final Context context, final ApiMethods.IntCallback callback);

    /**
     * Request page
     *
     * @param page     the page
     * @param pageSize the page size
     * @param type     the type
     * @param context  the context
     * @param callback the callback
     */
    void requestPage(final int page, final int pageSize, final int type,
                     final Context context, final ApiMethods.IntCallback callback);

    /**
     * Show toast.
     *
     * @param msgid   the msgid
     * @param context the context
     */
    void showToast(final int msgid, final Context context);

    /**
     * Show message.
     *
     * @param msgid    the msgid
     * @param activity the activity
     */
    void showMessage(int msgid, Activity activity);

    /**
     * Gets cached value.
     *
     * @param accountNum the account num
     * @param defVal     the def val
     * @param activity   the activity
     * @return the cached value
     */
    String getCachedValue(String accountNum, String defVal, Activity activity);

    /**
     * Has value boolean.
     *
     * @return the boolean
     */
    boolean hasValue(SharedPreferences cacheSp);

    /**
     * Flush.
     */
    void flushPrefs(SharedPreferences cacheSp);

    /**
     * Initialize.
     */
    void initialize(Context context);

    /**
     * Clear.
     */
    void clearPrefs(SharedPreferences cacheSp);

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    boolean isReady(Context context);
}
