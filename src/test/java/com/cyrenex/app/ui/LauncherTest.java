/*
 * Tests the launcher's tabs, the login gate and the leave-a-message dialog against the data in
 * State. Each test opens YXDMainActivity, clicks a tab or button, and waits for the screen to
 * match State or for State to change.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.stub.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher's tabs filled from the backend stand-in, the login gate of the tabs
 * that need a session, and the leave-a-message dialog.
 */
public class LauncherTest extends BackendTest {

    @Test
    public void theHomeTabShowsTheNoticeTheStandInServes() {
        YXDMainActivity main = open(YXDMainActivity.class);
        TextView notice = main.findViewById(R.id.tx_tongzhi_content);
        // Passes once the notice view's text equals the "notice" field of the config object in
        // State.
        waitFor(() -> State.text(State.obj("config"), "notice").contentEquals(notice.getText()));
    }

    @Test
    public void theMineTabOpensLoginWithoutASessionAndShowsTheUserWithOne() {
        YXDMainActivity main = open(YXDMainActivity.class);
        // Without a session, the mine tab only starts YXDLoginActivity; after loggedInAs("1"), the
        // same click shows user 1's mobile_phone.
        click(main, R.id.ll_mine);
        assertEquals(YXDLoginActivity.class.getName(), next(main).getComponent().getClassName());

        loggedInAs("1");
        click(main, R.id.ll_mine);
        TextView phone = main.findViewById(R.id.tv_phonenum);
        // The phone view may not exist until the mine tab has been built, so the wait checks it
        // for null.
        waitFor(() -> phone != null && State.text(State.find("users", "user_id", "1"), "mobile_phone")
                .contentEquals(phone.getText()));
    }

    @Test
    public void theMallTabShowsTheStandInsGoods() {
        YXDMainActivity main = open(YXDMainActivity.class);
        click(main, R.id.ll_shop);
        waitFor(() -> {
            ListView seckill = main.findViewById(R.id.lv_seckill);
            return seckill != null && seckill.getAdapter() != null && seckill.getAdapter().getCount() > 0;
        });
    }

    @Test
    public void aMessageNeedsAllItsFieldsAndAFilledOneReachesTheStandIn() {
        loggedInAs("1");
        YXDMainActivity main = open(YXDMainActivity.class);
        click(main, R.id.iv_liuyan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty submit is refused with the name prompt, before any other field is checked.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写您的姓名", hud());

        ((EditText) dialog.findViewById(R.id.et_name)).setText("王五");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) dialog.findViewById(R.id.et_content)).setText("想咨询社保代缴");
        dialog.findViewById(R.id.tv_sure).performClick();
        // A filled submit adds exactly one entry to the messages list, and that entry holds the
        // content typed in.
        waitFor(() -> State.list("messages").size() == 1);
        assertTrue(State.list("messages").get(0).toString().contains("想咨询社保代缴"));
    }
}
