package com.lanvadex.means.permissions;

import java.util.List;

/**
 * Callbacks for a permission flow. Exactly one outcome is delivered per request result, and
 * PermissionQuit may follow a denial.
 */
public interface TGPermissionListener {
    /**
     * 拒绝授权（点击禁止但未勾选Don't ask again）
     *
     * @param requestCode 申请授权回调标志
     */
    void PermissionCanceled(int requestCode);

    /**
     * 禁止授权（点击禁止并勾选Don't ask again）
     *
     * @param requestCode 申请授权回调标志
     */
    void PermissionDenied(int requestCode, List<String> deniedPermission);

    /**
     * 权限申请已经完成
     */
    void PermissionGranted();

    /**
     * 用户在缺失权限弹框中选择退出
     */
    void PermissionQuit();
}
