/*
 * Connects a YXDInsuranceCalculatorActivity to its inflated layout. The constructor looks up each
 * required view by resource id, casts it to the declared widget type and writes it into the
 * activity's fields; nine of those views also get a debouncing click listener that forwards to the
 * activity's single onClick(View). The views that carry listeners are kept in this object's own
 * fields so that unbind can detach the listeners later. unbind undoes the work once: it nulls
 * every activity field, removes every listener and rejects a second call. Binding must happen
 * after the activity's content view is set, since every lookup searches the existing view tree and
 * fails when an id is absent.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDInsuranceCalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set in the constructor and cleared to null by
   * unbind, which then uses that null as its already-unbound marker.
   */
  private YXDInsuranceCalculatorActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove each listener. The other bound
   * views need no such reference because nothing was attached to them.
   */
  private View rlBackClick;
  private View ivSubtitleMenuClick;
  private View ivLiuyanClick;
  private View ivSubtitlePhoneClick;
  private View ivImClick;
  private View cityLayClick;
  private View typeLayClick;
  private View searchCostClick;
  private View payClick;

  /**
   * Convenience constructor for an activity: it binds against the window's decor view, so every id
   * is searched across the full view tree of that window.
   */
  public YXDInsuranceCalculatorActivity_ViewBinding(YXDInsuranceCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class. The description string only names the field and method for that error message. Lookups
   * run one after another, so a failure partway through leaves the earlier fields already set.
   */
  public YXDInsuranceCalculatorActivity_ViewBinding(final YXDInsuranceCalculatorActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first, so one reference can serve the cast into the
    // field, the saved listener field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // DebouncingOnClickListener drops a click that follows another too closely before forwarding
    // it. Every listener here forwards to the same target.onClick, which must tell the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu' and method 'onClick'");
    target.ivSubtitleMenu = Utils.castView(view, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu'", ImageView.class);
    ivSubtitleMenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubtitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_text, "field 'tvSubtitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onClick'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone' and method 'onClick'");
    target.ivSubtitlePhone = Utils.castView(view, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone'", ImageView.class);
    ivSubtitlePhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onClick'");
    target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
    ivImClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSubTitle = Utils.findRequiredViewAsType(source, R.id.rl_sub_title, "field 'rlSubTitle'", RelativeLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    // Only the cityLay and typeLay rows take clicks; the city and type TextViews bound next to
    // them get no listener and serve for display.
    view = Utils.findRequiredView(source, R.id.city_lay, "field 'cityLay' and method 'onClick'");
    target.cityLay = Utils.castView(view, R.id.city_lay, "field 'cityLay'", RelativeLayout.class);
    cityLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_lay, "field 'typeLay' and method 'onClick'");
    target.typeLay = Utils.castView(view, R.id.type_lay, "field 'typeLay'", RelativeLayout.class);
    typeLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.securityBaseTitle = Utils.findRequiredViewAsType(source, R.id.security_base_title, "field 'securityBaseTitle'", TextView.class);
    // The two base-amount EditTexts and the fund checkbox get no listener here. Any reaction to
    // their input has to be wired up by the activity itself.
    target.securityBaseEt = Utils.findRequiredViewAsType(source, R.id.security_base_et, "field 'securityBaseEt'", EditText.class);
    target.securityBaseLay = Utils.findRequiredViewAsType(source, R.id.security_base_lay, "field 'securityBaseLay'", RelativeLayout.class);
    target.fundBaseTitle = Utils.findRequiredViewAsType(source, R.id.fund_base_title, "field 'fundBaseTitle'", TextView.class);
    target.fundBaseEt = Utils.findRequiredViewAsType(source, R.id.fund_base_et, "field 'fundBaseEt'", EditText.class);
    target.fundBaseTitleCk = Utils.findRequiredViewAsType(source, R.id.fund_base_title_ck, "field 'fundBaseTitleCk'", CheckBox.class);
    // searchCost and pay are TextViews that act as buttons and, like the title-bar views, route
    // through target.onClick.
    view = Utils.findRequiredView(source, R.id.search_cost, "field 'searchCost' and method 'onClick'");
    target.searchCost = Utils.castView(view, R.id.search_cost, "field 'searchCost'", TextView.class);
    searchCostClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, eight groups of three TextViews with the suffixes Base, Pserson and Company are
    // bound. All of them are display-only and none receives a listener.
    target.cbjBase = Utils.findRequiredViewAsType(source, R.id.cbj_base, "field 'cbjBase'", TextView.class);
    target.cbjPserson = Utils.findRequiredViewAsType(source, R.id.cbj_pserson, "field 'cbjPserson'", TextView.class);
    target.cbjCompany = Utils.findRequiredViewAsType(source, R.id.cbj_company, "field 'cbjCompany'", TextView.class);
    target.sybxBase = Utils.findRequiredViewAsType(source, R.id.sybx_base, "field 'sybxBase'", TextView.class);
    target.sybxPserson = Utils.findRequiredViewAsType(source, R.id.sybx_pserson, "field 'sybxPserson'", TextView.class);
    target.sybxCompany = Utils.findRequiredViewAsType(source, R.id.sybx_company, "field 'sybxCompany'", TextView.class);
    target.gsbxBase = Utils.findRequiredViewAsType(source, R.id.gsbx_base, "field 'gsbxBase'", TextView.class);
    target.gsbxPserson = Utils.findRequiredViewAsType(source, R.id.gsbx_pserson, "field 'gsbxPserson'", TextView.class);
    target.gsbxCompany = Utils.findRequiredViewAsType(source, R.id.gsbx_company, "field 'gsbxCompany'", TextView.class);
    target.syebxBase = Utils.findRequiredViewAsType(source, R.id.syebx_base, "field 'syebxBase'", TextView.class);
    target.syebxPserson = Utils.findRequiredViewAsType(source, R.id.syebx_pserson, "field 'syebxPserson'", TextView.class);
    target.syebxCompany = Utils.findRequiredViewAsType(source, R.id.syebx_company, "field 'syebxCompany'", TextView.class);
    target.dbBase = Utils.findRequiredViewAsType(source, R.id.db_base, "field 'dbBase'", TextView.class);
    target.dbPserson = Utils.findRequiredViewAsType(source, R.id.db_pserson, "field 'dbPserson'", TextView.class);
    target.dbCompany = Utils.findRequiredViewAsType(source, R.id.db_company, "field 'dbCompany'", TextView.class);
    target.ylBase = Utils.findRequiredViewAsType(source, R.id.yl_base, "field 'ylBase'", TextView.class);
    target.ylPserson = Utils.findRequiredViewAsType(source, R.id.yl_pserson, "field 'ylPserson'", TextView.class);
    target.ylCompany = Utils.findRequiredViewAsType(source, R.id.yl_company, "field 'ylCompany'", TextView.class);
    target.ylaoBase = Utils.findRequiredViewAsType(source, R.id.ylao_base, "field 'ylaoBase'", TextView.class);
    target.ylaoPserson = Utils.findRequiredViewAsType(source, R.id.ylao_pserson, "field 'ylaoPserson'", TextView.class);
    target.ylaoCompany = Utils.findRequiredViewAsType(source, R.id.ylao_company, "field 'ylaoCompany'", TextView.class);
    target.gjjBase = Utils.findRequiredViewAsType(source, R.id.gjj_base, "field 'gjjBase'", TextView.class);
    target.gjjPserson = Utils.findRequiredViewAsType(source, R.id.gjj_pserson, "field 'gjjPserson'", TextView.class);
    target.gjjCompany = Utils.findRequiredViewAsType(source, R.id.gjj_company, "field 'gjjCompany'", TextView.class);
    // The container layouts and the three total TextViews that follow are bound as plain fields
    // for the activity to show, hide or fill. None of them takes clicks.
    target.gjjLay = Utils.findRequiredViewAsType(source, R.id.gjj_lay, "field 'gjjLay'", LinearLayout.class);
    target.costDetial = Utils.findRequiredViewAsType(source, R.id.cost_detial, "field 'costDetial'", LinearLayout.class);
    target.fundBaseLay = Utils.findRequiredViewAsType(source, R.id.fund_base_lay, "field 'fundBaseLay'", RelativeLayout.class);
    target.shebmoney = Utils.findRequiredViewAsType(source, R.id.shebmoney, "field 'shebmoney'", TextView.class);
    target.grmoney = Utils.findRequiredViewAsType(source, R.id.grmoney, "field 'grmoney'", TextView.class);
    target.qymoney = Utils.findRequiredViewAsType(source, R.id.qymoney, "field 'qymoney'", TextView.class);
  }

  @Override
  public void unbind() {
    YXDInsuranceCalculatorActivity target = this.target;
    // A second unbind fails here because the first call cleared target. The local copy lets the
    // activity's fields still be nulled after this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so a discarded view
    // tree is not kept reachable through these fields.
    target.rlBack = null;
    target.viewTop = null;
    target.ivSubtitleMenu = null;
    target.tvSubtitleText = null;
    target.ivLiuyan = null;
    target.ivSubtitlePhone = null;
    target.ivIm = null;
    target.rlSubTitle = null;
    target.city = null;
    target.cityLay = null;
    target.type = null;
    target.typeLay = null;
    target.securityBaseTitle = null;
    target.securityBaseEt = null;
    target.securityBaseLay = null;
    target.fundBaseTitle = null;
    target.fundBaseEt = null;
    target.fundBaseTitleCk = null;
    target.searchCost = null;
    target.pay = null;
    target.cbjBase = null;
    target.cbjPserson = null;
    target.cbjCompany = null;
    target.sybxBase = null;
    target.sybxPserson = null;
    target.sybxCompany = null;
    target.gsbxBase = null;
    target.gsbxPserson = null;
    target.gsbxCompany = null;
    target.syebxBase = null;
    target.syebxPserson = null;
    target.syebxCompany = null;
    target.dbBase = null;
    target.dbPserson = null;
    target.dbCompany = null;
    target.ylBase = null;
    target.ylPserson = null;
    target.ylCompany = null;
    target.ylaoBase = null;
    target.ylaoPserson = null;
    target.ylaoCompany = null;
    target.gjjBase = null;
    target.gjjPserson = null;
    target.gjjCompany = null;
    target.gjjLay = null;
    target.costDetial = null;
    target.fundBaseLay = null;
    target.shebmoney = null;
    target.grmoney = null;
    target.qymoney = null;

    // Each listener is an anonymous class that captures target, so removing it from its view
    // breaks the link from view to activity. The saved view reference is then dropped as well.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    ivSubtitleMenuClick.setOnClickListener(null);
    ivSubtitleMenuClick = null;
    ivLiuyanClick.setOnClickListener(null);
    ivLiuyanClick = null;
    ivSubtitlePhoneClick.setOnClickListener(null);
    ivSubtitlePhoneClick = null;
    ivImClick.setOnClickListener(null);
    ivImClick = null;
    cityLayClick.setOnClickListener(null);
    cityLayClick = null;
    typeLayClick.setOnClickListener(null);
    typeLayClick = null;
    searchCostClick.setOnClickListener(null);
    searchCostClick = null;
    payClick.setOnClickListener(null);
    payClick = null;
  }
}
