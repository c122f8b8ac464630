package com.bravavik.mobile.client.utils;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import backend.BackendServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend replacement on a free loopback port, points the app's settings at it and
 * forgets the app's singletons of an earlier test.
 */
public class TestBackend {
	private static BackendServer server;

	public static synchronized BackendServer start() throws IOException {
		// Stopping first lets a repeated start finish the earlier server's tasks and free it.
		stop();
		server = new BackendServer().start(0);
		pointSettingsAt(server.getBaseUrl());
		// The reset comes after the settings change, so singletons rebuilt later read the new
		// URLs.
		resetSingletons();
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			finishQueuedTasks();
			server.stop();
			server = null;
		}
	}

	/**
	 * Lets the AsyncTasks that the test's screens started run out while the backend still answers:
	 * one left queued on AsyncTask's serial executor would hold it in the next test, and would show
	 * its error dialog there.
	 */
	private static void finishQueuedTasks() {
		CountDownLatch queued = new CountDownLatch(1);
		// This task runs only after everything queued before it on the serial executor, so the
		// latch opens once those are done.
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		try {
			queued.await(30, TimeUnit.SECONDS);
			// Tasks may still be running on the pool, so this waits until none are active, within
			// the same 30 s deadline.
			while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller can still see it.
			Thread.currentThread().interrupt();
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
		// These static fields also hold the base and are set next to the property.
		ServerConfig.serverUrl = ServerConfig.baseUrl = ServerConfig.BASE_URL = base;
	}

	private static void resetSingletons() {
		clear("com.bravavik.mobile.client.config.PreferenceManager", "instance");
		clear("com.bravavik.mobile.client.bean.JSInterface", "jsInf");
		clear("com.bravavik.mobile.client.net.request.RequestManager", "instance");
		// The session caches: nobody is logged in at the start of a test.
		try {
			for (String name : new String[] { "com.bravavik.mobile.client.service.ClientController",
					"com.bravavik.mobile.client.service.ServiceController",
					"com.bravavik.mobile.client.service.ClientContext",
					"com.bravavik.mobile.client.service.AppCacheStore" }) {
				for (Field f : Class.forName(name).getDeclaredFields()) {
					// Only static, non-final fields are cleared: the class's own instance,
					// SharedPreferences, maps and lists. Constants stay.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
							&& (f.getType() == f.getDeclaringClass() || f.getType() == SharedPreferences.class
							|| Map.class.isAssignableFrom(f.getType()) || List.class.isAssignableFrom(f.getType()))) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			}
			// Calling getController rebuilds the controller, so each test starts with a fresh one.
			Class.forName("com.bravavik.mobile.client.service.ClientController").getMethod("getController").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A missing class or field throws IllegalStateException, so a rename fails the test run at
	 * once.
	 */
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
