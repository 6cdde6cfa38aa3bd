/*
 * Base class for the app's screens: each activity registers with AppManager on creation, then runs
 * the subclass hooks initView and initData in that order. It bundles shared helpers: HUD and toast
 * messages, a title bar, saving and clearing login fields in shared preferences, mapping server
 * error codes to messages, and runtime permission requests. Each permission kind keeps its latest
 * listener in a field, and onRequestPermissionsResult routes the answer back to it by request
 * code. A 401 refreshes the stored server clock offset, and a 403 clears the saved login.
 */
package com.cyrenex.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SimpleHUD;
import com.cyrenex.app.bean.SystemTime;
import com.cyrenex.app.bean.UserInfo;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckCameraListener;
import com.cyrenex.app.interf.CheckLocationListener;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This is the shared activity registry. The activity adds itself in onCreate, and the HUD and
     * errorMsg methods check membership before showing anything.
     */
    protected AppManager mAppManager;

    public Context context;
    public int displayHeight;//屏幕高度的像素

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mAppManager = AppManager.getAppManager();
        mAppManager.addActivity(this);
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();// 屏幕高（像素，如：800p）;
        Log.e("currentView", this.getLocalClassName());
       // Sets a white status bar with dark icons and makes content fit the system windows, before
       // any subclass view is built.
       ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // initView runs before initData, so views created there already exist when initData fills
        // them.
        initView();
        initData();
    }

    //修复系统字体大小改变对app的影响
    @Override
    public Resources getResources() {
        // This runs on every resource lookup. A fresh default Configuration is applied each time
        // before the resources are returned.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected abstract void initView();

    protected abstract void initData();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to finishActivity, so the framework's own back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishActivity() {
        // Closing goes through AppManager rather than calling finish() on this activity directly.
        mAppManager.finishActivity();
    }


    public void loadingHud() {
        // The HUD methods show nothing once this activity is no longer tracked by AppManager.
        if (mAppManager.contains(this))
            loadingHud("正在加载...");
    }

    public void loadingHud(String hint) {
        if (mAppManager.contains(this))
            SimpleHUD.showLoadingMessage(this, hint, true);
    }

    public void showErrorMessage(String error) {
        TLog.e("showErrorMessage","showErrorMessage=================================");
        if (mAppManager.contains(this))
            SimpleHUD.showErrorMessage(this, error);
    }

    public void showSuccessMessage(String success) {
        if (mAppManager.contains(this))
            SimpleHUD.showSuccessMessage(this, success);
    }

    public void hudDismiss() {
        // Unlike the show methods, dismissal has no AppManager check.
        SimpleHUD.dismiss();
    }


    public void showShortToast(String message) {
        ToastUtils.show(this, message);
    }
    /**
     * startActivity
     *
     * @param cls
     */
    public void startNewActivity(Class<? extends Activity> cls) {
        startNewActivityWithAction(cls, null);
    }

    public void startNewActivityWithAction(Class<? extends Activity> cls,
                                           String action) {
        Intent intent = new Intent(this, cls);
        // A null or empty action leaves the intent without an action.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        startActivity(intent);
    }

    /**
     * 获取服务器的时间
     */

    public void getSystemTime(){
        try {
            // Fetches the server clock and stores its offset from the local clock, in seconds,
            // under "time_diffence". Failure callbacks are ignored, and any exception thrown while
            // issuing the request is only printed.
            ShopHttpClient.getOnUi("https://api.example/shopapi/first/server_time",null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("VersionInfo","onResponse "+response);
                    Result<SystemTime> result = JSON.parseObject(response, new TypeReference<Result<SystemTime>>() {}.getType());

                    // Only a code of 200 updates the offset; any other code keeps the last saved
                    // value.
                    if (result.code==200){
                        TLog.e("VersionInfo","server_time "+result.data.server_time);

                        // Server time is in seconds, and local milliseconds are divided by 1000.
                        // For example, a server time of 1,000,005 and a local time of
                        // 1,000,000,000 ms give 1,000,005 - 1,000,000 = 5.
                        long time_diff = result.data.server_time - System.currentTimeMillis()/1000;
                        TLog.e("VersionInfo","server_time "+time_diff);
                        SharedPreferenceUtil.saveLongData(ShopApplication.getContext(),"time_diffence",time_diff);
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveUseInfo(UserInfo useInfo){
        // Saves four login fields from user_info. delUseInfo writes empty strings to the same four
        // keys.
        SharedPreferenceUtil.saveStringData(this,"sesskey",useInfo.user_info.sesskey);
        SharedPreferenceUtil.saveStringData(this,"cookie",useInfo.user_info.cookies);
        SharedPreferenceUtil.saveStringData(this,"userid",useInfo.user_info.user_id);
        SharedPreferenceUtil.saveStringData(this,"user_name",useInfo.user_info.user_name);
    }
    public void delUseInfo(){
        SharedPreferenceUtil.saveStringData(this,"sesskey","");
        SharedPreferenceUtil.saveStringData(this,"cookie","");
        SharedPreferenceUtil.saveStringData(this,"userid","");
        SharedPreferenceUtil.saveStringData(this,"user_name","");
    }
    public void errorMsg(Result result){
        // Nothing is shown for a null result or once the activity has left AppManager.
        if (mAppManager.contains(this) && result != null){
            switch (result.code){
                case 400://错误的请求
                    TLog.e("errorMsg",":400");
                    showErrorMessage(result.msg);
                    break;
                case 401://未认证（签名错误）
                    showErrorMessage("签名错误");
                    // After a 401, the server clock offset is fetched again.
                    getSystemTime();
                    break;
                case 403://未授权（重新登录）
                    showErrorMessage("登录过期");
                    // A 403 clears the stored login fields.
                    delUseInfo();
                    break;
                case 404://找不到资源
                    showErrorMessage("未找到资源");
                    break;
                default:
                    showErrorMessage(result.msg);
                    break;

            }
        }
    }

    /**
     * Uses the same mapping as the Result overload, but reads the code from getStatus and the
     * message from getMessage.
     */
    public void errorMsg(Response response){
        if (mAppManager.contains(this) && response != null){
            switch (response.getStatus()){
                case 400://错误的请求
                    showErrorMessage(response.getMessage());
                    break;
                case 401://未认证（签名错误）
                    showErrorMessage("签名错误");
                    getSystemTime();
                    break;
                case 403://未授权（重新登录）
                    showErrorMessage("登录过期");
                    delUseInfo();
                    break;
                case 404://找不到资源
                    showErrorMessage("未找到资源");
                    break;
                default:
                    showErrorMessage(response.getMessage());
                    break;

            }
        }
    }

    /**
     * Reads "status" and "msg" with optInt and optString. A missing status gives 0 and falls to
     * the default branch, and a missing msg shows as empty text. Every branch shows the server's
     * msg, while 401 and 403 still refresh the offset or clear the login.
     */
    public void errorMsg(JSONObject response){
        if (mAppManager.contains(this) && response != null){
            switch (response.optInt("status")){
                case 400://错误的请求
                    showErrorMessage(response.optString("msg"));
                    break;
                case 401://未认证（签名错误）
                    showErrorMessage(response.optString("msg"));
                    getSystemTime();
                    break;
                case 403://未授权（重新登录）
                    showErrorMessage(response.optString("msg"));
                    delUseInfo();
                    break;
                case 404://找不到资源
                    showErrorMessage(response.optString("msg"));
                    break;
                default:
                    showErrorMessage(response.optString("msg"));
                    break;

            }
        }
    }

    /**
     * Passes straight through; showErrorMessage still applies the AppManager check.
     */
    public void errorMsg(String content){
        showErrorMessage(content);
    }

    /**
     * The layout must contain tv_title_name, because the result of findViewById is cast and used
     * without a null check.
     */
    public void setTitleText(String text){
        ((TextView)(findViewById(R.id.tv_title_name))).setText(text);
    }
    public void back(View view){
        finishActivity();
    }
    /**
     * Shows the image in iv_title_right but attaches the listener to the rl_title_right container,
     * so the whole container reacts to taps.
     */
    public void titleRightClick(int imageResId,View.OnClickListener click){
        ImageView iv = (ImageView) (findViewById(R.id.iv_title_right));
        iv.setVisibility(View.VISIBLE);
        iv.setBackgroundResource(imageResId);
        findViewById(R.id.rl_title_right).setOnClickListener(click);
    }

    /**
     * 带文字的titleTextView
     * @param text
     * @param click
     */
    public void titleRightClick(String text, View.OnClickListener click) {
        // This overload attaches the listener to the text view itself.
        TextView tv = findViewById(R.id.tv_title_right);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        findViewById(R.id.tv_title_right).setOnClickListener(click);
    }


    //添加位置权限获取和回调
    private CheckLocationListener checkLocationListener;
    /**
     * On API 23 and above, it requests coarse location if not yet granted and waits for
     * onRequestPermissionsResult. If already granted, or below API 23 where permissions are
     * granted at install, it calls openLocation at once. Each call replaces the stored listener.
     */
    public void locationWithCheck(CheckLocationListener checkLoction) {
        this.checkLocationListener = checkLoction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_LOCATION);
            } else {
                if(checkLocationListener!=null){
                    checkLocationListener.openLocation();
                }
            }
        }
        else {
            if(checkLocationListener!=null){
                checkLocationListener.openLocation();
            }
        }
    }
    /**
     * The field is final and set from a literal, so it is a constant and can serve as a case label
     * in onRequestPermissionsResult. The three request codes must stay distinct.
     */
    public final int MY_PERMISSIONS_LOCATION = 115;

    //添加相机权限获取和回调
    private CheckCameraListener checkCameraListener;
    /**
     * Follows the same flow as locationWithCheck for the camera permission, ending in openCamera.
     */
    public void cameraWithCheck(CheckCameraListener checkCamera) {
        this.checkCameraListener = checkCamera;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_CAMERA);
            } else {
                if(checkCameraListener!=null){
                    checkCameraListener.openCamera();
                }
            }
        }
        else {
            if(checkCameraListener!=null){
                checkCameraListener.openCamera();
            }
        }
    }
    public final int MY_PERMISSIONS_CAMERA = 111;


    //添加SD卡读写权限获取和回调
    private CheckSDListener checkSDListener;
    /**
     * Both storage permissions are requested together, while sdWithCheck checks only
     * WRITE_EXTERNAL_STORAGE before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Follows the same flow for storage, ending in openSD.
     */
    public void sdWithCheck(CheckSDListener checkSD) {
        this.checkSDListener = checkSD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        MY_PERMISSIONS_SD);
            } else {
                if(checkSDListener!=null){
                    checkSDListener.openSD();
                }
            }
        }
        else {
            if(checkSDListener!=null){
                checkSDListener.openSD();
            }
        }
    }
    public final int MY_PERMISSIONS_SD = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each case checks only the first result, and an empty array counts as refusal. Camera and
        // storage refusals show an error HUD before onFail; a location refusal only calls onFail.
        switch (requestCode) {
            case MY_PERMISSIONS_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(checkCameraListener!=null){
                        checkCameraListener.openCamera();
                    }
                } else {
                    showErrorMessage("摄像头权限被拒！");
                    if(checkCameraListener!=null){
                        checkCameraListener.onFail();
                    }
                }
                return;
            }
            case MY_PERMISSIONS_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(checkLocationListener!=null){
                        checkLocationListener.openLocation();
                    }
                } else {
                    if(checkLocationListener!=null){
                        checkLocationListener.onFail();
                    }
                }
                return;
            }
            case MY_PERMISSIONS_SD: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(checkSDListener!=null){
                        checkSDListener.openSD();
                    }
                } else {
                    showErrorMessage("读写SD权限被拒！");
                    if(checkSDListener!=null){
                        checkSDListener.onFail();
                    }
                }
                return;
            }
            // Request codes not issued by this class go to the superclass.
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 返回activity是否被销毁，
     * 如果是返回true
     * @return
     */
    public boolean isFinish(){
        // Returns true once finishing has started. On API 17 and above it also returns true after
        // destruction, since isDestroyed exists only from that level.
        if (isFinishing()){
            return true;
        }
        if (Build.VERSION.SDK_INT >= 17){
            if (isDestroyed()){
                return true;
            }
        }
        return false;
    }
}
