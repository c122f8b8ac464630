/*
 * Re-registers an alias for an account on the push agent obtained from a PreferenceManager, off
 * the UI thread. doInBackground calls updateAlias, and AsyncTask hands its Boolean result to
 * onPostExecute and then to handleResult on the UI thread.
 */
package com.bravavik.mobile.client.utils;

import android.os.AsyncTask;

import com.bravavik.mobile.client.config.PreferenceManager;

class AliasTask extends AsyncTask {
    private final String alias;
    private final PreferenceManager client;
    private final String account;

    AliasTask(
        final PreferenceManager client,
        final String alias,
        final String account
    ) {
        super();
        this.client = client;
        this.alias = alias;
        this.account = account;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return updateAlias();
    }

    @Override
    protected void onPostExecute(Object result) {
            handleResult((Boolean) result);
    }

    /**
     * The alias is removed before it is added again, so the result reflects only addAlias. An
     * exception from either call is printed and reported as false.
     */
    protected Boolean updateAlias(Void... unused) {
        boolean result;
        try {
            client.getPushAgent().removeAlias(alias, account);
            result = client.getPushAgent().addAlias(alias, account);
        } catch (final Exception e) {

            e.printStackTrace();
            
            result = false;
        }

        return result;
    }

    protected void handleResult(Boolean result) {

    	if (Boolean.TRUE.equals(result)) {

    	} 
    }
}
