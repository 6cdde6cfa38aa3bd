/*
 * Tests the checkout helper screens and dialogs of the goods pages, mostly shown on the empty
 * `Host` activity. Each dialog gets its data and a listener, is shown, and after `idle()` its
 * views are tapped. The test then checks what the listener collected. The invoice form reports
 * back through the default `EventBus`, which the `Checkout` subscriber records. That subscriber is
 * registered only for the duration of its test. List views in dialogs are measured and laid out by
 * hand, so that their rows exist before they are read.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Attribute;
import com.cyrenex.app.bean.Coupon;
import com.cyrenex.app.bean.Delivery;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsParameters;
import com.cyrenex.app.bean.GroupTeam;
import com.cyrenex.app.fragment.AttrDialogFragment;
import com.cyrenex.app.fragment.CouponDialogFragment;
import com.cyrenex.app.fragment.GroupJoinDialogFragment;
import com.cyrenex.app.fragment.GroupListDialogFragment;
import com.cyrenex.app.fragment.PagerDialogFragment;
import com.cyrenex.app.fragment.ParametersDialogFragment;
import com.cyrenex.app.fragment.ShareDialogFragment;
import com.cyrenex.app.view.ExpandListView;
import com.cyrenex.app.view.GoodsAttrSelectView;
import com.cyrenex.stub.State;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checkout helpers: the invoice form, my coupons, and the dialogs of the goods pages (attributes
 * and quantity, coupons, parameters, share, group-buys, parcel tracking).
 */
public class CheckoutHelpersTest extends MallScreenTest {

    /** A plain screen the dialogs are shown on, as the goods pages show them. */
    public static class Host extends BaseActivity {
        /**
         * Left empty so the host draws nothing of its own and only the dialog under test is on
         * screen.
         */
        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    /** Receives what the invoice form hands back to checkout. */
    public static class Checkout {
        /**
         * Holds the last event received, so a test can read it after the invoice form closes.
         */
        EventBusBody body;

        @Subscribe
        public void onEvent(EventBusBody event) {
            body = event;
        }
    }

    private FaPiaoActivity openInvoice() {
        // Offers two content options; row 1 is "办公用品".
        return open(FaPiaoActivity.class, new Intent().putStringArrayListExtra(FaPiaoActivity.CONTENTS,
                new ArrayList<>(Arrays.asList("商品明细", "办公用品"))));
    }

    @Test
    public void anInvoiceWithoutTitleIsRefusedWithTheAppsMessage() {
        FaPiaoActivity screen = openInvoice();
        screen.findViewById(R.id.rl_close).performClick();
        assertEquals("请填写发票抬头", hud());
        // A missing title keeps the form open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theInvoiceChoiceGoesBackToCheckout() {
        Checkout checkout = new Checkout();
        // The default bus is shared by the whole process, so the subscriber is unregistered in
        // `finally` and does not stay subscribed after this test.
        EventBus.getDefault().register(checkout);
        try {
            FaPiaoActivity screen = openInvoice();
            // This row sets the invoice type to 1, which the event reports as leixing.
            screen.findViewById(R.id.rl_danwei).performClick();
            ((EditText) screen.findViewById(R.id.ed_name)).setText("某某科技有限公司");
            ListView contents = (ListView) screen.findViewById(R.id.lv_select);
            tapRow(contents, 1);
            screen.findViewById(R.id.rl_close).performClick();
            // Closing a complete form posts one event carrying the invoice choice and then
            // finishes the screen.
            assertEquals(FaPiaoActivity.Tag, checkout.body.fromActivity);
            assertTrue(checkout.body.faPiao.have);
            assertEquals(1, checkout.body.faPiao.leixing);
            assertEquals("某某科技有限公司", checkout.body.faPiao.name_fapiao);
            assertEquals("办公用品", checkout.body.faPiao.contents_select);
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(checkout);
        }
    }

