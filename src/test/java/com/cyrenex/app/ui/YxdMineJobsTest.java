/*
 * Checks the Mine screens that read and change the user's own records: the profile name, the
 * balance bill, an order's detail and payment, and logout. Each test seeds State with the records
 * it needs, logs in user 1 and waits for the screen's list or fields to load before reading views.
 * List rows are created with populateItems so their views can be found. rowsOf reaches the list
 * inside one tab of the order screen by the title argument of its fragment.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.User;
import com.cyrenex.stub.State;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Mine: the profile, the balance bill, an order's detail and payment, and logging out.
 */
public class YxdMineJobsTest extends BackendTest {

    @Test
    public void theProfileNameIsSaved() {
        loggedInAs("1");
        YXDMinePersonActivity profile = open(YXDMinePersonActivity.class);
        // Waiting for the loaded phone number first keeps the loaded profile from overwriting the
        // name typed next.
        waitFor(() -> "13800000001".equals(textOf(profile, R.id.tv_phonenum)));
        assertEquals("张三", textOf(profile, R.id.name));
        type(profile, R.id.name, "张三丰");
        click(profile, R.id.save);
        // The screen finishes once the save is answered, so the users record is read only after
        // that.
        waitFor(profile::isFinishing);
        assertEquals("张三丰", State.text(State.find("users", "user_id", "1"), "user_name"));
    }

    @Test
    public void theBalanceBillListsTheBalanceUsed() {
        // The bill screen shows money and randk exactly as stored, minus sign included.
        State.list("yue_bills").add(JsonParser.parseString("{\"id\":\"1\",\"userid\":\"1\",\"money\":\"-100.00\",\"type\":\"2\","
                + "\"randk\":\"订单YXD202612010001余额抵扣\",\"created\":\"2026-12-01 12:00:00\"}").getAsJsonObject());
        loggedInAs("1");
        YXDYueBillActivity bill = open(YXDYueBillActivity.class);
        ListView list = bill.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("-100.00", textOf(bill, R.id.money));
        assertEquals("订单YXD202612010001余额抵扣", textOf(bill, R.id.randk));
    }

    @Test
    public void anUnpaidOrderOpensItsDetailAndPayment() {
        // Sums are in cents: totalpay 19900 plus sxf 120 is 20020, shown as 200.2 in the pay
        // Intent and as ¥200.2 in the detail.
        State.list("yxd_orders").add(JsonParser.parseString("{\"id\":\"5\",\"ordernumber\":\"YXD202612010005\",\"userid\":\"1\","
                + "\"state\":\"unpaid\",\"totalpay\":\"19900\",\"amount\":\"0\",\"sxf\":\"120\",\"totaltruepay\":\"19900\",\"paytime\":\"\","
                + "\"created\":\"2026-12-01 11:50:00\",\"jfstatus\":0,\"sxtime\":30,\"personids\":[\"1\"],\"city\":\"北京市\","
                + "\"proskudetail\":[{\"proskuid\":\"101\",\"proname\":\"社保转移\",\"starttime\":\"2026-12\",\"endtime\":\"2026-12\",\"count\":\"1\"}]}")
                .getAsJsonObject());
        loggedInAs("1");
        YXDOrderManageActivity orders = open(YXDOrderManageActivity.class);
        // The unpaid order is read from the tab whose fragment is titled 待支付.
        ListView list = rowsOf(orders, "待支付");
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("订单：YXD202612010005", ((TextView) list.findViewById(R.id.orderNum)).getText().toString());
        // The row's own go_pay opens payment, while tapping the row opens the detail with the tab
        // title passed on.
        list.findViewById(R.id.go_pay).performClick();
        Intent pay = next(orders);
        assertEquals("200.2", pay.getStringExtra("money"));
        shadowOf(list).performItemClick(0);
        Intent detailIntent = next(orders);
        assertEquals("待支付", detailIntent.getStringExtra("title"));

        YXDMyOrderDetialActivity detail = open(YXDMyOrderDetialActivity.class, detailIntent);
        waitFor(() -> ((ListView) detail.findViewById(R.id.xListView)).getAdapter().getCount() == 1);
        assertEquals("¥200.2", textOf(detail, R.id.allmoney));
        click(detail, R.id.go_pay);
        assertEquals("YXD202612010005", next(detail).getStringExtra("ordernumber"));
    }

    private static ListView rowsOf(YXDOrderManageActivity orders, String tab) {
        // Skips fragments without arguments and returns the list of the first one titled tab; its
        // view must already exist. No match fails the test with AssertionError.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && tab.equals(f.getArguments().getString("title"))) {
                return f.getView().findViewById(R.id.xListView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void loggingOutEndsTheSessionAndClearsIt() {
        // State.login opens a backend session for user 1 and returns its key, which is stored as
        // sesskey so the app logs out that same session.
        String key = State.login(State.find("users", "user_id", "1"));
        loggedInAs("1");
        com.cyrenex.app.utils.SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "sesskey", key);
        // MineSetActivity is given an empty User under the user extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSetActivity.class).putExtra("user", new User());
        MineSetActivity settings = open(MineSetActivity.class, intent);
        click(settings, R.id.btn_logout);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Logout goes ahead only once the confirm dialog's tv_sure is tapped.
        confirm.findViewById(R.id.tv_sure).performClick();
        Intent main = next(settings);
        assertEquals(YXDMainActivity.class.getName(), main.getComponent().getClassName());
        // The key no longer resolves to a user, so the session ended on the backend as well as in
        // the preferences.
        assertNull(State.userByKey(key));
        assertEquals("", pref("sesskey"));
    }
}
