/*
 * Exercises the share and information screens under Robolectric. Each test opens an activity,
 * drives its views and asserts on the shown text, on toasts, on started intents or on rows in the
 * stub's State store. The poster screens are fed a GoodsShare or GoodsShareResult through Intent
 * extras. The gift claim gets its region and address as EventBus events instead of opening the
 * picker screens. Tests that need a user call signIn before opening the screen, and one test
 * installs the EmptyGallery shadow so that saving a poster through MediaStore cannot succeed.
 */
package com.cyrenex.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Address;
import com.cyrenex.app.bean.EventBusAddress;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.GoodsShareResult;
import com.cyrenex.app.ui.AddressDistrictActivity;
import com.cyrenex.app.ui.AddressListActivity;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsShareImgActivity;
import com.cyrenex.app.ui.HelpActivity;
import com.cyrenex.app.ui.MineQRCodeActivity;
import com.cyrenex.app.ui.PintuanDetailActivity;
import com.cyrenex.app.ui.ShareGoodsActivity;
import com.cyrenex.app.ui.ShareScanActivity;
import com.cyrenex.app.ui.SubmitGiftActivity;
import com.cyrenex.app.ui.UserRegisterProtocolActivity;
import com.cyrenex.app.ui.YaoQingFriendActivity;
import com.cyrenex.stub.State;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Share and info screens: invite card, goods posters, articles and help, VIP gift claim,
 * group-buy team and its invitation.
 */
public class MallShareInfoTest extends BackendTest {

    /**
     * Builds the shared goods fixture; both poster tests assert this exact name, so changing it
     * here means changing those assertions too.
     */
    private static GoodsShare goods() {
        GoodsShare share = new GoodsShare();
        share.setGoodsName("砀山酥梨 5斤装");
        share.setGoodsThumb("https://www.mall-service.example/uploads/goods/101.png");
        share.setGoodsUrl("https://www.mall-service.example/goods.php?id=101");
        return share;
    }

    @Test
    public void inviteCardShowsTheUsersCode() {
        signIn("1");
        MineQRCodeActivity card = open(MineQRCodeActivity.class);
        // The id text only appears once the screen's load finishes, so the test waits for it
        // before reading the name, relying on the name being set no later than the id.
        waitFor(() -> "ID:A10001".equals(textOf(card, R.id.tv_qr_user_id)));
        assertEquals("张三", textOf(card, R.id.tv_qr_mine_user_name));
    }

    @Test
    public void scanPosterShowsTheGoodsAndCloses() {
        // Only the Intent extra feeds this screen and no sign-in is made, so the name shown must
        // come from the passed GoodsShare.
        ShareScanActivity scan = open(ShareScanActivity.class, new Intent().putExtra(ShareScanActivity.GOODS_SHARE, goods()));
        assertEquals("砀山酥梨 5斤装", textOf(scan, R.id.tv_share_scan_name));
        click(scan, R.id.iv_share_scan_close);
        // isFinishing turns true once finish() has been called, so this proves the close icon ends
        // the screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void goodsPosterShowsTheGoods() {
        GoodsShareImgActivity poster = open(GoodsShareImgActivity.class, new Intent().putExtra(GoodsShareImgActivity.GOODS_SHARE, goods()));
        assertEquals("砀山酥梨 5斤装", textOf(poster, R.id.tv_share_goods_name));
        click(poster, R.id.iv_close);
        assertTrue(poster.isFinishing());
    }

    @Test
    public void shareGoodsPosterShowsPriceAndSharer() {
        GoodsShareResult result = new GoodsShareResult();
        result.user_name = "张三";
        result.goods_name = "砀山酥梨 5斤装";
        result.shop_price = "29.90";
        result.goods_url = "https://www.mall-service.example/goods.php?id=101";
        // The price goes in as "29.90" and is expected back as "¥29.90", so the screen adds the
        // currency sign itself.
        ShareGoodsActivity share = open(ShareGoodsActivity.class, new Intent().putExtra(ShareGoodsActivity.SHARE_GOODS, result));
        assertEquals("¥29.90", textOf(share, R.id.goods_price));
        assertEquals("张三", textOf(share, R.id.tv_userName));
    }

    /** A gallery without the posters' rows that takes no file (Robolectric can't decode one for it), as on some devices. */
    @Implements(MediaStore.Images.Media.class)
    public static class EmptyGallery {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) throws FileNotFoundException {
            // Every gallery insert fails, so the file counted at the end of the test has to come
            // from some other write.
            throw new FileNotFoundException(path);
        }

