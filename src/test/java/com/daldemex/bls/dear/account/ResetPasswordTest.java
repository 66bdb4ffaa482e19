/*
 * Drives the password reset end to end through the app's screens and the test backend. askReset
 * opens the forgot-password screen from Index via Login and submits an account. A mobile number
 * then leads to the SMS code and new-password screens. An email leads to a confirmation screen,
 * and the new password is read from the last mail the backend recorded. Each test ends by checking
 * through profileOf that the old password no longer signs in.
 */
package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.findpwd0input.FindPwdInputActivity;
import com.daldemex.bls.dear.ui.activity.findpwd1emailover.FindPwdEmailOverActivity;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;

import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

public class ResetPasswordTest extends AccountTestBase {

    /** Index 登录 → 忘记密码 → account → 下一步. */
    private void askReset(String account) {
        launch();
        // Each waitFor holds the next tap until that screen has been reached.
        waitFor(IndexActivity.class);
        click(R.id.btn_login);
        waitFor(LoginActivity.class);
        click(R.id.btn_forget_pwd);
        waitFor(FindPwdInputActivity.class);
        type(R.id.et_account, account);
        click(R.id.btn_over);
    }

    @Test
    public void resetsBySmsCodeAndLogsInAtOnce() {
        Account a = newAccount();
        askReset(a.mobile);
        waitFor(RegisterCodeActivity.class);
        // The code is the one the backend recorded as last sent to this mobile.
        typeCode(BackendServer.lastSmsCode(a.mobile));
        click(R.id.btn_over);
        waitFor(RegisterPwdActivity.class);
        assertEquals(true, shows("设置新密码"));
        type(R.id.et_pwd, "newpass99");
        click(R.id.btn_over);
        // The dialog offering 立即登录 appears only after the reset request answers, so the test polls
        // for it.
        waitUntil("reset dialog", () -> shows("立即登录"));
        clickText("立即登录");
        waitFor(HomeActivity.class);
        // A null profile for the old password shows that the reset replaced it, while the new one
        // signs in.
        assertNull(profileOf(a.mobile, a.password));
        assertNotNull(profileOf(a.mobile, "newpass99"));
    }

    @Test
    public void resetsByEmail() {
        Account a = newAccount();
        // The email must be known to the backend before it can be entered as the account.
        BackendServer.setEmail(a.mobile, "rider@example.com");
        askReset("rider@example.com");
        waitFor(FindPwdEmailOverActivity.class);
        assertEquals(true, shows("rider@example.com"));
        click(R.id.btn_over);
        waitFor(LoginActivity.class);

        List<String> mails = BackendServer.mails();
        // Takes the newest mail (the list's last) and captures the word characters after "新密码为 ",
        // so "新密码为 ab12cd" yields "ab12cd".
        Matcher m = Pattern.compile("新密码为 (\\w+)").matcher(mails.get(mails.size() - 1));
        assertEquals(true, m.find());
        type(R.id.et_account, "rider@example.com");
        type(R.id.et_pwd, m.group(1));
        click(R.id.btn_over);
        waitFor(HomeActivity.class);
        assertNull(profileOf(a.mobile, a.password));
    }
}
