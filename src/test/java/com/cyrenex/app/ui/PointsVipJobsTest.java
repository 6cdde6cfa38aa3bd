/*
 * Robolectric tests for the points and VIP screens, checked against users, grades and pay logs in
 * the State store. The points tests follow the balance in the store and the on-screen total
 * through the login bonus and repeated sign-ins. They also sort the points shop and check what its
 * first item opens. The VIP tests list the grades and then walk one hand-built Grade through three
 * screens: the detail, the business centre pick and the pay way pick. payFor feeds each screen the
 * intent the previous one started.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Grade;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The points jobs (history with the daily sign-in, the points shop) and the VIP jobs (grades,
 * a grade's page, the business centre pick, the pay step).
 */
public class PointsVipJobsTest extends MallScreenTest {

    @Test
    public void theDaysFirstStartAndSigningInAddPointsOnceADay() {
        signIn("1");
        // the day's first start gives the login points (10), listed in the history
        open(YXDMainActivity.class, new Intent());
        // 110 is the starting balance plus the 10 login points, so the seed gives this user 100.
        waitFor(() -> "110".equals(State.text(State.find("users", "user_id", "1"), "pay_points")));
        JiFenActivity points = open(JiFenActivity.class, new Intent());
        PullToRefreshListView history = points.findViewById(R.id.lv_jifen);
        // Four history rows, with the login entry expected at the top.
        waitFor(() -> rows(history).getCount() == 4);
        assertEquals("110", textOf(points, R.id.tv_total));
        assertEquals("登录赠送", rowText(history, 0, R.id.tv_jifen_org));
        click(points, R.id.tv_sign_in);
        // Signing in adds 5, from 110 to 115, and the new entry goes to row 0 as "+5".
        waitFor(() -> "115".equals(textOf(points, R.id.tv_total)));
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("每日签到", rowText(history, 0, R.id.tv_jifen_org));
        assertEquals("+5", rowText(history, 0, R.id.tv_jifen));

        // A second sign-in the same day is refused with a toast, and the total stays 115.
        click(points, R.id.tv_sign_in);
        waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // Moving sign_in_date to a past day lets the next tap count as today's first, adding 5
        // again: 115 to 120.
        State.find("users", "user_id", "1").addProperty("sign_in_date", "2000-01-01");
        click(points, R.id.tv_sign_in);
        waitFor(() -> "120".equals(textOf(points, R.id.tv_total)));
    }

    @Test
    public void thePointsShopSortsByPointsAndOpensTheGoods() {
        JiFenShopNewActivity shop = open(JiFenShopNewActivity.class, new Intent());
        GridView grid = shop.findViewById(R.id.gridview_shop);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The points sort reloads the grid, so the count is awaited again before row 0 is read;
        // 300 is expected first.
        click(shop, R.id.ll_click3);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("300", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_new_price)).getText().toString());
        tapRow(grid, 0);
        Intent goods = next(shop);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("105", goods.getStringExtra("goods_id"));
        // goods_class 1 marks the goods as points goods for the detail screen.
        assertEquals(1, goods.getIntExtra("goods_class", 0));
    }

    @Test
    public void theGradesAreListedAndARowOpensTheAgencyGoods() {
        signIn("1");
        VipActivity vip = open(VipActivity.class, new Intent());
        ListView grades = vip.findViewById(R.id.lv_vip);
        waitFor(() -> grades.getAdapter().getCount() == 4);
        // The first laid-out child carries the nickname; the grades are read from adapter position
        // 1 onward.
        assertEquals("张三", ((TextView) grades.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        // user 1 holds grade 1 (VIP会员) and no other
        assertEquals(1, ((Grade) grades.getAdapter().getItem(1)).user_grade);
        // user_grade -1 marks a grade the user does not hold.
        assertEquals(-1, ((Grade) grades.getAdapter().getItem(2)).user_grade);
        tapRow(grades, 1);
        Intent goods = next(vip);
        assertEquals(HomeItemGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("agency_goods", goods.getStringExtra(HomeItemGoodsActivity.TAG));
    }

    private static Grade grade(int id, String amount) {
        // The grade is built by hand rather than loaded, so the screens get only these fields;
        // user_grade -1 means the user does not hold it.
        Grade grade = new Grade();
        grade.grade_id = id;
        grade.grade_name = "VIP会员";
        grade.recharge_amount = amount;
        grade.user_grade = -1;
        return grade;
    }

    /** From a grade's page to the pay step with the first business centre and Alipay. */
    private PayWaySelectActivity payFor(Grade grade) {
        VipDetailActivity detail = open(VipDetailActivity.class, new Intent().putExtra(VipDetailActivity.VIP, grade));
        assertEquals("开　　通", textOf(detail, R.id.tv_kaitong));
        click(detail, R.id.rl_bottom);
        VipSelectBuyAcitvity centres = open(VipSelectBuyAcitvity.class, next(detail));
        ListView list = centres.findViewById(R.id.lv_select);
        // Three business centres are expected, and row 0 is picked; its business_id "1" ends up in
        // the pay log.
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapRow(list, 0);
        click(centres, R.id.tv_commit);
        PayWaySelectActivity pay = open(PayWaySelectActivity.class, next(centres));
        tapRow((ListView) pay.findViewById(R.id.lv_select), 0);
        click(pay, R.id.tv_commit);
        return pay;
    }

    @Test
    public void aGradeBoughtWithAlipayStaysUnpaid() {
        // User 2 holds no grade, and the test checks that user_grade stays 0 afterwards.
        signIn("2");
        PayWaySelectActivity pay = payFor(grade(1, "399"));
        // The price shown is recharge_amount with a currency sign: "399" becomes "¥399".
        assertEquals("¥399", textOf(pay, R.id.tv_commite_price));
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject purchase = State.find("pay_logs", "grade_id", "1");
        assertEquals("1", purchase.get("business_id").getAsString());
        // After the cancel toast, the pay log exists but stays unpaid, and the grade is not
        // granted.
        assertEquals(0, purchase.get("is_paid").getAsInt());
        assertEquals(0, State.find("users", "user_id", "2").get("user_grade").getAsInt());
    }

    @Test
    public void aGradeWithoutAPriceIsOpenedByTheServiceDesk() {
        signIn("2");
        // An empty recharge_amount means no price, so no pay log is written and the HUD points to
        // the service desk.
        payFor(grade(4, ""));
        waitFor(() -> "该等级请联系客服开通".equals(hud()));
        assertEquals(null, State.find("pay_logs", "grade_id", "4"));
    }
}
