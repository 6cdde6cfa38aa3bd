/*
 * Tests browsing the mall: its tab, the home screens, categories, search, sorted and filtered
 * goods lists, the flash sale, shops, and the goods pages, all against the catalogue in State.
 * Most checks compare the comma-joined goods ids an adapter shows, built by ids, after waitForIds
 * has waited for them. Screens launched from a list are checked through the Intent that next
 * reports for the screen. Fragments are hosted in CheckoutHelpersTest.Host, with the location
 * prompt declined. Tests that change State (follow, cart, favourite, comments) then read the
 * changed rows back.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.fragment.AttrDialogFragment;
import com.cyrenex.app.fragment.HomeFragment;
import com.cyrenex.app.fragment.HomeNewFragment;
import com.cyrenex.app.fragment.ShareDialogFragment;
import com.cyrenex.app.fragment.ShopFragment;
import com.cyrenex.app.view.GoodsAttrSelectView;
import com.cyrenex.stub.State;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browsing the mall (its tab, categories, search, goods lists, flash sale, shops) and the goods
 * pages (specs into the cart, favourite, comments), against the stand-in's catalogue.
 */
public class MallBrowseJobsTest extends MallScreenTest {

    /** The goods ids an adapter view shows, in order. */
    private static String ids(AdapterView<?> list) {
        // Casts every adapter item to GoodsDetail and joins the goods_id values with commas, so
        // three items give "101,103,105" and an empty adapter gives "". Header or footer items
        // would fail the cast, so this is used only on plain goods grids.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.append(ids.length() > 0 ? "," : "").append(((GoodsDetail) list.getAdapter().getItem(i)).goods_id);
        }
        return ids.toString();
    }

    /**
     * Polls until the joined ids equal the expected string exactly, so both the set of goods and
     * their order must match.
     */
    private static void waitForIds(AdapterView<?> list, String ids) {
        waitFor(() -> ids.equals(ids(list)));
    }

    @Test
    public void theMallTabOpensCategoriesFlashSaleAndAFlashSaleGoods() {
        YXDMainActivity main = open(YXDMainActivity.class, new Intent());
        click(main, R.id.ll_shop);
        AdapterView<?> seckill = main.findViewById(R.id.lv_seckill);
        AdapterView<?> recommended = main.findViewById(R.id.lv_center);
        // the tab's last answer (recommended goods) is in before the screen closes
        waitFor(() -> seckill.getAdapter() != null && seckill.getAdapter().getCount() == 2 // a header row and 102
                && recommended.getAdapter() != null && recommended.getAdapter().getCount() > 0);
        // The tab's category and flash-sale links each start their own screen; row 1 of the
        // flash-sale list then opens goods 102.
        click(main, R.id.tv_fl);
        assertEquals(ClassifyActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.tv_seckill);
        assertEquals(QiangActivity.class.getName(), next(main).getComponent().getClassName());
        tapRow(seckill, 1);
        Intent goods = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("102", goods.getStringExtra("goods_id"));
    }

    /** Hosts a home screen; once it asks for the location, the user declines (the city is then "0"). */
    private static View home(androidx.fragment.app.Fragment screen) {
        // Adds the fragment with commitNow, so its view exists right away. It then waits until the
        // host has asked for a permission and answers with PERMISSION_DENIED, which sends the
        // screen on without a location.
        CheckoutHelpersTest.Host host = open(CheckoutHelpersTest.Host.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        waitFor(() -> org.robolectric.Shadows.shadowOf(host).getLastRequestedPermission() != null);
        host.onRequestPermissionsResult(host.MY_PERMISSIONS_LOCATION,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        return screen.getView();
    }

    @Test
    public void theHomeScreensShowTheirSections() {
        HomeNewFragment home = new HomeNewFragment();
        home(home);
        RecyclerView points = home.getView().findViewById(R.id.gridview_shop_vb);
        // The new home screen shows 2 points items, 1 group buy, 2 topics and 3 recommended goods.
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        assertEquals(1, ((RecyclerView) home.getView().findViewById(R.id.lv_home_pin)).getAdapter().getItemCount());
        assertEquals(2, ((ListView) home.getView().findViewById(R.id.gridview_topic)).getAdapter().getCount());
        assertEquals(3, ((ListView) home.getView().findViewById(R.id.gridview_recommend)).getAdapter().getCount());
        // the platform's own goods: its mark, then the name
        assertTrue(((TextView) home.getView().findViewById(R.id.tv_qiang_name)).getText().toString().endsWith("黄山毛峰 250g"));

        View first = home(new HomeFragment());
        AdapterView<?> exchange = first.findViewById(R.id.gridview_shop_vb);
        waitFor(() -> exchange.getAdapter().getCount() == 2);
        // The older HomeFragment's goods grid lists 101, 103 and 105, in that order.
        assertEquals("101,103,105", ids(first.findViewById(R.id.gridview_shop)));
    }

    @Test
    public void categoriesShowTheSubCategoriesAndOpenAChannel() {
        ClassifyActivity classify = open(ClassifyActivity.class, new Intent());
        AdapterView<?> right = classify.findViewById(R.id.lv_classify_right);
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0);
        click(classify, R.id.tv_channel);
        Intent channel = next(classify);
        // The channel link passes the "classify_goods" tag and category "1" to
        // HomeItemGoodsActivity.
        assertEquals("classify_goods", channel.getStringExtra(HomeItemGoodsActivity.TAG));
        assertEquals("1", channel.getStringExtra("cat_id"));
    }

    @Test
    public void aSearchIsHandedBackToTheGoodsList() {
        GoodsListActivity list = open(GoodsListActivity.class, new Intent());
        AdapterView<?> grid = list.findViewById(R.id.gridview_shop);
        waitFor(() -> grid.getAdapter().getCount() == 6);
        click(list, R.id.et_search);
        SearchActivity search = open(SearchActivity.class, next(list));
        ((EditText) search.findViewById(R.id.et_search)).setText("毛峰");
        click(search, R.id.tv_search);
        // SearchActivity finishes right after the search is clicked. The list is then filtered:
        // from 6 goods down to only 102.
        assertTrue(search.isFinishing());
        waitForIds(grid, "102");
    }

    @Test
    public void aGoodsListSortsByPrice() {
        HomeItemGoodsActivity list = open(HomeItemGoodsActivity.class, new Intent()
                .putExtra(HomeItemGoodsActivity.TAG, "classify_goods").putExtra("cat_id", "2").putExtra("title_name", "家居日用"));
        AdapterView<?> grid = list.findViewById(R.id.gridview_shop);
        // Category 2 first lists 104 before 103. The first price click keeps that order and the
        // second reverses it, so the order only changes on the second tap.
        waitForIds(grid, "104,103");
        click(list, R.id.tv_price);
        waitForIds(grid, "104,103");
        click(list, R.id.tv_price);
        waitForIds(grid, "103,104");
    }

    @Test
    public void aShopsGoodsFilterByPrice() {
        GoodsListShopActivity list = open(GoodsListShopActivity.class, new Intent().putExtra("Shop_id", "1"));
        AdapterView<?> grid = list.findViewById(R.id.gridview_shop);
        // The shop shows 103 and 101. The bounds are typed the wrong way round (low 100, high 10),
        // and the filter still narrows the grid to 101.
        waitForIds(grid, "103,101");
        click(list, R.id.ll_click5);
        Dialog prices = ShadowDialog.getLatestDialog();
        ((EditText) prices.findViewById(R.id.ed_price_low)).setText("100");
        ((EditText) prices.findViewById(R.id.ed_price_hight)).setText("10");
        prices.findViewById(R.id.rl_queding).performClick();
        waitForIds(grid, "101");
    }

    @Test
    public void aPriceFilterWithAVeryHighLowBoundIsSwapped() {
        GoodsListActivity list = open(GoodsListActivity.class, new Intent());
        AdapterView<?> grid = list.findViewById(R.id.gridview_shop);
        waitFor(() -> grid.getAdapter().getCount() == 6);
        click(list, R.id.ll_click5);
        Dialog prices = ShadowDialog.getLatestDialog();
        EditText low = prices.findViewById(R.id.ed_price_low);
        EditText high = prices.findViewById(R.id.ed_price_hight);
        // 10000000000 is larger than the int range allows; submitting swaps the two fields, so low
        // then reads "5" and high reads the long value.
        low.setText("10000000000");
        high.setText("5");
        prices.findViewById(R.id.rl_queding).performClick();
        assertEquals("5", low.getText().toString());
        assertEquals("10000000000", high.getText().toString());
    }

    @Test
    public void aTopicListsItsGoodsCheapestFirst() {
        TopicGoodsAcitvity topic = open(TopicGoodsAcitvity.class, new Intent().putExtra("topic_of_id", "1").putExtra("topic_of_name", "居家好物"));
        AdapterView<?> grid = topic.findViewById(R.id.gridview_shop);
        // The topic lists 103, 104, 101 at first; the ll_click3 sort gives 101, 104, 103.
        waitForIds(grid, "103,104,101");
        click(topic, R.id.ll_click3);
        waitForIds(grid, "101,104,103");
    }

    @Test
    public void theGroupBuyListOpensAGroupBuy() {
        GoodsListPinTuanActivity list = open(GoodsListPinTuanActivity.class, new Intent());
        AdapterView<?> grid = list.findViewById(R.id.gridview_shop);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        tapRow(grid, 0);
        Intent group = next(list);
        assertEquals(GoodsDetailsGroupActivity.class.getName(), group.getComponent().getClassName());
        // The group-buy grid opens GoodsDetailsGroupActivity with GROUP_ID "1".
        assertEquals("1", group.getStringExtra("GROUP_ID"));
    }

    @Test
    public void theFlashSaleListsWhatRunsAndOpensIt() {
        QiangActivity qiang = open(QiangActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) qiang.findViewById(R.id.gridview_shop)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // 102, header and footer rows
        tapRow(list, 1);
        assertEquals("102", next(qiang).getStringExtra("goods_id"));
    }

    @Test
    public void aShopFromTheListCanBeFollowed() {
        signIn("1");
        ShopActivity shops = open(ShopActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) shops.findViewById(R.id.lv_tea_distance)).getRefreshableView();
        // Row 1 is the first shop, because row 0 is the pull-to-refresh header.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // 2 shops, header and footer rows
        tapRow(list, 1);
        ShopDetailNewActivity shop = open(ShopDetailNewActivity.class, next(shops));
        TextView fans = shop.findViewById(R.id.tv_fen_num);
        // Following raises the fan count from 36 to 37. The same number is stored as the
        // supplier's guanzhu_num, and the last collect_suppliers entry points to supplier 1.
        waitFor(() -> fans.getText().toString().equals("粉丝36"));
        click(shop, R.id.tv_guanzhu);
        waitFor(() -> fans.getText().toString().equals("粉丝37"));
        assertEquals("37", State.text(State.find("suppliers", "supplier_id", "1"), "guanzhu_num"));
        assertEquals("1", State.text(State.list("collect_suppliers").get(State.list("collect_suppliers").size() - 1).getAsJsonObject(), "supplier_id"));

        click(shop, R.id.ll_phone_click);
        // The phone row starts a dial Intent with a tel: URI, while the address row opens
        // MapActivity.
        assertEquals("tel:05570000001", next(shop).getData().toString());
        click(shop, R.id.rl_address_click);
        assertEquals(MapActivity.class.getName(), next(shop).getComponent().getClassName());
    }

    /** Searches "药房" from a shop list's search box: one shop (with header and footer rows) is left. */
    private static void searchShops(android.app.Activity host, View screen) {
        // Shared by the shop activity and the shop tab. The list starts with 4 adapter rows (2
        // shops plus header and footer) and drops to 3 after the search. The search box gets the
        // query written back.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_tea_distance)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        click(screen.findViewById(R.id.et_search));
        SearchActivity search = open(SearchActivity.class, next(host));
        ((EditText) search.findViewById(R.id.et_search)).setText("药房");
        click(search, R.id.tv_search);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("药房", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void aShopSearchIsHandedBackToTheShopListAndTheShopTab() {
        ShopActivity shops = open(ShopActivity.class, new Intent());
        // The decor view stands in for the activity's root. The tab's search is launched from the
        // host activity, so next is read from the host.
        searchShops(shops, shops.getWindow().getDecorView());

        CheckoutHelpersTest.Host host = open(CheckoutHelpersTest.Host.class, new Intent());
        ShopFragment tab = new ShopFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        searchShops(host, tab.getView());
    }

    @Test
    public void theGoodsPagePutsTheChosenSpecIntoTheCartAndFavouritesIt() {
        signIn("1");
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", "101"));
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).getText().toString().contains("砀山酥梨"));
        click(goods, R.id.btn_add_cart);
        // The spec dialog is a framework DialogFragment found by its tag, which is why
        // getFragmentManager is used rather than the support manager.
        AttrDialogFragment dialog = (AttrDialogFragment) goods.getFragmentManager().findFragmentByTag("AttrDialogFragment");
        GoodsAttrSelectView values = dialog.getView().findViewById(R.id.goods_attr_view);
        ((android.view.ViewGroup) values.getChildAt(1)).getChildAt(1).performClick();
        TextView stock = dialog.getView().findViewById(R.id.tv_specification_repertory);
        waitFor(() -> stock.getText().toString().equals("库存 80 件"));
        dialog.getView().findViewById(R.id.btn_specification_ok).performClick();
        waitFor(() -> State.find("carts", "goods_attr_id", "1002") != null);

        click(goods, R.id.tv_collect);
        waitFor(() -> goods.findViewById(R.id.tv_collect).isSelected());
        assertEquals("1", State.text(State.find("collects", "goods_id", "101"), "user_id"));

        click(goods, R.id.tv_customer_service);
        // Customer service opens a web page whose web_url carries the supplier id and goods id
        // 101.
        assertTrue(next(goods).getStringExtra("web_url").contains("supplier_id=1&type=goods&id=101"));
        click(goods, R.id.iv_share_general);
        waitFor(() -> goods.getFragmentManager().findFragmentByTag("ShareDialogFragment") != null);
        ShareDialogFragment share = (ShareDialogFragment) goods.getFragmentManager().findFragmentByTag("ShareDialogFragment");
        share.getView().findViewById(R.id.tv_share_goods_img).performClick();
        assertEquals(GoodsShareImgActivity.class.getName(), next(goods).getComponent().getClassName());
    }

    @Test
    public void theOlderGoodsPageAddsToTheCartAndFavourites() {
        signIn("1");
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "104"));
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).getText().toString().contains("不粘炒锅"));
        click(goods, R.id.rl_add_car);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_queding).performClick();
        waitFor(() -> State.find("carts", "goods_id", "104") != null);
        click(goods, R.id.img_attention);
        waitFor(() -> State.find("collects", "goods_id", "104") != null);
    }

    private static void addComments() {
        // Adds 12 comments for goods 101: ids 1 to 3 have comment_rank 2 and ids 4 to 12 have rank
        // 5. add_time rises by one each, so each comment has a distinct time.
        for (int i = 1; i <= 12; i++) {
            State.list("comments").add(JsonParser.parseString("{\"comment_id\":\"" + i + "\",\"goods_id\":\"101\",\"user_id\":\"2\","
                    + "\"user_name\":\"李四\",\"comment_rank\":" + (i <= 3 ? 2 : 5) + ",\"content\":\"评价" + i + "\",\"images\":[],"
                    + "\"add_time\":" + (1700000000 + i) + "}"));
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // a whole page on screen, so its end asks for the next one
    public void theGoodsPagesCommentsFilterByKindAndPageOn() {
        addComments();
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", "101"));
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).getText().toString().contains("砀山酥梨"));
        click(goods, R.id.tv_comment_all);
        RecyclerView kinds = goods.findViewById(R.id.rv_comments_condition);
        RecyclerView comments = goods.findViewById(R.id.rv_comments);
        // All 12 comments load across pages, and 5 filter kinds appear.
        waitFor(() -> comments.getAdapter().getItemCount() == 12 && kinds.getChildCount() == 5);
        kinds.getChildAt(3).performClick(); // 差评
        // The kind at index 3 leaves the 3 comments with rank 2.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // back to 全部 after the last page of 差评: its second page loads again
        kinds.getChildAt(0).performClick();
        // Going back to the first kind must load its second page again, which brings the count
        // back to 12.
        waitFor(() -> comments.getAdapter().getItemCount() == 12);
    }

    @Test
    @Config(qualifiers = "h2000dp") // all of page 1 on screen, so a pull at its end asks for page 2
    public void theCommentListPagesOnPullUp() {
        addComments();
        PingJiaListActivity list = open(PingJiaListActivity.class, new Intent().putExtra("goods_id", "101"));
        PullToRefreshListView pull = list.findViewById(R.id.refresh_list_view);
        // 12 adapter rows are 10 comments (page 1) plus header and footer.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 12); // 10 rows, header and footer
        assertEquals("(12)", ((TextView) list.findViewById(R.id.tv_num)).getText().toString());
        // A 300-pixel upward drag, from y 400 to y 100 over 50 ms. With page 1 fully on screen,
        // this counts as a pull at the list's end.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // Page 2 adds the remaining 2 comments, so the adapter grows from 12 to 14 rows.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 14);
    }
}
