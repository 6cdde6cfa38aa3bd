/*
 * Sends GET, form POST and multipart upload requests through one shared OkHttp client and hands
 * the raw response text to an OkHttpCallBack. The public wrappers only pick the callback thread
 * and whether to attach the stored cookie header. Every builder is then tagged, its tag pushed
 * onto a shared stack, and the request is passed to deliveryResult, which enqueues it
 * asynchronously and removes the tag when it completes. GET URLs and multipart bodies also carry
 * ns_sign and ns_time values computed from the device clock plus a stored server time offset,
 * while plain form POSTs send only the caller's fields.
 */
package com.cyrenex.app.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.bean.GoodsPingJia;
import com.cyrenex.app.utils.MD5Util;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络JSON数据请求类
 */
public class YXDHttpClient {
	private static final String TAG = "YXDHttpClient";
	private static final String CHARSET_NAME = "UTF-8";
	/** 回调所在线程：UI线程 / 非UI线程 */
	private static final int ON_UI_THREAD = 0, NOT_UI_THREAD = 1;
	/** 请求超时时间(单位:秒) */
	private static final int TIME_OUT_SECONDS = 20;

	/**
	 * Shared by every request, so connection pooling and the connect timeout set in the static
	 * block apply to all calls; read and write timeouts stay at OkHttp's defaults.
	 */
	private static OkHttpClient sHttpClient;
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread no matter which
	 * OkHttp worker thread finished the call.
	 */
	private static Handler mHandler;
	/** 保存请求的tag,供需要时取消(最新先取消) */
	private static Stack<Object> sTagStack;
	
	public static final String KEY = "";

	static {
		// Runs once when the class loads, so the handler, client and tag stack exist before any
		// request method can be called.
		mHandler = new Handler(Looper.getMainLooper());
		sHttpClient = new OkHttpClient();
		sHttpClient.setConnectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
		sTagStack = new Stack<Object>();
	}

	public static void getOnUi(String url, JSONObject param,
                               OkHttpCallBack callback) throws IOException, CipherException {
		get(url, param, callback, ON_UI_THREAD, false);
	}

	public static void getOnUiHeader(String url, JSONObject param,
                               OkHttpCallBack callback) throws IOException, CipherException {
		get(url, param, callback, ON_UI_THREAD, true);
	}

	public static void getNotUi(String url, JSONObject param,
                                OkHttpCallBack callback) throws IOException, CipherException {
		get(url, param, callback, NOT_UI_THREAD, false);
	}

	public static void getNotUiHeader(String url, JSONObject param,
							OkHttpCallBack callback) throws IOException, CipherException {
		get(url, param, callback, NOT_UI_THREAD, true);
	}

	/**
	 * The last flag adds the cookie header; threadState must be ON_UI_THREAD or NOT_UI_THREAD, and
	 * any other value is treated as not-UI by the callback senders.
	 */
	public static void get(String url, JSONObject param, OkHttpCallBack callback, int threadState, boolean aa)
			throws IOException, CipherException {

		//存放当前时间，动态hash sign值
		long timestamp = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(),"time_diffence",0);
			// The whole URL string is compared, not a query key, so the sign is appended unless
			// the URL is literally "ns_sign".
			if (!url.contentEquals("ns_sign")) {
				url += url.contains("?") ? "&" : "?";
				TLog.e("SP_TIME","SP_TIME: "+SharedPreferenceUtil.getLongData(ShopApplication.getContext(),"time_diffence",0));
				TLog.e("currentTimeMillis","currentTimeMillis: "+System.currentTimeMillis()/1000);
				TLog.e("TimeMillis","上传的: "+timestamp);
				// The sign input is built from getSignUserRegister plus the timestamp, and that
				// method returns an empty buffer, so the MD5 depends only on the seconds value;
				// for example a clock of 1000 s and a stored offset of 5 give the input "1005".
				String ss = getSignUserRegister(url)+String.valueOf(timestamp);
				TLog.e("ss","ss: "+ss);
				url += String.format("%s=%s",
						URLEncoder.encode("ns_sign", CHARSET_NAME),
						URLEncoder.encode(MD5Util.MD5Encode(ss,"UTF-8"),CHARSET_NAME));
			}
			// Appended after ns_sign, so a URL "x" becomes "x?ns_sign=<md5>&ns_time=1005" before
			// any caller parameters are added.
			if (!url.contentEquals("ns_time")) {
				url += url.contains("?") ? "&" : "?";
				url += String.format("%s=%s",
						URLEncoder.encode("ns_time", CHARSET_NAME),
						URLEncoder.encode(String.valueOf(timestamp),CHARSET_NAME));
			}
		// Each value is read with getString and URL-encoded; a key whose value cannot be read is
		// logged and skipped, but its "?" or "&" separator has already been appended.
		if (param != null) {
			//遍历JSONObject的键值对
			Iterator<String> it = param.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					url += url.contains("?") ? "&" : "?";
					url += String.format("%s=%s",
							URLEncoder.encode(key, CHARSET_NAME),
							URLEncoder.encode(param.getString(key),CHARSET_NAME));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		Request.Builder builder = new Request.Builder();
		//添加请求地址
		builder.url(url);
		TLog.e("Http", "url: " + url);
		//使用GET请求
		builder.get();
		// Header must be added before the build at the end, because the built Request is
		// immutable.
		if (aa){
			addHeader(builder);
		}
		//增加一个tag,供需要时取消请求
		addCancelTag(builder);
		deliveryResult(builder.build(), callback, threadState);
	}

