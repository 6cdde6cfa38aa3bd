package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrenex.app.R;
import com.cyrenex.stub.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Points goods bought with points: the goods page's 积分立即购买 opens the checkout as points
 * goods, and its order takes the points.
 */
public class PointsExchangeTest extends MallScreenTest {

    private GoodsDetailActivity buyPointsGoods(String points) {
        State.find("users", "user_id", "1").addProperty("pay_points", points);
        signIn("1");
        GoodsDetailActivity goods = open(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "105").putExtra("goods_class", 1));
        waitFor(() -> textOf(goods, R.id.tv_goods_name).length() > 0);
        // the page's other opening requests show and hide the HUD too: let them finish first
        settle(1000);
        click(goods, R.id.rl_shop_car_jf);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_queding));
        return goods;
    }

    @Test
    public void pointsGoodsAreOrderedWithThePoints() {
        Intent checkout = next(buyPointsGoods("1000"));
        assertEquals(1, checkout.getIntExtra(JieSuanActivity.GOODS_CLASS, 0));

        addAddress();
        int orders = State.list("orders").size();
        JieSuanActivity jieSuan = open(JieSuanActivity.class, checkout);
        waitFor(() -> textOf(jieSuan, R.id.tv_address).contains("示例路1号"));
        click(jieSuan, R.id.rl_commite);
        waitFor(() -> State.list("orders").size() == orders + 1);
        assertEquals("700", State.text(State.find("users", "user_id", "1"), "pay_points"));
    }

    @Test
    public void pointsGoodsAreRefusedWithoutEnoughPoints() {
        GoodsDetailActivity goods = buyPointsGoods("100");
        waitForHud("积分不足");
        assertEquals(null, shadowOf(goods).getNextStartedActivity());
    }
}
