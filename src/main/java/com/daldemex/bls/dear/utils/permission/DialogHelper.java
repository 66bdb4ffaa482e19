package com.daldemex.bls.dear.utils.permission;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

/**
 * 权限相关的提示对话框
 */
public class DialogHelper {

    /**
     * Rationale step of PermissionUtils: the dialog cannot be dismissed without a choice, because
     * the request waits for again(true) or again(false).
     */
    public static void showRationaleDialog(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Each button answers the pending request exactly once. With cancelable(false), a back
        // press or an outside tap cannot close the dialog and leave the request waiting.
        new MaterialDialog.Builder(activity)
                .title("提示")
                .content("需要您授予相关权限才能正常使用此功能，是否继续？")
                .positiveText("确定")
                .negativeText("取消")
                .cancelable(false)
                .onPositive((dialog, which) -> shouldRequest.again(true))
                .onNegative((dialog, which) -> shouldRequest.again(false))
                .show();
    }

    /**
     * Shown on the top activity; nothing happens when there is none.
     */
    public static void showOpenAppSettingDialog() {
        // With no activity on top, a permanent refusal passes silently with no dialog.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        new MaterialDialog.Builder(topActivity)
                .title("提示")
                .content("权限已被拒绝，请在设置中手动开启相关权限")
                .positiveText("去设置")
                .negativeText("取消")
                .onPositive((dialog, which) -> PermissionUtils.launchAppDetailsSettings())
                .show();
    }
}
