/*
 * Provides a Fragment base that inflates the layout a subclass names in getLayoutId, binds its
 * views with ButterKnife, and then calls initView and initData from the lifecycle callbacks.
 * onAttach stores the host Context and the AppManager singleton. The HUD helpers (except
 * hudDismiss) and the errorMsg overloads cast that Context to BaseActivity and act only while
 * AppManager reports that activity as contained. The errorMsg overloads map status codes to HUD
 * messages, and for 403 and 401 they also call back into the host activity. Subclasses must supply
 * getLayoutId and may override release, which runs at the end of onDestroy.
 */
package com.cyrenex.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SimpleHUD;
import com.cyrenex.app.interf.BaseFragmentInterface;

/**
 * 功能描述：Fragment 基类
 *
 */

public abstract class BaseFragment extends Fragment implements BaseFragmentInterface {

    /**
     * Created in onCreateView. onDestroy unbinds it and then nulls it.
     */
    private Unbinder mUnbinder;

    /**
     * Host Context from onAttach. Helpers cast it to BaseActivity, so a host of any other type
     * fails with ClassCastException.
     */
    protected Context mActivity;

    protected AppManager mAppManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach so both fields are set before any view or data callback runs.
        this.mActivity = context;
        this.mAppManager = AppManager.getAppManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens right after inflation, so annotated fields resolve against this root
        // before initView sees them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView gets the bound root, so ButterKnife fields are already usable inside it.
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity is created. savedInstanceState is null on a first creation
        // and holds the saved state when the fragment is recreated.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding drops the bound view references. release() is called only afterwards, so
        // subclass cleanup runs last.
        mUnbinder.unbind();
        mUnbinder = null;
        release();
    }

    /**
     * Default release does nothing; subclasses override it for their own cleanup.
     */
    @Override
    public void release() {

    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * loading 菊花
     */
    public void loadingHud() {
        // Delegates to loadingHud(String) with a fixed "loading..." prompt. The delegate repeats
        // the containment check.
        if (mAppManager.contains((BaseActivity) mActivity)) loadingHud("正在加载...");
    }

    /**
     * loading 菊花，设置提示文本
     *
     * @param prompt
     */
    public void loadingHud(String prompt) {
        // The HUD is shown against getActivity(), while the containment check uses the stored
        // mActivity.
        if (mAppManager.contains((BaseActivity) mActivity)) SimpleHUD.showLoadingMessage(getActivity(), prompt, true);
    }

    /**
     * loading 失败信息展示
     *
     * @param errorMsg
     */
    public void showErrorMessage(String errorMsg) {
        if (mAppManager.contains((BaseActivity) mActivity)) SimpleHUD.showErrorMessage(getActivity(), errorMsg);
    }

    /**
     * loading 成功信息展示
     *
     * @param successMsg
     */
    public void showSuccessMessage(String successMsg) {
        if (mAppManager.contains((BaseActivity) mActivity)) SimpleHUD.showSuccessMessage(getActivity(), successMsg);
    }

    /**
     * 加载框消失
     */
    public void hudDismiss() {
        // Unlike the show helpers, there is no containment check here.
        SimpleHUD.dismiss();
    }

    /**
     * 启动Activity
     *
     * @param clz
     */
    public void startNewActivity(Class<? extends Activity> clz) {
        startNewActivityWithAction(clz, null);
    }

    /**
     * 启动Activity,并且设置Action
     *
     * @param clz
     * @param action
     */
    public void startNewActivityWithAction(Class<? extends Activity> clz, String action) {
        Intent intent = new Intent(mActivity, clz);
        // TextUtils.isEmpty treats both null and "" as empty, so startNewActivity's null action
        // leaves the Intent without an action.
        if (!TextUtils.isEmpty(action)) intent.setAction(action);
        startActivity(intent);
    }

    /**
     * 错误返回处理
     */
    public void errorMsg(Result result) {
        // Does nothing when the host is not contained or result is null.
        if (mAppManager.contains((BaseActivity) mActivity)) {
            if (result != null) {
                // Code 200 is ignored. 400 and any unlisted code show result.msg. 403 shows "login
                // expired" and calls delUseInfo. 401 shows "signature error" and calls
                // getSystemTime. 404 shows "resource not found". For example, code 500 falls to
                // default and shows the server's msg.
                switch (result.code) {
                    case 200:
                        break;
                    case 400:
                        showErrorMessage(result.msg);
                        break;
                    case 403:
                        showErrorMessage("登录过期");
                        ((BaseActivity) mActivity).delUseInfo();
                        break;
                    case 401:
                        showErrorMessage("签名错误");
                        ((BaseActivity) mActivity).getSystemTime();
                        break;
                    case 404:
                        showErrorMessage("未找到资源");
                        break;
                    default:
                        showErrorMessage(result.msg);
                        break;
                }
            }
        }
    }

    /**
     * 错误返回处理
     */
    public void errorMsg(com.cyrenex.app.http.Response response) {
        if (mAppManager.contains((BaseActivity) mActivity)) {
            // Same mapping as the Result overload, but there is no 200 case, so a status of 200
            // reaches default and shows getMessage().
            if (response != null) switch (response.getStatus()) {
                case 400:
                    showErrorMessage(response.getMessage());
                    break;
                case 403:
                    showErrorMessage("登录过期");
                    ((BaseActivity) mActivity).delUseInfo();
                    break;
                case 401:
                    showErrorMessage("签名错误");
                    ((BaseActivity) mActivity).getSystemTime();
                    break;
                case 404:
                    showErrorMessage("未找到资源");
                    break;
                default:
                    showErrorMessage(response.getMessage());
                    break;
            }
        }
    }

    public void errorMsg(int errorCode) {
        if (mAppManager.contains((BaseActivity) mActivity)) {
            // With no server text available, both 400 and default show a fixed "unknown error".
            // For example, errorCode 0 lands in default.
            switch (errorCode) {
                case 400:
                    showErrorMessage("未知错误");
                    break;
                case 403:
                    showErrorMessage("登录过期");
                    ((BaseActivity) mActivity).delUseInfo();
                    break;
                case 401:
                    showErrorMessage("签名错误");
                    ((BaseActivity) mActivity).getSystemTime();
                    break;
                case 404:
                    showErrorMessage("未找到资源");
                    break;
                default:
                    showErrorMessage("未知错误");
                    break;
            }
        }
    }
}
