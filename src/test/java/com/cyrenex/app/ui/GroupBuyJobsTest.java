/*
 * Tests the group-buy flows end to end against the seeded data in State. Each test first calls
 * buyer to give a user an address, a balance and a pay password, then signs that user in. It opens
 * a screen and reads the Intent that next reports for that screen, then passes that Intent to open
 * to start the following screen. This walks the group-buy page, the join screen, the group
 * checkout, payment and the my-group-buys list. Results are checked in the State tables (users,
 * pintuan_teams, orders, carts) as well as on screen. Teams "1" and "3" and order "1005" are read
 * from the seed and from what the checkout writes.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrenex.app.R;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The group-buy jobs: start a team from the group-buy page, join one (from its row, the newer
 * group-buy page or the join screen), the group checkout paid by the balance or left to pay,
 * and my group-buys by team state.
 */
public class GroupBuyJobsTest extends MallScreenTest {

    /** The user's delivery address and, for paying from the balance, pay password and balance. */
    private static void buyer(String userId, String balance) {
        // Adds a default address (is_default 1) whose address_id equals the user id, so each test
        // user gets its own address row; the checkout reads it as the consignee shown in
        // tv_address_name.
        State.list("addresses").add(JsonParser.parseString("{\"address_id\":\"" + userId + "\",\"user_id\":\"" + userId + "\","
                + "\"consignee\":\"李雷\",\"mobile\":\"13800000009\",\"province\":\"2\",\"city\":\"3\",\"district\":\"4\","
                + "\"township\":\"\",\"address\":\"示例路1号\",\"is_default\":1}"));
        // Edits the seeded user row in place, so the balance, the open surplus flag and the
        // password "123456" are already there when signIn runs afterwards.
        JsonObject user = State.find("users", "user_id", userId);
        user.addProperty("user_money", balance);
        user.addProperty("is_surplus_open", 1);
        user.addProperty("pay_password", "123456");
        signIn(userId);
    }

    /**
     * Goods "101" with GROUP_ID "1": every GoodsDetailPinActivity test opens this page, so it
     * carries the single team the team list shows.
     */
    private static Intent pinPage() {
        return new Intent().putExtra("goods_id", "101").putExtra(GoodsDetailPinActivity.GROUP_ID, "1");
    }

    /** Submits the group checkout, paying from the balance with the password when asked. */
    private static void submit(JieSuanPinActivity checkout, boolean fromBalance, String password) {
        // Waits until no HUD is showing, so the checkout's own load has been answered before the
        // switch and the submit button are touched.
        waitFor(MallScreenTest::settled);
        ((CompoundButton) checkout.findViewById(R.id.button_surplus_switch)).setChecked(fromBalance);
        click(checkout, R.id.rl_commite);
        // Only the balance path asks for the password: with the switch off, no dialog appears and
        // the checkout moves straight on to the pay screen.
        if (fromBalance) {
            ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_dialog_edit)).setText(password);
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Reads a team row from State by its team_id, so tests check members and status after the
     * checkout has written them.
     */
    private static JsonObject team(String teamId) {
        return State.find("pintuan_teams", "team_id", teamId);
    }