	public static void postOnUi(String url, JSONObject param,
                                OkHttpCallBack callback) throws IOException, CipherException, JSONException {
		post(url, param, callback, ON_UI_THREAD, false);
	}

	public static void postOnUiHeader(String url, JSONObject param,
                                OkHttpCallBack callback) throws IOException, CipherException, JSONException {
		post(url, param, callback, ON_UI_THREAD, true);
	}

	public static void postNotUi(String url, JSONObject param,
                                 OkHttpCallBack callback) throws IOException, CipherException, JSONException {
		post(url, param, callback, NOT_UI_THREAD, false);
	}

	public static void postNotUiHeader(String url, JSONObject param,
								 OkHttpCallBack callback) throws IOException, CipherException, JSONException {
		post(url, param, callback, NOT_UI_THREAD, true);
	}

	/**
	 * Unlike the GET and multipart paths, no ns_sign or ns_time is added here, and param must be
	 * non-null because its keys are iterated directly.
	 */
	public static <T> void post(String url, JSONObject param,
								OkHttpCallBack callback, int threadState, boolean aa) throws JSONException {
		//添加Post 请求的多个参数
		FormEncodingBuilder builder = new FormEncodingBuilder();
		Iterator<String> iter = param.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			builder.add(key, param.getString(key));
		}

