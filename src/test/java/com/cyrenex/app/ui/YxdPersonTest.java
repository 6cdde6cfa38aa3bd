/*
 * Exercises adding, editing and deleting an insured person and stopping contributions, with the ID
 * check, the city and district pickers and the photo uploads. Adding needs an SMS code, a valid ID
 * number and three uploads. The first is a head photo returned through ImagePicker; the front and
 * back are taken through CameraActivity by takeIdPhoto. photo writes a small real JPEG into the
 * cache directory so both routes have a file to upload. openEdit builds the person bean from the
 * stored record.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The insured-person jobs: add (SMS code, ID number, ID photos), edit, delete, stop contributions.
 */
public class YxdPersonTest extends BackendTest {

    @Test
    public void addingWithAWrongIdNumberIsRefused() {
        loggedInAs("1");
        NewAddInsuredActivity add = open(NewAddInsuredActivity.class);
        type(add, R.id.phone, "13900000001");
        // This number differs from the accepted one below only in its final check digit. The
        // screen rejects it before any code is sent.
        type(add, R.id.idcard, "341302198503150023");
        click(add, R.id.tv_yanzheng);
        assertEquals("身份证无效，不是合法的身份证号码", hud());
        assertNull(State.sentCode("13900000001"));
    }

    @Test
    public void aPersonAddedWithARightIdNumberIsListed() throws IOException {
        loggedInAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NewAddInsuredActivity add = open(NewAddInsuredActivity.class);
        // The default city comes from an answer and is waited for before the form is filled.
        waitFor(() -> "北京市".contentEquals(((android.widget.TextView) add.findViewById(R.id.city)).getText()));
        type(add, R.id.phone, "13900000001");
        type(add, R.id.idcard, "341302198503150022");
        click(add, R.id.tv_yanzheng);
        waitFor(() -> State.sentCode("13900000001") != null);
        type(add, R.id.code, State.sentCode("13900000001"));
        type(add, R.id.name, "王五");
        type(add, R.id.bank_card, "6222000000000000009");

        click(add, R.id.idcard_icon);
        ImageItem picked = new ImageItem();
        // The picker's result is delivered by hand: a list holding one ImageItem with the file's
        // path under EXTRA_RESULT_ITEMS, with RESULT_CODE_ITEMS, answering the request the tap
        // started.
        picked.path = photo(add, "head.jpg").getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        shadowOf(add).receiveResult(next(add), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Each upload adds one record, so waiting for counts 1, 2 and 3 keeps the uploads in
        // order: head, front, back.
        waitFor(() -> State.list("uploads").size() == 1);
        takeIdPhoto(add, R.id.idcard_front);
        waitFor(() -> State.list("uploads").size() == 2);
        takeIdPhoto(add, R.id.idcard_back);
        waitFor(() -> State.list("uploads").size() == 3);

        click(add, R.id.save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", lastHud());
        JsonObject person = State.find("persons", "idcard", "341302198503150022");
        assertEquals("1", State.text(person, "userid"));
        assertEquals("王五", State.text(person, "cnname"));
        // The front photo is the second upload, and the stored URL carries that number.
        assertEquals("https://www.mall-service.example/uploads/person/2.jpg", State.text(person, "frontimgurl"));
        // With all three photos the person is stored with sfstatus 1, while the edit test's
        // person, which has none, keeps 0.
        assertEquals("1", State.text(person, "sfstatus"));
    }

    @Test
    public void pickingACityOffersItsDistricts() {
        loggedInAs("1");
        NewAddInsuredActivity add = open(NewAddInsuredActivity.class);
        waitFor(() -> "北京市".contentEquals(((android.widget.TextView) add.findViewById(R.id.city)).getText()));
        click(add, R.id.city);
        // The city picker is the latest PopupWindow, and its title_list rows are tapped by
        // position.
        android.widget.ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.title_list);
        shadowOf(cities).performItemClick(1);
        // Picking another city also replaces the district with one of that city's before the
        // district list is opened.
        assertEquals("宿州市", ((android.widget.TextView) add.findViewById(R.id.city)).getText().toString());
        assertEquals("埇桥区", ((android.widget.TextView) add.findViewById(R.id.area)).getText().toString());
        click(add, R.id.area);
        android.widget.ListView districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.title_list);
        shadowOf(districts).performItemClick(1);
        assertEquals("砀山县", ((android.widget.TextView) add.findViewById(R.id.area)).getText().toString());
    }

