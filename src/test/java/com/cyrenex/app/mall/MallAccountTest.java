/*
 * Runs the shop's account screens end to end against the stub backend. Each test signs in or opens
 * a screen, types into its fields and taps. It then waits for the HUD message the screen shows and
 * checks what the stub stored for users, feedback or the session. SMS flows wait for the countdown
 * text before typing a code, and they read the code from State.sendCode. Checks the screen makes
 * on its own are read from the HUD at once, with no waiting.
 */
package com.cyrenex.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.OtherLoginRequest;
import com.cyrenex.app.ui.BindPhoneActivity;
import com.cyrenex.app.ui.FeedBackActivity;
import com.cyrenex.app.ui.MinePersonSetActivity;
import com.cyrenex.app.ui.UserLoginActivity;
import com.cyrenex.app.ui.UserPassWordCloseActivity;
import com.cyrenex.app.ui.UserPassWordForgetActivity;
import com.cyrenex.app.ui.UserPassWordSetActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Shop account screens against the stand-in: login, register and reset by SMS code, pay password
 * on and off, binding a phone to a WeChat sign-in, profile and feedback.
 */
public class MallAccountTest extends BackendTest {

    /**
     * Returns an empty string when no session key is stored, so an empty result means nobody is
     * signed in.
     */
    private static String session() {
        return SharedPreferenceUtil.getStringData(RuntimeEnvironment.getApplication(), "sesskey", "");
    }

    /**
     * Reads a seed user's stored record from the stub state, so tests see what the backend saved.
     */
    private static JsonObject user(String id) {
        return State.find("users", "user_id", id);
    }

