/*
 * Sends log text to the ClientController singleton, either to the console or to SD card files.
 * Both switches are constant true, so every call is forwarded.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.service.ClientController;

public class LogUtil {
    private static final Boolean ON_toConsole = true;
    private static final Boolean ON_toSD = true;

    /**
     * 输出日志到控制台
     */
    public static synchronized void toConsole(String string) {
	if (ON_toConsole) {
	    ClientController.getController().toConsole(string);
	}
    }

    /**
     * 日志输出到SD卡
     */
    public static synchronized Boolean toSD(String string) {
	if (ON_toSD) {
	    return ClientController.getController().toSD(string);
	}
	return false;
    }

    /**
     * 日志输出到SD卡的指定目录和文件
     */
    public static synchronized Boolean toSD(String string, String folder,
	    String fileName) {
	if (ON_toSD) {
	    return ClientController.getController().toSD(string, folder,
		    fileName);
	}
	return false;
    }
}
