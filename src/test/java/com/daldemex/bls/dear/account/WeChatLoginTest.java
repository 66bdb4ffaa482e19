/*
 * Walks a first WeChat login that has no account. The app sends it through the register screens
 * titled 绑定手机号, and the user binds a mobile with an SMS code and a password. The test then fills
 * in the profile, signs out through Settings and logs in with WeChat again. The second login must
 * go straight to Home as the same uid.
 */
package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.register0start.RegisterActivity;
import com.daldemex.bls.dear.ui.activity.register1code.RegisterCodeActivity;
import com.daldemex.bls.dear.ui.activity.register2pwd.RegisterPwdActivity;
import com.daldemex.bls.dear.ui.activity.register3over.RegisterOverActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.setting.SettingActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import org.junit.Test;

import backend.BackendServer;

public class WeChatLoginTest extends AccountTestBase {

    /** A new WeChat user binds a phone through the register screens; the next 微信登录 is that account's. */
    @Test
    public void weChatUserBindsAPhoneAndTheNextWeChatLoginGoesHome() {
        // A fixed mobile, so the SMS code can be looked up by it.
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
        // The backend must have tied a WeChat openid to the mobile once binding is done.
        assertNotNull(BackendServer.wechatOpenid(mobile));

        completeProfileWithDefaults();
        // The uid is kept before sign-out to compare it with the one the second login yields.
        int uid = AccountUtils.getUserInfo_Uid();
        // The 主体变更 dialog may or may not appear; it is dismissed only when shown, so the
        // bottom-bar tap can land.
        if (shows("主体变更")) clickText("确定");
        click(R.id.btn_bottom_bar_4);
        click(R.id.btn_setting);
        waitFor(SettingActivity.class);
        click(R.id.btn_login_out);
        confirm();
        waitFor(IndexActivity.class);

        // With the openid bound, this login skips registration.
        click(R.id.btn_login_wx);
        waitFor(HomeActivity.class);
        assertEquals(uid, AccountUtils.getUserInfo_Uid());
    }
}
