/*
 * Binds the views of the goods details screen to fields of a GoodsDetailsActivity and sends clicks
 * on seventeen of those views to the activity's single onClick method. The constructor looks up
 * each view by resource id under a root view, casts it where a specific type is needed, and
 * assigns it to the matching activity field. For each clickable view it also keeps the view in a
 * private field here and sets a debouncing listener that forwards to target.onClick. unbind undoes
 * all of this in one pass: it nulls each activity field the constructor set, removes every stored
 * listener and drops the stored views. It can succeed only once, because the first call nulls
 * target and any later call then throws.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.Button;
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

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set first in the constructor and nulled at the
   * start of unbind, so a null value also means the bindings are already cleared.
   */
  private GoodsDetailsActivity target;

  /**
   * This and the following View fields exist only so that unbind can detach the click listeners
   * later. Some of them, such as the coupon, parameter, comment-all, shop-entrance and
   * customer-service views, have no matching activity field, so this class holds the only
   * reference to them.
   */
  private View ivBackClickView;

  private View ivBgBackClickView;

  private View ivCartClickView;

  private View ivBgCartClickView;

  private View layoutAgencyShareClickView;

  private View ivShareClickView;

  private View ivShareTwoClickView;

  private View layoutSpecificationClickView;

  private View tvShopClickView;

  private View tvCollectClickView;

  private View btnAddCartClickView;

  private View btnBuyClickView;

  private View tvCouponClickView;

  private View layoutParameterClickView;

  private View tvCommentAllClickView;

  private View ivShopEntranceClickView;

  private View tvCustomerServiceClickView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * activity's content view must already be set, or every required lookup fails.
   */
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the same bindings can be applied to any view tree that holds
   * these ids. Every lookup is required, and the first missing id aborts the constructor with an
   * exception before later fields are assigned.
   */
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    // findRequiredView throws when no view with the id exists under source. The quoted text only
    // names the field in that error message. findRequiredViewAsType does the same lookup and then
    // casts the result to the given class.
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.detailsScrollView, "field 'mScrollView'", DetailsScrollView.class);
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.headerParent, "field 'mLayoutHeader'");
    target.mLayoutHeaderBg = Utils.findRequiredView(source, R.id.layout_header_bg, "field 'mLayoutHeaderBg'");
    // One local variable is reused for every view that is both a field and a click source. Each
    // block reads it right after assigning it, so reusing it is harmless.
    View view;
    // The description names both the field and the method because this view fills mIvBack and also
    // receives clicks. The lookup happens once and the same view object serves both purposes.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, reporting the id and the field name.
    // Changing the layout's view type for this id means changing the class given here.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Stored so unbind can later call setOnClickListener(null) on exactly this view.
    ivBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click source calls this same method and passes the clicked view. The activity
        // therefore has to tell the sources apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    // A second back icon, bound exactly like mIvBack above. Both views forward to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_bg_back, "field 'mIvBgBack' and method 'onClick'");
    target.mIvBgBack = Utils.castView(view, R.id.iv_bg_back, "field 'mIvBgBack'", ImageView.class);
    ivBgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both cart icons follow the same lookup, cast, store and listen steps as the back icons.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'mIvCart' and method 'onClick'");
    target.mIvCart = Utils.castView(view, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
    ivCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_cart, "field 'mIvBgCart' and method 'onClick'");
    target.mIvBgCart = Utils.castView(view, R.id.iv_bg_cart, "field 'mIvBgCart'", ImageView.class);
    ivBgCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups with a cast and no listener. These fields are only read or updated by the
    // activity.
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_title_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvCartNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_cart_num_two, "field 'mTvCartNumTwo'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mSquareBanner = Utils.findRequiredViewAsType(source, R.id.squareBanner, "field 'mSquareBanner'", SquareBanner.class);
    target.mLayoutDescribe = Utils.findRequiredView(source, R.id.layout_describe, "field 'mLayoutDescribe'");
    target.mLayoutSeckill = Utils.findRequiredView(source, R.id.layout_details_seckill, "field 'mLayoutSeckill'");
    target.mTvSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'mTvSeckillPrice'", TextView.class);
    target.mTvSeckillOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price_old, "field 'mTvSeckillOldPrice'", TextView.class);
    target.mTvSeckillNum = Utils.findRequiredViewAsType(source, R.id.tv_seckill_num, "field 'mTvSeckillNum'", TextView.class);
    target.mTvSeckillDescribe = Utils.findRequiredViewAsType(source, R.id.tv_seckill_time_describe, "field 'mTvSeckillDescribe'", TextView.class);
    target.mTvSeckillCount = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvSeckillCount'", TextView.class);
    target.mLayoutSeckillScoreAddress = Utils.findRequiredView(source, R.id.layout_seckill_score_address, "field 'mLayoutSeckillScoreAddress'");
    target.mLayoutSeckillStart = Utils.findRequiredViewAsType(source, R.id.layout_seckill_score_start, "field 'mLayoutSeckillStart'", LinearLayout.class);
    target.mTvSeckillScore = Utils.findRequiredViewAsType(source, R.id.tv_seckill_score, "field 'mTvSeckillScore'", TextView.class);
    target.mTvSeckillSales = Utils.findRequiredViewAsType(source, R.id.tv_seckill_sell_num, "field 'mTvSeckillSales'", TextView.class);
    target.mTvSeckillAddress = Utils.findRequiredViewAsType(source, R.id.tv_seckill_address, "field 'mTvSeckillAddress'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvGoodsOldPrice'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvAgencyLogo = Utils.findRequiredViewAsType(source, R.id.tv_agency_mark, "field 'mTvAgencyLogo'", TextView.class);
    // mLayoutAgencyShare is a plain View, so no cast is needed. The found view is assigned
    // directly and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_agency_share, "field 'mLayoutAgencyShare' and method 'onClick'");
    target.mLayoutAgencyShare = view;
    layoutAgencyShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAgencyRate = Utils.findRequiredViewAsType(source, R.id.tv_shape_yield_rate, "field 'mTvAgencyRate'", TextView.class);
    // The two share icons are separate views with separate stored fields, but both send clicks to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_share_general, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share_general, "field 'mIvShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_general_two, "field 'mIvShareTwo' and method 'onClick'");
    target.mIvShareTwo = Utils.castView(view, R.id.iv_share_general_two, "field 'mIvShareTwo'", ImageView.class);
    ivShareTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The score and address views for the regular price section, which sit alongside the seckill
    // counterparts bound above under their own ids.
    target.mLayoutScoreAddress = Utils.findRequiredView(source, R.id.layout_score_address, "field 'mLayoutScoreAddress'");
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_score_start, "field 'mLayoutStart'", LinearLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'mTvSales'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvAdTop = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'mIvAdTop'", ImageView.class);
    target.mIvAdBottom = Utils.findRequiredViewAsType(source, R.id.iv_ad_bottom, "field 'mIvAdBottom'", ImageView.class);
    target.mLayoutIntegralCoupon = Utils.findRequiredView(source, R.id.layout_details_integral_coupon, "field 'mLayoutIntegralCoupon'");
    target.mLayoutIntegral = Utils.findRequiredView(source, R.id.layout_return_integral, "field 'mLayoutIntegral'");
    target.mLayoutCoupon = Utils.findRequiredView(source, R.id.layout_return_coupon, "field 'mLayoutCoupon'");
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_return_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_return_coupon, "field 'mTvCoupon'", TextView.class);
    target.mLayoutAssure = Utils.findRequiredView(source, R.id.layout_assure, "field 'mLayoutAssure'");
    target.mLayoutAssureContent = Utils.findRequiredViewAsType(source, R.id.layout_assure_content, "field 'mLayoutAssureContent'", LinearLayout.class);
    // The specification row is a plain View that both fills a field and receives clicks, like the
    // agency share layout.
    view = Utils.findRequiredView(source, R.id.layout_specification, "field 'mLayoutSpecification' and method 'onClick'");
    target.mLayoutSpecification = view;
    layoutSpecificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'mTvSpecification'", TextView.class);
    target.mTvParameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'mTvParameter'", TextView.class);
    target.mLayoutEvaluate = Utils.findRequiredView(source, R.id.layout_evaluate, "field 'mLayoutEvaluate'");
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    // Only the RecyclerView itself is bound here. Its adapter and layout manager must be set up
    // elsewhere before it shows anything.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mLayoutShop = Utils.findRequiredView(source, R.id.layout_shop, "field 'mLayoutShop'");
    // Cast to CircleImageView. A layout that puts a different view type under this id fails here
    // with an exception.
    target.mIvShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'mIvShopImg'", CircleImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mLayoutShopStar = Utils.findRequiredViewAsType(source, R.id.layout_shop_star, "field 'mLayoutShopStar'", LinearLayout.class);
    target.mTvShopScore = Utils.findRequiredViewAsType(source, R.id.tv_shop_score, "field 'mTvShopScore'", TextView.class);
    target.mTvShopSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_sales, "field 'mTvShopSale'", TextView.class);
    target.mTvShopGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'mTvShopGoodsNum'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    // Cast to TextView, so the view under this id in the layout must be a TextView or a subclass
    // of it.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_goods_info_tv, "field 'mWebView'", TextView.class);
    target.mRvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.lv_goods_recommend, "field 'mRvGoodsRecommend'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    // The bottom bar controls, from the shop entry through the buy button, each fill a field and
    // get a click listener.
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'mTvShop' and method 'onClick'");
    target.mTvShop = Utils.castView(view, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    tvShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    tvCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to Button. Code in the activity that uses mBtnAddCart relies on this type.
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'mBtnAddCart' and method 'onClick'");
    target.mBtnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'mBtnAddCart'", Button.class);
    btnAddCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound only for clicks and have no activity field. The description therefore
    // names only the method, and the stored view here is the only handle on it.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
    tvCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The parameter row handles clicks, while its text view mTvParameter was bound separately
    // above as a field.
    view = Utils.findRequiredView(source, R.id.layout_parameter, "method 'onClick'");
    layoutParameterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only pattern for the comment-all, shop-entrance and customer-service views that
    // follow.
    view = Utils.findRequiredView(source, R.id.tv_comment_all, "method 'onClick'");
    tvCommentAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_entrance, "method 'onClick'");
    ivShopEntranceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last click-only binding. After this point the activity's fields are all set and all
    // seventeen listeners are in place.
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'");
    tvCustomerServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up, in two stages: first the activity fields, then the
   * listeners. Call it when the views are no longer needed, and call it only once.
   */
  @Override
  public void unbind() {
    // The field is copied into a local first because it is nulled on the next lines, while the
    // activity is still needed below to clear its fields.
    GoodsDetailsActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that any later call hits the check above, even if clearing
    // below were interrupted.
    this.target = null;

    // Nulling the activity's fields stops the activity from holding on to the view tree after
    // unbinding. Any activity code that runs afterwards sees these fields as null.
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
    target.mLayoutSeckill = null;
    target.mTvSeckillPrice = null;
    target.mTvSeckillOldPrice = null;
    target.mTvSeckillNum = null;
    target.mTvSeckillDescribe = null;
    target.mTvSeckillCount = null;
    target.mLayoutSeckillScoreAddress = null;
    target.mLayoutSeckillStart = null;
    target.mTvSeckillScore = null;
    target.mTvSeckillSales = null;
    target.mTvSeckillAddress = null;
    target.mLayoutPrice = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsOldPrice = null;
    target.mTvGoodsName = null;
    target.mTvAgencyLogo = null;
    target.mLayoutAgencyShare = null;
    target.mTvAgencyRate = null;
    target.mIvShare = null;
    target.mIvShareTwo = null;
    target.mLayoutScoreAddress = null;
    target.mLayoutStart = null;
    target.mTvScore = null;
    target.mTvSales = null;
    target.mTvAddress = null;
    target.mIvAdTop = null;
    target.mIvAdBottom = null;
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
    target.mBtnAddCart = null;
    target.mBtnBuy = null;

    // Each anonymous listener captures the final target parameter. Removing the listener breaks
    // the link from the view back to the activity, and nulling the stored field then drops this
    // object's own reference to the view.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivBgBackClickView.setOnClickListener(null);
    ivBgBackClickView = null;
    ivCartClickView.setOnClickListener(null);
    ivCartClickView = null;
    ivBgCartClickView.setOnClickListener(null);
    ivBgCartClickView = null;
    layoutAgencyShareClickView.setOnClickListener(null);
    layoutAgencyShareClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    ivShareTwoClickView.setOnClickListener(null);
    ivShareTwoClickView = null;
    layoutSpecificationClickView.setOnClickListener(null);
    layoutSpecificationClickView = null;
    tvShopClickView.setOnClickListener(null);
    tvShopClickView = null;
    tvCollectClickView.setOnClickListener(null);
    tvCollectClickView = null;
    btnAddCartClickView.setOnClickListener(null);
    btnAddCartClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
    // The click-only views are cleared the same way. These stored fields are the only handle this
    // class has on them, so they must be cleared here.
    tvCouponClickView.setOnClickListener(null);
    tvCouponClickView = null;
    layoutParameterClickView.setOnClickListener(null);
    layoutParameterClickView = null;
    tvCommentAllClickView.setOnClickListener(null);
    tvCommentAllClickView = null;
    ivShopEntranceClickView.setOnClickListener(null);
    ivShopEntranceClickView = null;
    tvCustomerServiceClickView.setOnClickListener(null);
    tvCustomerServiceClickView = null;
  }
}