    @Test
    public void editingAPersonKeepsItsCityAndSavesTheChanges() {
        // The person's jncity and jnquyu are changed before the screen opens, so the screen loads
        // with these codes and must save them unchanged.
        State.find("persons", "id", "1").addProperty("jncity", "11");
        State.find("persons", "id", "1").addProperty("jnquyu", "12");
        NewUpdateInsuredActivity edit = openEdit();
        waitFor(() -> "埇桥区".contentEquals(((android.widget.TextView) edit.findViewById(R.id.area)).getText()));
        type(edit, R.id.phone, "13800000001");
        type(edit, R.id.bank_card, "6222000000000000077");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", lastHud());
        JsonObject person = State.find("persons", "id", "1");
        assertEquals("6222000000000000077", State.text(person, "bankcard"));
        assertEquals("11", State.text(person, "jncity"));
        assertEquals("12", State.text(person, "jnquyu"));
        // the seed person has no photos: still to be completed
        assertEquals("0", State.text(person, "sfstatus"));
    }

    @Test
    public void deletingAPersonRemovesIt() {
        NewUpdateInsuredActivity edit = openEdit();
        waitFor(() -> "朝阳区".contentEquals(((android.widget.TextView) edit.findViewById(R.id.area)).getText()));
        // Deleting finishes the screen and removes the person record.
        click(edit, R.id.delete);
        waitFor(edit::isFinishing);
        assertEquals("删除成功", lastHud());
        assertNull(State.find("persons", "id", "1"));
    }

    @Test
    public void stoppingContributionsIsConfirmedAndRecorded() {
        loggedInAs("1");
        YXDDownsizingManagementActivity screen = open(YXDDownsizingManagementActivity.class);
        type(screen, R.id.name, "张三");
        type(screen, R.id.phone, "13800000001");
        type(screen, R.id.idcard, "110105199005010018");
        click(screen, R.id.downsizing_btn);
        // The HUD shows the confirm dialog's text naming the person, and nothing is recorded until
        // tv_sure is tapped.
        assertEquals("温馨提示 确定要对\"张三\"进行减员操作吗？ 取消 确定", hud());
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> State.list("downsizings").size() == 1);
        waitFor(() -> hud().startsWith("提交成功"));
        assertEquals("1", State.text(State.list("downsizings").get(0).getAsJsonObject(), "pro"));
    }

    private static NewUpdateInsuredActivity openEdit() {
        loggedInAs("1");
        // The bean is built from the stored record's JSON and passed under yxdGetPseronBean, the
        // key the insured list's edit button uses.
        YXDGetPseronBean bean = new YXDGetPseronBean().fromJson(State.find("persons", "id", "1").toString());
        return open(NewUpdateInsuredActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUpdateInsuredActivity.class).putExtra("yxdGetPseronBean", bean));
    }

    /**
     * Taps a photo side; the camera stand-in returns the file placed before its lens. The screen
     * deletes that file once its upload is answered, which is waited for: the next photo is
     * placed at the same path.
     */
    private static void takeIdPhoto(Activity screen, int side) throws IOException {
        click(screen, side);
        Intent toCamera = next(screen);
        // The file is written after the tap's Intent is taken but before CameraActivity is built,
        // so the camera finds it when it sets its result.
        File photo = photo(screen, CameraActivity.PHOTO_FILE);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // The camera activity's result code and Intent are handed back to the screen as the answer
        // to its request.
        shadowOf(screen).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> !photo.exists());
    }

    private static File photo(Activity screen, String name) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        // Writes an 8 by 5 RGB image as JPEG: a real decodable file, and writing the same name
        // again replaces it.
        ImageIO.write(new BufferedImage(8, 5, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