    @Test
    public void aTeamStartedAndPaidFromTheBalanceIsListedInMyGroupBuys() {
        // User 1 starts with 500.00, enough to pay the group price from the balance.
        buyer("1", "500.00");
        GoodsDetailPinActivity page = open(GoodsDetailPinActivity.class, pinPage());
        waitFor(() -> textOf(page, R.id.tv_goods_name).equals("砀山酥梨 5斤装"));
        assertEquals(1, ((ListView) page.findViewById(R.id.elv_team)).getAdapter().getCount());
        // The start-a-team button passes TEAM_ID "0" instead of an existing team's id, together
        // with the spec id 1001.
        click(page, R.id.rl_go_team);
        Intent confirm = next(page);
        assertEquals("0", confirm.getStringExtra("TEAM_ID"));
        assertEquals("1001", confirm.getStringExtra("attrvalue_id"));

        JieSuanPinActivity checkout = open(JieSuanPinActivity.class, confirm);
        assertEquals("收货人:李雷", textOf(checkout, R.id.tv_address_name));
        submit(checkout, true, "123456");
        assertEquals(FightGroupActivity.class.getName(), next(checkout).getComponent().getClassName());
        // The balance drops from 500.00 to 480.10, so 19.90 was taken, the same amount the unpaid
        // path hands to the pay screen.
        assertEquals("480.10", State.find("users", "user_id", "1").get("user_money").getAsString());
        // The new team is stored as "3", with the buyer as its only member.
        assertEquals("[\"1\"]", team("3").get("user_ids").toString());

        FightGroupActivity groupBuys = open(FightGroupActivity.class, new Intent());
        PullToRefreshListView mine = groupBuys.findViewById(R.id.refresh_list_view);
        // Two rows appear: the seed's team 1 at position 0 and the new team 3 at position 1.
        waitFor(() -> rows(mine).getCount() == 2);
        assertEquals("拼团中 差2人", rowText(mine, 1, R.id.tv_order_tag));
        // team 1 (the seed's): its order detail opens the user's order in it
        rows(mine).getView(0, null, mine.getRefreshableView()).findViewById(R.id.rl_detail).performClick();
        assertEquals("1005", next(groupBuys).getStringExtra("orderId"));
    }

    @Test
    public void joiningFromATeamRowLeavesAnUnpaidOrderToPay() {
        // A zero balance: with the switch left off, the order stays unpaid and goes to the pay
        // screen.
        buyer("5", "0.00");
        GoodsDetailPinActivity page = open(GoodsDetailPinActivity.class, pinPage());
        ListView teams = page.findViewById(R.id.elv_team);
        waitFor(() -> teams.getAdapter().getCount() == 1);
        // Clicks the join control inside row 0's own view, built through the adapter, rather than
        // the row itself; it passes TEAM_ID "1".
        teams.getAdapter().getView(0, null, teams).findViewById(R.id.rl_pin_click).performClick();
        Intent confirm = next(page);
        assertEquals("1", confirm.getStringExtra("TEAM_ID"));

        JieSuanPinActivity checkout = open(JieSuanPinActivity.class, confirm);
        submit(checkout, false, null);
        Intent pay = next(checkout);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("19.90", pay.getStringExtra("MONEY"));
        // The pay screen gets TEAM_ID as an int extra, while the earlier screens pass it as a
        // string.
        assertEquals(1, pay.getIntExtra("TEAM_ID", 0));
        // The order is looked up by the LOG_ID handed to the pay screen; order_state 1 shows it
        // was stored unpaid even though the join already counts.
        assertEquals(1, State.find("orders", "log_id", pay.getStringExtra("LOG_ID")).get("order_state").getAsInt());
        // Team 1 now has two members: the joiner was added before payment.
        assertEquals(2, team("1").getAsJsonArray("user_ids").size());

        // paid with Alipay (the test's own call): the team's page opens
        OrderPayActivity payScreen = open(OrderPayActivity.class, pay);
        // Row 1 of the payment list picks the Alipay method; the next PayTask answer is then
        // forced to "paid", so submitting leads to the team's detail page.
        tapRow((ListView) payScreen.findViewById(R.id.lv_select), 1);
        com.alipay.sdk.app.PayTask.answerNextAsPaidForTest();
        click(payScreen, R.id.tv_commit);
        Intent teamPage = next(payScreen);
        assertEquals(PintuanDetailActivity.class.getName(), teamPage.getComponent().getClassName());
        assertEquals("1", teamPage.getStringExtra("team_id"));
    }

    @Test
    public void buyingAloneFromTheGroupBuyPagePutsTheGoodsInTheCart() {
        buyer("5", "0.00");
        GoodsDetailPinActivity page = open(GoodsDetailPinActivity.class, pinPage());
        waitFor(() -> textOf(page, R.id.tv_goods_name).equals("砀山酥梨 5斤装"));
        click(page, R.id.rl_shop_car);
        // Buying alone leaves the group flow: the cart screen opens and a cart line for user 5
        // holds goods 101 with spec 1001.
        assertEquals(ShopCarActivity.class.getName(), next(page).getComponent().getClassName());
        JsonObject line = State.find("carts", "user_id", "5");
        assertEquals("101", line.get("goods_id").getAsString());
        assertEquals("1001", line.get("goods_attr_id").getAsString());
    }

