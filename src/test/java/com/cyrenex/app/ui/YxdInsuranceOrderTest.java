/*
 * Walks the quick social-insurance order from NewFastInsuranceActivity through
 * NewSureOrderDetialActivity to payment or contract signing, checking prices shown and records
 * left in State. openQuickOrder sets today's deadlines so the order is taken, then waits until
 * base and city have loaded. feeFreeOrder builds on it by funding user 1, picking the second
 * product and returning the Intent for the order page. Balance tests tick and untick ye_ck and
 * checkbox_vip and read the sum spent from use_the_balance and the rest from total_money. The
 * backend stores sums as whole cents, so 749.80 spent is stored as 74980.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The quick social-insurance order: the person, product, city, kind and base, the stand-in's
 * checks, the priced order page with the balance, and then payment or the contract.
 */
public class YxdInsuranceOrderTest extends BackendTest {

    /** Orders are taken through today. */
    static void deadlineToday() {
        // Only the day of the month is stored, and both deadlines get today's, so an order placed
        // today falls within both.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        State.obj("insurance_deadlines").addProperty("sbovertime", day);
        State.obj("insurance_deadlines").addProperty("gjjovertime", day);
    }

    private static NewFastInsuranceActivity openQuickOrder(String base) {
        deadlineToday();
        // The type extra selects the social-insurance service on the quick-order screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFastInsuranceActivity.class).putExtra("type", "社保服务");
        NewFastInsuranceActivity fast = open(NewFastInsuranceActivity.class, intent);
        // Both the base text and a chosen city come from answers, so go_pay is only pressed once
        // the screen holds loaded rates and a city.
        waitFor(() -> base.equals(textOf(fast, R.id.base)) && !textOf(fast, R.id.city).equals("请选择城市"));
        return fast;
    }

    private static JsonObject onlyOrder() {
        // Tests that use this place a single order, so the first listed order is the one they
        // placed.
        return State.list("yxd_orders").get(0).getAsJsonObject();
    }

    @Test
    public void aQuickOrderIsPricedFromTheRatesAndPartlyPaidFromTheBalanceBeforeSigning() {
        loggedInAs("1");
        NewFastInsuranceActivity fast = openQuickOrder("最低基数 6326");
        assertEquals("当前已选：张三  身份证号：110105199005010018", textOf(fast, R.id.detial));
        assertEquals("朝阳区", textOf(fast, R.id.area));
        click(fast, R.id.go_pay);
        Intent confirm = next(fast);
        assertEquals("3", confirm.getStringExtra("skuid"));

        NewSureOrderDetialActivity sure = open(NewSureOrderDetialActivity.class, confirm);
        waitFor(() -> "500.00".equals(textOf(sure, R.id.ye_ck)) && textOf(sure, R.id.total_money).endsWith("元"));
        assertEquals("北京农村社保", textOf(sure, R.id.cb_pro));
        assertEquals("首单优惠", textOf(sure, R.id.discounts_title));
        assertEquals("2419.77元", textOf(sure, R.id.total_money));
        check(sure, R.id.ye_ck);
        // The total drops from 2419.77 as soon as the 500.00 balance is ticked, with no request
        // waited for.
        assertEquals("1916.75元", textOf(sure, R.id.total_money));
        click(sure, R.id.go_pay);
        Intent sign = next(sure);
        assertEquals(NewSignContractActivity.class.getName(), sign.getComponent().getClassName());
        // The 500.00 balance is below the total, so all of it is spent: the user's money drops to
        // 0.00 while the order stays unpaid.
        assertEquals("500.00元", sign.getStringExtra("amount"));
        assertEquals("0.00", State.text(State.find("users", "user_id", "1"), "user_money"));
        assertEquals("unpaid", State.text(onlyOrder(), "state"));
        assertEquals("190525", State.text(onlyOrder(), "totaltruepay"));

        NewSignContractActivity contract = open(NewSignContractActivity.class, sign);
        click(contract, R.id.go_pay);
        assertEquals(YXDOrderManageActivity.class.getName(), next(contract).getComponent().getClassName());
        // Signing stores a contract naming the order's person, and the screen moves on to the
        // order list.
        assertEquals("张三", State.text(State.list("contracts").get(0).getAsJsonObject(), "person"));
    }

