/*
 * Runs the cart and checkout screens against the `State` store, signed in as user 1. `openCart`
 * waits until the cart list matches the stored cart lines. `checkOutTheWholeCart` ticks every line
 * and opens checkout with the full amount due. Each test then changes the store or taps the
 * screens and checks the amount shown, the intent started next, and what the store holds
 * afterwards. Payment ends at `OrderPayActivity`, where paying is cancelled and the pay log stays
 * unpaid.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.PaymentBean;
import com.cyrenex.app.fragment.AttrDialogFragment;
import com.cyrenex.stub.State;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The cart (list, delete, quantity, checkout) and the checkouts it and "buy now" lead to, up to
 * the payment, which the billing stand-in answers unpaid.
 */
public class CartCheckoutTest extends MallScreenTest {

    private ShopCarActivity openCart() {
        ShopCarActivity car = open(ShopCarActivity.class, new Intent());
        ListView shops = car.findViewById(R.id.lv_shop_car);
        // The adapter count and a laid-out child are both awaited, since taps on rows need real
        // child views.
        waitFor(() -> shops.getAdapter().getCount() == State.list("carts").size() && shops.getChildCount() > 0);
        return car;
    }

    private JieSuanActivity checkOutTheWholeCart() {
        ShopCarActivity car = openCart();
        click(car, R.id.rl_select_all);
        click(car, R.id.rl_jiesuan);
        // Checkout is opened with the exact intent the cart started, so it gets the cart's
        // selection.
        JieSuanActivity checkout = open(JieSuanActivity.class, next(car));
        TextView due = checkout.findViewById(R.id.tv_dai_money);
        // goods 59.80 + 169.00 + 68.00, shipping 8 + 12 + 10 (each shop below its free amount)
        waitFor(() -> "¥326.80".equals(due.getText().toString()));
        return checkout;
    }

