/*
 * Wires the service screen. Twenty-one views are looked up under a root view into the activity's
 * fields, and eighteen of them get a debouncing listener that calls the activity's single onClick
 * with the clicked view. The eighteen are four ImageViews, the rl_back layout and thirteen
 * TextViews; viewTop, tvSubtitleText and rlSubTitle are only bound. Each clickable view is also
 * kept in its own private field so unbind can strip the listener after the activity's fields are
 * nulled. Binding must follow setContentView, and unbind may run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDServiceActivity's fields to views and sends clicks from 18 views to target.onClick.
 * unbind undoes both.
 */
public class YXDServiceActivity_ViewBinding implements Unbinder {
  private YXDServiceActivity target;

  /**
   * Eighteen view fields, one per listener set in the constructor; each is nulled in unbind only
   * after its listener is removed.
   */
  private View ivSubtitlePhoneView;
  private View ivImView;
  private View ivLiuyanView;
  private View rlBackView;
  private View tvTiyanfuwuView;
  private View ivSubtitleMenuView;
  private View tvGerenshebaodaijiaoView;
  private View tvGongjijinfuwuView;
  private View tvShebaokuashengzhuanyiView;
  private View tvDaibanyanglaotuixiuView;
  private View tvDaijiaogerenshuodeshuiView;
  private View tvRenshidanganfuwuView;
  private View tvTuoguangongzuojuzhuzhengView;
  private View tvShebaobaoxiankaiqiView;
  private View tvBaoxianneirongfuwuView;
  private View tvShebaojiaofeibiliView;
  private View tvRenshiwaibaofuwuView;
  private View tvDaibangongzuozhengView;