    @Test
    public void aBalanceThatCoversTheOrderPaysIt() {
        // A contract for user 1 and person 1 is seeded first. The first test, which has none, is
        // sent to NewSignContractActivity, while this one goes to YXDPayActivity.
        JsonObject contract = new JsonObject();
        contract.addProperty("userid", "1");
        contract.addProperty("personid", "1");
        State.list("contracts").add(contract);
        NewSureOrderDetialActivity sure = open(NewSureOrderDetialActivity.class, feeFreeOrder("600.00"));
        waitFor(() -> "600.00".equals(textOf(sure, R.id.ye_ck)) && textOf(sure, R.id.total_money).endsWith("元"));
        check(sure, R.id.ye_ck);
        // With 600.00 available, only the 550.80 due is spent: 600.00 - 550.80 leaves 49.20 on the
        // account and 0.00 to pay.
        assertEquals("550.80元", textOf(sure, R.id.use_the_balance));
        click(sure, R.id.go_pay);
        Intent pay = next(sure);
        assertEquals(YXDPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0.00元", pay.getStringExtra("money"));
        assertEquals("49.20", State.text(State.find("users", "user_id", "1"), "user_money"));
        assertEquals("paid", State.text(onlyOrder(), "state"));
    }

    /** The order page of the fee-free product (580.80 due, 550.80 after the first-order 30; 749.80 with VIP) for user 1. */
    private static Intent feeFreeOrder(String balance) {
        // The balance is set before login and before the order page opens, so the page reads the
        // new sum when it loads.
        State.find("users", "user_id", "1").addProperty("user_money", balance);
        loggedInAs("1");
        NewFastInsuranceActivity fast = openQuickOrder("最低基数 6326");
        // Item 1 of the product grid is the fee-free product, and its base text is waited for
        // before go_pay.
        shadowOf((GridView) fast.findViewById(R.id.select_product)).performItemClick(1);
        waitFor(() -> "最低基数 2420（免服务费）".equals(textOf(fast, R.id.base)));
        click(fast, R.id.go_pay);
        return next(fast);
    }

    /**
     * Unticks the box through setChecked, which fires its change listener when the state changes,
     * as a tap would.
     */
    private static void uncheck(NewSureOrderDetialActivity sure, int id) {
        ((CompoundButton) sure.findViewById(id)).setChecked(false);
    }

    @Test
    public void theBalanceSpentNeverExceedsWhatIsOwedAndUncheckingItSpendsNone() {
        NewSureOrderDetialActivity sure = open(NewSureOrderDetialActivity.class, feeFreeOrder("570.00"));
        waitFor(() -> "570.00".equals(textOf(sure, R.id.ye_ck)) && textOf(sure, R.id.total_money).endsWith("元"));
        check(sure, R.id.ye_ck);
        // 570.00 covers the 550.80 due, so 550.80 is spent and 0.00 remains to pay.
        assertEquals("550.80元", textOf(sure, R.id.use_the_balance));
        assertEquals("0.00元", textOf(sure, R.id.total_money));
        check(sure, R.id.checkbox_vip);
        // With VIP the due rises to 749.80, above the balance, so all 570.00 is spent. Unticking
        // VIP brings the spend back to 550.80.
        assertEquals("570.00元", textOf(sure, R.id.use_the_balance));
        uncheck(sure, R.id.checkbox_vip);
        assertEquals("550.80元", textOf(sure, R.id.use_the_balance));
        uncheck(sure, R.id.ye_ck);
        click(sure, R.id.go_pay);
        // With the balance unticked nothing is spent: the order's amount is 0 and the account
        // keeps its 570.00.
        assertEquals("0.00元", next(sure).getStringExtra("amount"));
        assertEquals("0", State.text(onlyOrder(), "amount"));
        assertEquals("570.00", State.text(State.find("users", "user_id", "1"), "user_money"));
    }

    @Test
    public void withVipTheBalancePaysTheMembershipOrderAndNoMore() {
        NewSureOrderDetialActivity sure = open(NewSureOrderDetialActivity.class, feeFreeOrder("760.00"));
        waitFor(() -> "760.00".equals(textOf(sure, R.id.ye_ck)) && textOf(sure, R.id.total_money).endsWith("元"));
        check(sure, R.id.ye_ck);
        check(sure, R.id.checkbox_vip);
        // 760.00 covers the 749.80 VIP order, leaving 10.20 on the account and 74980 cents as the
        // order's amount.
        assertEquals("749.80元", textOf(sure, R.id.use_the_balance));
        // Unticking and reticking must give 749.80 again, not a sum built up across the two ticks.
        uncheck(sure, R.id.ye_ck);
        check(sure, R.id.ye_ck);
        assertEquals("749.80元", textOf(sure, R.id.use_the_balance));
        assertEquals("0.00元", textOf(sure, R.id.total_money));
        click(sure, R.id.go_pay);
        next(sure);
        assertEquals("10.20", State.text(State.find("users", "user_id", "1"), "user_money"));
        assertEquals("74980", State.text(onlyOrder(), "amount"));
    }

    @Test
    public void anOrderPageClosedBeforeItsAnswersArriveIgnoresThem() {
        Intent confirm = feeFreeOrder("570.00");
        // the stand-in answers only once the screen is gone: its handlers wait for State's lock
        synchronized (State.class) {
            // The page is created and taken through to destroyed while the lock is held, so every
            // answer to its requests comes after destroy.
            Robolectric.buildActivity(NewSureOrderDetialActivity.class, confirm).setup().pause().stop().destroy();
        }
        // The order record appearing shows the requests were served. settle then leaves time for
        // the late answers to be handled, and the test passes as long as handling them throws
        // nothing.
        waitFor(() -> State.list("yxd_orders").size() == 1);
        settle(1000);
    }

    @Test
    public void anOrderWithoutAPersonIsRefused() {
        // User 2 has no insured person, so go_pay is refused and no order is stored.
        loggedInAs("2");
        NewFastInsuranceActivity fast = openQuickOrder("最低基数 6326");
        click(fast, R.id.go_pay);
        assertEquals("请先添加任务领取人 确定", hud());
        assertEquals(0, State.list("yxd_orders").size());
    }

    @Test
    public void aPersonMissingTheDistrictIsSentToTheEditScreen() {
        // Blanking person 1's district makes go_pay open the edit screen with an error HUD instead
        // of placing an order.
        State.find("persons", "id", "1").addProperty("jnquyu", "");
        loggedInAs("1");
        NewFastInsuranceActivity fast = openQuickOrder("最低基数 6326");
        click(fast, R.id.go_pay);
        Intent edit = next(fast);
        assertEquals(NewUpdateInsuredActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("您的用户信息有误，请修改！ 确定", hud());
    }

    @Test
    public void theInsuredListOpensEditAddAndOrder() {
        loggedInAs("1");
        YXDInsuredManagementActivity list = open(YXDInsuredManagementActivity.class);
        android.widget.ListView rows = list.findViewById(R.id.xListView);
        // The adapter count is polled because the list fills from an answer. populateItems then
        // creates the row views, so findViewById on the activity reaches the row's text.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        assertEquals("张三(110105199005010018)", textOf(list, R.id.name_idcard));
        click(list, R.id.edit);
        // The edit button passes the person as a serializable YXDGetPseronBean under the key
        // yxdGetPseronBean.
        assertEquals("张三", ((com.cyrenex.app.bean.YXDGetPseronBean) next(list).getSerializableExtra("yxdGetPseronBean")).cnname);
        click(list, R.id.add_insured);
        assertEquals(NewAddInsuredActivity.class.getName(), next(list).getComponent().getClassName());
        click(list, R.id.go_pay);
        assertEquals(NewFastInsuranceActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
