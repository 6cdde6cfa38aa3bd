/*
 * Checks that the flash sale list at `QiangActivity` pages by twelve. Twelve copies of the running
 * goods 102 are added to the store, so thirteen goods are on sale. The list first shows twelve;
 * after a pull up, the thirteenth is added below them.
 */
package com.cyrenex.app.ui;

import android.content.Intent;

import com.cyrenex.app.R;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

/**
 * The flash sale pages by twelve: a pull up adds the next page below the first.
 */
public class FlashSaleTest extends MallScreenTest {

    @Test
    public void aPullUpAddsTheNextPage() {
        JsonObject running = State.find("goods", "goods_id", "102");
        for (int i = 1; i <= 12; i++) {
            JsonObject copy = running.deepCopy();
            // Ids 301 to 312 keep the copies distinct from each other and from goods 102.
            copy.addProperty("goods_id", String.valueOf(300 + i));
            State.list("goods").add(copy);
        }
        PullToRefreshListView list = open(QiangActivity.class, new Intent()).findViewById(R.id.gridview_shop);
        // The adapter may be set only once the first page arrives, so it is checked for null
        // before the rows are counted.
        waitFor(() -> list.getRefreshableView().getAdapter() != null && rows(list).getCount() == 12);
        pullUp(list);
        waitFor(() -> rows(list).getCount() == 13);
    }
}
