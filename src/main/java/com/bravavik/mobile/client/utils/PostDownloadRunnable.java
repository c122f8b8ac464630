/*
 * Runnable that sends handler message 2 through the owning UpdateChecker and then has it show the
 * install prompt.
 */
package com.bravavik.mobile.client.utils;

class PostDownloadRunnable implements Runnable {

	final UpdateChecker owner;

	PostDownloadRunnable(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void run() {
		owner.sendHandlerMessage(2);
		owner.showInstallPrompt();
	}
}
