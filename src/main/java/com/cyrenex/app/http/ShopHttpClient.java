/*
 * Builds OkHttp requests (query-string GET, url-encoded form POST, and multipart uploads of images
 * rewritten as cached JPEG files) and runs them asynchronously through one shared client. Requests
 * carry ns_time, a clock value plus a stored offset, and ns_sign, an MD5 of the
 * getSignUserRegister buffer followed by that time; POST and multipart calls skip signing when the
 * caller already supplied ns_sign. Each request path can attach the stored cookie header, then
 * registers a cancel tag before handing the request to deliveryResult. deliveryResult drops the
 * tag when the call ends and routes the outcome through sendFailedCallback or
 * sendSuccessResultCallback, which either post to the main thread via the shared Handler or call
 * back directly on the network thread. The tag stack is shared state, letting cancelThisRequest
 * cancel the most recently started request that has not yet finished.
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
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHttpClient {

    private static final String TAG = "ShopHttpClient";

    public static final String KEY = "";

    /**
     * Applied only as the connect timeout in the static block; read and write timeouts keep
     * OkHttp's defaults.
     */
    private static final int TIME_OUT_SECONDS = 20;

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * One client shared by every request, so cancel(tag) in cancelThisRequest reaches calls
     * started by any method here.
     */
    private static OkHttpClient sHttpClient = new OkHttpClient();

    /**
     * Holds the tag of each request started but not finished: pushed in addCancelTag, removed in
     * both deliveryResult callbacks, popped by cancelThisRequest. Stack extends the synchronized
     * Vector, so callers and network threads can touch it concurrently.
     */
    private static Stack<Object> sTagStack = new Stack<>();

    /**
     * Gives each list upload its own number for its cache file names, so two uploads running at
     * once do not write the same temp files.
     */
    private static final AtomicLong sUploadSeq = new AtomicLong();

    /**
     * Values for threadState: ON_UI_THREAD makes the send*Callback methods post to mHandler; any
     * other value calls back on OkHttp's worker thread.
     */
    private static final int ON_UI_THREAD = 0;

    private static final int NOT_UI_THREAD = 1;

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    static {
        sHttpClient.setConnectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * The get and post wrappers only fix threadState and whether the stored cookie header is
     * attached.
     */
    public static void getOnUi(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException {

        get(url, params, callBack, ON_UI_THREAD, false);
    }

    public static void getOnUiHeader(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException {

        get(url, params, callBack, ON_UI_THREAD, true);
    }

    public static void getNotUi(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException {

        get(url, params, callBack, NOT_UI_THREAD, false);
    }

    public static void getNotUiHeader(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException {

        get(url, params, callBack, NOT_UI_THREAD, true);
    }

    /**
     * Builds a GET URL carrying ns_sign, ns_time and each params entry as query parameters, every
     * key and value URL-encoded as UTF-8.
     */
    public static void get(String url, JSONObject params, OkHttpCallBack callBack,
                           int threadState, boolean header) throws IOException, CipherException {
        String signUrl = url;
        String ns_sign;
        // Seconds since the epoch plus the stored time_diffence offset; e.g. 12,345,678 ms gives
        // 12,345, and an offset of 3 gives 12,348. The same value goes into both the hash and
        // ns_time so the server can recompute the signature.
        long current_time = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0);
        // contentEquals compares the whole URL with the literal, so signing is skipped only when
        // url is exactly that text.
        if(!url.contentEquals("ns_sign")){
            // Separator depends on whether a query already exists: "a/b" becomes "a/b?" and
            // "a/b?x=1" becomes "a/b?x=1&".
            signUrl = url + (url.contains("?") ? "&" : "?");
            TLog.e("SP_TIME","SP_TIME: " + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0));
            TLog.e("currentTimeMillis","currentTimeMillis: " +System.currentTimeMillis() / 1000);

            TLog.e("TimeMillis","上传的: " + current_time);
            StringBuffer mysterStr =  getSignUserRegister(signUrl);
            // Signature is the MD5 of the buffer text with the time appended as decimal digits.
            ns_sign =  (MD5Util.MD5Encode(mysterStr.toString() + current_time,CHARSET_NAME));
            String s = mysterStr.toString() + current_time;
            TLog.e("ss","ss: " + s);
            signUrl += (String.format("%s=%s", URLEncoder.encode("ns_sign", CHARSET_NAME), URLEncoder.encode(ns_sign, CHARSET_NAME)));
        }
        // After the signing step the URL normally already holds a "?", so ns_time joins with "&".
        if(!signUrl.contentEquals("ns_time")){
            signUrl += (signUrl.contains("?") ? "&" : "?") + (String.format("%s=%s", URLEncoder.encode("ns_time", CHARSET_NAME), URLEncoder.encode(String.valueOf(current_time), CHARSET_NAME)));
        }
        if (params != null) {
            Iterator<String> it = params.keys();
            while(it.hasNext()) {
                String key = it.next();
                try {
                    // Separator is chosen per key, so each parameter is joined correctly whatever
                    // came before it.
                    signUrl += (signUrl.contains("?") ? "&" : "?");
                    signUrl += String.format("%s=%s", URLEncoder.encode(key, CHARSET_NAME), URLEncoder.encode(params.getString(key), CHARSET_NAME));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Request.Builder builder = new Request.Builder();

        builder.url(signUrl);
        TLog.e("Http", "url: " + signUrl);
        builder.get();

        // addHeader must run before build(), since the built Request cannot be changed.
        if (header) {
            addHeader(builder);
        }

        // Tagging before build() lets cancelThisRequest find this call by the same object that
        // deliveryResult later removes.
        addCancelTag(builder);
        Request request = builder.build();
        deliveryResult(request, callBack, threadState);
    }

    public static void postOnUi(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException, JSONException {

        post(url, params, callBack, ON_UI_THREAD, false);
    }

    public static void postOnUiHeader(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException, JSONException {

        post(url, params, callBack, ON_UI_THREAD, true);
    }

    public static void postNotUi(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException, JSONException {

        post(url, params, callBack, NOT_UI_THREAD, false);
    }

    public static void postNotUiHeader(String url, JSONObject params, OkHttpCallBack callBack)
            throws IOException, CipherException, JSONException {

        post(url, params, callBack, NOT_UI_THREAD, true);
    }

    /**
     * Sends params as a url-encoded form. params must not be null, and it is changed in place:
     * ns_sign and ns_time are put into it, so passing the same object again reuses the old
     * signature instead of signing afresh.
     */
    public static <T> void post(String url, JSONObject params, OkHttpCallBack callBack, int threadState, boolean header)
            throws JSONException {
        String ns_sign,ns_time;
        // isNull is true when the key is absent or holds JSON null, so a caller-provided ns_sign
        // turns signing off, and ns_time is then sent only if the caller included it too.
        if (params.isNull("ns_sign")){
            long current_time = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0);
            StringBuffer mysterStr =  getSignUserRegister(url);
            String s =  (mysterStr.toString() + current_time);
            ns_sign =  (MD5Util.MD5Encode(s,CHARSET_NAME));
            ns_time = String.valueOf(current_time);
            params.put("ns_sign",ns_sign);
            params.put("ns_time",ns_time);
            TLog.e("sign", "明文：" + s+"加密： " + ns_sign);
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();

        Iterator<String> it = params.keys();
        while(it.hasNext()) {
            String key = it.next();
            // Android's getString turns non-string values into their text form, so numbers and
            // booleans are sent as text fields.
            builder.add(key, params.getString(key));
        }

        Request.Builder build = new Request.Builder();
        build.url(url);
        build.post(builder.build());

        TLog.e("sign", "body：" + params.toString());

        if (header) {
            addHeader(build);
        }

        addCancelTag(build);

        Request request = build.build();

        deliveryResult(request, callBack,threadState);
    }

    /**
     * Multipart upload of several local images. With null params nothing is built or sent and
     * callBack is never called; photoFiles must not be null. Each photo is first written as a JPEG
     * into teaPhotoCache on external storage and that cached file is uploaded.
     */
    public static <T> void postFormData(String url, JSONObject params, String keySting,
                                        List<File> photoFiles, OkHttpCallBack callBack, int threadState,
                                        boolean header) throws JSONException, UnsupportedEncodingException {
        List<File> jpgFiles = new ArrayList<>(); //已经转化为jpg格式的文件

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "teaPhotoCache";
        File dir = new File(path);//用来保存转换后图片的缓存目录
        if(!dir.exists()){
            dir.mkdir();
        }
        if (params != null) {
            //补全上传的信息内容
            long seq = sUploadSeq.incrementAndGet();
            for (int i = 0; i < photoFiles.size(); i++) {
                String cacheFileName = path + File.separator + "temp" + seq + "_" + i + ".jpg";
                jpgFiles.add(new File(Utils.saveBitmapToFile(photoFiles.get(i),cacheFileName)));//通过转换方法变成jpg的文件类型
            }

            //添加参数模块
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            // Caller params go first and signing fields after; unlike post, params itself is not
            // changed here.
            Iterator<String> paramsIterator = params.keys();
            while(paramsIterator.hasNext()) {
                String key = paramsIterator.next();
                builder.addFormDataPart(key, params.getString(key));
            }


            //补充key添加,在这里我们将必要的key添加上
            if (params.isNull("ns_sign")){
                long current_time = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0);
                StringBuffer buffer = getSignUserRegister(url);
                // append changes the buffer returned by getSignUserRegister, which is a new one on
                // each call, so no other request sees it.
                String ns_sign = MD5Util.MD5Encode(buffer.append(current_time).toString(),CHARSET_NAME);
                builder.addFormDataPart("ns_sign",ns_sign);
                builder.addFormDataPart("ns_time",String.valueOf(current_time));
            }

            //添加文件,文件使用multipart/form-data类型
            if (jpgFiles.size() > 0) {
                for (int index = 0; index < jpgFiles.size(); index++) {
                    File file = jpgFiles.get(index);
                    if(file.exists()){
                        builder.addFormDataPart(keySting + index, file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    }
                    try {
                        // Builds a separate RequestBody only to log the file length; it is not
                        // added to the request.
                        TLog.e("fileUp",keySting+index+"  ; file 大小："+RequestBody.create(MediaType.parse("image/png"), file).contentLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Request.Builder build = new Request.Builder();
            build.url(url);
            build.post(builder.build());
            if (header) {
                addHeader(build);
            }
            addCancelTag(build);
            Request request = build.build();
            deliveryResult(request, callBack,threadState);
        }
    }

    /**
     *  多张图片上传
     */
    public static <T> void postFormData(String url, JSONObject params, List<GoodsPingJia> imgList, OkHttpCallBack callBack, int threadState,
                                        boolean header) throws JSONException, UnsupportedEncodingException {
        List<File> jpgFiles = new ArrayList<>(); //已经转化为jpg格式的文件

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "teaPhotoCache";
        File dir = new File(path);//用来保存转换后图片的缓存目录
        if(!dir.exists()){
            TLog.e("mkdirmkdirmkdir","mkdirmkdirmkdir");
            dir.mkdir();
        }
        if (params != null) {
            //补全上传的信息内容
            for (int j = 0; j < imgList.size(); j++) {
                if(imgList.get(j).photos != null && imgList.get(j).photos.size()>0){
                    for (int l = 0; l < imgList.get(j).photos.size(); l++) {
                        if(!"add".equals(imgList.get(j).photos.get(l))){
                            // Name is back_image + goods_id + photo index; e.g. goods_id 12 and
                            // index 0 give back_image120.jpg, whose part name later becomes
                            // back_image120.
                            String cacheFileName = path + File.separator + "back_image" +imgList.get(j).goods_id+l+".jpg";
                            TLog.e("file", ":"+imgList.get(j).photos.get(l));
                            jpgFiles.add(new File(Utils.saveBitmapToFile(new File(imgList.get(j).photos.get(l)),cacheFileName)));//通过转换方法变成jpg的文件类型
                        }
                    }
                }
            }

            //添加参数模块
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            Iterator<String> paramsIterator = params.keys();
            while(paramsIterator.hasNext()) {
                String key = paramsIterator.next();
                builder.addFormDataPart(key, params.getString(key));
            }


            //补充key添加,在这里我们将必要的key添加上
            if (params.isNull("ns_sign")){
                long current_time = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0);
                StringBuffer buffer = getSignUserRegister(url);
                String ns_sign = MD5Util.MD5Encode(buffer.append(current_time).toString(),CHARSET_NAME);
                builder.addFormDataPart("ns_sign",ns_sign);
                builder.addFormDataPart("ns_time",String.valueOf(current_time));
            }

            //添加文件,文件使用multipart/form-data类型,key为去掉".jpg"后缀的文件名
            if (jpgFiles.size() > 0) {
                for (int index = 0; index < jpgFiles.size(); index++) {
                    File file = jpgFiles.get(index);
                    if(file.exists()){
                        String key = file.getName();
                        // substring drops the ".jpg" suffix, relying on every cached name here
                        // ending in those four characters.
                        builder.addFormDataPart(key.substring(0,key.length()-4), file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    }
                    try {
                        String key = file.getName();
                        TLog.e("fileUp",key.substring(0,key.length()-4)+"  ; file 大小："+RequestBody.create(MediaType.parse("image/png"), file).contentLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Request.Builder build = new Request.Builder();
            build.url(url);
            build.post(builder.build());
            if (header) {
                addHeader(build);
            }
            addCancelTag(build);
            Request request = build.build();
            deliveryResult(request, callBack,threadState);
        }
    }

    /**
     *  单个文件上传
     */
    public static <T> void postFormData(String url, JSONObject params, String keySting,
                                        File file, OkHttpCallBack callBack,
                                        boolean header) throws JSONException, UnsupportedEncodingException {

        // Single-file variant: results always arrive on the UI thread since no threadState is
        // taken; a null file sends only the form fields.
        if (params != null) {
            //添加参数模块
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            Iterator<String> paramsIterator = params.keys();
            while(paramsIterator.hasNext()) {
                String key = paramsIterator.next();
                builder.addFormDataPart(key, params.getString(key));
            }


            //补充key添加,在这里我们将必要的key添加上
            if (params.isNull("ns_sign")){
                long current_time = System.currentTimeMillis() / 1000 + SharedPreferenceUtil.getLongData(ShopApplication.getContext(), "time_diffence", 0);
                StringBuffer buffer = getSignUserRegister(url);
                String ns_sign = MD5Util.MD5Encode(buffer.append(current_time).toString(),CHARSET_NAME);
                builder.addFormDataPart("ns_sign",ns_sign);
                builder.addFormDataPart("ns_time",String.valueOf(current_time));
            }

            //添加文件,文件使用multipart/form-data类型
            if (file != null) {

                    // A file that does not exist is left out, but the request is still sent with
                    // the other fields.
                    if(file.exists()){
                        builder.addFormDataPart(keySting, file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    }
                    try {
                        TLog.e("fileUp",keySting+" "+file.exists()+" ; file 大小："+RequestBody.create(MediaType.parse("image/png"), file).contentLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }

            Request.Builder build = new Request.Builder();
            build.url(url);
            build.post(builder.build());
            if (header) {
                addHeader(build);
            }
            addCancelTag(build);
            Request request = build.build();
            deliveryResult(request, callBack,ON_UI_THREAD);
        }
    }

    /**
     * Looks the type up by file extension in the JDK's FileNameMap; names it does not know fall
     * back to application/octet-stream.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    public static void postFormDataOnUi(String url, JSONObject params,
                                        String keySting, List<File> paths, OkHttpCallBack callBack)
            throws IOException, CipherException, JSONException {

        postFormData(url, params,keySting, paths, callBack, ON_UI_THREAD, false);
    }

    /**
     * Runs the call on OkHttp's dispatcher. Transport failures reach onFailure as
     * API_NETWORK_ERROR; every HTTP response, even a non-2xx one, goes to onResponse.
     */
    private static <T> void deliveryResult(Request request, final OkHttpCallBack callback, final int threadState) {
        // Captured before enqueue because the callbacks must remove this exact object from
        // sTagStack.
        final Object tag = request.tag();
        sHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                sTagStack.remove(tag);
                sendFailedCallback(request, new ApiException(ApiException.API_NETWORK_ERROR),callback,threadState);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                sTagStack.remove(tag);
                // The body is read on every response, including error statuses, before the status
                // check.
                String response_str = response.body().string();
                String success;
                if (!response.isSuccessful() ) {
                    // For non-2xx statuses the server body is replaced by a small JSON carrying
                    // the status code, e.g. 404 gives {"code":404,...}, so callers parse one
                    // shape.
                    success = " {\"code\":" +response.code()+ ",\"msg\":\"未知异常\"}";
                }else {
                    success = response_str;
                }
                sendSuccessResultCallback(success,callback,threadState);
            }

        });
    }

    /**
     * Sends the stored "cookie" preference as a header named cookie.
     */
    private static void addHeader(Request.Builder build) {
        String cookie = SharedPreferenceUtil.getStringData(ShopApplication.getContext(), "cookie", "");
        build.addHeader("cookie", cookie);

    }

    private static <T> void sendFailedCallback(final Request request, final ApiException e,
                                               final OkHttpCallBack callback, int threadState) {
        // Posting defers the callback to the main thread, so it runs after the current UI work
        // rather than immediately.
        if (threadState == ON_UI_THREAD) {
            mHandler.post(new Runnable(){
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(request, e);
            }
        }
    }

    private static <T> void sendSuccessResultCallback(final String jsonString,
                                                      final OkHttpCallBack callback, int threadState) {
        if (threadState == ON_UI_THREAD) {
            mHandler.post(new Runnable(){
                @Override
                public void run() {
                    // The UI path drops a null body; the direct path below passes it through.
                    if (callback != null && jsonString != null) {
                        callback.onResponse(jsonString);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onResponse(jsonString);
            }
        }
    }

    /**
     * A fresh Object per request, so tags compare by identity and remove(tag) in deliveryResult
     * takes out exactly this request's entry.
     */
    private static void addCancelTag(Request.Builder builder) {
        Object tag = new Object();
        builder.tag(tag);
        sTagStack.push(tag);
    }

    /**
     * Cancels only the most recently tagged request still pending; tags of finished requests are
     * already gone, and earlier pending ones stay untouched.
     */
    public static void cancelThisRequest() {
        if (!sTagStack.empty()) {
            sHttpClient.cancel(sTagStack.pop());
        }
    }

    /**
     * Returns a new buffer on each call; callers append the timestamp to it before hashing.
     */
    public static StringBuffer getSignUserRegister(String url) {
        StringBuffer buffer = new StringBuffer();
        TLog.e("sign", "getSignUserRegister："+buffer);
        return buffer;
    }
}