    @Test
    public void theLastMemberJoiningFromTheJoinScreenCompletesTheTeam() {
        buyer("3", "100.00");
        PinTuanActivity join = open(PinTuanActivity.class, new Intent().putExtra("TEAD_ID", "1"));
        waitFor(() -> textOf(join, R.id.tv_tuan_name).equals("张三"));
        assertEquals("拼  单", textOf(join, R.id.btn_pindan));
        click(join, R.id.btn_pindan);
        // The join button opens a confirm dialog; its rl_queding starts the checkout.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_queding).performClick();
        JieSuanPinActivity checkout = open(JieSuanPinActivity.class, next(join));
        submit(checkout, true, "123456");
        // The checkout's result is awaited in State: team 1's team_status becomes "1" once this
        // member pays.
        waitFor(() -> "1".equals(team("1").get("team_status").getAsString()));

        // The "status" extra 1 opens the list on the finished teams; row 0's tag is then empty.
        FightGroupActivity groupBuys = open(FightGroupActivity.class, new Intent().putExtra("status", 1));
        PullToRefreshListView done = groupBuys.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(done).getCount() == 2);
        assertEquals("", rowText(done, 0, R.id.tv_order_tag));
        // another tab empties the list at once: a layout before its answer must not fail
        ListView list = done.getRefreshableView();
        // The list is laid out, another tab is clicked (which empties the adapter at once), and
        // the list is laid out again at a new height before that tab's answer arrives; the test
        // passes only if that second layout throws nothing.
        list.layout(0, 0, 480, 800);
        groupBuys.findViewById(R.id.rl_click0).performClick();
        list.layout(0, 0, 480, 801);
        waitFor(MallScreenTest::settled);
    }

    @Test
    public void aMemberCannotJoinAgainAndAWrongPayPasswordIsRefused() {
        buyer("2", "100.00");
        PinTuanActivity join = open(PinTuanActivity.class, new Intent().putExtra("TEAD_ID", "1"));
        // User 2 is already in team 1, so the join button reads "您已在团中" and is disabled.
        waitFor(() -> textOf(join, R.id.btn_pindan).equals("您已在团中"));
        assertFalse(join.findViewById(R.id.btn_pindan).isEnabled());

        GoodsDetailPinActivity page = open(GoodsDetailPinActivity.class, pinPage());
        waitFor(() -> textOf(page, R.id.tv_goods_name).equals("砀山酥梨 5斤装"));
        click(page, R.id.rl_go_team);
        JieSuanPinActivity checkout = open(JieSuanPinActivity.class, next(page));
        // "654321" differs from the stored "123456": the HUD shows "支付密码错误" and the balance stays
        // at 100.00.
        submit(checkout, true, "654321");
        waitFor(() -> "支付密码错误".equals(hud()));
        assertEquals("100.00", State.find("users", "user_id", "2").get("user_money").getAsString());
    }

    @Test
    public void theNewerGroupBuyPageOpensTheJoinScreenForATeam() {
        buyer("5", "0.00");
        GoodsDetailsGroupActivity page = open(GoodsDetailsGroupActivity.class,
                new Intent().putExtra("GOODS_ID", "101").putExtra("GROUP_ID", "1"));
        androidx.recyclerview.widget.RecyclerView teams = page.findViewById(R.id.rv_croup);
        // Waits for the recycler's adapter, exactly one team row and the goods description text,
        // so the row clicked below exists.
        waitFor(() -> teams.getAdapter() != null && teams.getChildCount() == 1
                && textOf(page, R.id.web_goods_info_tv).contains("皮薄多汁"));
        teams.getChildAt(0).findViewById(R.id.tv_group_go).performClick();
        idle();
        // The team's "go" button opens a dialog; its join button launches PinTuanActivity with
        // TEAD_ID "1".
        android.app.Dialog joinDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        joinDialog.findViewById(R.id.tv_group_join).performClick();
        Intent join = next(page);
        assertEquals(PinTuanActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("1", join.getStringExtra("TEAD_ID"));
    }
}
