/*
 * Exercises the settings screen reached from the Me tab: WeChat bind and unbind in the account
 * manager, feedback length rules, logging out, and the bind flow when the WeChat account is
 * already taken or the backend is stopped. Each test starts from openSettings with a fresh
 * account. Each checks both the views on screen and the state BackendServer keeps, namely the
 * openid stored per mobile and the list of feedbacks. Dialog buttons are clicked through
 * clickButton, which searches every window because dialogs are outside the activity's view. Tests
 * that stop the backend restart it in a finally block, so the next test finds it running.
 */
package com.daldemex.bls.dear.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager.AccountManagerActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.feedback.FeedbackActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.setting.SettingActivity;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;

import org.junit.Test;


import backend.BackendServer;

/** Me → 设置: account manager (WeChat bind and unbind), feedback, log out. */
public class SettingTest extends AppTestBase {

    @Test
    public void bindWechatShowsItsNicknameThenUnbind() {
        Account a = openSettings();
        click(R.id.btn_account_manager);
        waitFor(AccountManagerActivity.class);
        // The account row shows the mobile number the account signed in with.
        assertEquals(a.mobile, text(R.id.tv_account));
        // tv_bind_wx_1 being visible marks the unbound state. Once bound, tv_bind_wx_3 takes its
        // place with the WeChat nickname.
        assertTrue(visible(R.id.tv_bind_wx_1));

        click(R.id.btn_bind_wx);
        clickButton("确定");
        waitUntil("WeChat nickname", () -> visible(R.id.tv_bind_wx_3) && text(R.id.tv_bind_wx_3).startsWith("微信用户"));
        assertFalse(visible(R.id.tv_bind_wx_1));
        // The bind must also reach the server, which now holds an openid for this mobile.
        assertTrue(BackendServer.wechatOpenid(a.mobile) != null);

        // the button takes one tap a second (of real time): a user's next tap
        advance(10000);
        click(R.id.btn_bind_wx);
        clickButton("确定解绑");
        waitUntil("unbound", () -> visible(R.id.tv_bind_wx_1));
        assertFalse(visible(R.id.tv_bind_wx_3));
        // Unbinding clears the openid on the server as well as on screen.
        assertNull(BackendServer.wechatOpenid(a.mobile));
    }

    @Test
    public void feedbackTooShortIsRefusedAProperOneIsThanked() {
        openSettings();
        click(R.id.btn_feedback);
        waitFor(FeedbackActivity.class);
        type(R.id.et_text, "太短了");
        click(R.id.btn_submit);
        // A three-character text is refused with this toast before anything is posted.
        assertTrue(toasted("反馈内容不得少于10个字！"));

        type(R.id.et_text, "骑行时功率曲线偶尔会卡顿一下");
        click(R.id.btn_submit);
        waitUntil("thanks", () -> visible(R.id.c_2) && shows("感谢您的反馈"));
        // The feedback list holds exactly one entry, the accepted text, stored unchanged.
        assertEquals("[骑行时功率曲线偶尔会卡顿一下]", BackendServer.feedbacks().toString());
        click(R.id.btn_confirm);
        waitFor(SettingActivity.class);
    }

    @Test
    public void logOutGoesToIndexAndTheNextStartStaysLoggedOut() {
        openSettings();
        click(R.id.btn_login_out);
        clickButton("确定");
        waitFor(IndexActivity.class);
        step();
        // Logging out leaves IndexActivity as the only activity on the stack.
        assertEquals(1, stack.size());
        assertFalse(AccountUtils.isLogin());
        assertNull(AccountUtils.getUserInfo_Token());

        current().finish();
        step();
        // Finishing the activity and launching again checks that the cleared login stays cleared
        // across a new start.
        launch();
        waitFor(IndexActivity.class);
        // Three seconds are allowed for any delayed redirect, after which the screen must still be
        // IndexActivity.
        advance(3000);
        assertTrue(current() instanceof IndexActivity);
    }

