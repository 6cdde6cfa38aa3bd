/*
 * Drives the address screens as user 1, seeding the addresses list of the stub's State store
 * through addAddress and checking the stored rows and the list views afterwards. Region picks are
 * simulated by opening the province or district step with the extras the previous step would send,
 * with the requesting screen's Tag under TAG. openList keeps the opened list screen in listScreen
 * so that tests can later read the intent it starts. Checkout subscribes on the default EventBus
 * to catch what the list posts when it is opened for checkout.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.EventBusAddress;
import com.cyrenex.stub.State;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Addresses: added (with the region picked in the district step), listed, edited, made default,
 * deleted and picked for checkout, against the stand-in.
 */
public class AddressScreensTest extends MallScreenTest {

    /**
     * Each seeded address belongs to user 1, with region ids 10/11/12/14 and a street built from
     * its id; isDefault 1 marks the default.
     */
    private static void addAddress(String id, String name, int isDefault) {
        JsonObject a = new JsonObject();
        a.addProperty("address_id", id);
        a.addProperty("user_id", "1");
        a.addProperty("consignee", name);
        a.addProperty("mobile", "13800000001");
        a.addProperty("province", "10");
        a.addProperty("city", "11");
        a.addProperty("district", "12");
        a.addProperty("township", "14");
        a.addProperty("address", "示例路" + id + "号");
        a.addProperty("is_default", isDefault);
        State.list("addresses").add(a);
    }

    private AddressListActivity listScreen;

    /** Opens the address list and waits for its rows (the list also has a header and a footer). */
    private ListView openList(Intent intent) {
        listScreen = open(AddressListActivity.class, intent);
        ListView list = ((PullToRefreshListView) listScreen.findViewById(R.id.lv_tea_distance)).getRefreshableView();
        // A count above 2 means at least one address row besides the header and footer, so this
        // never returns on an empty list.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void anAddressWithoutConsigneeIsRefusedWithTheAppsMessage() {
        signIn("1");
        // An empty intent opens the form for adding, not for editing.
        AddAddressActivity screen = open(AddAddressActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.ed_address2)).setText("示例路8号");
        screen.findViewById(R.id.rl_bottom).performClick();
        assertEquals("请填写收货人姓名", hud());
        // Since the form was refused, no address row may have been stored.
        assertEquals(0, State.list("addresses").size());
    }

    @Test
    public void aFullAddressIsSavedAndListed() {
        signIn("1");
        AddAddressActivity screen = open(AddAddressActivity.class, new Intent());
        // the district step, started as the city step starts it, reports the region back
        Intent district = new Intent().putExtra("regionIdProvince", "10").putExtra("regionIdCity", "11")
                .putExtra("regionName", "安徽省 宿州市").putExtra("TAG", AddAddressActivity.Tag);
        // The district step is opened directly with the extras the city step sends, and TAG names
        // the screen that should get the result.
        AddressDistrictActivity step = open(AddressDistrictActivity.class, district);
        ListView districts = (ListView) step.findViewById(R.id.lv_select);
        waitFor(() -> districts.getAdapter().getCount() == 2);
        // Picking the first district adds its name to the region text on the add screen, which is
        // still open.
        tapRow(districts, 0);
        assertEquals("安徽省 宿州市 埇桥区", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) screen.findViewById(R.id.ed_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.ed_address2)).setText("示例路8号");
        screen.findViewById(R.id.rl_bottom).performClick();
        waitFor(screen::isFinishing);

        ListView list = openList(new Intent());
        // Row 1 is the first address; its texts are joined with | and must start with the name,
        // the phone and the full address.
        String row = texts(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.startsWith("王五|13900000000|安徽省 宿州市 埇桥区 示例路8号|"));
    }

    @Test
    public void theRegionStepsPassThePickedRegionOn() {
        signIn("1");
        AddressProvinceActivity screen = open(AddressProvinceActivity.class, new Intent().putExtra("TAG", AddAddressActivity.Tag));
        ListView provinces = (ListView) screen.findViewById(R.id.lv_select);
        // Two provinces are expected, and tapping index 1 picks province 10.
        waitFor(() -> provinces.getAdapter().getCount() == 2);
        tapRow(provinces, 1);
        Intent next = next(screen);
        assertEquals(AddressCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("regionIdProvince"));
        assertEquals("安徽省", next.getStringExtra("regionName"));
        // TAG is passed on unchanged so that the last step still knows which screen asked.
        assertEquals(AddAddressActivity.Tag, next.getStringExtra("TAG"));
    }

    @Test
    public void anAddressIsEditedFromTheList() {
        signIn("1");
        addAddress("1", "张三", 1);
        ListView list = openList(new Intent());
        // getView builds a fresh row view for position 1, and its edit button is clicked directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_edit).performClick();
        Intent edit = next(listScreen);
        // The edit intent carries the address, so the form opens already filled with its street.
        AddAddressActivity screen = open(AddAddressActivity.class, edit);
        assertEquals("示例路1号", ((EditText) screen.findViewById(R.id.ed_address2)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_name)).setText("张三丰");
        screen.findViewById(R.id.rl_bottom).performClick();
        waitFor(screen::isFinishing);
        assertEquals("张三丰", State.find("addresses", "address_id", "1").get("consignee").getAsString());
    }

    @Test
    public void anotherAddressIsMadeDefault() {
        signIn("1");
        addAddress("1", "张三", 1);
        addAddress("2", "李四", 0);
        ListView list = openList(new Intent());
        list.getAdapter().getView(2, null, list).findViewById(R.id.ll_default).performClick();
        // Making address 2 the default also clears address 1, leaving a single default.
        waitFor(() -> State.find("addresses", "address_id", "2").get("is_default").getAsInt() == 1);
        assertEquals(0, State.find("addresses", "address_id", "1").get("is_default").getAsInt());
        // A freshly built row view for address 2 must show the default label once the list
        // reloads.
        waitFor(() -> texts(list.getAdapter().getView(2, null, list)).contains("默认地址"));
    }

    @Test
    public void anAddressIsDeletedAfterConfirming() {
        signIn("1");
        addAddress("1", "张三", 1);
        ListView list = openList(new Intent());
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该地址？", shadowOf(confirm).getMessage().toString());
        // The delete runs on the negative button, not the positive one.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> State.list("addresses").size() == 0);
        // After the delete only the header and footer remain, which gives an adapter count of 2.
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** Receives what the list hands to checkout. */
    public static class Checkout {
        /**
         * Holds the last event received; it stays null until the list posts one.
         */
        EventBusAddress picked;

        @Subscribe
        public void onEvent(EventBusAddress event) {
            picked = event;
        }
    }

    @Test
    public void checkoutPicksAnAddressFromTheList() {
        signIn("1");
        addAddress("1", "张三", 1);
        Checkout checkout = new Checkout();
        // It is registered before the list opens and unregistered in finally, so a failed
        // assertion does not leave it subscribed for later tests.
        EventBus.getDefault().register(checkout);
        try {
            // With isFromJieSuan true, tapping a row posts the address as an EventBusAddress,
            // tagged with the list's Tag.
            ListView list = openList(new Intent().putExtra("isFromJieSuan", true));
            tapRow(list, 1);
            assertEquals("1", checkout.picked.address.address_id);
            assertEquals(AddressListActivity.Tag, checkout.picked.fromActivity);
        } finally {
            EventBus.getDefault().unregister(checkout);
        }
    }
}
