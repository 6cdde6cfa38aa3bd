package com.cyrenex.app.ui;

import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.PullToRefreshListView;

/**
 * What the mall screen tests add to the shared steps: the rows of a pull-to-refresh list and a pull
 * up at its end, and the seed user's delivery address and delivered order.
 */
public abstract class MallScreenTest extends BackendTest {

    /**
     * Screens left open would stay on EventBus and hear the next test's events; a HUD left
     * showing would be dismissed by the next test's first HUD, on a window of this test.
     */
    @Override
    protected boolean destroysScreens() {
        return true;
    }

    /** No HUD is showing: the screen's request has been answered. */
    protected static boolean settled() {
        android.app.Dialog hud = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return hud == null || !hud.isShowing();
    }

    /** The app's adapter of a pull-to-refresh list (without the pull indicator rows). */
    protected static Adapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The text of a view in a row of a pull-to-refresh list. */
    protected static String rowText(PullToRefreshListView list, int position, int id) {
        return ((TextView) rows(list).getView(position, null, list.getRefreshableView()).findViewById(id)).getText().toString();
    }

    /** A pull up at the end of a pull-to-refresh list: scrolled to its last row, down, a long move up, up. */
    protected static void pullUp(PullToRefreshListView list) {
        while (list.getRefreshableView().canScrollVertically(1)) {
            list.getRefreshableView().scrollListBy(1000);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** The seed user's default delivery address, as the address screens store it. */
    protected static void addAddress() {
        State.list("addresses").add(JsonParser.parseString("{\"address_id\":\"1\",\"user_id\":\"1\",\"consignee\":\"张三\","
                + "\"mobile\":\"13800000001\",\"province\":\"2\",\"city\":\"3\",\"district\":\"4\",\"township\":\"\","
                + "\"address\":\"示例路1号\",\"is_default\":1}"));
    }

    /** Adds an order of the seed user 1 to the stand-in, as checkout would have left it. */
    protected static JsonObject addDeliveredOrder() {
        JsonObject order = JsonParser.parseString("{\"order_id\":\"9001\",\"order_sn\":\"2026120100001\",\"user_id\":\"1\","
                + "\"supplier_id\":\"1\",\"shipping_fee\":8.0,\"goods_amount\":89.7,"
                + "\"order_amount\":97.7,\"is_exchange\":false,\"intergral\":\"0\",\"order_state\":4,\"order_state_name\":\"已收货\","
                + "\"goods_list\":[{\"goods_id\":\"101\",\"product_id\":\"1\",\"goods_name\":\"砀山酥梨 5斤装\","
                + "\"goods_thumb\":\"https://www.mall-service.example/uploads/goods/101.png\",\"goods_price\":\"29.90\",\"goods_number\":\"3\"}]}")
                .getAsJsonObject();
        State.list("orders").add(order);
        return order;
    }
}
