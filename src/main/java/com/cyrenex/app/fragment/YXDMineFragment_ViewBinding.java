/*
 * Links the views of an inflated layout to fields of YXDMineFragment, sends their clicks to the
 * fragment, and undoes that link when unbind is called. The constructor finds each view by
 * resource id inside the source tree and stores the typed view on the fragment. For clickable
 * views it also attaches a debouncing listener that does nothing but call target.onClick with the
 * clicked view. All 25 listeners go to that single method, so the fragment must tell clicks apart
 * by the view's id. Views that carry a listener are also kept in this object's own fields so
 * unbind can detach them later, and a second unbind throws.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can call unbind to undo
 * everything the constructor did. The binding works only in the order construct, then unbind once.
 * The object holds no state besides the fragment reference and the clickable views.
 */
public class YXDMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in, and the object that receives every click. unbind sets
   * it to null, and unbind uses that null to detect a repeated call.
   */
  private YXDMineFragment target;


  /**
   * Each of these keeps the same View that was also cast and stored on the fragment. The copy lets
   * unbind remove the listener even after the fragment's own field has been set to null. All 21
   * fields from here down to llJifenClick have a matching field on the target.
   */
  private View tvShebaodingdanClick;
  private View tvShebaopintuanClick;
  private View tvCanbaorenguanliClick;
  private View tvJianyuanguanliClick;
  private View tvHetongguanliClick;
  private View tvShangchengdingdanClick;
  private View tvShangchengpintuanClick;
  private View tvShangjiaruzhuClick;
  private View tvWodeshoucangClick;
  private View tvWodedianpuClick;
  private View tvShouhuodizhiClick;
  private View tvWodehongbaoClick;
  private View tvMessageClick;
  private View tvTuiguangfanliClick;
  private View tvWodetuanduiClick;
  private View tvShettingClick;
  private View tvGerenxinxiClick;
  private View tvGuanyuClick;
  private View tvJobClick;
  private View llMoneyClick;
  private View llJifenClick;

  /**
   * These four views take clicks but have no field on the fragment, so this object keeps the only
   * reference that unbind can use to detach their listeners.
   */
  private View liuyanClick;
  private View subtitlePhoneClick;
  private View imClick;
  private View typeClick;

  /**
   * Binds in one pass over the source tree. If any id is missing, or a view has the wrong class,
   * the ButterKnife lookup throws IllegalStateException with the quoted description, and
   * construction stops with some fragment fields already assigned. The target parameter is final
   * because every anonymous listener below captures it.
   */
  public YXDMineFragment_ViewBinding(final YXDMineFragment target, View source) {
    this.target = target;


    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // only need a field and no click handler.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);


    // For views that need both a field and a click handler, the raw View is looked up once and
    // then reused. The description string names both uses so that a failed lookup shows which
    // binding could not be made.
    View viewllMoney = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    // castView checks the found view against LinearLayout and throws IllegalStateException on a
    // mismatch, so a layout change to another widget type fails here, not at a later cast in the
    // fragment.
    target.llMoney = Utils.castView(viewllMoney, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    // Keeping the uncast View here is what lets unbind reach this listener.
    llMoneyClick = viewllMoney;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick. Two
    // quick taps on this row, or on this row and then another debounced view, do not both reach
    // the fragment.
    viewllMoney.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed straight through. Here p0 is viewllMoney, so the fragment's
        // onClick sees the id R.id.ll_money.
        target.onClick(p0);
      }
    });


    View viewllJifen = Utils.findRequiredView(source, R.id.ll_jifen, "field 'llJifen' and method 'onClick'");
    target.llJifen = Utils.castView(viewllJifen, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
    llJifenClick = viewllJifen;
    viewllJifen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    // The amount and pay_points views are display-only and get no listener. Their names are used
    // exactly as the fragment declares them.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.pay_points = Utils.findRequiredViewAsType(source, R.id.pay_points, "field 'pay_points'", TextView.class);
    // From here to the tv_job block, every block repeats the same four steps: look up the view,
    // cast it to TextView, remember it for unbind, and forward debounced clicks to target.onClick.
    // Adding a new clickable item needs all four steps, plus the two matching clear-outs in
    // unbind.
    View viewtvShebaodingdan = Utils.findRequiredView(source, R.id.tv_shebaodingdan, "field 'tvShebaodingdan' and method 'onClick'");
    target.tvShebaodingdan = Utils.castView(viewtvShebaodingdan, R.id.tv_shebaodingdan, "field 'tvShebaodingdan'", TextView.class);
    tvShebaodingdanClick = viewtvShebaodingdan;
    viewtvShebaodingdan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvShebaopintuan = Utils.findRequiredView(source, R.id.tv_shebaopintuan, "field 'tvShebaopintuan' and method 'onClick'");
    target.tvShebaopintuan = Utils.castView(viewtvShebaopintuan, R.id.tv_shebaopintuan, "field 'tvShebaopintuan'", TextView.class);
    tvShebaopintuanClick = viewtvShebaopintuan;
    viewtvShebaopintuan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvCanbaorenguanli = Utils.findRequiredView(source, R.id.tv_canbaorenguanli, "field 'tvCanbaorenguanli' and method 'onClick'");
    target.tvCanbaorenguanli = Utils.castView(viewtvCanbaorenguanli, R.id.tv_canbaorenguanli, "field 'tvCanbaorenguanli'", TextView.class);
    tvCanbaorenguanliClick = viewtvCanbaorenguanli;
    viewtvCanbaorenguanli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvJianyuanguanli = Utils.findRequiredView(source, R.id.tv_jianyuanguanli, "field 'tvJianyuanguanli' and method 'onClick'");
    target.tvJianyuanguanli = Utils.castView(viewtvJianyuanguanli, R.id.tv_jianyuanguanli, "field 'tvJianyuanguanli'", TextView.class);
    tvJianyuanguanliClick = viewtvJianyuanguanli;
    viewtvJianyuanguanli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvHetongguanli = Utils.findRequiredView(source, R.id.tv_hetongguanli, "field 'tvHetongguanli' and method 'onClick'");
    target.tvHetongguanli = Utils.castView(viewtvHetongguanli, R.id.tv_hetongguanli, "field 'tvHetongguanli'", TextView.class);
    tvHetongguanliClick = viewtvHetongguanli;
    viewtvHetongguanli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View viewtvShangchengdingdan = Utils.findRequiredView(source, R.id.tv_shangchengdingdan, "field 'tvShangchengdingdan' and method 'onClick'");
    target.tvShangchengdingdan = Utils.castView(viewtvShangchengdingdan, R.id.tv_shangchengdingdan, "field 'tvShangchengdingdan'", TextView.class);
    tvShangchengdingdanClick = viewtvShangchengdingdan;
    viewtvShangchengdingdan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvShangchengpintuan = Utils.findRequiredView(source, R.id.tv_shangchengpintuan, "field 'tvShangchengpintuan' and method 'onClick'");
    target.tvShangchengpintuan = Utils.castView(viewtvShangchengpintuan, R.id.tv_shangchengpintuan, "field 'tvShangchengpintuan'", TextView.class);
    tvShangchengpintuanClick = viewtvShangchengpintuan;
    viewtvShangchengpintuan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvShangjiaruzhu = Utils.findRequiredView(source, R.id.tv_shangjiaruzhu, "field 'tvShangjiaruzhu' and method 'onClick'");
    target.tvShangjiaruzhu = Utils.castView(viewtvShangjiaruzhu, R.id.tv_shangjiaruzhu, "field 'tvShangjiaruzhu'", TextView.class);
    tvShangjiaruzhuClick = viewtvShangjiaruzhu;
    viewtvShangjiaruzhu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvWodeshoucang = Utils.findRequiredView(source, R.id.tv_wodeshoucang, "field 'tvWodeshoucang' and method 'onClick'");
    target.tvWodeshoucang = Utils.castView(viewtvWodeshoucang, R.id.tv_wodeshoucang, "field 'tvWodeshoucang'", TextView.class);
    tvWodeshoucangClick = viewtvWodeshoucang;
    viewtvWodeshoucang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvWodedianpu = Utils.findRequiredView(source, R.id.tv_wodedianpu, "field 'tvWodedianpu' and method 'onClick'");
    target.tvWodedianpu = Utils.castView(viewtvWodedianpu, R.id.tv_wodedianpu, "field 'tvWodedianpu'", TextView.class);
    tvWodedianpuClick = viewtvWodedianpu;
    viewtvWodedianpu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvShouhuodizhi = Utils.findRequiredView(source, R.id.tv_shouhuodizhi, "field 'tvShouhuodizhi' and method 'onClick'");
    target.tvShouhuodizhi = Utils.castView(viewtvShouhuodizhi, R.id.tv_shouhuodizhi, "field 'tvShouhuodizhi'", TextView.class);
    tvShouhuodizhiClick = viewtvShouhuodizhi;
    viewtvShouhuodizhi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvWodehongbao = Utils.findRequiredView(source, R.id.tv_wodehongbao, "field 'tvWodehongbao' and method 'onClick'");
    target.tvWodehongbao = Utils.castView(viewtvWodehongbao, R.id.tv_wodehongbao, "field 'tvWodehongbao'", TextView.class);
    tvWodehongbaoClick = viewtvWodehongbao;
    viewtvWodehongbao.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvMessage = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(viewtvMessage, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageClick = viewtvMessage;
    viewtvMessage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvTuiguangfanli = Utils.findRequiredView(source, R.id.tv_tuiguangfanli, "field 'tvTuiguangfanli' and method 'onClick'");
    target.tvTuiguangfanli = Utils.castView(viewtvTuiguangfanli, R.id.tv_tuiguangfanli, "field 'tvTuiguangfanli'", TextView.class);
    tvTuiguangfanliClick = viewtvTuiguangfanli;
    viewtvTuiguangfanli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvWodetuandui = Utils.findRequiredView(source, R.id.tv_wodetuandui, "field 'tvWodetuandui' and method 'onClick'");
    target.tvWodetuandui = Utils.castView(viewtvWodetuandui, R.id.tv_wodetuandui, "field 'tvWodetuandui'", TextView.class);
    tvWodetuanduiClick = viewtvWodetuandui;
    viewtvWodetuandui.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvShetting = Utils.findRequiredView(source, R.id.tv_shetting, "field 'tvShetting' and method 'onClick'");
    target.tvShetting = Utils.castView(viewtvShetting, R.id.tv_shetting, "field 'tvShetting'", TextView.class);
    tvShettingClick = viewtvShetting;
    viewtvShetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The scroll container is only stored and gets no click handling.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);


    View viewtvGerenxinxi = Utils.findRequiredView(source, R.id.tv_gerenxinxi, "field 'tvGerenxinxi' and method 'onClick'");
    target.tvGerenxinxi = Utils.castView(viewtvGerenxinxi, R.id.tv_gerenxinxi, "field 'tvGerenxinxi'", TextView.class);
    tvGerenxinxiClick = viewtvGerenxinxi;
    viewtvGerenxinxi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });


    View viewtvGuanyu = Utils.findRequiredView(source, R.id.tv_guanyu, "field 'tvGuanyu' and method 'onClick'");
    target.tvGuanyu = Utils.castView(viewtvGuanyu, R.id.tv_guanyu, "field 'tvGuanyu'", TextView.class);
    tvGuanyuClick = viewtvGuanyu;
    viewtvGuanyu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View viewtvJob = Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob' and method 'onClick'");
    target.tvJob = Utils.castView(viewtvJob, R.id.tv_job, "field 'tvJob'", TextView.class);
    tvJobClick = viewtvJob;
    viewtvJob.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id R.id.ptrClassicFrameLayout is cast to LinearLayout and stored as
    // ptrFrameLayout. Changing the layout widget's type makes this cast throw during binding.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrClassicFrameLayout, "field 'ptrFrameLayout'", LinearLayout.class);
    target.shebaolay = Utils.findRequiredViewAsType(source, R.id.shebaolay, "field 'shebaolay'", LinearLayout.class);
    // The four bindings from here on are click-only. findRequiredView still throws if the id is
    // absent, but the view is never cast or stored on the fragment.
    liuyanClick = Utils.findRequiredView(source, R.id.iv_liuyan, "method 'onClick'");
    liuyanClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    subtitlePhoneClick = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "method 'onClick'");
    subtitlePhoneClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    imClick = Utils.findRequiredView(source, R.id.iv_im, "method 'onClick'");
    imClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last listener attached. It shares target.onClick with the other 24, so R.id.type
    // must stay unique among the ids that method handles.
    typeClick = Utils.findRequiredView(source, R.id.type, "method 'onClick'");
    typeClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in reverse terms. It first releases the fragment, then clears the
   * fragment's view fields, then detaches each listener. Detaching matters because every anonymous
   * listener holds the fragment through the captured target. A view that outlives the fragment
   * would otherwise keep the fragment reachable.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the check, the clearing and the nulling below all act on one
    // consistent reference.
    YXDMineFragment target = this.target;
    // A second call finds target already null and fails fast instead of running setOnClickListener
    // on the nulled click fields, which would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step, so a call that throws partway through still
    // counts as unbound.
    this.target = null;

    // All 28 fields the constructor assigned on the fragment are set to null here. This stops the
    // fragment from keeping views after its layout is gone. Any fragment code that reads these
    // fields after unbind sees null.
    target.ivHead = null;
    target.tvPhonenum = null;
    target.llMoney = null;
    target.llJifen = null;
    target.amount = null;
    target.pay_points = null;
    target.tvShebaodingdan = null;
    target.tvShebaopintuan = null;
    target.tvCanbaorenguanli = null;
    target.tvJianyuanguanli = null;
    target.tvHetongguanli = null;
    target.tvShangchengdingdan = null;
    target.tvShangchengpintuan = null;
    target.tvShangjiaruzhu = null;
    target.tvWodeshoucang = null;
    target.tvWodedianpu = null;
    target.tvShouhuodizhi = null;
    target.tvWodehongbao = null;
    target.tvMessage = null;
    target.tvTuiguangfanli = null;

    target.tvWodetuandui = null;
    target.tvShetting = null;
    target.scrollView = null;
    target.tvGerenxinxi = null;
    target.tvGuanyu = null;
    target.tvJob = null;
    target.ptrFrameLayout = null;
    target.shebaolay = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment. This step is why each clickable view was kept in a field of this object.
    llMoneyClick.setOnClickListener(null);
    // Nulling the field lets this binding object stop holding the view once the listener is gone.
    // Each pair below follows this same order, listener first and field second.
    llMoneyClick = null;
    llJifenClick.setOnClickListener(null);
    llJifenClick = null;
    tvShebaodingdanClick.setOnClickListener(null);
    tvShebaodingdanClick = null;
    tvShebaopintuanClick.setOnClickListener(null);
    tvShebaopintuanClick = null;


    tvCanbaorenguanliClick.setOnClickListener(null);
    tvCanbaorenguanliClick = null;

    tvJianyuanguanliClick.setOnClickListener(null);
    tvJianyuanguanliClick = null;


    tvHetongguanliClick.setOnClickListener(null);
    tvHetongguanliClick = null;

    tvShangchengdingdanClick.setOnClickListener(null);
    tvShangchengdingdanClick = null;


    tvShangchengpintuanClick.setOnClickListener(null);
    tvShangchengpintuanClick = null;

    tvShangjiaruzhuClick.setOnClickListener(null);
    tvShangjiaruzhuClick = null;


    tvWodeshoucangClick.setOnClickListener(null);
    tvWodeshoucangClick = null;


    tvWodedianpuClick.setOnClickListener(null);
    tvWodedianpuClick = null;


    tvShouhuodizhiClick.setOnClickListener(null);
    tvShouhuodizhiClick = null;


    tvWodehongbaoClick.setOnClickListener(null);
    tvWodehongbaoClick = null;


    tvMessageClick.setOnClickListener(null);
    tvMessageClick = null;


    tvTuiguangfanliClick.setOnClickListener(null);
    tvTuiguangfanliClick = null;


    tvWodetuanduiClick.setOnClickListener(null);
    tvWodetuanduiClick = null;


    tvShettingClick.setOnClickListener(null);
    tvShettingClick = null;


    tvGerenxinxiClick.setOnClickListener(null);
    tvGerenxinxiClick = null;

    tvGuanyuClick.setOnClickListener(null);
    tvGuanyuClick = null;

    tvJobClick.setOnClickListener(null);
    tvJobClick = null;

    // The four click-only views are detached last. Like the other clickable views, they are
    // reachable only through fields of this object.
    liuyanClick.setOnClickListener(null);
    liuyanClick = null;
    subtitlePhoneClick.setOnClickListener(null);
    subtitlePhoneClick = null;
    imClick.setOnClickListener(null);
    imClick = null;
    // After this line no listener installed by the constructor remains, and the object holds no
    // references, so it cannot be reused.
    typeClick.setOnClickListener(null);
    typeClick = null;
  }
}
