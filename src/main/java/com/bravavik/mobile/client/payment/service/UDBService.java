/*
 * Queries the MDN for an IMSI over a SOAP endpoint whose URL comes from configuration under
 * "udbUrl". One overload sends a caller-built QueryMDNRequest. The other builds the request itself
 * and signs it with an authenticator. Both then fill the "file.xml" template, post it and parse
 * the reply with ResponseBodyParse.
 */
package com.bravavik.mobile.client.payment.service;

import com.bravavik.mobile.client.domain.QueryMDNRequest;
import com.bravavik.mobile.client.domain.QueryMDNResponse;
import com.bravavik.mobile.client.net.WebServiceInvokeUtils;
import com.bravavik.mobile.client.soap.process.BulidRequestSoapUtils;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.Cryptogram;
import com.bravavik.mobile.client.utils.DateUtils;

/**
 * udb接口服务
 */
public class UDBService {

	/**
	 * 根据IMSI查询MDN
	 */
	public QueryMDNResponse queryMDNByIMSI(QueryMDNRequest queryMDNRequest) {

		String urlPath = ConfigUtil.getInstance().getProperty("udbUrl");

		BulidRequestSoapUtils bulidRequestSoapUtils = new BulidRequestSoapUtils();
		WebServiceInvokeUtils serviceInvokeUtils = new WebServiceInvokeUtils();
		ResponseBodyParse responseBodyParse = new ResponseBodyParse();
		// 设置String soap请求
		String soapReqestBody = bulidRequestSoapUtils
				.buildQueryMDNByIMSISOAPRequest("file.xml", queryMDNRequest);
		String saopResponseBody = serviceInvokeUtils.postSaopRequest(
				soapReqestBody, urlPath);
		QueryMDNResponse queryMDNResponse = null;
		// A null reply gives null. Exceptions from configuration, building or posting are not
		// caught in this overload and reach the caller, unlike in the String overload.
		if (saopResponseBody != null) {
			queryMDNResponse = responseBodyParse
					.parseQueryMDNByIMSIResponse(saopResponseBody);
		}
		return queryMDNResponse;
	}

	/**
	 * 根据IMSI查询MDN
	 */
	public QueryMDNResponse queryMDNByIMSI(String IMSI) {
		// A null IMSI returns before any configuration is read or any request is sent.
		if (IMSI == null) {
			return null;
		}
		QueryMDNResponse responseBody = null;
		try {
			String urlPath = ConfigUtil.getInstance().getProperty("udbUrl");
			String deviceNo = ConfigUtil.getInstance().getProperty("deviceNo");
			String udbKey = ConfigUtil.getInstance().getProperty("udbKey");
			String stampTime = DateUtils.getCurrentStampTime();
			String extension = "";
			// The authenticator input is the plain concatenation deviceNo + IMSI + stampTime +
			// extension; for example, deviceNo "D1", IMSI "I2" and stamp "T3" give "D1I2T3".
			// stampTime is read once, and the same values are set on the request below, so the
			// fields sent match the ones that were authenticated.
			String authencitator = deviceNo + IMSI + stampTime + extension;
			authencitator = Cryptogram.getAuthenicator(authencitator, udbKey);
			QueryMDNRequest queryMDNRequest = new QueryMDNRequest();
			queryMDNRequest.setAuthencitator(authencitator);
			queryMDNRequest.setDeviceNo(deviceNo);
			queryMDNRequest.setExtension(extension);
			queryMDNRequest.setIMSI(IMSI);
			queryMDNRequest.setStampTime(stampTime);

			BulidRequestSoapUtils bulidRequestSoapUtils = new BulidRequestSoapUtils();
			WebServiceInvokeUtils serviceInvokeUtils = new WebServiceInvokeUtils();
			ResponseBodyParse responseBodyParse = new ResponseBodyParse();
			
			String soapReqestBody = bulidRequestSoapUtils.buildQueryMDNByIMSISOAPRequest("file.xml", queryMDNRequest);// 设置String soap请求
			queryMDNRequest.setDeviceNo(deviceNo);
			String saopResponseBody = serviceInvokeUtils.postSaopRequest(soapReqestBody, urlPath);

			if (saopResponseBody != null) {
				responseBody = responseBodyParse.parseQueryMDNByIMSIResponse(saopResponseBody);
			}
		} catch (Exception e) {
			// 查询失败时返回null
		}

		return responseBody;
	}
}
