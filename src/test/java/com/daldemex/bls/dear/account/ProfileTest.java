package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.login.LoginActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo1sex.PerfectUserInfoSexActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo2height.PerfectUserInfoHeightActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ProfileTest extends AccountTestBase {

    /** Logs in with an account that has no profile yet: the login leads to the profile screens. */
    private String logInWithoutProfile() {
        String mobile = accountWithoutProfile("abc12345");
        launch();
        waitFor(IndexActivity.class);
        click(R.id.btn_login);
        waitFor(LoginActivity.class);
        type(R.id.et_account, mobile);
        type(R.id.et_pwd, "abc12345");
        click(R.id.btn_over);
        waitFor(PerfectUserInfoActivity.class);
        return mobile;
    }

    @Test
    public void completesProfileWithTheDefaultsAfterConfirming() {
        String mobile = logInWithoutProfile();
        String suggested = profileOf(mobile, "abc12345").get("nickname").getAsString();
        assertTrue(shows(suggested));
        completeProfileWithDefaults();

        JsonObject user = profileOf(mobile, "abc12345");
        assertEquals(suggested, user.get("nickname").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1990-06-01", user.get("birth").getAsString());
        assertEquals(175, user.get("height").getAsInt());
        assertEquals(75.0, user.get("weight").getAsDouble(), 1e-9);
        assertEquals(188, user.get("ftp").getAsInt()); // round(75 * 2.5)
    }

    @Test
    public void emptyOrInvalidNameAndMissingSexAreRefused() {
        logInWithoutProfile();
        type(R.id.et_name, "");
        click(R.id.btn_over);
        waitUntil("name length tip", () -> shows("昵称长度为2—14个字符"));
        type(R.id.et_name, "阿强!");
        click(R.id.btn_over);
        waitUntil("name characters tip", () -> shows("昵称由中英文、数字、横线和下划线组成"));
        assertTrue(current() instanceof PerfectUserInfoActivity);
        type(R.id.et_name, "阿强");
        click(R.id.btn_over);
        waitFor(PerfectUserInfoSexActivity.class);
        click(R.id.btn_over);
        waitUntil("sex tip", () -> shows("请选择性别"));
        assertTrue(current() instanceof PerfectUserInfoSexActivity);
    }

    @Test
    public void reopenedWeightPickerKeepsTheChosenWeight() {
        String mobile = logInWithoutProfile();
        type(R.id.et_name, "阿强_01");
        click(R.id.btn_over);
        waitFor(PerfectUserInfoSexActivity.class);
        click(R.id.btn_sex_woman);
        click(R.id.btn_over);
        confirm();
        waitFor(PerfectUserInfoHeightActivity.class);
        click(R.id.btn_select_weight);
        wheel("options1").setValue(72 - 30);
        wheel("options2").setValue(5);
        pickerButton("submit");
        assertTrue(shows("72.5kg"));
        // opened again and confirmed as it stands
        click(R.id.btn_select_weight);
        pickerButton("submit");
        assertTrue(shows("72.5kg"));
        click(R.id.btn_over);
        confirm();
        waitFor(HomeActivity.class);
        assertEquals(72.5, profileOf(mobile, "abc12345").get("weight").getAsDouble(), 1e-9);
    }
}
