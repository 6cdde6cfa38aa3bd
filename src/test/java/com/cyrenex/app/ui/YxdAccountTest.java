/*
 * Drives the account screens under Robolectric against the backend records kept in State. Each
 * test opens an activity, fills fields with type, ticks boxes with check and taps with click. It
 * then reads the outcome from the next started Intent, a toast, the HUD text or the stored
 * preferences. Steps that reach the backend are followed by a waitFor on a State or preference
 * condition, while refusals asserted right after the click come from the screen's own checks. The
 * register test hands its login Intent on to the login screen, so both screens run as one path.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.stub.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The YXD account jobs: register, log in, reset, set and change the password, the privacy page.
 */
public class YxdAccountTest extends BackendTest {

    /**
     * Used both to register and for the later lookup of the users record by mobile_phone.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerThenLoginStoresTheSession() {
        YXDRegisterActivity register = open(YXDRegisterActivity.class);
        type(register, R.id.et_register_phone, NEW_PHONE);
        click(register, R.id.tv_yanzheng);
        // The code exists only once the send request has been handled, so reading it before this
        // wait could give null.
        waitFor(() -> State.sentCode(NEW_PHONE) != null);
        type(register, R.id.et_register_msg, State.sentCode(NEW_PHONE));
        type(register, R.id.et_new_password1, "abc12345");
        type(register, R.id.et_new_password2, "abc12345");
        check(register, R.id.register_selector);
        click(register, R.id.btn_register_phone);
        Intent toLogin = next(register);
        // Registration ends by starting the login screen, and its Intent is reused so the login
        // screen opens as the app would open it.
        assertEquals(YXDLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        YXDLoginActivity login = open(YXDLoginActivity.class, toLogin);
        click(login, R.id.tv_to_userlogin);
        type(login, R.id.et_login_username, NEW_PHONE);
        type(login, R.id.et_login_password, "abc12345");
        check(login, R.id.iv_selector_two);
        click(login, R.id.btn_login_user);
        // A non-empty session key marks the login answer as handled, and the user id stored beside
        // it must be the one the new users record got.
        waitFor(() -> !pref("sesskey").isEmpty());
        assertEquals(State.text(State.find("users", "mobile_phone", NEW_PHONE), "user_id"), pref("userid"));
        assertEquals("登录成功", hud());
    }

    @Test
    public void aPasswordWithoutALetterIsNotAccepted() {
        YXDRegisterActivity register = open(YXDRegisterActivity.class);
        // The password has eight characters but no letter. The refusal is read from the toast
        // right after the click, with no phone or SMS code ever entered.
        type(register, R.id.et_new_password1, "1234567_");
        type(register, R.id.et_new_password2, "1234567_");
        check(register, R.id.register_selector);
        click(register, R.id.btn_register_phone);
        assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithAnEmptyPhoneShowsTheAppsMessage() {
        YXDLoginActivity login = open(YXDLoginActivity.class);
        check(login, R.id.iv_selector);
        click(login, R.id.btn_login_phone);
        assertEquals("手机号码不能为空！", hud());
    }

    @Test
    public void codeLoginWithAnotherCodeIsRefused() {
        YXDLoginActivity login = open(YXDLoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        click(login, R.id.tv_yanzheng);
        waitFor(() -> State.sentCode("13800000001") != null);
        // Picks whichever of two fixed codes differs from the one sent, so the entered code is
        // wrong whatever code was sent.
        type(login, R.id.et_login_msg, State.sentCode("13800000001").equals("000000") ? "111111" : "000000");
        check(login, R.id.iv_selector);
        click(login, R.id.btn_login_phone);
        waitFor(() -> hud().equals("验证码错误"));
        // The refused login leaves the session key empty.
        assertEquals("", pref("sesskey"));
    }

    @Test
    public void forgetResetsThePasswordWithTheSmsCode() {
        YXDForgetActivity forget = open(YXDForgetActivity.class);
        type(forget, R.id.et_forget_phone, "13800000001");
        click(forget, R.id.tv_yanzheng);
        waitFor(() -> State.sentCode("13800000001") != null);
        type(forget, R.id.et_forget_msg, State.sentCode("13800000001"));
        type(forget, R.id.et_new_password1, "newpass123");
        type(forget, R.id.et_new_password2, "newpass123");
        click(forget, R.id.btn_forget_phone);
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The password is checked in the users record itself, so the test shows the reset reached
        // the backend and not only that a toast appeared.
        assertEquals("newpass123", State.text(State.find("users", "user_id", "1"), "password"));
    }

    @Test
    public void settingThePasswordStoresIt() {
        // Only the two new-password fields are filled: this screen takes no old password, unlike
        // the change screen below.
        loggedInAs("2");
        YXDSettingPwdActivity screen = open(YXDSettingPwdActivity.class);
        type(screen, R.id.et_new_password1, "lisi2026");
        type(screen, R.id.et_new_password2, "lisi2026");
        click(screen, R.id.btn_setting_pwd);
        waitFor(() -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lisi2026", State.text(State.find("users", "user_id", "2"), "password"));
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        loggedInAs("1");
        YXDUpdatePwdActivity screen = open(YXDUpdatePwdActivity.class);
        type(screen, R.id.et_old_password, "wrong1234");
        type(screen, R.id.et_new_password1, "zhang2026");
        type(screen, R.id.et_new_password2, "zhang2026");
        click(screen, R.id.btn_update_pwd);
        // The refusal arrives from the backend and is polled for. The screen stays open, so the
        // old password is retyped and the same button pressed again.
        waitFor(() -> lastHud().equals("原密码错误"));
        type(screen, R.id.et_old_password, "123456");
        click(screen, R.id.btn_update_pwd);
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zhang2026", State.text(State.find("users", "user_id", "1"), "password"));
    }

    @Test
    public void theLoginAgreementOpensThePrivacyPage() {
        YXDLoginActivity login = open(YXDLoginActivity.class);
        click(login, R.id.login_agreement);
        Intent privacy = next(login);
        assertEquals(YXDyszcActivity.class.getName(), privacy.getComponent().getClassName());
        // Reads the privacy string resource from the opened activity and checks its heading.
        assertTrue(open(YXDyszcActivity.class, privacy).getString(R.string.yxd_privacy_policy).startsWith("隐私政策"));
    }
}
