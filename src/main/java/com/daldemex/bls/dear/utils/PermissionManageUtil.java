/*
 * Wraps one PermissionUtils request so that its rationale, grant and denial outcomes all reach a
 * single callback as a status value. The ShouldRequest is passed through only for the rationale
 * step.
 */
package com.daldemex.bls.dear.utils;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/**
 * 权限申请：把 PermissionUtils 的说明、同意、拒绝结果统一交给一个回调。
 */
public class PermissionManageUtil {

    /**
     * 权限申请状态
     */
    public enum PMStatue {
        onRationale,     //需要向用户说明，回调里的 ShouldRequest 决定是否再次申请
        onGranted,       //全部同意
        onDenied,        //有权限被拒绝
        onDeniedForever  //有权限被永久拒绝，只能去设置页开启
    }

    public interface PermissionManageCallback {
        /**
         * @param shouldRequest only given with onRationale, null otherwise
         */
        void getPermissionStatue(PMStatue status, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest);
    }

    public static void requestPermissions(PermissionManageCallback callback, String... permissionGroups) {
        // The caller's callback owns the rationale step: the request goes on only once it calls
        // again(true) or again(false) on the given ShouldRequest.
        PermissionUtils.permission(permissionGroups)
                .rationale((activity, shouldRequest) -> callback.getPermissionStatue(PMStatue.onRationale, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.getPermissionStatue(PMStatue.onGranted, null);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Any permanent refusal outranks ordinary ones: if one permission is
                        // denied forever and another is only denied, the status is
                        // onDeniedForever.
                        callback.getPermissionStatue(permissionsDeniedForever.isEmpty() ? PMStatue.onDenied : PMStatue.onDeniedForever, null);
                    }
                })
                .request();
    }
}
