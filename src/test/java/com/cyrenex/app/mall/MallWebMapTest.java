/*
 * Checks the web pages, the about page and the map screen without signing in. Each loaded URL is
 * read back from the WebView's Robolectric shadow. The page's JavaScript bridge, registered under
 * the name Android, is called directly. The map is handed a DriveRouteResult built in the test.
 */
package com.cyrenex.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.ui.AboutUsActivityV1;
import com.cyrenex.app.ui.InBusinessActivity;
import com.cyrenex.app.ui.MapActivity;
import com.cyrenex.app.ui.WebViewKeFuActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;

import org.junit.Test;

import java.util.Arrays;

/**
 * Web pages (merchant application, customer service), the about page and the route map.
 */
public class MallWebMapTest extends BackendTest {

    @Test
    public void merchantApplicationPageLoadsAndItsBackFinishes() {
        InBusinessActivity page = open(InBusinessActivity.class);
        WebView web = find(page.findViewById(R.id.web_in_business), WebView.class);
        // The merchant page URL is fixed, and the shadow records the last loadUrl call.
        assertEquals("https://portal.example/mobile/user.php?act=in_business&biaoshi=app", shadowOf(web).getLastLoadedUrl());
        ((InBusinessActivity.MyJavascript) shadowOf(web).getJavascriptInterface("Android")).back();
        // Calling the bridge's back() is expected to finish the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSuccessfulApplicationIsShownThenTheScreenCloses() throws InterruptedException {
        InBusinessActivity page = open(InBusinessActivity.class);
        WebView web = find(page.findViewById(R.id.web_in_business), WebView.class);
        InBusinessActivity.MyJavascript bridge = (InBusinessActivity.MyJavascript) shadowOf(web).getJavascriptInterface("Android");
        // the page calls the bridge on a thread of its own
        Thread pageThread = new Thread(() -> bridge.apply_for(1, "申请已提交"));
        // join makes sure apply_for has run before the looper is idled, so any UI work it posted
        // is already queued.
        pageThread.start();
        pageThread.join();
        // Running the queued work is what makes the message appear.
        idle();
        assertEquals("申请已提交", hud());
        // Status 1 counts as success here: after the message the screen closes by itself.
        waitFor(page::isFinishing);
    }

    @Test
    public void customerServicePageLoadsItsAddress() {
        WebViewKeFuActivity page = open(WebViewKeFuActivity.class,
                new Intent().putExtra(WebViewKeFuActivity.Url, "https://www.mall-service.example/chat?id=1"));
        assertEquals("在线客服", textOf(page, R.id.tv_title_name));
        assertEquals("https://www.mall-service.example/chat?id=1", shadowOf(find(page.findViewById(R.id.web_view), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aboutPageOpens() {
        AboutUsActivityV1 about = open(AboutUsActivityV1.class);
        // The text of the whole window must include the page's service line.
        assertTrue(texts(about.getWindow().getDecorView()).contains("社保服务与商城"));
    }

    @Test
    public void mapOpensOnTheShop() {
        // The coordinates are passed as strings, not numbers.
        MapActivity map = open(MapActivity.class, new Intent()
                .putExtra(MapActivity.LAT, "33.6461").putExtra(MapActivity.LON, "116.9641"));
        click(map, R.id.img_back);
        assertTrue(map.isFinishing());
    }

    /** A route as the route service answers it is drawn; a failed search says so. */
    @Test
    public void mapDrawsTheRouteItIsGiven() {
        MapActivity map = open(MapActivity.class, new Intent()
                .putExtra(MapActivity.LAT, "33.6461").putExtra(MapActivity.LON, "116.9641"));
        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(new LatLonPoint(33.64, 116.96), new LatLonPoint(33.645, 116.963)));
        DrivePath path = new DrivePath();
        path.setSteps(Arrays.asList(step));
        path.setDuration(600);
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Arrays.asList(path));
        result.setStartPos(new LatLonPoint(33.64, 116.96));
        result.setTargetPos(new LatLonPoint(33.6461, 116.9641));
        // Code 1000 is handled as a successful search: a route with one path of one step is drawn
        // and no message is shown.
        map.onDriveRouteSearched(result, 1000);
        assertEquals("", hud());
        // A null result with another code shows the route-failure message.
        map.onDriveRouteSearched(null, 1802);
        assertEquals("规划路线失败", hud());
    }
}
