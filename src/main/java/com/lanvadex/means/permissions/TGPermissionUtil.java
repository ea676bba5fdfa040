/*
 * Process-wide singleton that drives runtime requests for the permissions this app declares in its
 * manifest, limited to phone state and external-storage write. A caller registers a
 * TGPermissionListener with initPermissionUtil and then calls startRequestPermissions. On Android
 * 6.0 and above that starts TGPermissionActivity, which calls requestPermission and handles the
 * system result through hasAllPermissionsGranted, shouldShowRequestPermissionRationale and
 * showMissingPermissionDialog. Below 6.0 the listener is told at once that permissions are
 * granted. The listener field is the only shared state, and each registration replaces the
 * previous one.
 */
package com.lanvadex.means.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TGPermissionUtil {

    private static TGPermissionUtil instance;

    private TGPermissionListener mPermissionListener;


    /**
     * Guards lazy creation so concurrent first calls to getInstance get the same object.
     */
    private static final Lock lock = new ReentrantLock();

    /**
     * 返回权限工具类单例.
     */
    public static TGPermissionUtil getInstance() {
        try {
            lock.lock();
            if (instance == null) {
                instance = new TGPermissionUtil();
            }
        } finally {
            lock.unlock();
        }
        return instance;
    }

    public TGPermissionListener getPermissionListener() {
        return mPermissionListener;
    }

    /**
     * 请求初始化（入口参数）.
     * @param permissionListener // 获取权限回调接口
     */
    public void initPermissionUtil(TGPermissionListener permissionListener) {
        // Replaces any earlier listener. It must be set before startRequestPermissions so that the
        // below-6.0 path and the activity's callbacks reach the caller.
        mPermissionListener = permissionListener;
    }

    /**
     * 请求权限.
     **/
    public void startRequestPermissions(Activity activity) {
        Log.e("", "requestPermission() Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        // Requests run inside TGPermissionActivity so the system result arrives in that activity's
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(activity, TGPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
            // 取消默认过渡动画效果
            activity.overridePendingTransition(0, 0);
        } else {
            // 6.0以下默认授予权限
            if (mPermissionListener != null) {
                mPermissionListener.PermissionGranted();
            }
        }
    }

    /**
     * 请求权限
     *
     * @param activity 请求权限的activity,之所以要用这个参数，是因为ActivityCompat.requestPermissions的参数是activity
     *                 另外，返回权限的回调需要Activity实现,TGPermissionActivity中要重写onRequestPermissionsResult方法
     */
    protected void requestPermission(Activity activity) {
        // Example: a manifest declaring INTERNET, READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE,
        // with phone state already granted, is narrowed to the two runtime permissions and then to
        // WRITE_EXTERNAL_STORAGE alone, which is requested with code 200.
        String[] permissions = getDangerousPermissionArrayInManifest(activity);
        permissions = getPermissionAllDenied(activity, permissions);

        if (permissions.length > 0) {
            // 200 is the request code TGPermissionActivity checks before showing the
            // missing-permission dialog.
            ActivityCompat.requestPermissions(activity, permissions, 200);
        } else {
            // 调用权限授权成功的操作
            if (mPermissionListener != null) {
                mPermissionListener.PermissionGranted();
            }
            // When nothing is left to request, the host activity is closed here, since no result
            // callback will arrive to close it.
            if (activity != null) {
                activity.finish();
                // 取消默认过渡动画效果
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 判断是否申请的所有权限都已经授予，只有所有的权限都授予了，才返回true.
     **/
    protected boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns true for an empty array, and treats any result value other than
        // PERMISSION_DENIED as granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有尚未授予的权限.
     **/
    private String[] getPermissionAllDenied(Activity activity, String[] permissions) {
        // Works on a copy so removing granted entries does not disturb the loop over the original
        // array. Each matching iteration removes one occurrence, so a repeated granted name is
        // removed as many times as it appears.
        List<String> permissionsArrayList = new ArrayList<String>(Arrays.asList(permissions));
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionsArrayList.remove(permission);
            }
        }
        return permissionsArrayList.toArray(new String[0]);
    }

    /**
     * 判断是否有权限被拒绝但未勾选"不再提示"
     *
     * @param activity  the activity
     * @param permissions the permissions
     * @return true, if successful
     */
    protected boolean shouldShowRequestPermissionRationale(Activity activity,
                                                           String... permissions) {
        // Returns false for an empty argument list; a single permission that can still be
        // explained is enough for true.
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示缺失权限的Dialog.
     */
    protected void showMissingPermissionDialog(final Activity activity, List<String> denyList, final TGPermissionListener permissionListener) {
        // The dialog's style, layout and view ids are looked up by name through TGHelper at run
        // time.
        final Dialog dialog = new Dialog(activity, TGHelper.getResStyle(activity, "Theme.NormalDialogStyle"));
        View view = View.inflate(activity, TGHelper.getLayoutId(activity, "dialog_permission"), null);
        TextView cancel = view.findViewById(TGHelper.getResId(activity, "permission_cancel"));
        TextView confirm = view.findViewById(TGHelper.getResId(activity, "permission_confirm"));
        LinearLayout layout = view.findViewById(TGHelper.getResId(activity, "permission_dialog"));
        dialog.setContentView(view);
        // Touches outside do not dismiss the dialog; the back key is handled separately below as a
        // quit.
        dialog.setCanceledOnTouchOutside(false);
        // 获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框
        // 当前的参数值
        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;// 横屏、竖屏代码判断方法
        // Example: a landscape screen 1920 pixels wide gives a 768-pixel dialog, and a portrait
        // screen 1080 pixels wide gives 864.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            p.width = (int) (d.getWidth() * 0.4); // 宽度设置为屏幕的0.4(横屏)
        } else {
            p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8(竖屏)
        }

        p.gravity = Gravity.CENTER;

        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.3f; // 设置黑暗度(0~1之间),值越小越亮
        dialogWindow.setAttributes(p);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quitting reports PermissionQuit before closing both the dialog and the host
                // activity.
                if (permissionListener != null) {
                    permissionListener.PermissionQuit();
                }
                dialog.dismiss();
                activity.finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确认进入设置
                dialog.dismiss();
                // The activity is left open, so when the user returns from settings its onRestart
                // asks for the missing permissions again.
                startAppSettings(activity);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back behaves like the quit button and returns true to consume the key; other
                // keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (permissionListener != null) {
                        permissionListener.PermissionQuit();
                    }
                    dialog.dismiss();
                    activity.finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 启动应用的设置.
     */
    private void startAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the
        // recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * 获取申请的所有权限.
     **/
    private String[] getPermissionArrayInManifest(Context context) {
        String[] permissionsArray = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // requestedPermissions is null when the manifest declares none. A failed lookup is
            // printed and also yields null, which the caller turns into an empty array.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            permissionsArray = packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionsArray;
    }

    /**
     * 获取申请的所有权限中，需要动态申请的权限，runtimeDangerousPermissionArray是你定义需要动态申请的数组.
     **/
    private String[] getDangerousPermissionArrayInManifest(Context context) {
        String[] permissionsArray = getPermissionArrayInManifest(context);
        String[] runtimeDangerousPermissionArray = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (permissionsArray == null) {
            // No declared permissions, or a failed lookup: there is nothing to request.
            permissionsArray = new String[0];
        }

        int length = permissionsArray.length;
        if (length > 0) {
            // Names not in the runtime list are removed from a copy, keeping manifest order. An
            // empty manifest list skips the filter and is returned as is.
            List<String> permissionsArrayList = new ArrayList<String>(Arrays.asList(permissionsArray));
            List<String> dangerousPermissionArrayList = new ArrayList<String>(Arrays.asList(runtimeDangerousPermissionArray));
            for (int i = 0; i < length; i++) {
                if (!dangerousPermissionArrayList.contains(permissionsArray[i])) {
                    permissionsArrayList.remove(permissionsArray[i]);
                }
            }
            permissionsArray = permissionsArrayList.toArray(new String[0]);
        }
        return permissionsArray;
    }
}
