/*
 * Robolectric tests for the order screens, run against orders and return requests seeded into the
 * State store. addOrder and addReturn fill a JSON template, append it to the orders or backs list
 * and return that same object. A test can then read the fields the app changed in it, while
 * state() reads an order's order_state back. Each test seeds its records, signs in as user 1 and
 * opens a screen. It waits for the loaded rows, acts through buttons and confirmation dialogs, and
 * asserts both the UI and the store.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.PaymentBean;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The order jobs: the order list by state with paging, the order detail (receipt, cancel, pay,
 * logistics), the after-sales list (cancel) and the return waybill.
 */
public class OrderJobsTest extends MallScreenTest {

    /** An order of the seed user 1 in the given state (1 to pay, 3 shipped, 4 received). */
    static JsonObject addOrder(String id, int state) {
        // The id goes into order_id, log_id and the end of order_sn, and add_time is a base plus
        // the numeric id, so a larger id is a later order; for example, "3" gives 1764547203. The
        // id must parse as an int or Integer.parseInt throws. The one goods line, 2 × 29.90,
        // matches goods_amount 59.80.
        JsonObject order = JsonParser.parseString("{\"order_id\":\"" + id + "\",\"order_sn\":\"202612010" + id + "\","
                + "\"log_id\":\"" + id + "\",\"user_id\":\"1\",\"supplier_id\":\"1\",\"supplier_name\":\"优选生活馆\","
                + "\"order_state\":" + state + ",\"goods_amount\":\"59.80\",\"shipping_fee\":\"0.00\",\"order_amount\":\"59.80\","
                + "\"rec_name\":\"张三\",\"rec_mobile\":\"13800000001\",\"rec_address\":\"北京市朝阳区示例路1号\","
                + "\"add_time\":" + (1764547200 + Integer.parseInt(id)) + ",\"shipping_time\":1764633600,"
                + "\"invoice_no\":\"SF1234567890\",\"shipping_name\":\"顺丰速运\",\"shipping_code\":\"shunfeng\","
                + "\"goods_list\":[{\"goods_id\":\"101\",\"product_id\":\"1001\",\"goods_name\":\"砀山酥梨 5斤装\","
                + "\"goods_thumb\":\"https://www.mall-service.example/uploads/goods/101.png\",\"goods_attr\":\"规格:5斤装\","
                + "\"goods_price\":\"29.90\",\"goods_number\":2}]}").getAsJsonObject();
        State.list("orders").add(order);
        return order;
    }

    static int state(String orderId) {
        // getAsInt fails if the order is absent, so it is only used for ids a test has seeded.
        return State.find("orders", "order_id", orderId).get("order_state").getAsInt();
    }

    private OrderListActivity orderList(int tab) {
        // The Index extra picks the tab: 1 lists orders to pay and 0 lists all orders in these
        // tests.
        return open(OrderListActivity.class, new Intent().putExtra(OrderListActivity.Index, tab));
    }

