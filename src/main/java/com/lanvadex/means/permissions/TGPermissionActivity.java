/*
 * Hosts the runtime-permission request with transition animations turned off. It asks the shared
 * TGPermissionUtil to request on create, and again on restart, such as after returning from the
 * settings page. Its result handler reports granted, cancelled or permanently denied outcomes to
 * the listener stored in that singleton. For request code 200 it stays open behind the
 * missing-permission dialog instead of finishing.
 */
package com.lanvadex.means.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TGPermissionActivity extends Activity {
	private TGPermissionListener mPermissionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mPermissionListener is assigned only in onRequestPermissionsResult, so on a new instance
		// this logs true.
		Log.e("hoban", "onCreate() mPermissionListener: " + (mPermissionListener == null));
		setContentView(TGHelper.getLayoutId(this,"activity_permission"));
		// 取消默认过渡动画效果
		overridePendingTransition(0, 0);
		TGPermissionUtil.getInstance().requestPermission(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从系统权限设置页返回后重新检查权限
		TGPermissionUtil.getInstance().requestPermission(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Fetched here rather than at creation, so the listener registered most recently on the
		// singleton receives the outcome.
		mPermissionListener = TGPermissionUtil.getInstance().getPermissionListener();
		// An empty grantResults array also counts as all granted here.
		if (TGPermissionUtil.getInstance().hasAllPermissionsGranted(grantResults)) {
			if (mPermissionListener != null) {
				mPermissionListener.PermissionGranted();
			}
			finish();
		} else {
			// 检测是否有被拒绝但未勾选不再提示的权限
			if (TGPermissionUtil.getInstance().shouldShowRequestPermissionRationale(this, permissions)) {
				if (mPermissionListener != null) {
					mPermissionListener.PermissionCanceled(requestCode);
				}

				List<String> denyList = new ArrayList<String>();
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						denyList.add(permissions[i]);
					}
				}
				if (mPermissionListener != null) {
					//TGPermissionUtil默认申请的权限，未勾选不再提示时显示缺失权限弹框
					if (requestCode == 200) {
						TGPermissionUtil.getInstance().showMissingPermissionDialog(this, denyList, mPermissionListener);
					}else {
						finish();
					}
				}else{
					finish();
				}

			} else {
				// When the arrays differ in length the method returns without finishing or
				// notifying the listener, leaving the activity open.
				if (permissions.length != grantResults.length) {
					return;
				}
				List<String> denyList = new ArrayList<String>();
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						denyList.add(permissions[i]);
					}
				}

				// "用户勾选了不再提示"——>"被永久拒绝"
				if (mPermissionListener != null) {
					mPermissionListener.PermissionDenied(requestCode, denyList);
					//TGPermissionUtil默认申请的权限，勾选不再提示时显示缺失权限弹框
					if (requestCode == 200) {
						TGPermissionUtil.getInstance().showMissingPermissionDialog(this, denyList, mPermissionListener);
					}else{
						finish();
					}
				}else{
					finish();
				}
			}

		}
		// 取消默认过渡动画效果
		overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// 取消默认过渡动画效果
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("PermissionActivity", "onDestroy()*********");
	}
}
