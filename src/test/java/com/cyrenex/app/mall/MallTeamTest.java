/*
 * Tests the team, earnings and deposit screens as user 1, checking list rows, totals, started
 * intents and changes written to the stub's State store. list unwraps the ListView inside a
 * PullToRefreshListView, and rows counts only the data rows, which is why row clicks use position
 * 1 for the first item. Money tests edit the user's State row before opening a screen so that the
 * screen sees the change when it loads. payWith fills in and confirms the password dialog that the
 * pay button opens.
 */
package com.cyrenex.app.mall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.AccoutMX;
import com.cyrenex.app.bean.TeamDetail;
import com.cyrenex.app.ui.AccoutMXActivity;
import com.cyrenex.app.ui.ChuZhiActivity;
import com.cyrenex.app.ui.JiZhiActivity;
import com.cyrenex.app.ui.MarginMoneyActivity;
import com.cyrenex.app.ui.MeTeamListActivity;
import com.cyrenex.app.ui.MeTeamOrderActivity;
import com.cyrenex.app.ui.MeTeamProfitActivity;
import com.cyrenex.app.ui.MeTeamProfitOrderActivity;
import com.cyrenex.app.ui.MineShopActivity;
import com.cyrenex.app.ui.UserPassWordSetActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Team and money screens against the stand-in's team (users 3 and 5 under user 1, 4 under 3,
 * 6 under 4), its orders, rebates, V-coin records and the shop deposit of user 1.
 */
public class MallTeamTest extends BackendTest {

