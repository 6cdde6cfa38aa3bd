/*
 * Shows a banner carousel above a two-column grid of supplementary medical products, and opens
 * detail screens when either is tapped. initData calls getBannerAndAD, which starts two
 * independent requests: an RxJava banner fetch that feeds initBanner, and an HttpUtil request
 * whose parsed product list goes to NewShangBaoAdapter. A banner tap makes a second Rx request for
 * that banner's target, and bannerGo sends the user to a goods, article, web or content screen
 * depending on its type. A grid tap opens the product detail screen. onDestroyView clears the
 * collected Rx subscriptions and the view binding.
 */
package com.cyrenex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.NewShangBaoAdapter;
import com.cyrenex.app.banner.GlideImageLoader;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.BannerGo;
import com.cyrenex.app.bean.MedicalListBean;
import com.cyrenex.app.bean.YXDBanners;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.http.YXDClient;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.ui.YXDSupplementMedicalDetialActivity;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.view.CusBanner;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewShangBaoFragment extends BaseFragment implements OnBannerListener, NewShangBaoAdapter.OnItemClickLisenter {
    @BindView(R.id.banner)
    CusBanner      mBanner;
    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    Unbinder      unbinder;
    /**
     * Banners from the last non-empty fetch, in the same order as the image URLs given to the
     * carousel, so a click position indexes this list directly.
     */
    ArrayList<YXDBanners.DataDTO> bannerAdList = new ArrayList<>();
    private NewShangBaoAdapter mAdapter;
    private Gson gson;
    /**
     * Product list from the last successful medical-list response. It stays null until then, so
     * grid clicks do nothing before data arrives.
     */
    private List<MedicalListBean.MsgListBean> msg;
    /**
     * Collects every Rx subscription so that onDestroyView can cut them all off with one call.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_supplement_medical;
    }

    @Override
    public void initView(View view){
        gson = new Gson();
        // Two columns. The adapter is attached to the RecyclerView only once the product list
        // arrives.
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        mAdapter = new NewShangBaoAdapter(getContext());
        mAdapter.setOnClickLisenter(this);
    }

    @Override
    public void initData(Bundle saveInstanceState){
        getBannerAndAD();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super.onCreateView.
        unbinder = ButterKnife.bind(this,view);
        //设置首帧轮播图片获取焦点
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        return view;
    }

    /**
     * 初始化轮播图数据
     */
    private void initBanner(ArrayList<YXDBanners.DataDTO> banners) {
        // Collects only the image URLs, in banner order, so click positions line up with
        // bannerAdList.
        List<String> urls = new ArrayList<>();
        for (YXDBanners.DataDTO banner : banners) {
            urls.add(banner.getUrl());
            LogUtils.error("------url = " + banner.getUrl());
        }
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(urls);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(4000);
        //设置indicator居中显示
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        mBanner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    private void bannerGo(BannerGo bannerGo) {
        // Unknown types, like none, do nothing. getValeId carries a goods id, an article id, a URL
        // or a content string, depending on the type.
        switch (bannerGo.getType()) {
            case "none"://none
                break;
            case "goods"://goods
                GoodsDetailsActivity.start(getActivity(), bannerGo.getValeId());
                break;
            case "article":
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_id", bannerGo.getValeId());
                startActivity(intent);
                break;
            case "url":
                Intent intenturl = new Intent(getActivity(), WebViewActivity.class);
                intenturl.putExtra("web_url", bannerGo.getValeId());
                getActivity().startActivity(intenturl);
                break;
            case "content":
                Intent intentmurl = new Intent(getActivity(), WebViewContentActivity.class);
                intentmurl.putExtra("web_content", bannerGo.getValeId());
                startActivity(intentmurl);
                break;
        }
    }

    private void getBannerAndAD() {
        //Banner图展示
        YXDClient.getsInstance().getYXDApi().getBanner(3)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<YXDBanners>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposables.add(d);
                            }

                            @Override
                            public void onNext(YXDBanners response) {
                                if (response.getStatus() == 200) {
                                    List<YXDBanners.DataDTO> dataDTOS = response.getData();
                                    // A missing or empty list keeps the banners already shown
                                    // instead of clearing them.
                                    if (dataDTOS == null || dataDTOS.size() <= 0) return;
                                    // Clearing before addAll means a repeated load replaces the
                                    // list rather than appending to it.
                                    bannerAdList.clear();
                                    bannerAdList.addAll(dataDTOS);
                                    initBanner(bannerAdList);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                LogUtils.error("", e);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
        //补充医疗列表
        getMedicalList();
    }

    private void getMedicalList() {
        final String url = "https://test.example/app/index.php/Home/product/bcyl";
        HttpUtil.get(url,new HttpUtil.JsonHttpResponseUtil(){

            private List<MedicalListBean.MsgListBean.NProductskudetailListBean> productskudetail;

            @Override
            public void onStart() {
                // The loading indicator appears before the request; the success, failure and
                // finish callbacks all dismiss it.
                loadingHud();
                super.onStart();
            }

            // 当某个内容获取完成时调用
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                MedicalListBean medicalListBean = gson.fromJson(jsonObject.toString(), MedicalListBean.class);
                // ButterKnife's unbind sets recyclerView to null, so a response that arrives after
                // onDestroyView skips the update.
                if (medicalListBean.getStatus() == 200 && recyclerView != null){
                    msg = medicalListBean.getMsg();
                    mAdapter.setData(msg);
                    // The adapter is set only here, so the grid stays empty until data is present.
                    recyclerView.setAdapter(mAdapter);
                    Log.d("TAG", "onSuccess: msg"+msg.size());
                }
                hudDismiss();
            }



            // 当请求失败时调用
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hudDismiss();
                // Shows the same network hint for any failure, whatever the status code.
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            // 当请求完成时调用
            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }

    //设置banner点击事件
    @Override
    public void OnBannerClick(int position) {
        // position counts from 0 over bannerAdList. Only the banner id is sent; the destination
        // comes from the follow-up request.
        bannerInfo(  bannerAdList.get(position).getId());
    }

    private void  bannerInfo(String bannerId){
        CatkingClient.getsInstance().getCatkingApi()
                .bannerInfo(bannerId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BannerGo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Response<BannerGo> response) {
                        // A non-200 status is dropped without notice, while an error shows a
                        // toast.
                        if (response.getStatus() == 200) {
                            bannerGo(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        ToastWrapper.showCenter(R.string.error_unknown_exception);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the container usable, so new
        // requests can be added if the view is created again.
        mDisposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onItemClickLisenter(int position) {
        if(msg!=null){
            Intent intent = new Intent();
            // Only the first SKU of the tapped product is read. A name containing 亲子套餐 sends that
            // fixed label plus the SKU preview image; any other name is sent as it is.
            if ((msg.get(position).getN_productskudetail().get(0).getCnname()).contains("亲子套餐")){
                intent.putExtra("cname","亲子套餐");
                intent.putExtra("img",(msg.get(position).getN_productskudetail().get(0).getSkuviewimage()));
            }else {
                intent.putExtra("cname",msg.get(position).getN_productskudetail().get(0).getCnname());
            }
            // The sell value is sent in both cases.
            intent.putExtra("sellvalue",msg.get(position).getN_productskudetail().get(0).getSellvalue());
            intent.setClass(getActivity(), YXDSupplementMedicalDetialActivity.class);
            startActivity(intent);
        }
    }
}
