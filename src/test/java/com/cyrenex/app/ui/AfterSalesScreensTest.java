/*
 * Drives the after-sales screens end to end against the shared `State` store. `onlyBack` reads the
 * one stored request from the "backs" list. The refund form opened by `openGoodsRefund` is the
 * form for returns and photos. Each test fills a form, submits it, waits until the request lands
 * in "backs", and then checks its fields. Some tests go on to check what the request detail or the
 * picker and preview screens hand back. The `@Before` step signs in user 1 and adds a delivered
 * order, so every test starts from the same order.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.view.ExpandListView;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * After-sales requests (refund, return, repair) on an order of the signed-in user, with photos,
 * and the request's state on the after-sales detail.
 */
public class AfterSalesScreensTest extends MallScreenTest {

    @Before
    public void signedInWithAnOrder() {
        // User 1 is signed in before the order is added, presumably so the order belongs to the
        // account the screens load.
        signIn("1");
        addDeliveredOrder();
    }

    private TuiGoodsActivity openGoodsRefund() {
        TuiGoodsActivity screen = open(TuiGoodsActivity.class, new Intent().putExtra("orderId", "9001")
                .putExtra("goods_id", "101").putExtra("product_id", "1").putExtra("goods_num", "3"));
        TextView money = (TextView) screen.findViewById(R.id.tv_money);
        // The amount text fills in only once the screen's data has arrived, so callers act on a
        // loaded form.
        waitFor(() -> money.getText().length() > 0);
        return screen;
    }

    private static JsonObject onlyBack() {
        // Asserting exactly one entry makes a duplicate submission fail the test instead of
        // silently reading the first request.
        assertEquals(1, State.list("backs").size());
        return State.list("backs").get(0).getAsJsonObject();
    }

    @Test
    public void aRefundRequestWithItsReasonReachesTheAfterSalesListWithItsState() {
        TuiGoodsActivity screen = openGoodsRefund();
        // This row opens the reason dialog; the latest alert dialog is that list, and row 0 is
        // "商品质量问题", as the stored reason option below confirms.
        screen.findViewById(R.id.rl_select_3).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        tapRow((ListView) reasons.findViewById(R.id.lv_dialog_list), 0);
        ((EditText) screen.findViewById(R.id.et_commit_content)).setText("收到时已碰伤");
        // Submitting is asynchronous, so the test polls the store rather than checking it right
        // after the click.
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> State.list("backs").size() == 1);
        JsonObject back = onlyBack();
        // A goods refund is stored with back type "1"; the whole-order refund below stores "4" and
        // a repair stores "3".
        assertEquals("1", back.get("back_type").getAsString());
        assertEquals("商品质量问题", back.get("back_reason_option").getAsString());
        assertEquals("收到时已碰伤", back.get("back_reason").getAsString());

