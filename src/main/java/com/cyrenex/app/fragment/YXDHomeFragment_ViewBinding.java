/*
 * Wires YXDHomeFragment to its layout by assigning thirteen view fields, four by lookup alone and
 * nine that also take clicks. It attaches a debounced listener to 34 views, and each listener
 * forwards the clicked view to the single target.onClick(View). Each clickable view is also kept
 * in its own private slot so unbind can remove its listener later. Construction must happen after
 * the layout exists in source. unbind nulls the target reference first, then the thirteen fields,
 * then every listener and slot; a second unbind throws IllegalStateException.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CusBanner;
import com.cyrenex.app.view.CusPtrClassicFrameLayout;
import com.cyrenex.app.view.MarqueeTextView;

/**
 * Binds YXDHomeFragment's fields to views and sends clicks from 34 views to target.onClick.
 * unbind undoes both.
 */
public class YXDHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; it doubles as the already-unbound flag.
   */
  private YXDHomeFragment target;

  /**
   * One slot per clickable view, 34 in all. These are the only references unbind uses to detach
   * listeners, since 25 of the views are never stored on the fragment.
   */
  private View tvBuJiaoZiXunView;
  private View tvJiaoNaGongJiJinView;
  private View tvSheBaoJiaoNaView;
  private View tvDingZhiFuWuView;
  private View tvChaSheBaoView;
  /**
   * Slots from here through tuoguangongzuojuzhuzhengView belong to views that are also fragment
   * fields; their names follow the field names rather than the ids.
   */
  private View daibanyanglaotuixiuView;
  private View daijiaogerenshuodeshuiView;
  private View renshidanganfuwuView;
  private View tuoguangongzuojuzhuzhengView;
  private View tvCanbaoliuchengView;
  private View tvYaoqingfanxianView;
  private View tvShebaojisuanqiView;
  private View tvGeshuijisuanqiView;
  private View tvJiankangtijianView;
  private View tvXuelitishengView;
  private View tvShangchengView;
  private View tvJifenluohuView;
  private View tvGongzuojuzhuzhengView;
  private View tvBoshihougongzuozhanView;
  private View tvJitihukouView;
  private View tvDangancunfangView;
  private View tvGeshuizhuanxiangkouchuView;
  private View tvShebaofuwufeiView;
  private View tvGongjijinfuwufeiView;
  private View tvHuiyuanfuwufeiView;
  private View tvMaifangView;
  private View tvMaicheView;
  private View tvShangxueView;
  private View tvQiyefuwuView;
  private View tvTiyanfuwuView;
  private View tvGerenshebaodaijiaoView;
  private View tvGongjijinfuwuView;
  private View tvShebaokuashengzhuanyiView;
  /**
   * The only clickable id with an ll_ prefix; like the other click-only views it is never cast, so
   * any View type works.
   */
  private View llTuijianzixunView;

  /**
   * Binding follows the field lookups, then the click-only views. If a required id is missing, the
   * constructor throws partway, leaving earlier fields set and earlier listeners attached.
   */
  public YXDHomeFragment_ViewBinding(final YXDHomeFragment target, View source) {
    this.target = target;

    // Reused for every lookup; each value must be copied to its slot before the next
    // findRequiredView overwrites it.
    View view;
    // Looks up and casts in one call; a missing id or a view that is not a CusBanner throws
    // IllegalStateException with the quoted description.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", CusBanner.class);
    // Same lookup and cast for the CusPtrClassicFrameLayout; no listener is added, so it needs no
    // slot.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrFrameLayout'", CusPtrClassicFrameLayout.class);
    // A view that is both a field and a click target is found once as a plain View. The
    // description names both uses, so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_bujiaozixun, "field 'tvBuJiaoZiXun' and method 'onClick'");
    // castView checks only the type of the view already found, here that it is a TextView.
    target.tvBuJiaoZiXun = Utils.castView(view, R.id.tv_bujiaozixun, "field 'tvBuJiaoZiXun'", TextView.class);
    // The uncast View is saved rather than relying on target.tvBuJiaoZiXun, because unbind nulls
    // that field before it removes this listener.
    tvBuJiaoZiXunView = view;
    // DebouncingOnClickListener ignores clicks on every debounced view until a re-enable it posts
    // to the main thread has run, so two quick taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. All 34 listeners call the same onClick(View), which has to tell
        // sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    // If tv_jiaonagongjijin is absent, binding stops here: mBanner, ptrFrameLayout and
    // tvBuJiaoZiXun stay assigned, and tvBuJiaoZiXun keeps its listener.
    view = Utils.findRequiredView(source, R.id.tv_jiaonagongjijin, "field 'tvJiaoNaGongJiJin' and method 'onClick'");
    target.tvJiaoNaGongJiJin = Utils.castView(view, R.id.tv_jiaonagongjijin, "field 'tvJiaoNaGongJiJin'", TextView.class);
    tvJiaoNaGongJiJinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each block builds its own anonymous listener, and all of them capture the same final target.
    view = Utils.findRequiredView(source, R.id.tv_shebaojiaona, "field 'tvSheBaoJiaoNa' and method 'onClick'");
    target.tvSheBaoJiaoNa = Utils.castView(view, R.id.tv_shebaojiaona, "field 'tvSheBaoJiaoNa'", TextView.class);
    tvSheBaoJiaoNaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dingzhifuwu, "field 'tvDingZhiFuWu' and method 'onClick'");
    target.tvDingZhiFuWu = Utils.castView(view, R.id.tv_dingzhifuwu, "field 'tvDingZhiFuWu'", TextView.class);
    tvDingZhiFuWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fifth field-and-click TextView. Reordering these blocks changes only which missing id is
    // reported first, not the result of a successful bind.
    view = Utils.findRequiredView(source, R.id.tv_chashebao, "field 'tvChaSheBao' and method 'onClick'");
    target.tvChaSheBao = Utils.castView(view, R.id.tv_chashebao, "field 'tvChaSheBao'", TextView.class);
    tvChaSheBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so it gets no slot and unbind only nulls the field.
    target.tvBuJiaoZiXunFill = Utils.findRequiredViewAsType(source, R.id.tv_bujiaozixun_fill, "field 'tvBuJiaoZiXunFill'", TextView.class);
    // The field name drops the id's tv_ prefix; the description uses the field name, which is what
    // an error message would show.
    view = Utils.findRequiredView(source, R.id.tv_daibanyanglaotuixiu, "field 'daibanyanglaotuixiu' and method 'onClick'");
    target.daibanyanglaotuixiu = Utils.castView(view, R.id.tv_daibanyanglaotuixiu, "field 'daibanyanglaotuixiu'", TextView.class);
    daibanyanglaotuixiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same find, cast, save and listen steps as the other field-and-click views, with the cast
    // still requiring a TextView.
    view = Utils.findRequiredView(source, R.id.tv_daijiaogerenshuodeshui, "field 'daijiaogerenshuodeshui' and method 'onClick'");
    target.daijiaogerenshuodeshui = Utils.castView(view, R.id.tv_daijiaogerenshuodeshui, "field 'daijiaogerenshuodeshui'", TextView.class);
    daijiaogerenshuodeshuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view that is not a TextView fails at castView even though findRequiredView succeeded.
    view = Utils.findRequiredView(source, R.id.tv_renshidanganfuwu, "field 'renshidanganfuwu' and method 'onClick'");
    target.renshidanganfuwu = Utils.castView(view, R.id.tv_renshidanganfuwu, "field 'renshidanganfuwu'", TextView.class);
    renshidanganfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the nine views that are both a field and a click target; unbind nulls all nine
    // fields before removing their listeners.
    view = Utils.findRequiredView(source, R.id.tv_tuoguangongzuojuzhuzheng, "field 'tuoguangongzuojuzhuzheng' and method 'onClick'");
    target.tuoguangongzuojuzhuzheng = Utils.castView(view, R.id.tv_tuoguangongzuojuzhuzheng, "field 'tuoguangongzuojuzhuzheng'", TextView.class);
    tuoguangongzuojuzhuzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned as a MarqueeTextView with no listener; like tvBuJiaoZiXunFill, it has no slot.
    target.tx_tongzhi_content = Utils.findRequiredViewAsType(source, R.id.tx_tongzhi_content, "field 'tx_tongzhi_content'", MarqueeTextView.class);
    // Click-only from here: no target field is set and the description names only the method, so
    // the view is never cast and may be any View.
    view = Utils.findRequiredView(source, R.id.tv_canbaoliucheng, "method 'onClick'");
    tvCanbaoliuchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For click-only views the slot is the binding's only handle, and the view reaches the
    // fragment only through this listener.
    view = Utils.findRequiredView(source, R.id.tv_yaoqingfanxian, "method 'onClick'");
    tvYaoqingfanxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each listener is a separate object, but the debounce state is shared across all of them, so
    // quick taps on two different views also count as one.
    view = Utils.findRequiredView(source, R.id.tv_shebaojisuanqi, "method 'onClick'");
    tvShebaojisuanqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_geshuijisuanqi, "method 'onClick'");
    tvGeshuijisuanqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing tv_jiankangtijian throws from the constructor, so no binding object is obtained to
    // undo the listeners already attached.
    view = Utils.findRequiredView(source, R.id.tv_jiankangtijian, "method 'onClick'");
    tvJiankangtijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuelitisheng, "method 'onClick'");
    tvXuelitishengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the id constant and the slot change between these click-only blocks; the listener body
    // is identical.
    view = Utils.findRequiredView(source, R.id.tv_shangcheng, "method 'onClick'");
    tvShangchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jifenluohu, "method 'onClick'");
    tvJifenluohuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_gongzuojuzhuzheng, "method 'onClick'");
    tvGongzuojuzhuzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boshihougongzuozhan, "method 'onClick'");
    tvBoshihougongzuozhanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jitihukou, "method 'onClick'");
    tvJitihukouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dangancunfang, "method 'onClick'");
    tvDangancunfangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The slot only has to be set before view is reassigned by the next lookup; setting it before
    // or after the listener makes no difference.
    view = Utils.findRequiredView(source, R.id.tv_geshuizhuanxiangkouchu, "method 'onClick'");
    tvGeshuizhuanxiangkouchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shebaofuwufei, "method 'onClick'");
    tvShebaofuwufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongjijinfuwufei, "method 'onClick'");
    tvGongjijinfuwufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huiyuanfuwufei, "method 'onClick'");
    tvHuiyuanfuwufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listener uses its parameter p0 rather than the local view, which by the time of a click
    // holds the last view looked up.
    view = Utils.findRequiredView(source, R.id.tv_maifang, "method 'onClick'");
    tvMaifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maiche, "method 'onClick'");
    tvMaicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shangxue, "method 'onClick'");
    tvShangxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiyefuwu, "method 'onClick'");
    tvQiyefuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tiyanfuwu, "method 'onClick'");
    tvTiyanfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gerenshebaodaijiao, "method 'onClick'");
    tvGerenshebaodaijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongjijinfuwu, "method 'onClick'");
    tvGongjijinfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click-only ids bound here must match unbind's list, or a listener would survive unbind.
    view = Utils.findRequiredView(source, R.id.tv_shebaokuashengzhuanyi, "method 'onClick'");
    tvShebaokuashengzhuanyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // After this final listener, all 34 slots are non-null, which unbind relies on when it calls
    // setOnClickListener on each.
    view = Utils.findRequiredView(source, R.id.ll_tuijianzixun, "method 'onClick'");
    llTuijianzixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDHomeFragment target = this.target;
    // target doubles as the unbound flag, so a second call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above fails on any later call, even if clearing the views below
    // throws.
    this.target = null;

    // Only the thirteen fields the constructor assigned are nulled; the fragment must not read
    // them after unbind until it binds again.
    target.mBanner = null;
    target.ptrFrameLayout = null;
    target.tvBuJiaoZiXun = null;
    target.tvJiaoNaGongJiJin = null;
    target.tvSheBaoJiaoNa = null;
    target.tvDingZhiFuWu = null;
    target.tvChaSheBao = null;
    target.tvBuJiaoZiXunFill = null;
    target.daibanyanglaotuixiu = null;
    target.daijiaogerenshuodeshui = null;
    target.renshidanganfuwu = null;
    target.tuoguangongzuojuzhuzheng = null;
    target.tx_tongzhi_content = null;

    // Listeners come off in the constructor's order. Removing them drops the anonymous listeners,
    // which hold the fragment through target.
    tvBuJiaoZiXunView.setOnClickListener(null);
    tvBuJiaoZiXunView = null;
    tvJiaoNaGongJiJinView.setOnClickListener(null);
    tvJiaoNaGongJiJinView = null;
    tvSheBaoJiaoNaView.setOnClickListener(null);
    tvSheBaoJiaoNaView = null;
    tvDingZhiFuWuView.setOnClickListener(null);
    tvDingZhiFuWuView = null;
    tvChaSheBaoView.setOnClickListener(null);
    tvChaSheBaoView = null;
    daibanyanglaotuixiuView.setOnClickListener(null);
    daibanyanglaotuixiuView = null;
    daijiaogerenshuodeshuiView.setOnClickListener(null);
    daijiaogerenshuodeshuiView = null;
    renshidanganfuwuView.setOnClickListener(null);
    renshidanganfuwuView = null;
    tuoguangongzuojuzhuzhengView.setOnClickListener(null);
    tuoguangongzuojuzhuzhengView = null;
    // The click-only views are detached the same way, through their slots alone.
    tvCanbaoliuchengView.setOnClickListener(null);
    tvCanbaoliuchengView = null;
    tvYaoqingfanxianView.setOnClickListener(null);
    tvYaoqingfanxianView = null;
    tvShebaojisuanqiView.setOnClickListener(null);
    tvShebaojisuanqiView = null;
    tvGeshuijisuanqiView.setOnClickListener(null);
    tvGeshuijisuanqiView = null;
    tvJiankangtijianView.setOnClickListener(null);
    tvJiankangtijianView = null;
    tvXuelitishengView.setOnClickListener(null);
    tvXuelitishengView = null;
    tvShangchengView.setOnClickListener(null);
    tvShangchengView = null;
    tvJifenluohuView.setOnClickListener(null);
    tvJifenluohuView = null;
    tvGongzuojuzhuzhengView.setOnClickListener(null);
    tvGongzuojuzhuzhengView = null;
    tvBoshihougongzuozhanView.setOnClickListener(null);
    tvBoshihougongzuozhanView = null;
    tvJitihukouView.setOnClickListener(null);
    tvJitihukouView = null;
    tvDangancunfangView.setOnClickListener(null);
    tvDangancunfangView = null;
    tvGeshuizhuanxiangkouchuView.setOnClickListener(null);
    tvGeshuizhuanxiangkouchuView = null;
    tvShebaofuwufeiView.setOnClickListener(null);
    tvShebaofuwufeiView = null;
    tvGongjijinfuwufeiView.setOnClickListener(null);
    tvGongjijinfuwufeiView = null;
    tvHuiyuanfuwufeiView.setOnClickListener(null);
    tvHuiyuanfuwufeiView = null;
    tvMaifangView.setOnClickListener(null);
    tvMaifangView = null;
    tvMaicheView.setOnClickListener(null);
    tvMaicheView = null;
    tvShangxueView.setOnClickListener(null);
    tvShangxueView = null;
    tvQiyefuwuView.setOnClickListener(null);
    tvQiyefuwuView = null;
    tvTiyanfuwuView.setOnClickListener(null);
    tvTiyanfuwuView = null;
    tvGerenshebaodaijiaoView.setOnClickListener(null);
    tvGerenshebaodaijiaoView = null;
    tvGongjijinfuwuView.setOnClickListener(null);
    tvGongjijinfuwuView = null;
    tvShebaokuashengzhuanyiView.setOnClickListener(null);
    tvShebaokuashengzhuanyiView = null;
    // Last slot cleared; afterwards the binding holds no views and no fragment.
    llTuijianzixunView.setOnClickListener(null);
    llTuijianzixunView = null;
  }
}
