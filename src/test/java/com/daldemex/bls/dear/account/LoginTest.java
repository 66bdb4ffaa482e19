package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import org.junit.Test;

import backend.BackendServer;

public class LoginTest extends AccountTestBase {

    private void openLogin() {
        launch();
        waitFor(IndexActivity.class);
        click(R.id.btn_login);
        waitFor(LoginActivity.class);
    }

    private void logIn(String account, String password) {
        type(R.id.et_account, account);
        type(R.id.et_pwd, password);
        click(R.id.btn_over);
    }

    @Test
    public void logsInWithEmailAndPassword() {
        Account a = newAccount();
        BackendServer.setEmail(a.mobile, "rider@example.com");
        openLogin();
        logIn("rider@example.com", a.password);
        waitFor(HomeActivity.class);
        assertTrue(AccountUtils.isLogin());
        assertEquals(a.uid, AccountUtils.getUserInfo_Uid());
        assertEquals(a.mobile, AccountUtils.getUserInfo_Mobile());
    }

    @Test
    public void wrongPasswordUnknownAccountAndEmptyFieldsShowTheirMessages() {
        Account a = newAccount();
        openLogin();
        logIn(a.mobile, "wrong-pass");
        waitUntil("wrong password tip", () -> shows("登录失败,密码错误"));
        logIn("13800000000", a.password);
        waitUntil("unknown account tip", () -> shows("该账号未注册,"));
        logIn("", a.password);
        waitUntil("empty account tip", () -> shows("请填写手机号或邮箱"));
        logIn(a.mobile, "");
        waitUntil("empty password tip", () -> shows("请填写密码"));
        assertFalse(AccountUtils.isLogin());
        assertTrue(current() instanceof LoginActivity);

        // the unknown-account tip leads to register with the number filled in
        logIn("13800000000", a.password);
        waitUntil("unknown account tip", () -> shows("去注册"));
        clickText("去注册");
        waitFor(RegisterActivity.class);
        assertEquals("13800000000", ((TextView) current().findViewById(R.id.et_username)).getText().toString().replace(" ", ""));
    }
}
