package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex.PerfectUserInfoSexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo2height.PerfectUserInfoHeightActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;
import com.daldemex.bls.dear.ui.activity.register3over.RegisterOverActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import backend.BackendServer;

public class RegisterTest extends AccountTestBase {

    private static final String MOBILE = "13912345678";

    @After
    public void restoreCodeLifetime() {
        BackendServer.smsCodeSeconds = 5 * 60;
    }

    /** Index 注册 → phone → code screen. */
    private void startRegister(String mobile) {
        launch();
        waitFor(IndexActivity.class);
        click(R.id.btn_register);
        waitFor(RegisterActivity.class);
        type(R.id.et_username, mobile);
        click(R.id.btn_over);
    }

    @Test
    public void registersWithPhoneCodeAndPasswordThenCompletesProfile() {
        startRegister(MOBILE);
        waitFor(RegisterCodeActivity.class);
        typeCode(BackendServer.lastSmsCode(MOBILE));
        click(R.id.btn_over);
        waitFor(RegisterPwdActivity.class);
        type(R.id.et_pwd, "abc12345");
        click(R.id.btn_over);
        waitFor(RegisterOverActivity.class);
        click(R.id.btn_over);
        waitFor(PerfectUserInfoActivity.class);
        type(R.id.et_name, "小王骑车");
        click(R.id.btn_over);
        waitFor(PerfectUserInfoSexActivity.class);
        click(R.id.btn_sex_woman);
        click(R.id.btn_select_birthday);
        wheel("year").setValue(1992);
        wheel("month").setValue(3);
        wheel("day").setValue(15);
        pickerButton("submit");
        click(R.id.btn_over);
        waitFor(PerfectUserInfoHeightActivity.class);
        click(R.id.btn_select_height);
        wheel("options1").setValue(168 - 50);
        pickerButton("submit");
        click(R.id.btn_select_weight);
        wheel("options1").setValue(56 - 30);
        wheel("options2").setValue(4);
        pickerButton("submit");
        click(R.id.btn_over);
        waitFor(HomeActivity.class);

        JsonObject user = profileOf(MOBILE, "abc12345");
        assertEquals("小王骑车", user.get("nickname").getAsString());
        assertEquals(0, user.get("sex").getAsInt());
        assertEquals("1992-03-15", user.get("birth").getAsString());
        assertEquals(168, user.get("height").getAsInt());
        assertEquals(56.4, user.get("weight").getAsDouble(), 1e-9);
        assertEquals(85, user.get("ftp").getAsInt()); // round(56.4 * 1.5)
    }

    @Test
    public void alreadyRegisteredPhoneLeadsToLogin() {
        Account a = newAccount();
        startRegister(a.mobile);
        waitUntil("409 tip", () -> shows("该手机号已经注册"));
        clickText("去登陆");
        waitFor(LoginActivity.class);
        assertEquals(a.mobile, ((TextView) current().findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() {
        startRegister(MOBILE);
        waitFor(RegisterCodeActivity.class);
        String code = BackendServer.lastSmsCode(MOBILE);
        typeCode(code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_over);
        waitUntil("wrong-code tip", () -> shows("验证码有误，请重新输入！"));
        assertTrue(current() instanceof RegisterCodeActivity);

        // the code runs out between the code screen and the password screen
        typeCode(code);
        click(R.id.btn_over);
        waitFor(RegisterPwdActivity.class);
        BackendServer.smsCodeSeconds = 0;
        type(R.id.et_pwd, "abc12345");
        click(R.id.btn_over);
        waitUntil("expired-code tip", () -> shows("验证码已过期"));
        assertTrue(current() instanceof RegisterPwdActivity);

        // back on the code screen, the same code is now refused as expired
        click(R.id.btn_back);
        waitFor(RegisterCodeActivity.class);
        click(R.id.btn_over);
        waitUntil("resend tip", () -> shows("请重新发送验证码"));
        assertEquals(null, profileOf(MOBILE, "abc12345"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        startRegister("");
        waitUntil("empty phone tip", () -> shows("请填写手机号"));
        type(R.id.et_username, MOBILE);
        click(R.id.btn_over);
        waitFor(RegisterCodeActivity.class);
        typeCode(BackendServer.lastSmsCode(MOBILE).substring(0, 5));
        click(R.id.btn_over);
        waitUntil("empty code tip", () -> shows("请填写验证码"));
        typeCode(BackendServer.lastSmsCode(MOBILE));
        click(R.id.btn_over);
        waitFor(RegisterPwdActivity.class);
        click(R.id.btn_over);
        waitUntil("empty password tip", () -> shows("请填写密码"));
        assertEquals(null, profileOf(MOBILE, "abc12345"));
        assertTrue(current() instanceof RegisterPwdActivity);
    }
}