        @Implementation
        protected static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String where, String[] args, String order) {
            // An empty cursor with the requested columns, so any gallery lookup finds no rows.
            return new MatrixCursor(projection);
        }
    }

    @Test
    @Config(shadows = EmptyGallery.class)
    public void aPosterSharedAndThenDownloadedStaysSaved() {
        // Both storage permissions are granted up front so that the download is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsShareResult result = new GoodsShareResult();
        result.goods_url = "https://www.mall-service.example/goods.php?id=101";
        // Built with an ActivityController instead of open() so that the test can later drive
        // pause, stop and destroy itself.
        ActivityController<ShareGoodsActivity> controller = Robolectric.buildActivity(ShareGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareGoodsActivity.class).putExtra(ShareGoodsActivity.SHARE_GOODS, result));
        ShareGoodsActivity poster = controller.setup().get();
        // Sharing is tapped only after the QR image holds a BitmapDrawable, that is, once the code
        // has been drawn.
        waitFor(() -> ((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);
        // Order matters: the WeChat share comes first and the download second, so this checks that
        // an earlier share does not stop the later save.
        click(poster, R.id.tv_wechat);
        click(poster, R.id.tv_download);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // The screen is torn down before the files are counted, so the saved poster must outlive
        // the activity.
        controller.pause().stop().destroy();
        // Exactly one file is expected under catking: share plus download must not leave two, and
        // destroy must not remove the one.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "catking").list().length);
    }

    @Test
    public void helpListOpensAnArticleThatCountsTheRead() {
        HelpActivity help = open(HelpActivity.class);
        ListView list = help.findViewById(R.id.lv_help);
        // Two help entries are expected from the stub, and the first row carries article id 3.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A null view is enough, because performItemClick only hands position 0 to the list's item
        // click listener.
        list.performItemClick(null, 0, 0);
        Intent article = next(help);
        assertEquals("3", article.getStringExtra(ArticleDetailActivity.ARTICLE_ID));
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, article);
        waitFor(() -> "如何下单".equals(textOf(detail, R.id.tv_article_title)));
        // A view count of 31 after opening is the test's proof that this read was counted.
        assertEquals("31", textOf(detail, R.id.text_views));
    }

    @Test
    public void agreementPageShowsTheAgreement() {
        UserRegisterProtocolActivity page = open(UserRegisterProtocolActivity.class);
        assertEquals("用户协议", textOf(page, R.id.tv_title_name));
        android.webkit.WebView web = find(page.findViewById(R.id.web_protocol), android.webkit.WebView.class);
        // The agreement arrives through loadDataWithBaseURL, so the shadow's last such call is
        // awaited and then its data is searched.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎注册"));
    }

    @Test
    public void giftClaimChecksTheFormThenIsStored() {
        signIn("1");
        // The gift id is passed under the literal key "GIFT_ID", not a constant.
        SubmitGiftActivity gift = open(SubmitGiftActivity.class, new Intent().putExtra("GIFT_ID", "1"));
        click(gift, R.id.rl_bottom);
        // Submitting the empty form first has to stop at the consignee-name check.
        assertEquals("请填写收货人姓名", hud());
        type(gift, R.id.ed_name, "张三");
        type(gift, R.id.ed_phone, "13800000001");
        EventBusBody district = new EventBusBody();
        // The district result is posted tagged as coming from AddressDistrictActivity; it carries
        // province, city and district ids 2/3/4 but no township.
        district.fromActivity = AddressDistrictActivity.Tag;
        district.provinceId = "2";
        district.cityId = "3";
        district.districtId = "4";
        district.address = "北京 北京市 朝阳区";
        EventBus.getDefault().post(district);
        type(gift, R.id.ed_address2, "示例路1号");
        click(gift, R.id.rl_bottom);
        // With name, phone, region and street filled in, the next refusal is the missing township,
        // since the district event had none.
        assertEquals("请选择街道", hud());

        Address saved = new Address();
        saved.consignee = "张三";
        saved.mobile = "13800000001";
        saved.province = "2";
        saved.city = "3";
        saved.district = "4";
        saved.township = "5";
        saved.township_zh = "三里屯街道";
        saved.address = "示例路1号";
        EventBusAddress pick = new EventBusAddress();
        // An address-list pick that does carry township 5 then fills the last gap.
        pick.fromActivity = AddressListActivity.Tag;
        pick.address = saved;
        EventBus.getDefault().post(pick);
        click(gift, R.id.rl_bottom);
        waitForHud("领取成功");
        // The stored claim holds township 5, which shows the list pick was used over the earlier
        // district event.
        assertEquals("5", State.list("gift_claims").get(0).getAsJsonObject().get("township").getAsString());
    }

    @Test
    public void groupBuyTeamShowsWhoIsMissingAndInvites() {
        signIn("1");
        PintuanDetailActivity team = open(PintuanDetailActivity.class, new Intent().putExtra(PintuanDetailActivity.TEAM_ID, "1"));
        // Team 1 is expected to be one member short, so the detail shows 1 and the invite button
        // is offered.
        waitFor(() -> "1".equals(textOf(team, R.id.tv_num_people)));
        assertEquals("邀请好友", textOf(team, R.id.tv_yaoqing));
        click(team, R.id.tv_yaoqing);
        Intent invite = next(team);
        assertEquals(YaoQingFriendActivity.class.getName(), invite.getComponent().getClassName());
        YaoQingFriendActivity friends = open(YaoQingFriendActivity.class, invite);
        // The invite screen gets the same team through the started intent and reports one person
        // still missing.
        waitFor(() -> "还差1人成团".equals(textOf(friends, R.id.tv_differ_num)));
        click(friends, R.id.iv_share_wechat);
        // No share client is present in the test environment, so the WeChat share is expected to
        // end in the not-installed failure toast.
        assertEquals("分享失败：未安装客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullGroupBuyTeamShowsSuccess() {
        signIn("1");
        PintuanDetailActivity team = open(PintuanDetailActivity.class, new Intent().putExtra(PintuanDetailActivity.TEAM_ID, "2"));
        // Team 2 is full, so the invite button shows the success text instead of the invite.
        waitFor(() -> "拼团成功".equals(textOf(team, R.id.tv_yaoqing)));
    }
}
