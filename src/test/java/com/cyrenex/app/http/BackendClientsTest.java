/*
 * Drives each HTTP client the app uses against the stub backend: ShopHttpClient's callback,
 * HttpUtil's JSON handler and YXDClient's Rx API. Each test asserts that its answer lands on the
 * test thread, which owns the main looper. Answers arrive asynchronously, so every test polls with
 * waitFor. Two tests add a bare BaseActivity to check how it handles a refused session and the
 * server time offset.
 */
package com.cyrenex.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrenex.app.BackendTest;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.YXDBanners;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;

import cz.msebera.android.httpclient.Header;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each client the app talks through reaches the backend stand-in, and its answer comes back to
 * the caller on the main thread (the test's thread), as the app's callbacks expect.
 */
public class BackendClientsTest extends BackendTest {

    /**
     * Captured when the test instance is built, on the thread that runs the test and the main
     * looper, so the callbacks can compare against it.
     */
    private final Thread mainThread = Thread.currentThread();

    /** Sends the login-points request the way YXDMainActivity.getPoint does. */
    private AtomicReference<String> postPoint(String key) throws Exception {
        // A callback fills this later, so callers must waitFor it to be non-null before reading.
        final AtomicReference<String> answer = new AtomicReference<>();
        org.json.JSONObject params = new org.json.JSONObject();
        params.put("key", key);
        ShopHttpClient.postOnUi(URLs.POINT, params, new OkHttpCallBack() {
            @Override
            public void onResponse(String data) {
                assertSame(mainThread, Thread.currentThread());
                answer.set(data);
            }

            @Override
            public void onFailure(Request request, ApiException e) {
                // A failure is recorded too, so a waiting test ends with a readable mismatch
                // instead of timing out.
                answer.set("failure " + e);
            }
        });
        return answer;
    }

    @Test
    public void shopHttpClientPostOnUiGetsTheAnswerOnTheMainThread() throws Exception {
        // A fresh session for seed user 1, made directly in the stub state rather than through a
        // login screen.
        String key = State.login(State.find("users", "user_id", "1"));
        AtomicReference<String> answer = postPoint(key);
        waitFor(() -> answer.get() != null);
        JSONObject json = JSON.parseObject(answer.get());
        // The code checked here is the field in the JSON body.
        assertEquals(200, json.getIntValue("code"));
        // seed: 100 points, plus config.login_point (10) for the first login of the day
        assertEquals("110", json.getJSONObject("data").getString("pay_points"));
    }

    @Test
    public void httpUtilPostGetsTheYxdAnswerOnTheMainThread() {
        final AtomicReference<org.json.JSONObject> answer = new AtomicReference<>();
        RequestParams params = new RequestParams();
        // The params follow the message form: name, phone and the message text under liuyan.
        params.put("name", "王五");
        params.put("phone", "13900000000");
        params.put("liuyan", "想咨询社保代缴");
        HttpUtil.post("https://test.example/api/index.php/Home/Liuyan/liuyan", params,
                new HttpUtil.JsonHttpResponseUtil() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
                        assertSame(mainThread, Thread.currentThread());
                        answer.set(response);
                    }
                });
        waitFor(() -> answer.get() != null);
        assertEquals(200, answer.get().optInt("status"));
        // The stub stores the message, so the first saved entry must carry the same text.
        assertEquals("想咨询社保代缴", State.list("messages").get(0).getAsJsonObject().get("liuyan").getAsString());
    }

    @Test
    public void yxdClientGetBannerDeliversTheBannersOfItsPlace() {
        final List<String> urls = new ArrayList<>();
        final AtomicReference<Integer> status = new AtomicReference<>();
        YXDClient.getsInstance().getYXDApi().getBanner(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    assertSame(mainThread, Thread.currentThread());
                    for (YXDBanners.DataDTO banner : response.getData()) {
                        urls.add(banner.getUrl());
                    }
                    status.set(response.getStatus());
                }, error -> status.set(-1));
        waitFor(() -> status.get() != null);
        assertEquals(Integer.valueOf(200), status.get());
        // the seed's home (type 1) banners without a city of their own
        assertEquals(2, urls.size());
        assertEquals("https://www.mall-service.example/uploads/banner/1.png", urls.get(0));
    }

    /** A bare screen, to see what BaseActivity does with an answer. */
    public static class Screen extends BaseActivity {
        /**
         * Both setup hooks do nothing, leaving only BaseActivity's own behaviour under test.
         */
        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void unknownSessionKeyGets403AndErrorMsgClearsTheStoredSession() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A key the stub never issued, stored as if an earlier login had left it.
        SharedPreferenceUtil.saveStringData(ShopApplication.getContext(), "sesskey", "stale-key");
        SharedPreferenceUtil.saveStringData(ShopApplication.getContext(), "userid", "1");
        AtomicReference<String> answer = postPoint("stale-key");
        waitFor(() -> answer.get() != null);
        Result result = JSON.parseObject(answer.get(), Result.class);
        assertEquals(403, result.code);
        // errorMsg reacts to the 403 by blanking the stored session. Both keys read back as empty
        // strings rather than the null default, so they are overwritten, not removed.
        screen.errorMsg(result);
        assertEquals("", SharedPreferenceUtil.getStringData(screen, "sesskey", null));
        assertEquals("", SharedPreferenceUtil.getStringData(screen, "userid", null));
    }

    @Test
    public void signedRequestsUseTheServerTimeOffsetThatGetSystemTimeStores() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        String key = State.login(State.find("users", "user_id", "1"));
        // Shifts the stub server's clock away from the device's by 3600, so a request signed with
        // the device clock is refused with 401.
        State.clockOffset = 3600;
        AtomicReference<String> refused = postPoint(key);
        waitFor(() -> refused.get() != null);
        assertEquals(401, JSON.parseObject(refused.get()).getIntValue("code"));

        screen.getSystemTime();
        // getSystemTime answers asynchronously, and the stored difference turns non-zero once it
        // lands. The next signed request then passes.
        waitFor(() -> SharedPreferenceUtil.getLongData(screen, "time_diffence", 0) != 0);
        AtomicReference<String> accepted = postPoint(key);
        waitFor(() -> accepted.get() != null);
        assertEquals(200, JSON.parseObject(accepted.get()).getIntValue("code"));
    }
}