    @Test
    public void loginStoresTheSession() {
        UserLoginActivity login = open(UserLoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        waitForHud("登录成功");
        // The stored key must resolve to user 2, the seed account with that phone.
        assertEquals("2", State.userByKey(session()).get("user_id").getAsString());
        // The screen closes after a delay, and moving the looper clock on by one second lets that
        // delay fall due.
        later(1000);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() {
        UserLoginActivity login = open(UserLoginActivity.class);
        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, "000000");
        click(login, R.id.btn_login);
        waitForHud("账号或密码错误");
        // A refused login leaves no session behind.
        assertEquals("", session());
    }

    @Test
    public void registerWithAWrongSmsCodeIsRefused() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.ll_register);
        type(login, R.id.et_register_phone, "13900000009");
        click(login, R.id.tv_yanzheng);
        // The button shows a countdown in seconds once the code request has been handled.
        waitFor(() -> textOf(login, R.id.tv_yanzheng).contains("秒"));
        type(login, R.id.ed_register_msg, "000000");
        type(login, R.id.ed_register_passwored, "abc123");
        click(login, R.id.btn_register);
        waitForHud("验证码错误");
        // A wrong code must not create the account.
        assertEquals(null, State.find("users", "mobile_phone", "13900000009"));
    }

    @Test
    public void registerWithTheSmsCodeSignsTheNewUserIn() {
        UserLoginActivity login = open(UserLoginActivity.class);
        click(login, R.id.ll_register);
        type(login, R.id.et_register_phone, "13900000009");
        click(login, R.id.tv_yanzheng);
        waitFor(() -> textOf(login, R.id.tv_yanzheng).contains("秒"));
        // the code the phone received
        String code = State.sendCode("13900000009");
        type(login, R.id.ed_register_msg, code);
        type(login, R.id.ed_register_passwored, "abc123");
        // An invite code; the assertions below expect it to make user 1 the new user's parent.
        type(login, R.id.ed_register_code, "A10001");
        click(login, R.id.btn_register);
        waitForHud("注册成功");
        // Registering also signs the user in: the stored session resolves to the new account.
        JsonObject created = State.userByKey(session());
        assertEquals("13900000009", created.get("mobile_phone").getAsString());
        assertEquals("1", created.get("parent_id").getAsString());
    }

    @Test
    public void registerChecksThePhoneFirst() {
        UserLoginActivity login = open(UserLoginActivity.class);
        type(login, R.id.et_register_phone, "1390000");
        // Seven digits fail the phone check before any request, so the HUD is read at once. The
        // register fields are typed without first switching to the register view.
        click(login, R.id.btn_register);
        assertEquals("请输入正确的手机号！", hud());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        UserPassWordForgetActivity forget = open(UserPassWordForgetActivity.class);
        type(forget, R.id.et_phone_num, "13800000002");
        click(forget, R.id.tv_yanzheng);
        waitFor(() -> textOf(forget, R.id.tv_yanzheng).contains("秒"));
        type(forget, R.id.et_msg_num, State.sendCode("13800000002"));
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_pwd_1, "newpass");
        click(forget, R.id.btn_next);
        waitForHud("修改密码成功");
        // The stub stores the password as sent, so the new value is compared directly.
        assertEquals("newpass", user("2").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordNeedsTheSamePasswordTwice() {
        UserPassWordForgetActivity forget = open(UserPassWordForgetActivity.class);
        type(forget, R.id.et_phone_num, "13800000002");
        type(forget, R.id.et_msg_num, "123456");
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_pwd_1, "other");
        // The screen catches the mismatch itself, so no code request is needed and nothing is
        // awaited.
        click(forget, R.id.btn_next);
        assertEquals("输入密码不一致！", hud());
    }

    @Test
    public void payPasswordIsTurnedOn() {
        // The pay password screens act for the signed-in user, so a session key is stored first.
        signIn("2");
        UserPassWordSetActivity set = open(UserPassWordSetActivity.class,
                new Intent().putExtra(UserPassWordSetActivity.PHONE, "13800000002"));
        ((CheckBox) set.findViewById(R.id.button_switch)).setChecked(true);
        click(set, R.id.rl_yanzheng);
        waitFor(() -> textOf(set, R.id.tv_yanzheng).contains("秒"));
        type(set, R.id.ed_msg, State.sendCode("13800000002"));
        type(set, R.id.ed_pwd_0, "112233");
        type(set, R.id.ed_pwd_1, "112233");
        click(set, R.id.rl_queding);
        waitForHud("支付密码已开启");
        // is_surplus_open becomes 1, and the pay password is stored as typed.
        assertEquals("1", user("2").get("is_surplus_open").getAsString());
        assertEquals("112233", user("2").get("pay_password").getAsString());
    }

    @Test
    public void payPasswordIsTurnedOff() {
        // User 1 is signed in, and its phone is passed in the intent, as the screen expects from
        // its caller.
        signIn("1");
        UserPassWordCloseActivity close = open(UserPassWordCloseActivity.class,
                new Intent().putExtra("phone_num", "13800000001"));
        ((CheckBox) close.findViewById(R.id.button_switch)).setChecked(false);
        click(close, R.id.rl_yanzheng2);
        waitFor(() -> textOf(close, R.id.tv_yanzheng2).contains("秒"));
        type(close, R.id.ed_msg1, State.sendCode("13800000001"));
        click(close, R.id.rl_queding_2);
        waitForHud("支付密码已关闭");
        // Turning the pay password off sets is_surplus_open to 0 with only the SMS code and no
        // password.
        assertEquals("0", user("1").get("is_surplus_open").getAsString());
    }

    @Test
    public void wechatSignInIsBoundToANewPhone() {
        // The third-party login data the bind screen receives, as a WeChat sign-in would give it.
        OtherLoginRequest request = new OtherLoginRequest();
        request.setLoginType("weixin");
        request.setOpenId("wx-openid-1");
        request.setNickName("微信用户");
        request.setUserIcon("");
        request.setSex(1);
        BindPhoneActivity bind = open(BindPhoneActivity.class,
                BindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication(), request));
        type(bind, R.id.et_bind__phone, "13900000008");
        click(bind, R.id.tv_verify);
        // This screen reports the sent code in a HUD rather than a countdown, so the test waits
        // for that message.
        waitForHud("验证码已发送");
        type(bind, R.id.et_verify_msg, State.sendCode("13900000008"));
        type(bind, R.id.et_bind_password, "abc123");
        click(bind, R.id.tv_bind);
        waitForHud("登录成功");
        // The session now belongs to an account that carries the WeChat open id.
        assertEquals("wx-openid-1", State.userByKey(session()).get("weixin_openid").getAsString());
    }

    @Test
    public void profileNicknameIsSaved() {
        signIn("2");
        // The profile the screen starts from; fields not typed below, such as the sex, come from
        // here.
        com.cyrenex.app.bean.User extra = new com.cyrenex.app.bean.User();
        extra.user_name = "李四";
        extra.sex_name = "女";
        extra.province = "10";
        extra.city = "11";
        extra.district = "12";
        MinePersonSetActivity profile = open(MinePersonSetActivity.class,
                new Intent().putExtra(MinePersonSetActivity.USER, extra));
        type(profile, R.id.tv_nick, "李小四");
        type(profile, R.id.tv_say, "天天向上");
        type(profile, R.id.tv_birthday, "1996-01-02");
        // The title bar's right action saves the profile.
        click(profile, R.id.tv_title_right);
        waitForHud("保存成功");
        assertEquals("李小四", user("2").get("user_name").getAsString());
        // The sex comes from the extra's sex_name 女, which the stub stores as 2.
        assertEquals("2", user("2").get("sex").getAsString());
        assertEquals("天天向上", user("2").get("signature").getAsString());
        assertEquals("1996-01-02", user("2").get("birthday").getAsString());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        signIn("2");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        click(feedback, R.id.btn_commite);
        // The screen refuses empty feedback without making a request.
        assertEquals("请填写建议", hud());
        type(feedback, R.id.edit_feedback, "希望增加夜间配送");
        // The counter shows the typed length against a 200-character limit: the eight characters
        // typed give 8/200.
        assertEquals("8/200", textOf(feedback, R.id.tv_feedsize));
        click(feedback, R.id.btn_commite);
        // Success shows as the screen finishing, not as a HUD.
        waitFor(feedback::isFinishing);
        // The first stored feedback entry carries the typed text as its suggestion.
        assertEquals("希望增加夜间配送", State.list("feedback").get(0).getAsJsonObject().get("suggestion").getAsString());
    }
}