  public YXDServiceActivity_ViewBinding(YXDServiceActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public YXDServiceActivity_ViewBinding(final YXDServiceActivity target, View source) {
    // Remembered for unbind; it stays non-null until the first unbind.
    this.target = target;

    View view;
    // The first lookup is iv_subtitle_phone; if that id is absent from the layout, binding stops
    // here with an exception naming ivSubtitlePhone and onClick.
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone' and method 'onClick'");
    target.ivSubtitlePhone = Utils.castView(view, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone'", ImageView.class);
    ivSubtitlePhoneView = view;
    // The anonymous listener captures target, which is why unbind has to detach it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_im is clickable here, unlike in the main screen's binding, where the same id is bound
    // only as a field.
    view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onClick'");
    target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
    ivImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_liuyan shares the same onClick; what a click does is decided entirely in the activity.
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onClick'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_back is handled through onClick too, so leaving the screen depends on how the activity
    // handles that id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tiyanfuwu, "field 'tvTiyanfuwu' and method 'onClick'");
    target.tvTiyanfuwu = Utils.castView(view, R.id.tv_tiyanfuwu, "field 'tvTiyanfuwu'", TextView.class);
    tvTiyanfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_subtitle_menu is bound after tv_tiyanfuwu, but the order does not change behavior; it
    // only shows when a lookup fails, since binding stops at the first failure.
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu' and method 'onClick'");
    target.ivSubtitleMenu = Utils.castView(view, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu'", ImageView.class);
    ivSubtitleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound without listeners, so only eighteen of the twenty-one fields
    // have a matching private View field.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.tvSubtitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_text, "field 'tvSubtitleText'", TextView.class);
    target.rlSubTitle = Utils.findRequiredViewAsType(source, R.id.rl_sub_title, "field 'rlSubTitle'", RelativeLayout.class);
    // From here to the end each block repeats one pattern: find the view, cast it to TextView,
    // save it for unbind and forward its clicks. Adding an entry means doing the same here and in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_gerenshebaodaijiao, "field 'tvGerenshebaodaijiao' and method 'onClick'");
    target.tvGerenshebaodaijiao = Utils.castView(view, R.id.tv_gerenshebaodaijiao, "field 'tvGerenshebaodaijiao'", TextView.class);
    tvGerenshebaodaijiaoView = view;
    // All these listeners share ButterKnife's debounce, so a second tap on any bound view is
    // dropped if the main thread has not yet handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongjijinfuwu, "field 'tvGongjijinfuwu' and method 'onClick'");
    target.tvGongjijinfuwu = Utils.castView(view, R.id.tv_gongjijinfuwu, "field 'tvGongjijinfuwu'", TextView.class);
    tvGongjijinfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shebaokuashengzhuanyi, "field 'tvShebaokuashengzhuanyi' and method 'onClick'");
    target.tvShebaokuashengzhuanyi = Utils.castView(view, R.id.tv_shebaokuashengzhuanyi, "field 'tvShebaokuashengzhuanyi'", TextView.class);
    tvShebaokuashengzhuanyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daibanyanglaotuixiu, "field 'tvDaibanyanglaotuixiu' and method 'onClick'");
    target.tvDaibanyanglaotuixiu = Utils.castView(view, R.id.tv_daibanyanglaotuixiu, "field 'tvDaibanyanglaotuixiu'", TextView.class);
    tvDaibanyanglaotuixiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws if the view under this id is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_daijiaogerenshuodeshui, "field 'tvDaijiaogerenshuodeshui' and method 'onClick'");
    target.tvDaijiaogerenshuodeshui = Utils.castView(view, R.id.tv_daijiaogerenshuodeshui, "field 'tvDaijiaogerenshuodeshui'", TextView.class);
    tvDaijiaogerenshuodeshuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_renshidanganfuwu, "field 'tvRenshidanganfuwu' and method 'onClick'");
    target.tvRenshidanganfuwu = Utils.castView(view, R.id.tv_renshidanganfuwu, "field 'tvRenshidanganfuwu'", TextView.class);
    tvRenshidanganfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Long ids like this one must match the layout exactly; the description string repeats the
    // field name so the exception message points at it.
    view = Utils.findRequiredView(source, R.id.tv_tuoguangongzuojuzhuzheng, "field 'tvTuoguangongzuojuzhuzheng' and method 'onClick'");
    target.tvTuoguangongzuojuzhuzheng = Utils.castView(view, R.id.tv_tuoguangongzuojuzhuzheng, "field 'tvTuoguangongzuojuzhuzheng'", TextView.class);
    tvTuoguangongzuojuzhuzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shebaobaoxiankaiqi, "field 'tvShebaobaoxiankaiqi' and method 'onClick'");
    target.tvShebaobaoxiankaiqi = Utils.castView(view, R.id.tv_shebaobaoxiankaiqi, "field 'tvShebaobaoxiankaiqi'", TextView.class);
    tvShebaobaoxiankaiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the others, this view is stored twice: in target.tvBaoxianneirongfuwu for the activity
    // and in tvBaoxianneirongfuwuView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_baoxianneirongfuwu, "field 'tvBaoxianneirongfuwu' and method 'onClick'");
    target.tvBaoxianneirongfuwu = Utils.castView(view, R.id.tv_baoxianneirongfuwu, "field 'tvBaoxianneirongfuwu'", TextView.class);
    tvBaoxianneirongfuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shebaojiaofeibili, "field 'tvShebaojiaofeibili' and method 'onClick'");
    target.tvShebaojiaofeibili = Utils.castView(view, R.id.tv_shebaojiaofeibili, "field 'tvShebaojiaofeibili'", TextView.class);
    tvShebaojiaofeibiliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_renshiwaibaofuwu, "field 'tvRenshiwaibaofuwu' and method 'onClick'");
    target.tvRenshiwaibaofuwu = Utils.castView(view, R.id.tv_renshiwaibaofuwu, "field 'tvRenshiwaibaofuwu'", TextView.class);
    tvRenshiwaibaofuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable view; once its listener is set the binding is complete and the
    // constructor returns.
    view = Utils.findRequiredView(source, R.id.tv_daibangongzuozheng, "field 'tvDaibangongzuozheng' and method 'onClick'");
    target.tvDaibangongzuozheng = Utils.castView(view, R.id.tv_daibangongzuozheng, "field 'tvDaibangongzuozheng'", TextView.class);
    tvDaibangongzuozhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied so the field can be cleared before the activity's fields are touched.
    YXDServiceActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the fields already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one activity fields are nulled, including the three bound without listeners.
    target.ivSubtitlePhone = null;
    target.ivIm = null;
    target.ivLiuyan = null;
    // The views stay attached to the window; only the activity's references to them are dropped
    // here.
    target.rlBack = null;
    target.tvTiyanfuwu = null;
    target.ivSubtitleMenu = null;
    target.viewTop = null;
    target.tvSubtitleText = null;
    target.rlSubTitle = null;
    target.tvGerenshebaodaijiao = null;
    target.tvGongjijinfuwu = null;
    target.tvShebaokuashengzhuanyi = null;
    target.tvDaibanyanglaotuixiu = null;
    target.tvDaijiaogerenshuodeshui = null;
    target.tvRenshidanganfuwu = null;
    target.tvTuoguangongzuojuzhuzheng = null;
    target.tvShebaobaoxiankaiqi = null;
    target.tvBaoxianneirongfuwu = null;
    target.tvShebaojiaofeibili = null;
    target.tvRenshiwaibaofuwu = null;
    target.tvDaibangongzuozheng = null;

    // Each listener is removed before its field is nulled; reversing a pair would throw a
    // NullPointerException.
    ivSubtitlePhoneView.setOnClickListener(null);
    ivSubtitlePhoneView = null;
    ivImView.setOnClickListener(null);
    ivImView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvTiyanfuwuView.setOnClickListener(null);
    tvTiyanfuwuView = null;
    ivSubtitleMenuView.setOnClickListener(null);
    ivSubtitleMenuView = null;
    // The TextView listeners are removed in the same order they were attached in the constructor.
    tvGerenshebaodaijiaoView.setOnClickListener(null);
    tvGerenshebaodaijiaoView = null;
    tvGongjijinfuwuView.setOnClickListener(null);
    tvGongjijinfuwuView = null;
    tvShebaokuashengzhuanyiView.setOnClickListener(null);
    tvShebaokuashengzhuanyiView = null;
    tvDaibanyanglaotuixiuView.setOnClickListener(null);
    tvDaibanyanglaotuixiuView = null;
    tvDaijiaogerenshuodeshuiView.setOnClickListener(null);
    tvDaijiaogerenshuodeshuiView = null;
    tvRenshidanganfuwuView.setOnClickListener(null);
    tvRenshidanganfuwuView = null;
    tvTuoguangongzuojuzhuzhengView.setOnClickListener(null);
    tvTuoguangongzuojuzhuzhengView = null;
    tvShebaobaoxiankaiqiView.setOnClickListener(null);
    tvShebaobaoxiankaiqiView = null;
    tvBaoxianneirongfuwuView.setOnClickListener(null);
    tvBaoxianneirongfuwuView = null;
    tvShebaojiaofeibiliView.setOnClickListener(null);
    tvShebaojiaofeibiliView = null;
    tvRenshiwaibaofuwuView.setOnClickListener(null);
    tvRenshiwaibaofuwuView = null;
    // The last pair; after it, no view used by this binding refers to the target through a
    // listener.
    tvDaibangongzuozhengView.setOnClickListener(null);
    tvDaibangongzuozhengView = null;
  }
}
