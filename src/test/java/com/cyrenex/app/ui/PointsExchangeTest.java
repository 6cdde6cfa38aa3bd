package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Points goods bought with points: the goods page's 积分立即购买 opens the checkout as points
 * goods, and its order takes the points.
 */
public class PointsExchangeTest extends BackendTest {

    private GoodsDetailActivity pointsGoods(String points) {
        JsonObject user = State.find("users", "user_id", "1");
        user.addProperty("pay_points", points);
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "sesskey", State.login(user));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", "105").putExtra("goods_class", 1);
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).getText().length() > 0);
        goods.findViewById(R.id.rl_shop_car_jf).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        spec.findViewById(R.id.rl_queding).performClick();
        return goods;
    }

    @Test
    public void pointsGoodsAreOrderedWithThePoints() {
        GoodsDetailActivity goods = pointsGoods("1000");
        waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(goods).getNextStartedActivity();
        assertEquals(1, checkout.getIntExtra(JieSuanActivity.GOODS_CLASS, 0));

        State.list("addresses").add(com.google.gson.JsonParser.parseString("{\"address_id\":\"1\",\"user_id\":\"1\","
                + "\"consignee\":\"张三\",\"mobile\":\"13800000001\",\"province\":\"2\",\"city\":\"3\",\"district\":\"4\","
                + "\"township\":\"\",\"address\":\"示例路1号\",\"is_default\":1}"));
        int orders = State.list("orders").size();
        JieSuanActivity jieSuan = Robolectric.buildActivity(JieSuanActivity.class, checkout).setup().get();
        waitFor(() -> ((TextView) jieSuan.findViewById(R.id.tv_address)).getText().toString().contains("示例路1号"));
        jieSuan.findViewById(R.id.rl_commite).performClick();
        waitFor(() -> State.list("orders").size() == orders + 1);
        assertEquals("700", State.text(State.find("users", "user_id", "1"), "pay_points"));
    }

    @Test
    public void pointsGoodsAreRefusedWithoutEnoughPoints() {
        GoodsDetailActivity goods = pointsGoods("100");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && "积分不足".equals(hudText(ShadowDialog.getLatestDialog())));
        assertEquals(null, shadowOf(goods).getNextStartedActivity());
    }

    private static String hudText(Dialog dialog) {
        android.view.View v = dialog.getWindow().getDecorView();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        v.findViewsWithText(found, "积分不足", android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? "" : ((TextView) found.get(0)).getText().toString();
    }
}