    @Test
    public void aCancelledOrderLeavesTheToPayTab() {
        // One order to pay and one shipped order, so tab 1 should list only order 1.
        addOrder("1", 1);
        addOrder("2", 3);
        signIn("1");
        OrderListActivity list = orderList(1);
        PullToRefreshListView view = list.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(view).getCount() == 1);
        View row = rows(view).getView(0, null, view.getRefreshableView());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_order_tag)).getText().toString());
        // rl_canlce is the row's cancel button; the positive button of the dialog it raises
        // confirms.
        row.findViewById(R.id.rl_canlce).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(view).getCount() == 0);
        // The cancelled order drops to state 0, while the shipped order on another tab keeps state
        // 3.
        assertEquals(0, state("1"));
        assertEquals(3, state("2"));
    }

    @Test
    public void theAllTabPagesByTen() {
        // with the seed's group-buy order 1005: twelve
        for (int i = 1; i <= 11; i++) {
            addOrder(String.valueOf(i), 4);
        }
        signIn("1");
        PullToRefreshListView view = orderList(0).findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(view).getCount() == 10);
        // Pulling up loads the next page; the count stops at 12, not 20, because the second page
        // holds only the two remaining orders.
        pullUp(view);
        waitFor(() -> rows(view).getCount() == 12);
    }

    @Test
    public void anOrderCancelledMeanwhileIsRefusedAndStaysListed() {
        addOrder("1", 1);
        signIn("1");
        PullToRefreshListView view = orderList(1).findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(view).getCount() == 1);
        // The order is cancelled in the store after the list has loaded, so the row still offers
        // cancel but the backend refuses it.
        State.find("orders", "order_id", "1").addProperty("order_state", 0);
        rows(view).getView(0, null, view.getRefreshableView()).findViewById(R.id.rl_canlce).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "该订单不能取消".equals(hud()));
        // The refused row stays, because the list is not emptied when the cancel fails.
        assertEquals(1, rows(view).getCount());
    }

    private OrderActivity openDetail(String orderId) {
        return open(OrderActivity.class, new Intent().putExtra("orderId", orderId));
    }

    /** An open return request (back_type 1) of user 1 on the order, as the after-sales screens file it. */
    static JsonObject addReturn(String backId, String orderId) {
        // A request starts with status "0"; the tests expect status "2" after the user cancels it,
        // and state "已取消" after the order's receipt is confirmed.
        JsonObject back = JsonParser.parseString("{\"back_id\":\"" + backId + "\",\"user_id\":\"1\",\"order_id\":\"" + orderId + "\","
                + "\"goods_id\":\"101\",\"back_type\":\"1\",\"status\":\"0\",\"state\":\"待审核\",\"shop_name\":\"优选生活馆\","
                + "\"refund_money\":\"29.90\",\"is_exchange\":false,\"integral\":\"0\",\"steps\":[],"
                + "\"goods_list\":[{\"goods_name\":\"砀山酥梨 5斤装\",\"back_goods_number\":\"1\",\"back_goods_price\":\"29.90\"}]}")
                .getAsJsonObject();
        State.list("backs").add(back);
        return back;
    }

    @Test
    public void receiptConfirmedInTheDetailMakesTheOrderReceived() {
        addOrder("2", 3);
        // The open return on order 2 lets the test see that confirming receipt cancels it.
        JsonObject back = addReturn("5", "2");
        signIn("1");
        OrderActivity detail = openDetail("2");
        waitFor(() -> textOf(detail, R.id.tv_order_tag).equals("待收货"));
        // The express line joins shipping_name and invoice_no with a full-width colon.
        assertEquals("顺丰速运：SF1234567890", textOf(detail, R.id.tv_express));
        detail.findViewById(R.id.rl_sure).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> textOf(detail, R.id.tv_order_tag).equals("已收货"));
        // Confirming receipt moves order_state from 3 to 4, shows the review button and hides the
        // receipt button.
        assertEquals(4, state("2"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_pingjia).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_sure).getVisibility());
        // The returned object shows the change because it is the same record that sits in the
        // store.
        assertEquals("已取消", back.get("state").getAsString());

        detail.findViewById(R.id.rl_wuliu).performClick();
        Intent web = next(detail);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The logistics page URL is built from shipping_code and invoice_no.
        assertEquals("https://m.kuaidi100.com/app/query/?com=shunfeng&nu=SF1234567890&coname=example",
                web.getStringExtra("web_url"));
    }

    @Test
    public void anUnpaidOrderGoesToThePayScreenWithTheEnabledWays() {
        addOrder("1", 1);
        signIn("1");
        OrderActivity detail = openDetail("1");
        // The pay button becomes visible only for an unpaid order once the detail has loaded, so
        // it serves as the load signal.
        waitFor(() -> detail.findViewById(R.id.rl_fukuan).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rl_fukuan).performClick();
        Intent pay = next(detail);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("LOG_ID"));
        // order_amount "59.80" arrives as "59.8", the string form of the parsed number rather than
        // the stored text.
        assertEquals("59.8", pay.getStringExtra("MONEY"));
        @SuppressWarnings("unchecked")
        ArrayList<PaymentBean> ways = (ArrayList<PaymentBean>) pay.getSerializableExtra("PAY_WAY");
        // The pay ways arrive in this order: the first two entries are the enabled ways.
        assertEquals("wxapp", ways.get(0).pay_code);
        assertEquals("alipay_new", ways.get(1).pay_code);
    }

    @Test
    public void aReturnIsSentBackWithItsWaybillThenNoLongerAsksForIt() {
        addOrder("2", 3);
        JsonObject back = addReturn("5", "2");
        signIn("1");
        OrderBackListActiity backs = open(OrderBackListActiity.class, new Intent());
        PullToRefreshListView view = backs.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(view).getCount() == 1);
        rows(view).getView(0, null, view.getRefreshableView()).findViewById(R.id.rl_chakan).performClick();
        Intent next = next(backs);
        // rl_chakan on a return row opens the waybill form for that request, carrying back_id "5".
        assertEquals("5", next.getStringExtra(OrderBackDeliveryActivity.BACK_ID));

        OrderBackDeliveryActivity delivery = open(OrderBackDeliveryActivity.class, next);
        // The form must finish loading so the empty-form check below is not racing its load.
        waitFor(MallScreenTest::settled);
        click(delivery, R.id.tv_commit);
        // Submitting with no courier chosen only shows the prompt, checked without waiting.
        assertEquals("请选择物流公司", hud());
        click(delivery, R.id.rl_select_1);
        // The courier picker is a dialog list, and picking row 0 fills tv_tuihuo.
        tapRow((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog_list), 0);
        assertEquals("顺丰速运", textOf(delivery, R.id.tv_tuihuo));
        ((EditText) delivery.findViewById(R.id.tv_order_no)).setText("SF9876543210");
        click(delivery, R.id.tv_commit);
        waitFor(() -> "提交成功".equals(hud()));
        // The submitted waybill is written into the return record itself, seen through the object
        // addReturn returned.
        assertEquals("SF9876543210", back.get("invoice_no").getAsString());
        assertEquals("顺丰速运", back.get("shipping_name").getAsString());

        PullToRefreshListView again = open(OrderBackListActiity.class, new Intent()).findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(again).getCount() == 1);
        // Once a waybill is on file, the reopened list hides the waybill button for that request.
        assertEquals(View.GONE, rows(again).getView(0, null, again.getRefreshableView())
                .findViewById(R.id.rl_chakan).getVisibility());
    }

    @Test
    public void aCancelledRequestLeavesTheAfterSalesList() {
        addOrder("2", 3);
        JsonObject back = addReturn("5", "2");
        signIn("1");
        PullToRefreshListView view = open(OrderBackListActiity.class, new Intent()).findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(view).getCount() == 1);
        rows(view).getView(0, null, view.getRefreshableView()).findViewById(R.id.rl_cancel).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(view).getCount() == 0);
        // A cancelled request gets status "2" and leaves the list.
        assertEquals("2", back.get("status").getAsString());
    }
}
