package com.daldemex.bls.dear.utils.permission;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * 再次申请被拒绝的权限
 */
public class PermissionUtil {

    /**
     * Asks again for the given permissions, explaining first when the system wants it. Granting
     * does nothing more, so the user repeats the action that needed them; a permanent refusal
     * offers the app settings page.
     */
    public static void applyForPermission(String[] permissionGroups) {
        PermissionUtils.permission(permissionGroups)
                .rationale(DialogHelper::showRationaleDialog)
                .callback(new PermissionUtils.FullCallback() {
                    // A grant retries nothing; the caller's action is not run again.
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A plain denial can be asked again next time, so it shows nothing. Only a
                        // permanent refusal needs the settings page, because the system no longer
                        // asks.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        }
                    }
                })
                .request();
    }
}
