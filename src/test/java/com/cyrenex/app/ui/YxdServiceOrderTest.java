/*
 * Drives the app's ordering screens for value-added services, back-payments, supplementary medical
 * and group buys against the backend data held in State, and checks both what each screen shows
 * and what is written to the yxd_orders list. Each test logs in as user 1, opens a screen and
 * waits for its requests to return. It then clicks through, taking the intent each screen starts
 * with next(...) and opening it itself. The catalogue-based tests share fromCatalogue as their way
 * in, and the tests that read the back-payment deadline call deadlineToday() first. familyPlan
 * prepares the two-person case used by both family-plan tests.
 */
package com.cyrenex.app.ui;

import static com.cyrenex.app.ui.YxdInsuranceOrderTest.deadlineToday;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.wxapi.WXPayEntryActivity;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Value-added services and back-payments, supplementary medical (single, 亲子套餐, group-buy), and
 * paying an order.
 */
public class YxdServiceOrderTest extends BackendTest {

    /** The catalogue's grid entry the app passes on (as YXDIncrementServiceActivity does). */
    private static Intent fromCatalogue(int grid, int position) {
        loggedInAs("1");
        YXDIncrementServiceActivity catalogue = open(YXDIncrementServiceActivity.class);
        GridView g = catalogue.findViewById(grid);
        // The grid is filled by a request, so the click waits until the adapter exists and holds
        // two entries; positions 0 and 1 are the only ones the tests use.
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 2);
        shadowOf(g).performItemClick(position);
        // The chosen screen is not started here: the caller opens the returned intent itself,
        // either through open() or through a controller.
        return next(catalogue);
    }

    private static android.widget.ListView popup() {
        // The month choice on the back-payment screen appears in a popup window; this returns the
        // list inside the latest popup shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
    }

    /** A screen's private field, to wait until its request has come back. */
    private static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion, because the lambdas
            // given to waitFor cannot throw a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aBackPaymentIsQuotedFromTheRatesAndTheMonthAndOrdered() {
        deadlineToday();
        Intent intent = fromCatalogue(R.id.sb_grid, 1);
        YXDIncrementServiceSupplementaryDetialActivity bj = open(YXDIncrementServiceSupplementaryDetialActivity.class, intent);
        waitFor(() -> "¥2425.25".equals(textOf(bj, R.id.allmoney)));
        // each deadline answer asks for a quote again: let those arrive before choosing a month
        settle(1500);
        // Before a month is chosen the late fee stays 0.00.
        assertEquals("0.00", textOf(bj, R.id.zn_money));
        click(bj, R.id.year);
        shadowOf(popup()).performItemClick(1);
        // Days late are counted from the first of the month: on the 11th, days is 10, and on the
        // 1st it is 0, so the fee is 0.00.
        int days = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // The fee is worked on 2375.25, not on the whole 2425.25, at 0.0005 per day and rounded
        // half up to cents: with days 10, 1.187625 × 10 = 11.87625, shown as 11.88.
        String znj = new BigDecimal("2375.25").multiply(new BigDecimal("0.0005")).multiply(BigDecimal.valueOf(days))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        waitFor(() -> znj.equals(textOf(bj, R.id.zn_money)));
        waitFor(() -> textOf(bj, R.id.detial).startsWith("当前已选：张三"));
        click(bj, R.id.go_pay);
        Intent pay = next(bj);
        assertEquals(YXDPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order written by go_pay is read as the first entry of yxd_orders.
        JsonObject order = State.list("yxd_orders").get(0).getAsJsonObject();
        assertEquals(pay.getStringExtra("ordernumber"), State.text(order, "ordernumber"));
        // totalpay is stored in cents: 2425.25 plus a fee of 11.88 gives 2437.13, stored as
        // 243713.
        assertEquals(new BigDecimal("2425.25").add(new BigDecimal(znj)).movePointRight(2).toPlainString(), State.text(order, "totalpay"));
    }

    @Test
    public void aValueAddedServiceIsOrderedAndPaidThroughTheBillingService() {
        Intent intent = fromCatalogue(R.id.sb_grid, 0);
        // Entry 0 of the sb_grid catalogue is 社保转移, and the detail screen receives the whole bean
        // through the intent.
        assertEquals("社保转移", ((YXDIncrementServiceBean) intent.getSerializableExtra("incrementServiceBean")).cnname);
        YXDIncrementServiceDetialActivity detail = open(YXDIncrementServiceDetialActivity.class, intent);
        waitFor(() -> textOf(detail, R.id.detial).startsWith("当前已选：张三"));
        click(detail, R.id.go_pay);
        Intent payIntent = next(detail);
        // The amount passed to the pay screen is the one that screen then shows after a ￥ sign.
        assertEquals("200.2", payIntent.getStringExtra("money"));

        YXDPayActivity pay = open(YXDPayActivity.class, payIntent);
        assertEquals("￥200.2", textOf(pay, R.id.money));
        click(pay, R.id.pay);
        // The first attempt goes through WXPayEntryActivity and ends in the 支付取消 toast.
        open(WXPayEntryActivity.class, next(pay));
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        check(pay, R.id.zfb_ck);
        // This affects only the next pay() call, so it must come after choosing Alipay and right
        // before the click that pays.
        PayTask.answerNextAsPaidForTest();
        click(pay, R.id.pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A paid order moves on to the order management screen.
        assertEquals(YXDOrderManageActivity.class.getName(), next(pay).getComponent().getClassName());
    }

    @Test
    public void aPersonDeletedMeanwhileIsNoLongerOrderedFor() {
        Intent intent = fromCatalogue(R.id.sb_grid, 0);
        // The screen is built through a controller rather than open(), so the same screen can be
        // paused and resumed after its data changes.
        ActivityController<YXDIncrementServiceDetialActivity> screen = Robolectric.buildActivity(YXDIncrementServiceDetialActivity.class, intent).setup();
        YXDIncrementServiceDetialActivity detail = screen.get();
        waitFor(() -> textOf(detail, R.id.detial).startsWith("当前已选：张三"));
        click(detail, R.id.cbr_manager);
        assertEquals(YXDInsuredManagementActivity.class.getName(), next(detail).getComponent().getClassName());
        // Person 1 is deleted while the person manager is in front; resuming the detail screen
        // reloads its person grid, which ends up empty.
        State.list("persons").remove(State.find("persons", "id", "1"));
        screen.pause().resume();
        waitFor(() -> ((GridView) detail.findViewById(R.id.cbr_grid)).getAdapter().getCount() == 0);
        // With no person left, go_pay is refused with a message and no order is written.
        click(detail, R.id.go_pay);
        assertEquals("请先选择任务领取人", hud());
        assertEquals(0, State.list("yxd_orders").size());
    }

    @Test
    public void aHousingFundBackPaymentIsOrdered() {
        deadlineToday();
        YXDGjjSupplementaryDetialActivity gjj = open(YXDGjjSupplementaryDetialActivity.class, fromCatalogue(R.id.gjj_grid, 1));
        // The total is only settled once the request that fills the private gjjovertime field has
        // returned, so the test waits for both conditions.
        waitFor(() -> textOf(gjj, R.id.detial).startsWith("当前已选：张三") && field(gjj, "gjjovertime") != null);
        assertEquals("530.0", textOf(gjj, R.id.allmoney).replace("¥", ""));
        click(gjj, R.id.go_pay);
        // The amount passed on (533.2) is more than the 530.0 total shown; this click writes the
        // single order.
        assertEquals("533.2", next(gjj).getStringExtra("money"));
        assertEquals(1, State.list("yxd_orders").size());
    }

    @Test
    public void aSupplementaryMedicalProductIsChosenFromTheListAndOrdered() {
        loggedInAs("1");
        NewSupplementMedicalActivity list = open(NewSupplementMedicalActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = list.findViewById(R.id.recyclerView);
        // The product list holds three entries, and the first one is 补充医疗一.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        Intent detailIntent = next(list);
        assertEquals("补充医疗一", detailIntent.getStringExtra("cname"));

        YXDSupplementMedicalDetialActivity detail = open(YXDSupplementMedicalDetialActivity.class, detailIntent);
        click(detail, R.id.buy);
        YXDSureOrderActivity sure = open(YXDSureOrderActivity.class, next(detail));
        // The screen shows ¥199.0, yet go_pay passes 200.2 on, as it does for the value-added
        // service.
        waitFor(() -> "¥199.0".equals(textOf(sure, R.id.money)) && textOf(sure, R.id.detial).startsWith("当前已选：张三"));
        click(sure, R.id.go_pay);
        assertEquals("200.2", next(sure).getStringExtra("money"));
        assertEquals("104", State.text(State.list("yxd_orders").get(0).getAsJsonObject()
                .getAsJsonArray("proskudetail").get(0).getAsJsonObject(), "proskuid"));
    }

    private static YXDSureOrderActivity familyPlan() {
        // Adds a second person for user 1, so the family plan has two people to choose from.
        State.list("persons").add(JsonParser.parseString("{\"id\":\"2\",\"userid\":\"1\",\"cnname\":\"张小三\","
                + "\"idcard\":\"110105201503070011\",\"bankcard\":\"\",\"jncity\":\"3\",\"jnquyu\":\"4\",\"residencetype\":\"1\","
                + "\"sfstatus\":\"1\",\"isvip\":0}").getAsJsonObject());
        loggedInAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YXDSureOrderActivity.class)
                .putExtra("cname", "亲子套餐").putExtra("sellvalue", "59900").putExtra("img", "");
        YXDSureOrderActivity sure = open(YXDSureOrderActivity.class, intent);
        // Both the total and the default selection of 张三 in the second person grid must be loaded
        // before anything is clicked.
        waitFor(() -> "¥599.0".equals(textOf(sure, R.id.allmoney)) && textOf(sure, R.id.detial2).startsWith("当前已选：张三"));
        return sure;
    }

    @Test
    public void theFamilyPlanIsOrderedForAnAdultAndAChild() {
        YXDSureOrderActivity sure = familyPlan();
        // Position 1 in the second grid adds person 2, so the order's personids become ["1","2"].
        shadowOf((GridView) sure.findViewById(R.id.cbr_grid2)).performItemClick(1);
        click(sure, R.id.go_pay);
        assertEquals("602.62", next(sure).getStringExtra("money"));
        assertEquals("[\"1\",\"2\"]", State.list("yxd_orders").get(0).getAsJsonObject().getAsJsonArray("personids").toString());
    }

    @Test
    public void theFamilyPlanWithoutAChildIsRefused() {
        YXDSureOrderActivity sure = familyPlan();
        // Without a second person chosen, the order is refused with the adult-and-child message
        // and nothing is written.
        click(sure, R.id.go_pay);
        waitFor(() -> hud().contains("亲子套餐需要一位成人和一位未满18岁的子女"));
        assertEquals(0, State.list("yxd_orders").size());
    }

    @Test
    public void aGroupBuyIsOpenedAndItsInviteCodeShown() {
        loggedInAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YXDSurePinTuanOrderActivity.class)
                .putExtra("cname", "补充医疗一").putExtra("sellvalue", "19900");
        YXDSurePinTuanOrderActivity order = open(YXDSurePinTuanOrderActivity.class, intent);
        waitFor(() -> "¥199.0".equals(textOf(order, R.id.money)));
        click(order, R.id.go_pintuan);
        YXDSharePinTuanActivity share = open(YXDSharePinTuanActivity.class, next(order));
        waitFor(() -> "参与张三的拼团".equals(textOf(share, R.id.tz_name)));
        assertEquals("目前仅您1人，邀请好友参团拼团", textOf(share, R.id.ty_count));
        // Opening the group buy writes pintuans entry 1, owned by user 1; the share screen names
        // that owner and counts only them.
        assertEquals("1", State.text(State.find("pintuans", "id", "1"), "userid"));
        click(share, R.id.go_pay);

        YXDInviteFriendsActivity invite = open(YXDInviteFriendsActivity.class, next(share));
        waitFor(() -> "张三的专属拼团码".equals(textOf(invite, R.id.tz_name)));
        // The icon is filled asynchronously, and the wait ends once it holds a bitmap drawable.
        waitFor(() -> ((android.widget.ImageView) invite.findViewById(R.id.icon)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        click(invite, R.id.go_pay);
        // The invite screen's button passes the product name on.
        assertEquals("补充医疗一", next(invite).getStringExtra("cname"));
    }
}
