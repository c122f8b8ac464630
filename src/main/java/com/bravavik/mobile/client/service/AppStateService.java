package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.sign.RequestSender;
import com.bravavik.mobile.client.user.api.ApiMethods;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * DataStore over the AppCacheStore: the logged-in user (memory, and prefs Overallcachedb through
 * the store), the cached texts and the member's order pages.
 */
public class AppStateService implements DataStore {

    /**
     * The key for the logged-in user, both in memory and in prefs.
     */
    private static final String CURRENT_USER = "currentUser";

    private static final String ACCOUNT_KEY = "accountNum";

    /** The member's order pages are kept under this list key, as ClientService keeps them. */
    private static final String ORDER_LIST = "userorderinfo";

    private final AppCacheStore cache;

    /**
     * Callbacks and toasts are posted here so that they run on the main thread whichever thread
     * calls.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean ready;

    public AppStateService(AppCacheStore cache) {
        this.cache = cache;
    }

    /**
     * Logs in on a worker thread and hands the result to the callback on the main thread.
     * Returns false (and reports false) at once when the account or password is empty.
     */
    @Override
    public boolean checkWithCallback(final String accountNum, final String accountPassword,
                                     final ApiMethods.BoolCallback callback) {
        // A blank string such as "  " counts as empty. This false is reported at once on the
        // calling thread, not posted.
        if (isEmpty(accountNum) || isEmpty(accountPassword)) {
            callback.onValue(false);
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null context keeps a successful login in memory only, without saving it to
                // prefs.
                final boolean valid = verifyPair(accountNum, accountPassword, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onValue(valid);
                    }
                });
            }
        }).start();
        // true only means the check was started; the result comes through the callback.
        return true;
    }

    /**
     * Loads the saved user into memory; reports 1 when there is one, else 0.
     */
    @Override
    public void loadData(Context context, ApiMethods.IntCallback callback) {
        // The saved user is restored first, so after a restart the result reflects what prefs
        // hold.
        initialize(context);
        callback.onValue(cache.getUser(CURRENT_USER) != null ? 1 : 0);
    }

    @Override
    public String getSessionToken(Activity activity) {
        UserLoginResponseBody user = (UserLoginResponseBody) cache.loadUser(CURRENT_USER, activity);
        return user == null ? null : user.getSessionKey();
    }

    @Override
    public void saveValue(String accountNum, Activity activity) {
        cache.saveSessionValue(ACCOUNT_KEY, accountNum, activity);
    }

    @Override
    public void setValue(String keyStatus, String value) {
        // Memory only; nothing is written to prefs.
        cache.getStringCache().put(keyStatus, value);
    }

    /**
     * The text cached under key as rows: "a,b;c,d" gives [[a,b],[c,d]].
     */
    @Override
    public ArrayList<String[]> loadRows(String key, Activity activity) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        for (String row : loadList(key, activity)) {
            // split drops trailing empty fields: "a,b," gives [a,b].
            rows.add(row.split(","));
        }
        return rows;
    }

    /**
     * The entries of a raw text resource separated by "@" (the search index), or null.
     */
    @Override
    public String[] loadRow(int dataLines, Activity activity) {
        StringBuilder text = new StringBuilder();
        try {
            InputStream in = activity.getResources().openRawResource(dataLines);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks never split entries and
                    // only "@" does.
                    text.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any read failure gives null, not an empty array.
            return null;
        }
        // Whitespace is trimmed so it does not end up in the first or last entry. "a@b@" gives
        // [a,b].
        return text.toString().trim().split("@");
    }

    /**
     * The text cached under key split on ";"; empty when nothing is cached.
     */
    @Override
    public ArrayList<String> loadList(String key, Activity activity) {
        ArrayList<String> list = new ArrayList<String>();
        String text = cache.getCacheValue(key, activity);
        if (!isEmpty(text)) {
            // Empty entries in the middle are kept ("a;;b" gives [a,"",b]), while trailing ones
            // are dropped.
            for (String entry : text.split(";")) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Logs in (user.login, blocking). On success the user is kept as "currentUser", saved to
     * prefs when a context is given.
     */
    @Override
    public Boolean verifyPair(final String accountNum, final String accountPassword,
                              final Context context) {
        try {
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
            nvp.add(new NameValuePair("method", "user.login"));
            nvp.add(new NameValuePair("ctsetSign", "600"));
            nvp.add(new NameValuePair("channelSign", "112"));
            // Only the user name is URL-encoded here; the password is sent as given.
            nvp.add(new NameValuePair("userName", URLEncoder.encode(accountNum, "utf-8")));
            nvp.add(new NameValuePair("userPassword", accountPassword));
            String json = new RequestSender().requestSigned(
                    ConfigUtil.getInstance().getProperty("hiCDMACommonAPI"), nvp, accountNum);
            UserLoginResponseBody user = JsonToBeanUtils.processJsonToBean(json,
                    UserLoginResponseBody.class, context);
            // A non-null code marks an error reply, and the login fails.
            if (user == null || user.getCode() != null) {
                return false;
            }
            // With a context the user is saved through the store so it survives a restart; without
            // one it stays in memory only.
            if (context != null) {
                cache.saveUser(CURRENT_USER, user, context);
            } else {
                cache.putUser(CURRENT_USER, user);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void requestPageAsync(final int page, final int pageSize, final int type,
                                 final Context context, final ApiMethods.IntCallback callback) {
        // The callback then runs on this worker thread, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestPage(page, pageSize, type, context, callback);
            }
        }).start();
    }

    /**
     * One page of the logged-in member's orders (userInfo.getOrdersList, type = dataFlag) into
     * the list cache; reports the number of orders, 0 for none, -1 when it failed.
     */
    @Override
    public void requestPage(final int page, final int pageSize, final int type,
                            final Context context, final ApiMethods.IntCallback callback) {
        // Stays -1 when there is no user, no network, or an exception.
        int count = -1;
        UserLoginResponseBody user = (UserLoginResponseBody) cache.getUser(CURRENT_USER);
        if (user != null && NetworkUtil.isNetworkConnected(context)) {
            try {
                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new NameValuePair("method", "userInfo.getOrdersList"));
                nvp.add(new NameValuePair("userId", user.getUserId()));
                nvp.add(new NameValuePair("pageNo", String.valueOf(page)));
                nvp.add(new NameValuePair("maxNum", String.valueOf(pageSize)));
                nvp.add(new NameValuePair("dataFlag", String.valueOf(type)));
                String json = new RequestSender().request(
                        ConfigUtil.getInstance().getProperty("hiCDMACommonAPI"), "POST", nvp, false);
                List<UserOrderInfo> orders = JsonToBeanUtils.processJsonToList(json,
                        UserOrderInfo.class, context);
                if (orders != null) {
                    // The reply is cached before it is checked, so an error reply also replaces
                    // the cached page.
                    cache.putList(ORDER_LIST, orders);
                    // If the first element carries a code, the reply is an error and counts as 0
                    // orders.
                    count = orders.get(0).getCode() == null ? orders.size() : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on whatever thread called requestPage.
        callback.onValue(count);
    }

    @Override
    public void showToast(final int msgid, final Context context) {
        // Posting to the main handler lets this be called from worker threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msgid, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(int msgid, Activity activity) {
        // Builds a dialog directly, so this must be called on the main thread with a live
        // activity.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msgid)
                .setPositiveButton("确定", null).create().show();
    }

    @Override
    public String getCachedValue(String accountNum, String defVal, Activity activity) {
        String value = cache.getSessionValue(accountNum, activity);
        return value == null ? defVal : value;
    }

    @Override
    public boolean hasValue(SharedPreferences cacheSp) {
        return !cacheSp.getAll().isEmpty();
    }

    @Override
    public void flushPrefs(SharedPreferences cacheSp) {
        cacheSp.edit().commit();
    }

    /**
     * Puts the user saved in prefs (Overallcachedb) back into memory with its identity (clerk or
     * not), so that a restart keeps the login, its session key and a clerk's staff id.
     */
    @Override
    public void initialize(Context context) {
        // The identity is stored apart under currentUserIdentify in Overallcachedb. It is restored
        // only when a saved user exists.
        Object user = cache.loadUser(CURRENT_USER, context);
        if (user != null) {
            cache.putUser(CURRENT_USER, user);
            cache.putUser("currentUserIdentify", context.getSharedPreferences("Overallcachedb",
                    Context.MODE_PRIVATE).getString("currentUserIdentify", null));
        }
        // ready is set even when no user was saved.
        ready = true;
    }

    @Override
    public void clearPrefs(SharedPreferences cacheSp) {
        // commit writes synchronously and returns once the prefs are cleared.
        cacheSp.edit().clear().commit();
    }

    @Override
    public boolean isReady(Context context) {
        // True once initialize has run, or when a user is already in memory, for example after
        // verifyPair.
        return ready || cache.getUser(CURRENT_USER) != null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
