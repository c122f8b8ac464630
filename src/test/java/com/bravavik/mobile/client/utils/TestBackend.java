package com.bravavik.mobile.client.utils;

import backend.BackendServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Starts the backend replacement on a free loopback port, points the app's settings at it and
 * forgets the app's singletons of an earlier test.
 */
public class TestBackend {
	private static BackendServer server;

	public static synchronized BackendServer start() throws IOException {
		stop();
		server = new BackendServer().start(0);
		pointSettingsAt(server.getBaseUrl());
		resetSingletons();
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Every URL of API.properties at the given base, as the start command does. */
	public static void pointSettingsAt(String base) {
		Properties p = ConfigUtil.getInstance().properties;
		for (String key : p.stringPropertyNames()) {
			String value = p.getProperty(key);
			int path = value.indexOf('/', "http://".length());
			if (value.startsWith("http://")) {
				p.setProperty(key, base + (path < 0 ? "" : value.substring(path)));
			}
		}
		p.setProperty("serverUrl", base);
		ServerConfig.serverUrl = ServerConfig.baseUrl = ServerConfig.BASE_URL = base;
	}

	private static void resetSingletons() {
		clear("com.bravavik.mobile.client.config.PreferenceManager", "instance");
		clear("com.bravavik.mobile.client.bean.JSInterface", "jsInf");
		clear("com.bravavik.mobile.client.net.request.RequestManager", "instance");
	}

	private static void clear(String className, String field) {
		try {
			Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
