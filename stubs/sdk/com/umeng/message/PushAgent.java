/* Stand-in for the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.a.a_2;

import java.util.HashSet;
import java.util.Set;

/**
 * The push switch and the app's two handlers. No server pushes anything: a test delivers a
 * message with {@link #deliver} or a notification tap with {@link #click}. The on/off state and
 * the aliases live in a local preference file.
 */
public class PushAgent {
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_ALIASES = "aliases";

	private static PushAgent instance;

	private Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		} else {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/** Start-up report to the vendor's server: a no-op. */
	public void onAppStart() {
	}

	public void setDebugMode(boolean debug) {
	}

	public void enable() {
		prefs().edit().putBoolean(KEY_ENABLED, true).commit();
		UmengRegistrar.getRegistrationId(context);
	}

	public void disable() {
		prefs().edit().putBoolean(KEY_ENABLED, false).commit();
	}

	public boolean isEnabled() {
		return prefs().getBoolean(KEY_ENABLED, false);
	}

	public String getRegistrationId() {
		return UmengRegistrar.getRegistrationId(context);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler != null ? handler : new UmengMessageHandler();
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler != null ? handler : new UmengNotificationClickHandler();
	}

	/** Binds alias (of the given type) to this device; false for an empty alias. */
	public boolean addAlias(String alias, String type) throws Exception {
		if (alias == null || alias.length() == 0) {
			return false;
		}
		Set<String> aliases = new HashSet<String>(prefs().getStringSet(KEY_ALIASES, new HashSet<String>()));
		aliases.add(type + ":" + alias);
		prefs().edit().putStringSet(KEY_ALIASES, aliases).commit();
		return true;
	}

	/** Unbinds alias; false if it was not bound. */
	public boolean removeAlias(String alias, String type) throws Exception {
		Set<String> aliases = new HashSet<String>(prefs().getStringSet(KEY_ALIASES, new HashSet<String>()));
		boolean removed = aliases.remove(type + ":" + alias);
		prefs().edit().putStringSet(KEY_ALIASES, aliases).commit();
		return removed;
	}

	/**
	 * For tests: delivers msg to the registered message handler's dealWithCustomMessage, on the
	 * calling thread. Returns false (and delivers nothing) while push is disabled.
	 */
	public static boolean deliver(Context context, a_2 msg) {
		PushAgent agent = getInstance(context);
		if (!agent.isEnabled()) {
			return false;
		}
		agent.messageHandler.dealWithCustomMessage(context, msg);
		return true;
	}

	/**
	 * For tests: a tap on msg's notification, handed to the registered click handler (launchApp,
	 * openUrl, openActivity or dealWithCustomAction by msg.afterOpen), on the calling thread.
	 * Returns false (and does nothing) while push is disabled.
	 */
	public static boolean click(Context context, a_2 msg) {
		PushAgent agent = getInstance(context);
		if (!agent.isEnabled()) {
			return false;
		}
		agent.clickHandler.handleMessage(context, msg);
		return true;
	}

	private SharedPreferences prefs() {
		return UmengRegistrar.prefs(context);
	}
}
