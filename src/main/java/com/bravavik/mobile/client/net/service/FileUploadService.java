/*
 * Uploads a file or stream together with form fields to the endpoint configured under
 * customer_advisory. Each method builds a parameter list, runs it through
 * ParameterUtils.getRequiredParameter, and appends the normalized parameters to the URL as a query
 * string. The first two overloads read the whole file into memory and post it as a FormFile
 * through SocketHttpRequester. The two fileUploadProcess2 overloads instead give the file or
 * stream to UploadUtil, after Base64-encoding the contact fields. Each method returns the sender's
 * boolean result, or false when the file is missing, the stream is null, or any exception is
 * caught.
 */
package com.bravavik.mobile.client.net.service;

import android.util.Log;

import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.http.ParameterUtils;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.Base64Utils;
import com.bravavik.mobile.client.utils.FormFile;
import com.bravavik.mobile.client.utils.IOUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.utils.SocketHttpRequester;
import com.bravavik.mobile.client.utils.UploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传
 *
 */
public class FileUploadService {
	/**
	 * Sends an advisory with its file. advisoryContente is URL-encoded and fielPath is sent as a
	 * parameter. The result is true only when SocketHttpRequester.post reports success.
	 */
	public boolean fileUploadProcess(String fielPath,String memberId,String mobileNum,String advisoryType,String advisoryContente) {
		try {
			File file = new File(fielPath);
			// A missing path skips the upload entirely and falls through to return false; no
			// exception is raised for it.
			if (file.exists()) {
				// 请求地址
				String urlpath = ConfigUtil.getInstance().getProperty(
						"customer_advisory");
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("filePath", fielPath));
				params.add(new Parameter("memberId", memberId));
				params.add(new Parameter("mobileNum", mobileNum));
				params.add(new Parameter("advisoryType", advisoryType));
				// URLEncoder.encode with a charset name can throw UnsupportedEncodingException,
				// and it throws NullPointerException for a null advisoryContente. The catch below
				// turns either one into a false result.
				params.add(new Parameter("advisoryContente", URLEncoder.encode(advisoryContente, "utf-8")));
				// Reassigned because getRequiredParameter returns a list. That returned list, not
				// the one built above, is what goes into both the query string and the post.
				params = ParameterUtils.getRequiredParameter(params);
				InputStream fileStream = new FileInputStream(file);
				// The entire file is read into one byte array before sending, so memory use grows
				// with the file size.
				byte[] bytes = IOUtils.readStream(fileStream);
				String fileName=URLEncoder.encode(file.getName(),"utf-8");
				FormFile formfile = new FormFile(fileName, bytes, "FILE", null);// 将文件转换成bytes字节传入
				// The parameters are sent twice: once as the query string on the URL, and again as
				// the params argument to post.
				return SocketHttpRequester.post(urlpath + "?"
						+ Parameter.normalizeRequestParameters(params),
						params, formfile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 上传用户意见
	 * fielPath 文件路径
	 * memberId 用户id
	 */
	public boolean fileUploadProcess(String fielPath,String memberId) {
		try {
			File file = new File(fielPath);
			if (file.exists()) {
				// 请求地址
				String urlpath = ConfigUtil.getInstance().getProperty(
						"customer_advisory");
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("memberId", memberId));
				// This overload sends only memberId and the method name. Unlike the first
				// overload, it does not send filePath or any advisory fields.
				params.add(new Parameter("method", "ad.saveUserAdvice"));
				params = ParameterUtils.getRequiredParameter(params);
				InputStream fileStream = new FileInputStream(file);
				byte[] bytes = IOUtils.readStream(fileStream);
				String fileName=URLEncoder.encode(file.getName(),"utf-8");
				FormFile formfile = new FormFile(fileName, bytes, "FILE", null);// 将文件转换成bytes字节传入
				// Built into a local variable so the same URL can be logged and then posted.
				String urll= urlpath + "?"
						+ Parameter.normalizeRequestParameters(params);
				Log.i("URL", urll);
				LogUtil.toConsole("URL"+urll);
				return SocketHttpRequester.post(urll,
						params, formfile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**  文件上传信息
	 * @param fielPath 文件路径
	 * @param memberId 用户id
	 * @param boo   boo标示
	 * @param name	提交人的姓名
	 * @param qqmsn	QQmsn
	 * @param address	提交人的地址
	 * @param tel	手机号
	 * @param email	email
	 * @return true上传成功  false上传失败
	 */
	public boolean fileUploadProcess2(String fielPath,String memberId,String boo,String name,String qqmsn,String address,String tel,String email) {
		LogUtil.toConsole("入参"+memberId+name+qqmsn+address+tel+email);
		try {
			File file = new File(fielPath);
			if (file.exists()) {
				// 请求地址
				String urlpath = ConfigUtil.getInstance().getProperty(
						"customer_advisory");
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("memberId", memberId));
				params.add(new Parameter("method", "coupon.getAddUserOrProduct"));
				params.add(new Parameter("boo", boo));
				// name, qqmsn, address, tel and email are Base64-encoded before they are added.
				// memberId and boo are sent as plain strings.
				params.add(new Parameter("name",Base64Utils.encodeBase64(name)));
				params.add(new Parameter("qqmsn",Base64Utils.encodeBase64(qqmsn)));
				params.add(new Parameter("address", Base64Utils.encodeBase64(address)));
				// The file type is fixed as jpg, whatever the actual file's extension is.
				params.add(new Parameter("exe", "jpg"));
				params.add(new Parameter("tel", Base64Utils.encodeBase64(tel)));
				params.add(new Parameter("email", Base64Utils.encodeBase64(email)));
				params = ParameterUtils.getRequiredParameter(params);
				String urll= urlpath + "?"
				+ HttpRequester.normalizeRequestParameters(params);
				
				Log.i("URL", urll);
				LogUtil.toConsole("URL"+urll);
				UploadUtil uploadUtil = new UploadUtil();
				// UploadUtil receives the File itself rather than a byte array, so this overload
				// does not read the file into memory here.
				return uploadUtil.uploadFile(file,urll);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Same request as the file-based fileUploadProcess2, but the content comes from a stream the
	 * caller supplies. The stream is passed to uploadUtil.uploadFile; this method does not close
	 * it.
	 */
	public boolean fileUploadProcess2(InputStream ios,String memberId,String boo,String name,String qqmsn,String address,String tel,String email) {
		try {
			LogUtil.toConsole("入参"+memberId+name+qqmsn+address+tel+email);
			// A null stream is the only input check in this overload; with a null stream the
			// method returns false without building the request.
			if (ios!=null) {
				// 请求地址
				String urlpath = ConfigUtil.getInstance().getProperty(
						"customer_advisory");
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("memberId", memberId));
				params.add(new Parameter("method", "coupon.getAddUserOrProduct"));
				params.add(new Parameter("boo", boo));
				params.add(new Parameter("name",Base64Utils.encodeBase64(name)));
				params.add(new Parameter("qqmsn",Base64Utils.encodeBase64(qqmsn)));
				params.add(new Parameter("address", Base64Utils.encodeBase64(address)));
				params.add(new Parameter("exe", "jpg"));
				params.add(new Parameter("tel", Base64Utils.encodeBase64(tel)));
				params.add(new Parameter("email", Base64Utils.encodeBase64(email)));
				params = ParameterUtils.getRequiredParameter(params);
				String urll= urlpath + "?"
				+ HttpRequester.normalizeRequestParameters(params);
				
				Log.i("URL", urll);
				LogUtil.toConsole("URL"+urll);
				UploadUtil uploadUtil = new UploadUtil();
				return uploadUtil.uploadFile(ios,urll);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
