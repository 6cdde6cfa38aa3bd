/*
 * Covers the remaining Mine screens: contracts, group-buys, the invite page and its poster, the
 * order list, withdrawals and the about page. Each test seeds State through record, logs in and
 * opens the screen, then waits for lists to load before reading or clicking rows. withdraw fills
 * and submits the withdrawal form for user 1 once the 500.00 balance has loaded. Its two callers
 * pass 600, above the balance, and 120.5. Storage permissions are granted before screens that read
 * or save files are opened.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The YXD "mine" jobs: contracts, group-buys, invites, orders, withdrawals, about.
 */
public class YxdMineTest extends BackendTest {

    /**
     * Parses a JSON object literal into the JsonObject form that State's lists hold.
     */
    private static JsonObject record(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void aContractIsListedAndOpensItsFile() {
        State.list("contracts").add(record("{\"id\":\"1\",\"userid\":\"1\",\"name\":\"社保代缴服务合同\",\"person\":\"张三\","
                + "\"personid\":\"1\",\"address\":\"https://www.mall-service.example/uploads/contract/1.pdf\",\"created\":\"2026-12-01\"}"));
        loggedInAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YXDContractActivity contracts = open(YXDContractActivity.class);
        ListView list = contracts.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Tapping the row starts FileDisplayActivity, which loads the contract's address into its
        // WebView.
        shadowOf(list).performItemClick(0);
        Intent file = next(contracts);
        assertEquals(FileDisplayActivity.class.getName(), file.getComponent().getClassName());
        FileDisplayActivity display = open(FileDisplayActivity.class, file);
        assertEquals("https://www.mall-service.example/uploads/contract/1.pdf",
                shadowOf((android.webkit.WebView) display.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void myGroupBuysAreListedWithTheirMembers() {
        // The group-buy was opened by user 1 and lists user 2 as a member, so logging in as user 2
        // shows it under the opener's name.
        State.list("pintuans").add(record("{\"id\":\"7\",\"userid\":\"1\",\"status\":\"0\",\"add_time\":\"2026-12-01 10:00\","
                + "\"end_time\":\"2026-12-02 10:00\",\"members\":[\"2\"]}"));
        loggedInAs("2");
        YXDMyTuanActivity tuans = open(YXDMyTuanActivity.class);
        ListView list = tuans.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("张三的团", textOf(tuans, R.id.whose_tuan));
        assertEquals("开团中", textOf(tuans, R.id.status));
        shadowOf(list).performItemClick(0);
        Intent detail = next(tuans);
        assertEquals("7", detail.getStringExtra("id"));

        YXDPinTuanDetialActivity tuan = open(YXDPinTuanDetialActivity.class, detail);
        waitFor(() -> textOf(tuan, R.id.add_time).equals("拼团发起时间：2026-12-01 10:00"));
        // The member grid's adapter is expected to report six cells.
        assertEquals(6, ((android.widget.GridView) tuan.findViewById(R.id.ty_grid)).getAdapter().getCount());
    }

    @Test
    public void theInvitePageAsksForALoginFirst() {
        YXDInviteActivity invite = open(YXDInviteActivity.class);
        // Login state is read at each tap: the same screen leads to YXDLoginActivity before
        // loggedInAs and to the poster screen after it.
        click(invite, R.id.ll_buttom);
        assertEquals(YXDLoginActivity.class.getName(), next(invite).getComponent().getClassName());
        loggedInAs("1");
        click(invite, R.id.ll_buttom);
        assertEquals(YXDGetScanInviteFriendsActivity.class.getName(), next(invite).getComponent().getClassName());
    }

    @Test
    public void theInvitePosterIsSavedAndShared() {
        loggedInAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YXDGetScanInviteFriendsActivity poster = open(YXDGetScanInviteFriendsActivity.class);
        waitFor(() -> posterLoaded(poster));
        // A long press on the QR image saves it and then tries to share it. With no client to
        // share to, sharing ends in a failure toast while the save still succeeds.
        poster.findViewById(R.id.icon).performLongClick();
        waitFor(() -> "分享失败：未安装客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存至相册", hud());
        // Exactly one file must be in the app's folder on external storage after the save.
        String[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ExampleApp").list();
        assertEquals(1, saved.length);
    }

    /** The QR code the stand-in drew (240 px) is on screen. */
    private static boolean posterLoaded(YXDGetScanInviteFriendsActivity poster) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) poster.findViewById(R.id.icon)).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() == 240;
    }

    @Test
    public void anOrderIsListedUnderItsTabAndCanBeDeleted() {
        JsonObject order = record("{\"id\":\"5\",\"ordernumber\":\"YXD202612010001\",\"userid\":\"1\",\"state\":\"paid\","
                + "\"totalpay\":\"125000\",\"amount\":\"0\",\"sxf\":\"500\",\"totaltruepay\":\"125000\",\"paytime\":\"2026-12-01 12:00\","
                + "\"created\":\"2026-12-01 11:50\",\"jfstatus\":1,\"sxtime\":0,\"proskudetail\":[{\"proskuid\":\"1\",\"proname\":\"北京社保\","
                + "\"starttime\":\"2026-12\",\"skuviewimage\":\"/uploads/sku/1.png\",\"count\":\"1\"}],\"n_productskudetail\":[]}");
        State.list("yxd_orders").add(order);
        loggedInAs("1");
        YXDOrderManageActivity orders = open(YXDOrderManageActivity.class);
        // The row's views exist only once the list has loaded, so their presence is waited for.
        waitFor(() -> orders.findViewById(R.id.orderNum) != null);
        assertEquals("订单：YXD202612010001", textOf(orders, R.id.orderNum));
        // 125000 plus sxf 500 is 125500 cents, shown as ¥1255.0.
        assertEquals("¥1255.0", textOf(orders, R.id.money));
        assertEquals("已支付", textOf(orders, R.id.state));
        click(orders, R.id.delete_order);
        // Both the stored record and the row on screen must be gone after the delete.
        waitFor(() -> State.list("yxd_orders").size() == 0);
        waitFor(() -> orders.findViewById(R.id.orderNum) == null);
    }

    private static YXDTiXianActivity withdraw(String money) {
        loggedInAs("1");
        YXDTiXianActivity tixian = open(YXDTiXianActivity.class);
        // The amount text shows the loaded 500.00 balance. Typing before it arrives would check
        // the sum against a balance not yet known.
        waitFor(() -> textOf(tixian, R.id.amount).equals("零钱余额¥500.00,"));
        type(tixian, R.id.name, "张三");
        type(tixian, R.id.phone, "13800000001");
        type(tixian, R.id.idcard, "110105199005010018");
        type(tixian, R.id.zfb, "zhangsan@example.com");
        type(tixian, R.id.tx_money, money);
        click(tixian, R.id.submit);
        return tixian;
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() {
        withdraw("600");
        // 600 is above the 500.00 balance, so the screen refuses at once and no withdrawal record
        // is made.
        assertEquals("提现金额超过了余额", hud());
        assertEquals(0, State.list("withdrawals").size());
    }

    @Test
    public void withdrawingWhileTheBalanceIsUnknownIsRefused() {
        loggedInAs("9"); // a session the balance request is refused for
        YXDTiXianActivity tixian = open(YXDTiXianActivity.class);
        // The refused balance request is waited for, leaving the balance unknown. Even 100 is then
        // refused with the same message as a sum above the balance.
        waitFor(() -> lastHud().contains("登录已过期"));
        type(tixian, R.id.tx_money, "100");
        click(tixian, R.id.submit);
        assertEquals("提现金额超过了余额", hud());
        assertEquals(0, State.list("withdrawals").size());
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndIsInTheRecords() {
        loggedInAs("1");
        YXDYueBillActivity bill = open(YXDYueBillActivity.class);
        // tv_title_right on the bill screen leads to the withdrawal screen.
        click(bill, R.id.tv_title_right);
        assertEquals(YXDTiXianActivity.class.getName(), next(bill).getComponent().getClassName());
        YXDTiXianActivity tixian = withdraw("120.5");
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // 500.00 - 120.50 leaves 379.50. The record lists the sum with two decimals, and the bill
        // gets a -120.50 line.
        assertEquals("379.50", State.text(State.find("users", "user_id", "1"), "user_money"));
        click(tixian, R.id.tx_record);

        YXDTixianRecordActivity records = open(YXDTixianRecordActivity.class, next(tixian));
        ListView list = records.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("120.50", textOf(records, R.id.money));
        assertEquals("未操作", textOf(records, R.id.state));

        // A new bill screen is opened so that its list loads after the withdrawal.
        YXDYueBillActivity after = open(YXDYueBillActivity.class);
        ListView lines = after.findViewById(R.id.xListView);
        waitFor(() -> lines.getAdapter().getCount() == 1);
        shadowOf(lines).populateItems();
        assertEquals("-120.50", textOf(after, R.id.money));
    }

    @Test
    public void theAboutPageOpensItsWebPagesAndThePrivacyPage() {
        YXDAboutUsActivity about = open(YXDAboutUsActivity.class);
        click(about, R.id.zcxy);
        Intent web = next(about);
        // zcxy passes the agreement page's address as web_url, and WebViewActivity loads it under
        // its own title.
        assertEquals("https://m.mall.example/about/registagree.html", web.getStringExtra("web_url"));
        WebViewActivity page = open(WebViewActivity.class, web);
        assertEquals("注册协议", textOf(page, R.id.tv_title_name));
        assertEquals("https://m.mall.example/about/registagree.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // yszc opens the same privacy activity as the login screen's agreement link.
        click(about, R.id.yszc);
        assertEquals(YXDyszcActivity.class.getName(), next(about).getComponent().getClassName());
    }
}
