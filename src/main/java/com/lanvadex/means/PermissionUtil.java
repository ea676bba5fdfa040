/*
 * Tracks whether the phone-state and external-storage read permissions are granted for the
 * Activity passed as context. It requests them and, after a denial, builds an app-settings dialog
 * that cannot be cancelled. The host calls initPermission first, passes its runtime-permission
 * result into onRequestPermissionsResult, and calls onResume on each resume. A denial sets flag to
 * 2 and builds the dialog. The next onResume then shows the dialog while a permission is still
 * missing, or dismisses it and moves flag to 3 once both are granted.
 */
package com.lanvadex.means;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.tgsdkUi.view.com.dialog.SimpleBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
	/**
	 * Progress state returned by onResume: 1 at the start, 2 once a denial has been seen, and 3
	 * once onResume finds both permissions granted after a denial.
	 */
	private int flag = 1;
	private final int mRequestCode = 10001;
	private boolean hasPermissionDismiss = false;// 所有权限是否都已通过
	String[] permissions = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE};
	List<String> mPermissionList = new ArrayList<>();
	private SimpleBaseDialog simpleBaseDialog;
	private Context context;

	public PermissionUtil(Context context) {
		this.context = context;
	}

	/**
	 * Acts only on Android 6.0 and above while flag is 2, so a resume before any denial just
	 * returns 1. Each call re-checks both permissions, so coming back from the settings page with
	 * them granted closes the dialog and yields 3.
	 */
	public int onResume() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (flag == 2) {
				if (ContextCompat.checkSelfPermission(context, permissions[1]) != PackageManager.PERMISSION_GRANTED||
						ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
					flag = 2;
					if (null == simpleBaseDialog) {
						// The dialog is created lazily and reused, so repeated resumes show the
						// same instance; setCancelable(false) keeps a back press from closing it.
						simpleBaseDialog = new SimpleBaseDialog(context, "需要开启权限后才能正常进入游戏", "去设置", "退出游戏",
								dialogButLister);
						simpleBaseDialog.setCancelable(false);
					}
					simpleBaseDialog.show();
				} else {// 此处为android 6.0以上动态授权的权限判断
					if (null != simpleBaseDialog)
						simpleBaseDialog.dismiss();
					flag = 3;
				}
			}
		}
		System.out.println("权限onResume-----flag=" + flag);
		return flag;
	}

	/**
	 * Returns true only when every result for request code 10001 is granted. A denial also
	 * prepares the settings dialog, which appears on the next onResume.
	 */
	public boolean onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		System.out.println("------------requestCode=" + requestCode);
		switch (requestCode) {
		case mRequestCode:
			// The loop stops at the first denial. If grantResults is empty, or the request code is
			// another one, the field keeps whatever value it had before.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					hasPermissionDismiss = false;
					break;
				} else {
					hasPermissionDismiss = true;
				}
			}
			if (!hasPermissionDismiss) {// 如果有没有被允许的权限
				System.out.println("还有权限还没获取");
				showPermissionDialog();
			} else {
				hasPermissionDismiss = true;
			}
			break;
		default:
			break;
		}
		System.out.println("权限onRequestPermissionsResult-----hahasPermissionDismiss="+hasPermissionDismiss);
		return hasPermissionDismiss;
	}

	/**
	 * 用户未开启权限 需要申请
	 *
	 * @return boolean
	 */
	public boolean initPermission() {

		mPermissionList.clear();// 清空没有通过的权限

		// 逐个判断你要的权限是否已经通过
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				mPermissionList.add(permissions[i]);// 添加还未授予的权限
			}
		}

		// 申请权限
		if (mPermissionList.size() > 0) {// 有权限没有通过，需要申请
			System.out.println("有权限没有通过，需要申请");
			// The whole permissions array is requested whenever any one entry is missing. The cast
			// requires context to be an Activity, and the answer comes back through
			// onRequestPermissionsResult with code 10001.
			ActivityCompat.requestPermissions((Activity) context, permissions,
					mRequestCode);
			hasPermissionDismiss = false;
		} else {
			// 说明权限都已经通过，可以做你想做的事情去
			hasPermissionDismiss = true;
		}
		System.out.println("权限initPermission-----hahasPermissionDismiss="+hasPermissionDismiss);
		return hasPermissionDismiss;

	}

	/**
	 * 准备权限设置弹框，在onResume中显示
	 */
	private void showPermissionDialog() {
		// Only builds the dialog and sets flag to 2; showing it is left to onResume.
		flag = 2;
		if (null == simpleBaseDialog) {
			simpleBaseDialog = new SimpleBaseDialog(context, "需要开启权限后才能正常进入游戏", "去设置", "退出游戏",
					dialogButLister);
		}
	}

	/**
	 * Callback code 1 opens this app's settings page through getAppDetailSettingIntent, and code 2
	 * ends the process through System.exit.
	 */
	public TgSdkResultListener dialogButLister = new TgSdkResultListener() {

		@Override
		public void onCallback(int requestCode, Bundle userBundle) {
			switch (requestCode) {
			case 1:
				Intent intent = getAppDetailSettingIntent(context);
                context.startActivity(intent);
				break;
			case 2:
				System.exit(0);
				((Activity) context).finish();
				break;
			}
		}
	};

	/**
	 * 获取应用详情设置页面的Intent
	 */
	public static Intent getAppDetailSettingIntent(Context context) {
		Intent localIntent = new Intent();
		// NEW_TASK lets startActivity launch this intent even when the context passed in is not an
		// Activity.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and above open the system app-details screen for this package. The else-if covers
		// every level from 8 down by naming the settings component directly, so exactly one branch
		// runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package",
					context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent
					.setClassName("com.android.settings",
							"com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}
		return localIntent;

	}
}
