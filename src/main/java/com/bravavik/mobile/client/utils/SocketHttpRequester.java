package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.sign.NameValuePair;

import java.util.List;

/**
 * 表单上传：参数作为文本字段，再加一个文件；服务器回 200 时返回 true。
 */
public class SocketHttpRequester {

	public static boolean post(String path, List<? extends NameValuePair> params, FormFile file)
			throws Exception {
		// params may be null. file must not be null. Text fields are sent first, then the file
		// part.
		return UploadUtil.post(path, params, file.getFormname(), file.getFilname(),
				file.getContentType(), file.getData());
	}
}
