package com.bravavik.mobile.client.http;

import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.sign.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数签名：与 RequestSigner.signParams 相同（sessionkey、appkey、v、format、reqParames、timestamp、sig）。
 */
public class ParameterUtils {

	/**
	 * 给调用方的列表加上签名参数并排序，返回同一个列表；null 或空列表原样返回。
	 */
	public static List<Parameter> getRequiredParameter(List<Parameter> params)
			throws UnsupportedEncodingException {
		List<NameValuePair> signed = RequestSigner.signParams(toPairs(params));
		if (signed == null) {
			return params;
		}
		// Clearing is safe here because signed was built from the copy made by toPairs, never from
		// params itself.
		params.clear();
		for (NameValuePair nv : signed) {
			// Pairs that are not already Parameter are rewrapped, so the list keeps its element
			// type.
			params.add(nv instanceof Parameter ? (Parameter) nv : new Parameter(nv.name, nv.value));
		}
		return params;
	}

	static List<NameValuePair> toPairs(List<Parameter> params) {
		return params == null ? null : new ArrayList<NameValuePair>(params);
	}
}
