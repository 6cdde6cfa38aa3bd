/*
 * Robolectric tests for order review, checked against the store's comments list. Before each test,
 * setUp signs in as user 1, adds delivered order 9001 and opens the review screen for it. It then
 * gives the order's single goods row five stars and a text. Each test sets the three shop ratings
 * with rateShop and submits. The review must be stored when every rating is given, and refused at
 * once when the service rating is 0.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cyrenex.app.R;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

/**
 * Reviews: every goods of an order gets stars and a text, the shop gets three ratings, and the
 * stand-in stores the review.
 */
public class ReviewScreenTest extends MallScreenTest {

    private PingJiaOrderActivity screen;

    @Before
    public void openTheReviewOfAnOrder() {
        signIn("1");
        addDeliveredOrder();
        screen = open(PingJiaOrderActivity.class, new Intent().putExtra("orderId", "9001"));
        ListView goods = (ListView) screen.findViewById(R.id.lv_goods);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        // Stars and text are set on a row built through the adapter; the stored comment shows the
        // screen submits these values.
        View row = goods.getAdapter().getView(0, null, goods);
        ((RatingBar) row.findViewById(R.id.ratingbar_goods)).setRating(5);
        ((EditText) row.findViewById(R.id.et_commit_content)).setText("很甜，水分足");
    }

    /**
     * The three bars are service, delivery and shipping, in that order; the delivery value is
     * stored as send_rank.
     */
    private void rateShop(int server, int send, int shipping) {
        ((RatingBar) screen.findViewById(R.id.ratingbar_shop1)).setRating(server);
        ((RatingBar) screen.findViewById(R.id.ratingbar_shop2)).setRating(send);
        ((RatingBar) screen.findViewById(R.id.ratingbar_shop3)).setRating(shipping);
    }

    @Test
    public void aReviewIsStored() {
        rateShop(5, 4, 4);
        // Ticking anonymous makes the comment store the anonymous name instead of the user's.
        screen.findViewById(R.id.img_niming).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> State.list("comments").size() == 1);
        JsonObject comment = State.list("comments").get(0).getAsJsonObject();
        assertEquals("101", comment.get("goods_id").getAsString());
        assertEquals(5, comment.get("comment_rank").getAsInt());
        assertEquals("很甜，水分足", comment.get("content").getAsString());
        assertEquals("匿名用户", comment.get("user_name").getAsString());
        assertEquals(4, comment.get("send_rank").getAsInt());
        waitFor(() -> "评价成功".equals(hud()));
    }

    @Test
    public void aReviewWithoutTheShopsServiceRatingIsRefused() {
        rateShop(0, 4, 4);
        // A service rating of 0 counts as unrated, and the refusal is checked without waiting,
        // with nothing stored.
        screen.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请给店铺服务态度打分！", hud());
        assertEquals(0, State.list("comments").size());
    }
}
