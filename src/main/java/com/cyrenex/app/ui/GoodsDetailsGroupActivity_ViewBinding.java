/*
 * Binds the widgets of a goods-detail screen to fields of a GoodsDetailsGroupActivity and routes
 * their clicks to that activity, using the ButterKnife library. The constructor looks up each view
 * by resource id under a root view. It stores each result in the matching activity field, or casts
 * it first, and gives seventeen of the views a click listener that forwards to the activity's
 * single onClick method. It also reads one string resource into the activity. unbind undoes this
 * once: it nulls the view fields, detaches every listener and then refuses any later call.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrenex.app.R;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.DetailsScrollView;
import com.cyrenex.app.view.SquareBanner;

/**
 * Holds the bound activity and the clickable views, so that unbind can later reach both. One
 * instance serves one activity for one bind and unbind cycle.
 */
public class GoodsDetailsGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private GoodsDetailsGroupActivity target;

  /**
   * Each of these seventeen fields keeps a view that got a click listener, so unbind can remove
   * it. Eleven of them also sit in an activity field, but the last six (tvCouponView to
   * tvCustomerServiceView) are held only here, so this object is the only place their listeners
   * can be detached.
   */
  private View ivBackView;

  private View ivBgBackView;

  private View ivCartView;

  private View ivBgCartView;

  private View layoutAgencyShareView;

  private View ivShareTwoView;

  private View layoutSpecificationView;

  private View tvShopView;

  private View tvCollectView;

  private View layoutAddCartView;

  private View layoutGroupBuyView;

  private View tvCouponView;

  private View layoutParameterView;

  private View tvCroupAllView;

  private View tvCommentAllView;

  private View ivShopEntranceView;

  private View tvCustomerServiceView;

  /**
   * Uses the window's decor view as the search root, which works only once the activity's content
   * view has been set, since the ids are looked up beneath it.
   */
  public GoodsDetailsGroupActivity_ViewBinding(GoodsDetailsGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing id stops the bind with an exception rather than
   * leaving a field null. The layout under source must therefore contain every id named below, or
   * construction fails part way.
   */
  public GoodsDetailsGroupActivity_ViewBinding(final GoodsDetailsGroupActivity target, View source) {
    this.target = target;

    // findRequiredView throws if no view with this id exists under source; the quoted text names
    // the field in that error message.
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    // findRequiredViewAsType also casts to the given class and fails with the same kind of message
    // when the view has another type, so a layout change to the widget class surfaces here rather
    // than at first use.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.detailsScrollView, "field 'mScrollView'", DetailsScrollView.class);
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.headerParent, "field 'mLayoutHeader'");
    target.mLayoutHeaderBg = Utils.findRequiredView(source, R.id.layout_header_bg, "field 'mLayoutHeaderBg'");
    // One local is reused for every view that needs both a field and a listener, so each block
    // must finish with that view before the next lookup overwrites it.
    View view;
    // The description names both the field and onClick, so a missing view reports both uses that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // castView checks the already found view against ImageView; splitting the lookup from the cast
    // lets the same view object get the listener below.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Saved so unbind can detach the listener without looking the view up again.
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onClick with the clicked view, so onClick
        // has to tell the sources apart, for example by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_back, "field 'mIvBgBack' and method 'onClick'");
    target.mIvBgBack = Utils.castView(view, R.id.iv_bg_back, "field 'mIvBgBack'", ImageView.class);
    ivBgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'mIvCart' and method 'onClick'");
    target.mIvCart = Utils.castView(view, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_cart, "field 'mIvBgCart' and method 'onClick'");
    target.mIvBgCart = Utils.castView(view, R.id.iv_bg_cart, "field 'mIvBgCart'", ImageView.class);
    ivBgCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two cart count labels are bound, one for each header state, matching the paired back and
    // cart icons above.
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_title_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvCartNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_cart_num_two, "field 'mTvCartNumTwo'", TextView.class);
    // The id tabLayoutsssss is used as it stands; renaming it in the layout requires the same
    // change here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutsssss, "field 'mTabLayout'", TabLayout.class);
    target.mSquareBanner = Utils.findRequiredViewAsType(source, R.id.squareBanner, "field 'mSquareBanner'", SquareBanner.class);
    target.mLayoutDescribe = Utils.findRequiredView(source, R.id.layout_describe, "field 'mLayoutDescribe'");
    target.mLayoutGroup = Utils.findRequiredView(source, R.id.layout_details_group, "field 'mLayoutGroup'");
    target.mTvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'mTvGroupPrice'", TextView.class);
    target.mTvGroupOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price_old, "field 'mTvGroupOldPrice'", TextView.class);
    target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'mTvGroupNum'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    // Bound as a plain View with no cast, so the activity field accepts any widget type for this
    // id; only a missing id fails.
    view = Utils.findRequiredView(source, R.id.layout_agency_share, "field 'mLayoutAgencyShare' and method 'onClick'");
    target.mLayoutAgencyShare = view;
    layoutAgencyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up as a TextView with no listener; only its presence and type are checked.
    target.mTvAgencyRate = Utils.findRequiredViewAsType(source, R.id.tv_shape_yield_rate, "field 'mTvAgencyRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_general_two, "field 'mIvShareTwo' and method 'onClick'");
    target.mIvShareTwo = Utils.castView(view, R.id.iv_share_general_two, "field 'mIvShareTwo'", ImageView.class);
    ivShareTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutScoreAddress = Utils.findRequiredView(source, R.id.layout_score_address, "field 'mLayoutScoreAddress'");
    // Star containers are bound as LinearLayout, so these ids must stay LinearLayouts, or
    // subclasses of it, in the layout.
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_score_start, "field 'mLayoutStart'", LinearLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'mTvSales'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvAdBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'mIvAdBottom'", ImageView.class);
    target.mLayoutGroupScoreAddress = Utils.findRequiredView(source, R.id.layout_group_score_address, "field 'mLayoutGroupScoreAddress'");
    target.mLayoutGroupStart = Utils.findRequiredViewAsType(source, R.id.layout_group_score_start, "field 'mLayoutGroupStart'", LinearLayout.class);
    target.mTvGroupScore = Utils.findRequiredViewAsType(source, R.id.tv_group_score, "field 'mTvGroupScore'", TextView.class);
    target.mTvGroupSales = Utils.findRequiredViewAsType(source, R.id.tv_group_sell_num, "field 'mTvGroupSales'", TextView.class);
    target.mTvGroupAddress = Utils.findRequiredViewAsType(source, R.id.tv_group_address, "field 'mTvGroupAddress'", TextView.class);
    target.mLayoutIntegralCoupon = Utils.findRequiredView(source, R.id.layout_details_integral_coupon, "field 'mLayoutIntegralCoupon'");
    target.mLayoutIntegral = Utils.findRequiredView(source, R.id.layout_return_integral, "field 'mLayoutIntegral'");
    target.mLayoutCoupon = Utils.findRequiredView(source, R.id.layout_return_coupon, "field 'mLayoutCoupon'");
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_return_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_return_coupon, "field 'mTvCoupon'", TextView.class);
    target.mLayoutAssure = Utils.findRequiredView(source, R.id.layout_assure, "field 'mLayoutAssure'");
    target.mLayoutAssureContent = Utils.findRequiredViewAsType(source, R.id.layout_assure_content, "field 'mLayoutAssureContent'", LinearLayout.class);
    // Another plain View with a listener, handled like the share layout above.
    view = Utils.findRequiredView(source, R.id.layout_specification, "field 'mLayoutSpecification' and method 'onClick'");
    target.mLayoutSpecification = view;
    layoutSpecificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'mTvSpecification'", TextView.class);
    target.mTvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'mTvParameter'", TextView.class);
    target.mTvCroupNum = Utils.findRequiredViewAsType(source, R.id.tv_croup_num, "field 'mTvCroupNum'", TextView.class);
    // The three RecyclerViews are only bound here; adapters and layout managers are left to the
    // activity.
    target.mRvCroup = Utils.findRequiredViewAsType(source, R.id.rv_croup, "field 'mRvCroup'", RecyclerView.class);
    target.mLayoutEvaluate = Utils.findRequiredView(source, R.id.layout_evaluate, "field 'mLayoutEvaluate'");
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mLayoutShop = Utils.findRequiredView(source, R.id.layout_shop, "field 'mLayoutShop'");
    // Typed as CircleImageView, so a plain ImageView under this id would fail the cast.
    target.mIvShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'mIvShopImg'", CircleImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mLayoutShopStar = Utils.findRequiredViewAsType(source, R.id.layout_shop_star, "field 'mLayoutShopStar'", LinearLayout.class);
    target.mTvShopScore = Utils.findRequiredViewAsType(source, R.id.tv_shop_score, "field 'mTvShopScore'", TextView.class);
    target.mTvShopSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_sales, "field 'mTvShopSale'", TextView.class);
    target.mTvShopGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'mTvShopGoodsNum'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    // The field mWebView receives a TextView, so the activity field must accept TextView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_goods_info_tv, "field 'mWebView'", TextView.class);
    target.mRvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.lv_goods_recommend, "field 'mRvGoodsRecommend'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    // The bottom bar actions follow: shop, collect, add to cart and group buy, each forwarding to
    // onClick like the header icons.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'mTvShop' and method 'onClick'");
    target.mTvShop = Utils.castView(view, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_cart, "field 'mLayoutAddCart' and method 'onClick'");
    target.mLayoutAddCart = view;
    layoutAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group buy is a plain View whose three labels are bound just below without listeners; taps on
    // them reach this layout only if they do not handle clicks themselves.
    view = Utils.findRequiredView(source, R.id.layout_group_buy, "field 'mLayoutGroupBuy' and method 'onClick'");
    target.mLayoutGroupBuy = view;
    layoutGroupBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGroupBuyOneself = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_oneself, "field 'mTvGroupBuyOneself'", TextView.class);
    target.mTvGroupBuy = Utils.findRequiredViewAsType(source, R.id.tv_group_buy, "field 'mTvGroupBuy'", TextView.class);
    target.mTvGroupConstitute = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_constitute, "field 'mTvGroupConstitute'", TextView.class);
    // From here on, views get only a listener; the description mentions just the method because
    // the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
    // This saved reference is the only handle to the view after construction ends.
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only pattern as the coupon view above.
    view = Utils.findRequiredView(source, R.id.layout_parameter, "method 'onClick'");
    layoutParameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_croup_all, "method 'onClick'");
    tvCroupAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_all, "method 'onClick'");
    tvCommentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another click-only view; the activity sees it only as the argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_shop_entrance, "method 'onClick'");
    ivShopEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener; there are seventeen in total, each matched by one detach call in unbind.
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'");
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Read once from the source view's context at bind time. unbind leaves this string in place,
    // because it holds no reference into the view tree.
    target.strConstitute = source.getContext().getResources().getString(R.string.action_group_buy);
  }

  /**
   * May be called once per binding. It clears the activity's references first and the listeners
   * second, so afterwards neither side holds views of the other.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be nulled before the clearing begins while the activity
    // stays reachable.
    GoodsDetailsGroupActivity target = this.target;
    // A second call finds target null and throws, so callers must guard against unbinding twice,
    // for instance across repeated teardown paths.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling here, before any other step, is what makes a later call fail at the check above.
    this.target = null;

    // Every view field set in the constructor is nulled, so the activity stops pointing at views
    // of a layout that is being torn down.
    target.mLayoutContainer = null;
    target.mScrollView = null;
    target.mLayoutHeader = null;
    target.mLayoutHeaderBg = null;
    target.mIvBack = null;
    target.mIvBgBack = null;
    target.mIvCart = null;
    target.mIvBgCart = null;
    target.mTvCartNum = null;
    target.mTvCartNumTwo = null;
    target.mTabLayout = null;
    target.mSquareBanner = null;
    target.mLayoutDescribe = null;
    target.mLayoutGroup = null;
    target.mTvGroupPrice = null;
    target.mTvGroupOldPrice = null;
    target.mTvGroupNum = null;
    target.mTvGoodsName = null;
    target.mLayoutAgencyShare = null;
    target.mTvAgencyRate = null;
    target.mIvShareTwo = null;
    target.mLayoutScoreAddress = null;
    target.mLayoutStart = null;
    target.mTvScore = null;
    target.mTvSales = null;
    target.mTvAddress = null;
    target.mIvAdBottom = null;
    target.mLayoutGroupScoreAddress = null;
    target.mLayoutGroupStart = null;
    target.mTvGroupScore = null;
    target.mTvGroupSales = null;
    target.mTvGroupAddress = null;
    target.mLayoutIntegralCoupon = null;
    target.mLayoutIntegral = null;
    target.mLayoutCoupon = null;
    target.mTvIntegral = null;
    target.mTvCoupon = null;
    target.mLayoutAssure = null;
    target.mLayoutAssureContent = null;
    target.mLayoutSpecification = null;
    target.mTvSpecification = null;
    target.mTvParameter = null;
    target.mTvCroupNum = null;
    target.mRvCroup = null;
    target.mLayoutEvaluate = null;
    target.mTvCommentNum = null;
    target.mRvComment = null;
    target.mLayoutShop = null;
    target.mIvShopImg = null;
    target.mTvShopName = null;
    target.mLayoutShopStar = null;
    target.mTvShopScore = null;
    target.mTvShopSale = null;
    target.mTvShopGoodsNum = null;
    target.mTvShopAddress = null;
    target.mWebView = null;
    target.mRvGoodsRecommend = null;
    target.mLayoutBottom = null;
    target.mTvShop = null;
    target.mTvCollect = null;
    target.mLayoutAddCart = null;
    target.mLayoutGroupBuy = null;
    target.mTvGroupBuyOneself = null;
    target.mTvGroupBuy = null;
    // strConstitute is not touched here, matching the note at its assignment.
    target.mTvGroupConstitute = null;

    // Setting the listener to null drops the anonymous listener, and with it the captured
    // activity, from each view.
    ivBackView.setOnClickListener(null);
    // Clearing the saved reference too means this object no longer keeps the view alive once
    // unbound.
    ivBackView = null;
    ivBgBackView.setOnClickListener(null);
    ivBgBackView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivBgCartView.setOnClickListener(null);
    ivBgCartView = null;
    layoutAgencyShareView.setOnClickListener(null);
    layoutAgencyShareView = null;
    ivShareTwoView.setOnClickListener(null);
    ivShareTwoView = null;
    layoutSpecificationView.setOnClickListener(null);
    layoutSpecificationView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    layoutAddCartView.setOnClickListener(null);
    layoutAddCartView = null;
    layoutGroupBuyView.setOnClickListener(null);
    layoutGroupBuyView = null;
    // The six click-only views are detached the same way; this object holds the only references to
    // them.
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    layoutParameterView.setOnClickListener(null);
    layoutParameterView = null;
    tvCroupAllView.setOnClickListener(null);
    tvCroupAllView = null;
    tvCommentAllView.setOnClickListener(null);
    tvCommentAllView = null;
    ivShopEntranceView.setOnClickListener(null);
    ivShopEntranceView = null;
    // The last of the seventeen listeners; any click-bound view added in the constructor needs a
    // matching pair of lines here.
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
  }
}