    @Test
    public void myCouponsAreListedWithTheirState() {
        signIn("1");
        RedPackageActivity screen = open(RedPackageActivity.class, new Intent());
        ExpandListView list = (ExpandListView) screen.findViewById(R.id.elv_goods_discuss);
        // User 1's three coupons; rows are read through the adapter with their texts joined by
        // "|".
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).startsWith("¥|10|满99立减|平台自营|×1|使用日期:"));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).startsWith("¥|5|满50立减|优选生活馆|×2|"));
        // Only the state mark on the third coupon is checked here.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.img_yin).getVisibility());
    }

    @Test
    public void theAttributeDialogReportsTheChosenValueAndQuantity() {
        Host host = open(Host.class, new Intent());
        // The attributes are parsed from goods 101's "attribute" JSON into the dialog's own type.
        ArrayList<Attribute> attributes = new Gson().fromJson(
                State.find("goods", "goods_id", "101").get("attribute"), new TypeToken<ArrayList<Attribute>>() {
                }.getType());
        final List<String> calls = new ArrayList<>();
        AttrDialogFragment dialog = AttrDialogFragment.newInstance(attributes);
        // Starts at price 29.9 and stock 120, with no value chosen (-1) and a quantity of 1.
        dialog.setInitData(null, 29.9, 120);
        dialog.setAttrSelect(new int[]{-1});
        dialog.setBuyNum(1);
        dialog.setOnAttrClickListener(new AttrDialogFragment.OnAttrClickListener() {
            @Override
            public void onAttrClick(String attrValueId) {
                calls.add("attr " + attrValueId);
            }

            @Override
            public void onAttrOkClick(String attrValueId, int buyNum) {
                calls.add("ok " + attrValueId + " x" + buyNum);
            }

            @Override
            public void onAttrCloseClick(int[] attrSelect, int buyNum) {
                calls.add("close " + attrSelect[0] + " x" + buyNum);
            }
        });
        dialog.show(host);
        idle();
        View view = dialog.getView();
        GoodsAttrSelectView values = (GoodsAttrSelectView) view.findViewById(R.id.goods_attr_view);
        assertEquals("规格|5斤装|10斤装|", texts(values));
        // Child 1 of the second row is the value "10斤装"; tapping it reports its id as "1002,".
        click(((android.view.ViewGroup) values.getChildAt(1)).getChildAt(1));
        // A new stock of 80 is pushed in after the choice, and the label follows it.
        dialog.updateAttrData(null, 80);
        assertEquals("库存 80 件", ((TextView) view.findViewById(R.id.tv_specification_repertory)).getText().toString());
        click(view.findViewById(R.id.btn_specification_add));
        click(view.findViewById(R.id.btn_specification_ok));
        // After the plus tap the quantity is 2. OK reports close first, with selection index 1 and
        // quantity 2, and then OK with the same id and quantity.
        assertEquals(Arrays.asList("attr 1002,", "close 1 x2", "ok 1002, x2"), calls);
        assertTrue(((TextView) view.findViewById(R.id.tv_specification_price)).getText().toString().contains("54.9"));
    }

    @Test
    public void theShareDialogReportsTheChosenTarget() {
        Host host = open(Host.class, new Intent());
        final List<Integer> chosen = new ArrayList<>();
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setShareListener(chosen::add);
        dialog.show(host);
        idle();
        click(dialog.getView().findViewById(R.id.tv_share_wechat_quan));
        // The moments target is reported as 1.
        assertEquals(Arrays.asList(1), chosen);
    }

    private static GroupTeam team(String id, String name) {
        // end_time − current_time = 1800003600 − 1800000000 = 3600 seconds, so each team has an
        // hour left and still lacks 2 of 3 members.
        return new Gson().fromJson("{\"team_id\":\"" + id + "\",\"user_name\":\"" + name + "\",\"diff_num\":\"2\","
                + "\"group_num\":\"3\",\"end_time\":1800003600,\"current_time\":1800000000}", GroupTeam.class);
    }

    @Test
    public void joiningAGroupReportsItsTeam() {
        Host host = open(Host.class, new Intent());
        GroupTeam team = team("7", "王五");
        // The rest time is set directly, so the dialog has its remaining seconds before it is
        // shown.
        team.setRestTime(3600);
        final List<String> joined = new ArrayList<>();
        GroupJoinDialogFragment dialog = GroupJoinDialogFragment.newInstance(team);
        dialog.setGroupJoinListener(joined::add);
        dialog.show(host);
        idle();
        assertEquals("参与王五的拼单", ((TextView) dialog.getView().findViewById(R.id.tv_group_join_title)).getText().toString());
        click(dialog.getView().findViewById(R.id.tv_group_join));
        // Joining reports the team's id, here "7".
        assertEquals(Arrays.asList("7"), joined);
    }

    @Test
    public void theGroupListReportsThePickedGroup() {
        Host host = open(Host.class, new Intent());
        final List<String> picked = new ArrayList<>();
        GroupListDialogFragment dialog = GroupListDialogFragment.newInstance(
                new ArrayList<>(Arrays.asList(team("7", "王五"), team("8", "赵六"))));
        dialog.setListClickListener(groupTeam -> picked.add(groupTeam.getTeamId()));
        dialog.show(host);
        idle();
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rv_group_list);
        // A RecyclerView binds no rows until it is measured and laid out, so the test does this by
        // hand with room for both teams.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // an hour left, counting down by the second
        assertTrue(texts(second).matches("赵六\\|还差2人\\|剩余00:0(1:00:00|0:59:5\\d)后结束\\|去拼单\\|"));
        second.findViewById(R.id.tv_group_go).performClick();
        assertEquals(Arrays.asList("8"), picked);
    }

    @Test
    public void theParametersDialogListsTheGoodsParameters() {
        Host host = open(Host.class, new Intent());
        ParametersDialogFragment dialog = new ParametersDialogFragment();
        // A single parameter row with a name and a value.
        dialog.setData(new Gson().<ArrayList<GoodsParameters>>fromJson("[{\"attr_name\":\"产地\",\"attr_value\":\"安徽砀山\"}]",
                new TypeToken<ArrayList<GoodsParameters>>() {
                }.getType()));
        dialog.show(host);
        idle();
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rv_goods_parameters);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("产地|安徽砀山|", texts(list.getChildAt(0)));
        click(dialog.getView().findViewById(R.id.btn_parameters_complete));
        // Dismissal completes only after the queued work runs; after that the dialog is no longer
        // added.
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theCouponDialogListsTheCouponsUntilClosed() {
        Host host = open(Host.class, new Intent());
        CouponDialogFragment dialog = new CouponDialogFragment();
        dialog.setData(new ArrayList<>(Arrays.asList(new Coupon(), new Coupon())));
        dialog.show(host);
        idle();
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rv_coupon);
        // The adapter is counted instead of laid-out rows, so no layout is needed for two empty
        // coupons.
        assertEquals(2, list.getAdapter().getItemCount());
        click(dialog.getView().findViewById(R.id.tv_close));
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theTrackingPageShowsTheParcelsSteps() {
        Host host = open(Host.class, new Intent());
        Delivery delivery = new Gson().fromJson("{\"shipping_name\":\"顺丰速运\",\"invoice_no\":\"SF100\",\"state\":\"运输中\","
                + "\"invoice_content\":[{\"context\":\"已发货\",\"time\":\"2026-12-01 10:00\"}]}", Delivery.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PagerDialogFragment.newInstance(null, delivery, 0)).commitNow();
        ListView steps = (ListView) host.findViewById(R.id.lv_wuliu);
        // Row 0 is a header with the state, courier and waybill number; the steps follow from row
        // 1.
        assertEquals("运输中|顺丰速运|SF100|", texts(steps.getAdapter().getView(0, null, steps)));
        assertTrue(texts(steps.getAdapter().getView(1, null, steps)).startsWith("已发货|2026-12-01 10:00|"));
    }
}
