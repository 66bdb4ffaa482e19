/*
 * Drives the Home screen's fourth tab through UI tests built on the AppTestBase helpers, each test
 * starting from openMe with a freshly signed-in account. The first test edits the nickname and
 * weight on the person-info screen and then reads them back from the tab's header. The second
 * opens the tab's three screens one after another. Header texts come from the MeFragment held by
 * HomeActivity, because the header lives in that fragment. Dialog inputs are found by scanning
 * every window's root view, since picker and input dialogs sit in windows of their own.
 */
package com.daldemex.bls.dear.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.daldemex.bls.dear.AppTestBase;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.personinfo.PersonInfoActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.setting.SettingActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.train_data_all.TrainDataAllActivity;
import com.daldemex.bls.dear.ui.fragment_1_2_0.me.MeFragment;

import org.junit.Test;

import java.util.Collections;

/** The Me tab (Home tab 4): its header from the user info, the screens it opens, and 个人资料. */
public class MeTest extends AppTestBase {

    @Test
    public void personInfoEditsShowInTheHeader() {
        Account a = openMe();
        // Before any edit, the header's name is "骑手" followed by the account's uid.
        assertEquals("骑手" + a.uid, meText(R.id.tv_name));
        click(R.id.btn_setting_user_info);
        waitFor(PersonInfoActivity.class);

        click(R.id.btn_name);
        ((EditText) shown(EditText.class)).setText("新名字");
        clickText("确定");
        waitUntil("nickname saved", () -> text(R.id.tv_name).equals("新名字"));

        click(R.id.btn_weight);
        NumberPicker kg = (NumberPicker) tagged("options1");
        // The picker's value is an index, so the shown text is read from getDisplayedValues at
        // that index.
        assertEquals("75", kg.getDisplayedValues()[kg.getValue()]);
        // The expected "80.5kg" comes from raising this index by 5 (75 to 80) and setting the
        // second picker to index 5, which gives the .5.
        kg.setValue(kg.getValue() + 5);
        ((NumberPicker) tagged("options2")).setValue(5);
        // performClick returns true only when a click listener ran, so this also checks that the
        // submit view is wired.
        assertTrue(tagged("submit").performClick());
        waitUntil("weight saved", () -> text(R.id.tv_weight).equals("80.5kg"));

        current().onBackPressed();
        waitFor(HomeActivity.class);
        // The header shows the weight without the "kg" suffix that the person-info screen uses.
        waitUntil("header", () -> meText(R.id.tv_name).equals("新名字") && meText(R.id.tv_weight).equals("80.5"));
    }

    @Test
    public void meTabOpensItsScreensOncePerTap() {
        openMe();
        // The clock is moved a second on before the tap and again after the screen opens, so a
        // second launch from the same tap would have time to arrive. The reached record must then
        // hold TrainDataAllActivity exactly once.
        advance(1000);
        click(R.id.btn_all_train_data);
        waitFor(TrainDataAllActivity.class);
        advance(1000);
        assertEquals(1, Collections.frequency(reached, "TrainDataAllActivity"));
        current().finish();
        waitFor(HomeActivity.class);

        click(R.id.btn_device_manage);
        waitFor(BleDeviceManageActivity.class);
        current().finish();
        waitFor(HomeActivity.class);

        click(R.id.btn_setting);
        waitFor(SettingActivity.class);
    }

    /** Signs a new account in, starts the app and opens the Me tab. */
    private Account openMe() {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        // The "主体变更" notice is closed only when it is shown, so the bottom bar can be reached
        // either way.
        if (shows("主体变更")) clickText("确定");
        click(R.id.btn_bottom_bar_4);
        return a;
    }

    /** A text of the Me tab's header. */
    private String meText(int id) {
        // Throws an AssertionError when HomeActivity holds no MeFragment.
        for (androidx.fragment.app.Fragment f : ((HomeActivity) current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return ((TextView) f.getView().findViewById(id)).getText().toString();
        }
        throw new AssertionError("no Me tab");
    }

    private String text(int id) {
        return ((TextView) current().findViewById(id)).getText().toString();
    }

    /** A shown view of the picker dialog, by its tag. */
    private static View tagged(String tag) {
        // Takes the first shown match across windows. A view with the tag that is hidden, such as
        // one left in a dismissed dialog, is skipped.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = root.findViewWithTag(tag);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no view tagged " + tag);
    }

    /** The first shown view of the class in any window (a dialog's input). */
    private static View shown(Class<? extends View> cls) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = find(root, cls);
            if (v != null) return v;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Depth-first search. A view that is not shown returns null at once, so its subtree is never
     * searched.
     */
    private static View find(View v, Class<? extends View> cls) {
        if (!v.isShown()) return null;
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
