/*
 * The static initializer builds the only instance, so the resource is read once when the class is
 * initialized; an IOException is printed and leaves the properties empty or partly loaded.
 */
package com.bravavik.mobile.client.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads API.properties from the classpath once and serves its values.
 */
public class ConfigUtil {
	private static ConfigUtil instance = null;
	Properties properties = null;
	static {
		instance = new ConfigUtil();
	}
	private ConfigUtil() {
		properties = new Properties();
		InputStream file = this.getClass().getClassLoader().getResourceAsStream("API.properties");  
		
		try {
			properties.load(file);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream whether or not load succeeded.
			if(file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static ConfigUtil getInstance() {
		return instance;
	}
	
	/**
	 * Returns null when the key is absent, including after a failed load.
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