    /**
     * Adapters and item clicks belong to the inner ListView, which getRefreshableView returns, not
     * to the pull-to-refresh wrapper.
     */
    private static ListView list(android.app.Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Rows of the list's adapter, the header row not counted. */
    private static int rows(ListView list) {
        // Header and footer are both taken off; for example, 6 adapter entries with one header and
        // one footer give 4 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void teamListShowsAllThreeLevelsAndOpensAMembersOrder() {
        signIn("1");
        // INDEX 3 opens the all-levels tab, expected to list the four members below user 1: users
        // 3 and 5, then 4, then 6.
        MeTeamListActivity team = open(MeTeamListActivity.class, new Intent().putExtra(MeTeamListActivity.INDEX, 3));
        ListView members = list(team, R.id.pullToRefreshListView);
        waitFor(() -> rows(members) == 4);
        click(team, R.id.tv_client_second);
        waitFor(() -> rows(members) == 1);
        // Position 1 is the first member, because position 0 is the list header.
        members.performItemClick(null, 1, 0);
        Intent order = next(team);
        assertEquals(MeTeamOrderActivity.class.getName(), order.getComponent().getClassName());
        // The member is handed on as a serialized TeamDetail, even though the key is ORDER_ID.
        assertEquals("赵六", ((TeamDetail) order.getSerializableExtra(MeTeamOrderActivity.ORDER_ID)).user_name);
    }

    @Test
    public void teamListWithoutASessionOpensLogin() {
        MeTeamListActivity team = open(MeTeamListActivity.class);
        // Without signIn the screen reports an expired login and starts the login screen.
        assertEquals("登录过期", hud());
        assertEquals(YXDLoginActivity.class.getName(), next(team).getComponent().getClassName());
    }

    @Test
    public void agencyTabListsOnlyAgents() {
        signIn("1");
        MeTeamListActivity team = open(MeTeamListActivity.class, new Intent().putExtra(MeTeamListActivity.INDEX, 3));
        ListView members = list(team, R.id.pullToRefreshListView);
        waitFor(() -> rows(members) == 4);
        click(team, R.id.tv_consume_two);
        waitFor(() -> rows(members) == 1);
        // getItem(1) is the first data item, since the header takes position 0.
        assertEquals("王五", ((TeamDetail) members.getAdapter().getItem(1)).user_name);
    }

    @Test
    public void recommendedShopsTabShowsTheEarnings() {
        signIn("1");
        MeTeamListActivity team = open(MeTeamListActivity.class);
        click(team, R.id.tv_consume_three);
        // The condition checks for null first, so textOf is only reached once the earnings view
        // exists.
        waitFor(() -> team.findViewById(R.id.tv_shops_money) != null
                && "¥ 0.90".equals(textOf(team, R.id.tv_shops_money)));
    }

    @Test
    public void membersOrderShowsItsGoodsAndTotal() {
        signIn("1");
        TeamDetail member = new TeamDetail();
        member.user_name = "赵六";
        // Level 2 is expected to appear as the second-level client label.
        member.level = 2;
        member.order_id = "1002";
        member.order_sn = "2023111900002";
        MeTeamOrderActivity order = open(MeTeamOrderActivity.class, new Intent().putExtra(MeTeamOrderActivity.ORDER_ID, member));
        ListView goods = order.findViewById(R.id.team_order_listview);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        // The 54.90 total comes from the stub's order 1002; this TeamDetail carries no price.
        assertEquals("¥54.90", textOf(order, R.id.tv_all_price));
        assertEquals("二级客户", textOf(order, R.id.tv_order_client));
    }

    @Test
    public void profitListsRebatesAndOpensTheOrder() {
        signIn("1");
        MeTeamProfitActivity profit = open(MeTeamProfitActivity.class);
        ListView rebates = list(profit, R.id.refresh_list_view);
        waitFor(() -> rows(rebates) == 2);
        // The two rebates sum to 4.49; this screen uses the full-width yuan sign, unlike the plain
        // one on other screens.
        assertEquals("￥4.49", textOf(profit, R.id.tv_profit_all));
        rebates.performItemClick(null, 1, 0);
        Intent open = next(profit);
        // Tapping the first rebate passes its order id 1001 as a string extra.
        assertEquals("1001", open.getStringExtra(MeTeamProfitActivity.ORDER_ID));
        MeTeamProfitOrderActivity order = open(MeTeamProfitOrderActivity.class, open);
        waitFor(() -> "¥59.80".equals(textOf(order, R.id.tv_all_price)));
        // this month has no rebate in the seed
        click(profit, R.id.tv_time_month);
        // The profit screen is still alive behind the order screen, so its month tab can be
        // clicked afterwards; this empties the list and zeroes the total.
        waitFor(() -> rows(rebates) == 0 && "￥0.00".equals(textOf(profit, R.id.tv_profit_all)));
    }

    @Test
    public void valueCardRecordsOpenTheirDetail() {
        signIn("1");
        ChuZhiActivity records = open(ChuZhiActivity.class);
        ListView rows = list(records, R.id.lv_jifen);
        waitFor(() -> rows(rows) == 2);
        assertEquals("0.00", textOf(records, R.id.tv_total));
        rows.performItemClick(null, 1, 0);
        Intent detail = next(records);
        // The record's money is stored with its sign; the detail shows it as an expense with the
        // unsigned amount.
        assertEquals("-100.00", ((AccoutMX) detail.getSerializableExtra(AccoutMXActivity.AccoutMXI)).money);
        AccoutMXActivity mx = open(AccoutMXActivity.class, detail);
        assertEquals("支出金额", textOf(mx, R.id.tv_1));
        assertEquals("¥ 100.00", textOf(mx, R.id.tv_money));
    }

    @Test
    public void rewardRulesAreListed() {
        JiZhiActivity rules = open(JiZhiActivity.class);
        ListView rows = list(rules, R.id.lv_jizhi);
        // The rules list needs no sign-in and is expected to show three rows.
        waitFor(() -> rows(rows) == 3);
    }

    @Test
    public void myShopShowsTheDepositAndItsLowHint() {
        signIn("1");
        MineShopActivity shop = open(MineShopActivity.class);
        waitFor(() -> textOf(shop, R.id.tv_margin_money).equals("保证金金额：500.00"));
        // A 500.00 deposit is expected to show the low-deposit hint.
        assertEquals(android.view.View.VISIBLE, shop.findViewById(R.id.tv_margin_insufficient).getVisibility());
        click(shop, R.id.btn_pay);
        assertEquals(MarginMoneyActivity.class.getName(), next(shop).getComponent().getClassName());
    }

    @Test
    public void depositIsPaidFromTheBalanceWithThePayPassword() {
        signIn("1");
        JsonObject user = State.find("users", "user_id", "1");
        // The pay password is written straight into the user's State row before the screen opens.
        user.addProperty("pay_password", "112233");
        MarginMoneyActivity margin = open(MarginMoneyActivity.class);
        waitFor(() -> textOf(margin, R.id.tv_balance).equals("可用余额：500.00"));
        type(margin, R.id.et_money_import, "100.567");
        // Typing 100.567 leaves 100.56, so the field cuts to two decimals instead of rounding.
        assertEquals("100.56", textOf(margin, R.id.et_money_import));
        click(margin, R.id.btn_pay);
        payWith((AlertDialog) ShadowDialog.getLatestDialog(), "000000");
        // A wrong password is refused first, and then the same screen pays again with the right
        // one.
        waitForHud("支付密码错误");
        click(margin, R.id.btn_pay);
        payWith((AlertDialog) ShadowDialog.getLatestDialog(), "112233");
        waitForHud("缴纳成功");
        // The balance drops from 500.00 by 100.56 to 399.44, and the bond rises from 500.00 to
        // 600.56.
        waitFor(() -> textOf(margin, R.id.tv_balance).equals("可用余额：399.44"));
        assertEquals("600.56", State.find("supplier_bonds", "user_id", "1").get("supplier_bond").getAsString());
    }

    @Test
    public void depositWithoutAPayPasswordAsksToSetOne() {
        signIn("1");
        // With is_surplus_open set to 0, the pay button asks for a password to be set instead of
        // opening the dialog.
        State.find("users", "user_id", "1").addProperty("is_surplus_open", 0);
        MarginMoneyActivity margin = open(MarginMoneyActivity.class);
        waitFor(() -> textOf(margin, R.id.tv_balance).equals("可用余额：500.00"));
        type(margin, R.id.et_money_import, "100");
        click(margin, R.id.btn_pay);
        assertEquals("请先设置支付密码", hud());
        Intent set = next(margin);
        assertEquals(UserPassWordSetActivity.class.getName(), set.getComponent().getClassName());
        // The password screen receives the signed-in user's phone number.
        assertEquals("13800000001", set.getStringExtra(UserPassWordSetActivity.PHONE));
    }

    /**
     * Takes the first EditText in the dialog's window as the password field and presses the
     * positive button.
     */
    private static void payWith(AlertDialog dialog, String password) {
        android.widget.EditText field = find(dialog.getWindow().getDecorView(), android.widget.EditText.class);
        field.setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