    @Test
    public void theCartDeletesALineAndChecksOutTheRest() {
        signIn("1");
        ShopCarActivity car = openCart();
        find(car.findViewById(R.id.lv_shop_car), R.id.rl_del_shop).performClick();
        waitFor(() -> State.list("carts").size() == 2);

        click(car, R.id.rl_select_all);
        assertEquals("(2)", ((TextView) car.findViewById(R.id.tv_heji_num)).getText().toString());
        click(car, R.id.rl_jiesuan);
        Intent checkout = next(car);
        assertEquals(JieSuanActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout receives the ticked cart lines as a comma-joined rec_id list.
        assertEquals("2,3", checkout.getStringExtra("rec_id"));
    }

    @Test
    public void checkoutWithNothingTickedShowsTheAppsMessage() {
        signIn("1");
        ShopCarActivity car = openCart();
        click(car, R.id.rl_jiesuan);
        assertTrue(hud().contains("请选择商品"));
        // With nothing ticked, only the message appears and no screen is started.
        assertNull(shadowOf(car).getNextStartedActivity());
    }

    @Test
    public void aQuantityAboveTheStockIsRefused() {
        signIn("1");
        JsonObject line = State.find("carts", "rec_id", "1");
        line.addProperty("goods_number", 120);
        ShopCarActivity car = openCart();
        find(car.findViewById(R.id.lv_shop_car), R.id.rl_jia).performClick();
        waitFor(() -> hud().contains("库存不足，仅剩120件"));
        assertEquals(120, line.get("goods_number").getAsInt());
    }

    @Test
    public void aQuantityTypedTooLongForTheCartIsIgnored() {
        signIn("1");
        ShopCarActivity car = openCart();
        // Row editing is switched on first; only then does the quantity cell open the input
        // dialog.
        click(find(car.findViewById(R.id.lv_shop_car), R.id.tv_bianji));
        click(find(car.findViewById(R.id.lv_shop_car), R.id.rl_bianji));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_edit)).setText("99999999999");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, State.find("carts", "rec_id", "1").get("goods_number").getAsInt());
    }

    @Test
    public void turningTheBalanceOffKeepsTheValueCardDeduction() {
        signIn("1");
        addAddress();
        JsonObject user = State.find("users", "user_id", "1");
        // Both balances are set above zero, so each switch visibly lowers the amount due.
        user.addProperty("valuecard_money", "100.00");
        user.addProperty("user_money", "50.00");
        JieSuanActivity checkout = checkOutTheWholeCart();
        TextView due = checkout.findViewById(R.id.tv_dai_money);
        // The value card takes off its 100.00: 326.80 − 100.00 = 226.80.
        click(checkout, R.id.button_valuecard_switch);
        assertEquals("¥226.80", due.getText().toString());
        // The balance then takes 50.00 more (226.80 − 50.00 = 176.80); switching it off restores
        // only that 50.00.
        click(checkout, R.id.button_surplus_switch);
        assertEquals("¥176.80", due.getText().toString());
        click(checkout, R.id.button_surplus_switch);
        assertEquals("¥226.80", due.getText().toString());
    }

    @Test
    public void theCartCheckoutTakesTheChosenCouponAndLeavesUnpaidOrders() {
        signIn("1");
        addAddress();
        int seedOrders = State.list("orders").size();
        // Coupon 9 belongs to user 1 and supplier 1 and takes 5.00 off from 50.00 up; its empty
        // order_id marks it unused.
        State.list("bonuses").add(JsonParser.parseString("{\"bonus_id\":\"9\",\"user_id\":\"1\",\"supplier_id\":\"1\","
                + "\"type_money\":\"5.00\",\"min_goods_amount\":\"50.00\",\"use_start_date\":1700000000,"
                + "\"use_end_date\":1893456000,\"order_id\":\"\"}"));
        JieSuanActivity checkout = checkOutTheWholeCart();
        TextView due = checkout.findViewById(R.id.tv_dai_money);
        assertTrue(((TextView) checkout.findViewById(R.id.tv_address)).getText().toString().contains("示例路1号"));

        find(checkout.findViewById(R.id.lv_shop), R.id.rl_quan_click).performClick();
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bonus);
        idle();
        // The list is laid out before its child at index 1 is tapped; choosing coupon 9 takes
        // 326.80 − 5.00 = 321.80.
        find(coupons.getChildAt(1), R.id.rl_click).performClick();
        assertEquals("¥321.80", due.getText().toString());

        click(checkout, R.id.rl_commite);
        Intent pay = next(checkout);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("321.80", pay.getStringExtra("MONEY"));
        // One order is created for each of the three shops in the cart.
        assertEquals(3, State.list("orders").size() - seedOrders);
        for (JsonElement o : State.list("orders")) {
            // Only the orders in the started payment's log are checked; each one is left in state
            // 1.
            if (pay.getStringExtra("LOG_ID").equals(State.text(o.getAsJsonObject(), "log_id"))) {
                assertEquals(1, o.getAsJsonObject().get("order_state").getAsInt());
            }
        }
        assertEquals(0, State.list("carts").size());
        // The used coupon now carries an order id, and the cart has been emptied.
        assertTrue(State.text(State.find("bonuses", "bonus_id", "9"), "order_id").length() > 0);
    }

    @Test
    public void buyNowFromTheGoodsPageOrdersThatGoodsAndAsksForPayment() {
        signIn("1");
        addAddress();
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", "104"));
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).getText().toString().contains("不粘炒锅"));
        click(goods, R.id.btn_buy);
        // Buy now shows the attribute dialog under the tag "AttrDialogFragment"; its OK confirms
        // the default choice and quantity.
        AttrDialogFragment dialog = (AttrDialogFragment) goods.getFragmentManager().findFragmentByTag("AttrDialogFragment");
        dialog.getView().findViewById(R.id.btn_specification_ok).performClick();
        AccounActivity confirm = open(AccounActivity.class, next(goods));
        TextView due = confirm.findViewById(R.id.tv_dai_money);
        waitFor(() -> "¥129.00".equals(due.getText().toString())); // free shipping from 99

        click(confirm, R.id.rl_commite);
        Intent pay = next(confirm);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("129.00", pay.getStringExtra("MONEY"));
        // The new order is looked up by the log id passed to payment, which links the screen to
        // the stored order.
        JsonObject order = State.find("orders", "log_id", pay.getStringExtra("LOG_ID"));
        assertEquals("104", State.text(order.getAsJsonArray("goods_list").get(0).getAsJsonObject(), "goods_id"));
        assertEquals(1, order.get("order_state").getAsInt());
    }

    @Test
    public void payingIsAnsweredUnpaidAndTheOrderStaysUnpaid() {
        signIn("1");
        // An unpaid pay log of 62.80 is seeded so the payment screen has something to pay.
        State.list("pay_logs").add(JsonParser.parseString("{\"log_id\":\"7\",\"user_id\":\"1\",\"order_amount\":\"62.80\",\"is_paid\":0}"));
        // The payment ways are read from the store and converted into `PaymentBean`s, which the
        // screen takes as PAY_WAY.
        ArrayList<PaymentBean> ways = new ArrayList<>(JSON.parseArray(State.list("payments").toString(), PaymentBean.class));
        Intent intent = new Intent(JieSuanActivity.Tag).putExtra("LOG_ID", "7").putExtra("MONEY", "62.80").putExtra("PAY_WAY", ways);
        OrderPayActivity pay = open(OrderPayActivity.class, intent);
        ListView rows = pay.findViewById(R.id.lv_select);
        // Row 1 picks the second payment way before submitting.
        tapRow(rows, 1);
        click(pay, R.id.tv_commit);
        // Paying is answered with the "支付取消" toast; the log stays unpaid and no further screen
        // opens.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, State.find("pay_logs", "log_id", "7").get("is_paid").getAsInt());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
