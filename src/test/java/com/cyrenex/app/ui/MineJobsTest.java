/*
 * Robolectric tests that drive the mine screens (favourites, messages, push routing, news, team)
 * against the State store. Each test signs in where the screen needs a user and opens an activity.
 * It waits until the list adapter or a text view shows the loaded data, then acts through row
 * buttons and confirmation dialogs. It checks both the screen and the store's collections, so a
 * change that only touched the adapter would still fail. listOf finds a tab's list by fragment
 * class, because both favourite tabs use the same list id.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrenex.app.R;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.receiver.MyReceiver;
import com.cyrenex.stub.State;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The mine jobs of the mall: favourites (goods and shops, cancel), messages (read, delete), the
 * push notification that opens them, the news feed and the team overview.
 */
public class MineJobsTest extends MallScreenTest {

    /** The list of the tab's fragment (both tabs use the same layout). */
    private static PullToRefreshListView listOf(CollectListActivity screen, Class<?> tab) {
        // Only fragments already attached to the activity are searched, so the shops tab must be
        // selected before its list can be found.
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Both tab fragments hold a view with this id, so the class check decides which
                // list is returned; getView is non-null only once the fragment has built its view.
                return fragment.getView().findViewById(R.id.lv_tea_distance);
            }
        }
        // Failing here with the tab's class names the missing tab, instead of surfacing later as a
        // NullPointerException on the list.
        throw new AssertionError(tab + " not shown");
    }

    @Test
    public void aCancelledFavouriteLeavesItsList() {
        signIn("1");
        CollectListActivity collect = open(CollectListActivity.class, new Intent());
        PullToRefreshListView goods = listOf(collect, com.cyrenex.app.fragment.CollectGoodsFragment.class);
        // The list fills only after open returns, so the count is awaited rather than asserted.
        waitFor(() -> rows(goods).getCount() == 2);
        // Row 0 is built through the adapter with no convert view; on a favourite row btn_buy is
        // the cancel action, which the positive dialog button confirms.
        rows(goods).getView(0, null, goods.getRefreshableView()).findViewById(R.id.btn_buy).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(goods).getCount() == 1);
        // Once the first goods is gone, the remaining one moves up to position 0, and its title
        // shows which favourite survived.
        assertEquals("纯棉四件套", rowText(goods, 0, R.id.tv_shop_title));
        // The store's collects list must shrink too, so the cancel reached the backend and not
        // just the adapter.
        assertEquals(1, State.list("collects").size());

        // Selecting the shops tab is what makes CollectShopFragment findable by listOf.
        click(collect, R.id.ll_select1);
        PullToRefreshListView shops = listOf(collect, com.cyrenex.app.fragment.CollectShopFragment.class);
        waitFor(() -> rows(shops).getCount() == 1);
        // The same row view is used for both clicks: btn_go opens the shop, then btn_buy cancels
        // the favourite.
        View shop = rows(shops).getView(0, null, shops.getRefreshableView());
        shop.findViewById(R.id.btn_go).performClick();
        Intent page = next(collect);
        assertEquals(ShopDetailNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("Shop_id"));
        shop.findViewById(R.id.btn_buy).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(shops).getCount() == 0);
        assertEquals(0, State.list("collect_suppliers").size());
    }

    /**
     * Compares icons by the resource id each drawable was created from, so read and unread rows
     * can be told apart without knowing which ids the screen uses.
     */
    private static int icon(PullToRefreshListView list, int position) {
        ImageView icon = rows(list).getView(position, null, list.getRefreshableView()).findViewById(R.id.img_msg);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMessageReadStaysReadAndADeletedOneIsGone() {
        signIn("1");
        MineMessageActivity messages = open(MineMessageActivity.class, new Intent());
        PullToRefreshListView list = messages.findViewById(R.id.lv_mine_msg);
        waitFor(() -> rows(list).getCount() == 2);
        // The first message's icon is recorded while it is still unread, for comparison after it
        // has been opened.
        int unread = icon(list, 0);
        // Positions on the refreshable ListView run one ahead of adapter positions: tapping 1
        // opens the message at adapter row 0, whose id is "1".
        tapRow(list.getRefreshableView(), 1);
        Intent detail = next(messages);
        assertEquals("1", detail.getStringExtra("message_id"));

        // The detail screen is opened with the intent the list produced; the changed icon later
        // shows that viewing it marked the message read.
        MineMessageDetailActivity message = open(MineMessageDetailActivity.class, detail);
        waitFor(() -> textOf(message, R.id.tv_content).equals("您收藏的纯棉四件套有货了。"));
        click(message, R.id.rl_msg_layout_all);
        Intent goods = next(message);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());

        // A fresh list screen reloads from the store, so the read state cannot come from the old
        // adapter.
        PullToRefreshListView again = open(MineMessageActivity.class, new Intent()).findViewById(R.id.lv_mine_msg);
        waitFor(() -> rows(again).getCount() == 2);
        assertNotEquals(unread, icon(again, 0));

        ListView rowsView = again.getRefreshableView();
        // The long-click listener is called directly with position 2, which is the second message
        // given the one-row offset; the null view is accepted as called here.
        rowsView.getOnItemLongClickListener().onItemLongClick(rowsView, null, 2, 0);
        // Item 0 of the dialog's list is the delete action.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> rows(again).getCount() == 1);
        assertEquals(1, State.list("system_messages").size());
    }

    @Test
    public void aTappedPushOpensTheLauncherThenTheMessages() {
        // no launcher left open by an earlier test (AppManager outlives a test)
        com.cyrenex.app.application.AppManager.getAppManager().finishActivity(YXDMainActivity.class);
        // The notification-opened action with an empty extras bundle is what the receiver routes
        // on.
        Intent tapped = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(new Bundle());
        new MyReceiver().onReceive(ShopApplication.getContext(), tapped);
        // With no launcher alive, the tap starts YXDMainActivity first, tagged with the action
        // "MyReceiver".
        Intent first = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YXDMainActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("MyReceiver", first.getAction());

        // the launcher stays open, as the app runs it (its tabs load on)
        YXDMainActivity main = org.robolectric.Robolectric.buildActivity(YXDMainActivity.class).setup().get();
        android.widget.TextView notice = main.findViewById(R.id.tx_tongzhi_content);
        // Waiting until the notice text matches the config's notice ensures the launcher has
        // finished loading before the second tap.
        waitFor(() -> State.text(State.obj("config"), "notice").contentEquals(notice.getText()));
        // Clearing earlier starts means the next check sees only what the second tap starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new MyReceiver().onReceive(ShopApplication.getContext(), tapped);
        Intent second = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the launcher alive, the same tap goes straight to the messages screen.
        assertEquals(MineMessageActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void theNewsFeedListsArticlesNewestFirst() {
        // No sign-in: the news feed loads without a user.
        NewsActivity news = open(NewsActivity.class, new Intent());
        GridView articles = news.findViewById(R.id.lv_article);
        waitFor(() -> articles.getAdapter().getCount() == 2);
        // The newest article is expected at row 0, and tapping it sends id "2", so in this data
        // the newer article carries the higher id.
        assertEquals("社保缴费基数调整通知", ((android.widget.TextView) articles.getAdapter().getView(0, null, articles)
                .findViewById(R.id.tv_article_title)).getText().toString());
        tapRow(articles, 0);
        Intent article = next(news);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("article_id"));
    }

    @Test
    public void theTeamOverviewCountsThreeLevels() {
        signIn("1");
        MineTeamActivity team = open(MineTeamActivity.class, new Intent());
        // Waiting on the total waits for all counts, since 4 is the sum of the three levels, 2 + 1
        // + 1.
        waitFor(() -> textOf(team, R.id.tv_total_user).equals("4"));
        assertEquals("2", textOf(team, R.id.tv_first));
        assertEquals("1", textOf(team, R.id.tv_second));
        assertEquals("1", textOf(team, R.id.tv_third));
        assertEquals("您的邀请人:无", textOf(team, R.id.tv_parent_name));
    }
}
