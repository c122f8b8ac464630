package com.bravavik.mobile.client.service;

/**
 * 广告请求之后，在后台上报一次设备信息(user.notify)
 */
class ReportThread extends Thread {
	final NWService service;

	ReportThread(NWService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The type is set on the shared service before the send.
		service.requestType = NWService.RequestType.REPORT;
		service.sendRequest(NWService.RequestType.REPORT);
	}
}