		Request.Builder request = new Request.Builder();
		//添加请求地址
		request.url(url);
		request.post(builder.build());
		TLog.e("sign", "body：" + param.toString());
		if (aa){
			//添加header到请求
			addHeader(request);
		}
		//增加一个tag,供需要时取消请求
		addCancelTag(request);
		deliveryResult(request.build(), callback,threadState);
	}

	/**
	 * When param is null, nothing is sent and the callback is never invoked, so callers waiting on
	 * it get no response.
	 */
	public static <T> void postFormData(String url, JSONObject param, String imgName,
									   List<File> picList, OkHttpCallBack callback, int threadState, boolean aa)
			throws JSONException, UnsupportedEncodingException {
		List<File> fileList = new ArrayList<>();
		//图片压缩路径  图片压缩保存
		String picCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
				File.separator + "teaPhotoCache";
		File picCache = new File(picCachePath);
		if (!picCache.exists()){
			picCache.mkdir();
		}
		if (param != null) {
			for (int i = 0;i<picList.size();i++){
				// Names depend only on the index, so each call overwrites the temp files of the
				// previous call, for example temp0.jpg and temp1.jpg for two pictures.
				String tempPath = picCachePath + File.separator + "temp"+ i + ".jpg";
				fileList.add(new File(Utils.saveBitmapToFile(picList.get(i), tempPath)));
			}

			MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
			Iterator<String> iter = param.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				builder.addFormDataPart(key, param.getString(key));
			}
			// isNull is true both when the key is absent and when it holds JSON null, so a
			// caller-supplied non-null ns_sign suppresses both ns_sign and ns_time.
			if (param.isNull("ns_sign")){
				long timestamp = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(),"time_diffence",0);
				//添加sign参数
				builder.addFormDataPart("ns_sign",
						MD5Util.MD5Encode(getSignUserRegister(url)+String.valueOf(timestamp),"UTF-8"));
				builder.addFormDataPart("ns_time",String.valueOf(timestamp));
			}
			if (fileList.size() > 0) {
				for (int i = 0; i < fileList.size(); i++) {
					File f = fileList.get(i);
					// A compressed file that does not exist is skipped while the index keeps
					// counting, so part names can have gaps such as img0 and img2.
					if (f.exists()) {
						builder.addFormDataPart(imgName + i, f.getName(), RequestBody.create(MediaType.parse(guessMimeType(f.getName())), f));
					}
					try {
						TLog.e("fileUp",imgName + i + "  ; file 大小："  + RequestBody.create(MediaType.parse("image/png"),f).contentLength());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			Request.Builder request = new Request.Builder();
			//添加请求地址
			request.url(url);
			request.post(builder.build());
			if (aa){
				addHeader(request);
			}
			//增加一个tag,供需要时取消请求
			addCancelTag(request);
			deliveryResult(request.build(), callback,threadState);
		}
	}

	/**
	 * Same flow as the list-of-files variant, but the pictures come from each GoodsPingJia's photo
	 * paths.
	 */
	public static <T> void postFormData(String url, JSONObject param,
										List<GoodsPingJia> picList, OkHttpCallBack callback, int threadState, boolean aa)
			throws JSONException, UnsupportedEncodingException {
		List<File> fileList = new ArrayList<>();
		//图片压缩路径  图片压缩保存
		String picCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
				File.separator + "teaPhotoCache";
		File picCache = new File(picCachePath);
		if (!picCache.exists()){
			TLog.e("mkdirmkdirmkdir","mkdirmkdirmkdir");
			picCache.mkdir();
		}
		if (param != null) {
			for (int i = 0;i<picList.size();i++){
				if (picList.get(i).photos != null && picList.get(i).photos.size() > 0){
					for (int j = 0;j<picList.get(i).photos.size();j++){
						// Entries equal to "add" are skipped and never compressed or uploaded.
						if (!"add".equals(picList.get(i).photos.get(j))){
								// goods_id and the photo index are concatenated directly, for
								// example goods 12 with photo 0 gives back_image120.jpg.
								String tempPath = picCachePath + File.separator + "back_image"+ picList.get(i).goods_id + j + ".jpg";
								TLog.e("file",":"+picList.get(i).photos.get(j));
								fileList.add(new File(Utils.saveBitmapToFile(new File(picList.get(i).photos.get(j)), tempPath)));
						}
					}
				}
			}

			MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
			Iterator<String> iter = param.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				builder.addFormDataPart(key, param.getString(key));
			}
			if (param.isNull("ns_sign")){
				long timestamp = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(),"time_diffence",0);
				//添加sign参数
				builder.addFormDataPart("ns_sign",
						MD5Util.MD5Encode(getSignUserRegister(url)+String.valueOf(timestamp),"UTF-8"));
				builder.addFormDataPart("ns_time",String.valueOf(timestamp));
			}
			if (fileList.size() > 0) {
				for (int i = 0; i < fileList.size(); i++) {
					File f = fileList.get(i);
					if (f.exists()) {
						// The part name is the file name with its last four characters removed,
						// which strips ".jpg", so back_image120.jpg is sent as part back_image120.
						builder.addFormDataPart(f.getName().substring(0,f.getName().length()-4), f.getName(), RequestBody.create(MediaType.parse(guessMimeType(f.getName())), f));
					}
					try {
						TLog.e("fileUp",f.getName().substring(0,f.getName().length()-4) + "  ; file 大小："  + RequestBody.create(MediaType.parse("image/png"),f).contentLength());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			Request.Builder request = new Request.Builder();
			//添加请求地址
			request.url(url);
			request.post(builder.build());
			if (aa){
				//添加header到请求
				addHeader(request);
			}
			//增加一个tag,供需要时取消请求
			addCancelTag(request);
			deliveryResult(request.build(), callback,threadState);
		}
	}

	/**
	 * Uploads one file without compressing it, and always delivers the callback on the UI thread
	 * whatever the caller needs.
	 */
	public static <T> void postFormData(String url, JSONObject param, String imgName,
										File file, OkHttpCallBack callback, boolean aa)
			throws JSONException, UnsupportedEncodingException {
		if (param != null) {
			MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
			Iterator<String> iter = param.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				builder.addFormDataPart(key, param.getString(key));
			}
			if (param.isNull("ns_sign")){
				long timestamp = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(),"time_diffence",0);
				//添加sign参数
				builder.addFormDataPart("ns_sign",
						MD5Util.MD5Encode(getSignUserRegister(url)+String.valueOf(timestamp),"UTF-8"));
				builder.addFormDataPart("ns_time",String.valueOf(timestamp));
			}
			if (file != null) {
					if (file.exists()) {
						builder.addFormDataPart(imgName, file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
					}
					try {
						TLog.e("fileUp",imgName + " "+ file.exists()  + " ; file 大小："  + RequestBody.create(MediaType.parse("image/png"),file).contentLength());
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			Request.Builder request = new Request.Builder();
			//添加请求地址
			request.url(url);
			request.post(builder.build());
			if (aa){
				//添加header到请求
				addHeader(request);
			}
			//增加一个tag,供需要时取消请求
			addCancelTag(request);
			deliveryResult(request.build(), callback,ON_UI_THREAD);
		}
	}

	/**
	 * Looks the type up from the file name's extension in the JDK's file name map and falls back
	 * to application/octet-stream when nothing matches.
	 */
	private static String guessMimeType(String path) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentType = fileNameMap.getContentTypeFor(path);
		if (contentType == null) {
			contentType = "application/octet-stream";
		}
		return contentType;
	}

	public static void postFormDataOnUi(String url, JSONObject param,
										String imgName, List<File> file, OkHttpCallBack callback)
			throws IOException, CipherException, JSONException {
		postFormData(url, param, imgName, file, callback, ON_UI_THREAD, false);
	}


	/**
	 * 从okhttp框架中返回
	 */
	private static <T> void deliveryResult(Request request, final OkHttpCallBack callback, final int threadState) {

		
		// enqueue returns at once; OkHttp runs the call on its own worker thread and invokes
		// exactly one of the two methods below.
		sHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				// Removing the tag here keeps cancelThisRequest from targeting requests that have
				// already finished.
				sTagStack.remove(failedRequest.tag());
				// The original IOException is dropped, and callers only see an ApiException with
				// the network error code.
				sendFailedCallback(failedRequest, new ApiException(ApiException.API_NETWORK_ERROR), callback,threadState);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				sTagStack.remove(response.request().tag());
				// The body is read in full before the status check, so it is consumed and closed
				// for both success and error responses.
				String jsonStr = response.body().string();
				if (!response.isSuccessful()) {
					// For non-2xx statuses the server body is replaced with synthetic JSON, so a
					// 500 reaches onResponse as {"code":500,"msg":"未知异常"} rather than onFailure.
					jsonStr = " {\"code\":" + response.code() + ",\"msg\":\"未知异常\"}";
				}
				sendSuccessResultCallback(jsonStr, callback,threadState);
			}
		});
	}

	private static void addHeader(Request.Builder build){
		// When no cookie has been stored, the header is still sent, with an empty value.
		build.addHeader("cookie",SharedPreferenceUtil.getStringData(ShopApplication.getContext(),"cookie",""));
	}


	/**
	 * 失败回调
	 */
	private static <T> void sendFailedCallback(final Request request, final ApiException e,
											   final OkHttpCallBack callback, final int threadState) {

		// With ON_UI_THREAD the callback is posted to the main looper, and otherwise it runs
		// directly on the OkHttp worker thread, so it must not touch views.
		if (threadState == ON_UI_THREAD) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onFailure(request, e);
					}
				}
			});
		}else{
			if (callback != null) {
				callback.onFailure(request, e);
			}
		}
	}

	/**
	 * 成功回调
	 */
	private static <T> void sendSuccessResultCallback(final String jsonString,
													  final OkHttpCallBack callback, final int threadState) {
		if (threadState == ON_UI_THREAD) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Only the UI-thread path checks jsonString for null, so the direct path
					// passes whatever string it was given.
					if (callback != null && jsonString != null) {
						callback.onResponse(jsonString);
					}
				}
			});
		}else{
			if (callback != null) {
				callback.onResponse(jsonString);
			}
		}
	}

	/**
	 * 为请求增加tag
	 */
	private static void addCancelTag(Request.Builder builder){
		// A fresh Object is used so that every request gets a tag no other request shares, which
		// lets cancel and remove match by identity.
		Object tag = new Object();
		builder.tag(tag);
		// java.util.Stack is synchronized, which matters because tags are pushed on the caller's
		// thread and removed on OkHttp worker threads.
		sTagStack.push(tag);
	}
	
	/**
	 * 取消最后一个http请求
	 */
	public static void cancelThisRequest() {
		// Pops and cancels only the most recently started request that has not yet completed; the
		// older ones keep running.
		if (!sTagStack.empty()) {
			sHttpClient.cancel(sTagStack.pop());
		}
	}

	public static StringBuffer getSignUserRegister(String httpUrl) {
		// Returns an empty buffer and ignores httpUrl, so every signature input shown here is just
		// the timestamp text.
		StringBuffer res = new StringBuffer();
		TLog.e("sign", "getSignUserRegister：" + res);
		return res;
	}
}
