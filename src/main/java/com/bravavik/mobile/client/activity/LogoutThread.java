/*
 * Logs out on a background thread. It posts the current session id, through the person screen's
 * postJson, to the logout page under ServerConfig.serverUrl. After that it clears the stored
 * session id.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.utils.ServerConfig;

class LogoutThread extends Thread
{
    final PersonActivity activity;
    LogoutThread(PersonActivity personactivity)
    {
        activity = personactivity;
    }

    public void run()
    {
        super.run();
        String s = (new StringBuilder(String.valueOf(ServerConfig.serverUrl))).append("/mobile/logintype/login_out.jsp").toString();
        activity.postJson(s, activity.settings.getSessionId());
        // Cleared only after the post, so the request still carries the old id.
        activity.settings.setSessionId(null);
    }
}