        // The detail is opened with the back id the store assigned, so it shows this very request.
        OrderBackActivity detail = open(OrderBackActivity.class, new Intent().putExtra(OrderBackActivity.BACK_ID,
                back.get("back_id").getAsString()));
        TextView state = (TextView) detail.findViewById(R.id.tv_wuliu_sate);
        waitFor(() -> state.getText().length() > 0);
        assertEquals("退货退款：待审核", state.getText().toString());
        ExpandListView steps = (ExpandListView) detail.findViewById(R.id.elv_orders_item);
        // The first step row joins the option and the free text as "原因：…；说明：…".
        assertTrue(texts(steps.getAdapter().getView(0, null, steps)).contains("原因：商品质量问题；说明：收到时已碰伤"));
    }

    @Test
    public void aReturnWithoutReasonIsRefusedWithTheAppsMessage() {
        TuiGoodsActivity screen = openGoodsRefund();
        // Submitting with no reason chosen stops at the app's message, and nothing reaches the
        // store.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择退货原因", hud());
        assertEquals(0, State.list("backs").size());
    }

    @Test
    public void aPickedPhotoIsUploadedWithTheRequest() throws Exception {
        // Storage permissions are granted first, presumably so that tapping the photo grid opens
        // the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TuiGoodsActivity screen = openGoodsRefund();
        GridView photos = (GridView) screen.findViewById(R.id.gv_discuss_img);
        // Cell 0 of the grid is the one that starts the picker.
        photos.performItemClick(null, 0, 0);
        Intent picker = next(screen);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is told it may return at most 3 photos.
        assertEquals(3, picker.getIntExtra("max_num", 0));
        File photo = File.createTempFile("photo", ".jpg");
        // A real 8×8 JPEG is written to disk, so the screen gets a readable file at the returned
        // path.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // One picked photo gives two cells: the photo and one more cell.
        assertEquals(2, photos.getAdapter().getCount());

        screen.findViewById(R.id.rl_select_3).performClick();
        // Row 1 picks the second reason, because a reason is still required when photos are
        // attached.
        tapRow((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog_list), 1);
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> State.list("backs").size() == 1);
        // The stored request counts the one attached photo.
        assertEquals(1, onlyBack().get("image_num").getAsInt());
    }

    @Test
    public void theWholeOrderIsRefundedWithItsReason() {
        TuiOrderActivity screen = open(TuiOrderActivity.class, new Intent().putExtra("orderId", "9001"));
        // Order 9001's amount, 89.70, is shown once loaded, and the same figure is stored as the
        // refund money.
        waitFor(() -> "89.70".equals(textOf(screen, R.id.tv_money)));
        ((EditText) screen.findViewById(R.id.et_commit_content)).setText("不想要了");
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> State.list("backs").size() == 1);
        JsonObject back = onlyBack();
        assertEquals("4", back.get("back_type").getAsString());
        assertEquals("不想要了", back.get("back_reason").getAsString());
        assertEquals("89.70", back.get("refund_money").getAsString());
        // The confirmation is polled for because it appears after the store has already taken the
        // request.
        waitFor(() -> "退款申请已提交，请等待审核".equals(hud()));
    }

    @Test
    public void theAfterSalesFormRefundsAnOrderInItsRefundMode() {
        // With BackState "0", this form works in refund mode, which its title "申请退款" shows.
        TuiHuoActivity screen = open(TuiHuoActivity.class, new Intent().putExtra(TuiHuoActivity.BackState, "0")
                .putExtra("orderId", "9001"));
        assertEquals("申请退款", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_commit_content)).setText("一直没发货");
        screen.findViewById(R.id.rl_commite).performClick();
        waitFor(() -> State.list("backs").size() == 1);
        assertEquals("一直没发货", onlyBack().get("back_reason").getAsString());
    }

    @Test
    public void aRepairIsOfferedAfterTheReturnPeriodForTheChosenQuantity() {
        // the seed order 1004 of user 2 was received before its return period
        signIn("2");
        // Order 1004 has one line. On it the refund row is hidden and only the repair row can be
        // tapped.
        OrderActivity detail = open(OrderActivity.class, new Intent().putExtra("orderId", "1004"));
        ListView lines = detail.findViewById(R.id.elv_orders_item);
        waitFor(() -> lines.getAdapter().getCount() == 1);
        android.view.View line = lines.getAdapter().getView(0, null, lines);
        assertEquals(android.view.View.GONE, line.findViewById(R.id.rl_tuikuan).getVisibility());
        line.findViewById(R.id.rl_weixiu).performClick();
        // The repair form is opened with the very intent the order detail started.
        XiuGoodsActivity screen = open(XiuGoodsActivity.class, next(detail));
        screen.findViewById(R.id.rl_select_5).performClick();
        AlertDialog quantity = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) quantity.findViewById(R.id.et_dialog_edit)).setText("5");
        // The typed 5 is brought down to 1, the quantity shown, so no more than that can be
        // requested; the stored goods line carries 1.
        press(quantity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_tuihuo_num)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_commit_content)).setText("无法开机");
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> State.list("backs").size() == 1);
        JsonObject back = onlyBack();
        assertEquals("3", back.get("back_type").getAsString());
        assertEquals("1004", back.get("order_id").getAsString());
        assertEquals("1", back.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("back_goods_number").getAsString());
    }

    @Test
    public void thePickerReturnsANewPhotoWithTheCallersGoodsId() {
        // With the camera shown, cell 0 of the grid starts the camera. The goods id passed in is
        // echoed back in the result.
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, new Intent().putExtra("is_show_camera", true)
                .putExtra("max_num", 3).putExtra("goods_id", "101"));
        tapRow((GridView) picker.findViewById(R.id.gv_photos), 0);
        Intent camera = next(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with a 4×4 thumbnail in the "data" extra, as ACTION_IMAGE_CAPTURE
        // does when no output file is given.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The picker finishes by itself: it writes the thumbnail to a non-empty file and returns
        // that single path together with goods id 101.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("101", result.getStringExtra("goods_id"));
        List<String> paths = result.getStringArrayListExtra("picker_result");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).length() > 0);
    }

    @Test
    public void thePreviewDeletesAPhotoAndReturnsTheRest() {
        // Delete mode on two paths, starting at the first; the counter reads "1/2".
        PreviewPhotoActivity preview = open(PreviewPhotoActivity.class, new Intent()
                .putExtra("photoList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("currentPosition", 0).putExtra("previewMode", PreviewPhotoActivity.DELETE));
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_photo_num)).getText().toString());
        preview.findViewById(R.id.iv_photo_delete).performClick();
        // Deletion takes effect only after the confirmation dialog's positive button.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Tapping the counter returns the remaining paths as "restList"; here only b.jpg is left.
        preview.findViewById(R.id.tv_photo_num).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"), shadowOf(preview).getResultIntent().getSerializableExtra("restList"));
    }
}
