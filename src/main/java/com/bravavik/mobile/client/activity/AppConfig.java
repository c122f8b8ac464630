/*
 * Holds the app-wide DEBUG constant, fixed at compile time to false.
 */
package com.bravavik.mobile.client.activity;

public final class AppConfig {

	public static final boolean DEBUG = false;
}
