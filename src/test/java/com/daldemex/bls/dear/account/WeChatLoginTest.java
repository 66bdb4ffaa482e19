package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;
import com.daldemex.bls.dear.ui.activity.register3over.RegisterOverActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class WeChatLoginTest extends AccountTestBase {

    @Test
    public void newWeChatUserBindsAPhoneThroughTheRegisterScreens() {
        String mobile = "13912340000";
        launch();
        waitFor(IndexActivity.class);
        click(R.id.btn_login_wx);
        waitFor(RegisterActivity.class);
        assertEquals(true, shows("绑定手机号"));
        type(R.id.et_username, mobile);
        click(R.id.btn_over);
        waitFor(RegisterCodeActivity.class);
        typeCode(BackendServer.lastSmsCode(mobile));
        click(R.id.btn_over);
        waitFor(RegisterPwdActivity.class);
        type(R.id.et_pwd, "abc12345");
        click(R.id.btn_over);
        waitFor(RegisterOverActivity.class);
        assertEquals(true, shows("恭喜您完成账户绑定"));
        click(R.id.btn_over);
        waitFor(PerfectUserInfoActivity.class);
        assertNotNull(BackendServer.wechatOpenid(mobile));
    }

    @Test
    public void knownWeChatUserLandsOnHome() {
        Account a = newAccount();
        post("/v1/app/bind/wechat", a.token, "{\"wechatCode\":\"wx-oRider42\"}");
        launch();
        waitFor(IndexActivity.class);
        // WeChat answers for the user bound above: its answer carries a code of that identity
        current().findViewById(R.id.btn_login_wx).performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        answer.putExtra("wxapi_resp_code", "wx-" + BackendServer.wechatOpenid(a.mobile));
        open(answer);
        waitFor(HomeActivity.class);
        assertEquals(a.uid, AccountUtils.getUserInfo_Uid());
    }
}