    @Test
    public void feedbackLengthCountsTrimmedCharactersAndTakes500() {
        openSettings();
        click(R.id.btn_feedback);
        waitFor(FeedbackActivity.class);
        // Nine characters padded with five spaces on each side make 19 in all. The text is still
        // refused, which shows that the length is counted after trimming.
        type(R.id.et_text, "     九个字的反馈内容呀     ");
        click(R.id.btn_submit);
        assertTrue(toasted("反馈内容不得少于10个字！"));
        // The clock moves on before the backend is checked, so a wrongly sent request would have
        // had time to arrive.
        advance(1000);
        assertTrue(BackendServer.feedbacks().isEmpty());

        // Exactly 500 characters are accepted and stored whole.
        type(R.id.et_text, repeat("长", 500));
        click(R.id.btn_submit);
        waitUntil("thanks", () -> visible(R.id.c_2));
        assertEquals(repeat("长", 500), BackendServer.feedbacks().get(0));
    }

    @Test
    public void bindingAWechatBoundToAnotherAccountIsRefused() {
        Account other = newAccount();
        // The other account is bound directly through the backend API, so its openid exists before
        // this app session starts.
        post("/v1/app/bind/wechat", other.token, "{\"wechatCode\":\"wxOtherPhone\"}");
        String openid = BackendServer.wechatOpenid(other.mobile);
        Account a = openSettings();
        click(R.id.btn_account_manager);
        waitFor(AccountManagerActivity.class);

        // WeChat answers with that user's code, as WXEntryActivity hands it over
        EventBusUtils.sendEvent(new Event<>(1, "wx-" + openid));
        // The flow must end with the conflict tip. The signed-in account stays unbound, and the
        // other account keeps its openid.
        waitUntil("conflict tip", () -> shows("当前微信已被绑定"));
        assertTrue(visible(R.id.tv_bind_wx_1));
        assertNull(BackendServer.wechatOpenid(a.mobile));
        assertEquals(openid, BackendServer.wechatOpenid(other.mobile));
    }

    @Test
    public void bindWithTheServerDownClosesTheProgressAndStaysUnbound() throws Exception {
        Account a = openSettings();
        click(R.id.btn_account_manager);
        waitFor(AccountManagerActivity.class);
        // The backend is stopped after the account manager has loaded, so only the bind request
        // fails.
        BackendServer.stop();
        try {
            click(R.id.btn_bind_wx);
            clickButton("确定");
            waitUntil("failure tip", () -> shows("网络连接失败"));
            // After the failure, the "微信绑定中" progress dialog must no longer be shown.
            assertFalse(shows("微信绑定中"));
            assertTrue(visible(R.id.tv_bind_wx_1));
        } finally {
            restartBackend();
        }
        // Checked after the restart: the failed attempt left no openid for the account.
        assertNull(BackendServer.wechatOpenid(a.mobile));
    }

    /** Signs a new account in, starts the app and opens Me → 设置. */
    private Account openSettings() {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        if (shows("主体变更")) clickButton("确定");
        click(R.id.btn_bottom_bar_4);
        click(R.id.btn_setting);
        waitFor(SettingActivity.class);
        return a;
    }

    /** Clicks the shown button (of a dialog) whose text is exactly the label. */
    private void clickButton(String label) {
        // Clicks the first match across windows, then calls step. Throws when no window holds a
        // matching button.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = findButton(root, label);
            if (v != null) {
                assertTrue(v.performClick());
                step();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static View findButton(View v, String label) {
        if (!v.isShown()) return null;
        // Requiring isClickable keeps a plain label with the same words from being taken for the
        // button. A view that is not shown ends the search of its subtree.
        if (v instanceof TextView && v.isClickable() && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findButton(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) current().findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as false.
        return current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String repeat(String s, int n) {
        // Builds n NUL characters and replaces each with s. For example, ("长", 3) gives "长长长", and
        // n = 0 gives an empty string.
        return new String(new char[n]).replace("\0", s);
    }
}
