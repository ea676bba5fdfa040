/*
 * Tests the permission flow at launch, both through TGPermissionActivity and through
 * PermissionUtil on its own. Permissions are granted on the shadow application, so framework
 * permission checks see them. answerPermissions(true) or answerPermissions(false) decides what the
 * screen is told. The denial paths go through the screen's dialog: confirm opens the app-details
 * settings screen and cancel ends init. Init's outcome is read from the printed lines.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.answerPermissions;
import static com.example.vivodemo.AppLauncher.launch;
import static com.example.vivodemo.AppLauncher.printed;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.library_mayi_2_1_3_qmzg.R;
import com.lanvadex.means.PermissionUtil;
import com.lanvadex.means.permissions.TGPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * The two permissions the tests grant; PermissionUtil asks for exactly two, as checked below.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Grants on the shadow application, which is where the framework's checkSelfPermission looks.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void grantedPermissionsCloseTheScreenAndInitGoesOn() throws Exception {
        grant(ASKED);
        launch();
        ActivityController<TGPermissionActivity> screen = answerPermissions(true);
        // No request was recorded, because both permissions were already granted.
        assertNull(shadowOf(screen.get()).getLastRequestedPermission());
        assertTrue(screen.get().isFinishing());
        assertTrue(printedSoon("初始化成功"));
    }

    @Test
    public void anAppThatDeclaresNoPermissionsInits() throws Exception {
        // Removes the declared permission list from the package info, so the screen has a null
        // array to handle and must still finish.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.example.vivodemo").requestedPermissions = null;
        launch();
        assertTrue(answerPermissions(true).get().isFinishing());
        assertTrue(printedSoon("初始化成功"));
    }

    @Test
    public void deniedThenSettingsAndBackWithThemGrantedInits() throws Exception {
        launch();
        ActivityController<TGPermissionActivity> screen = answerPermissions(false);
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        missing.findViewById(R.id.permission_confirm).performClick();
        Intent settings = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:com.example.vivodemo", settings.getDataString());
        // Neither the success nor the failure line may appear while the user is away in settings.
        assertFalse(printed().contains("初始化"));
        grant(ASKED);
        // Runs the full return-from-settings lifecycle; the resume after the grant is what lets
        // init go on.
        screen.pause().stop().restart().start().resume();
        assertTrue(printedSoon("初始化成功"));
    }

    @Test
    public void deniedThenLeaveFailsInit() throws Exception {
        launch();
        ActivityController<TGPermissionActivity> screen = answerPermissions(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_cancel).performClick();
        settle();
        assertTrue(printedSoon("初始化失败"));
        // Leaving also closes the permission screen.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void permissionUtilShowsItsDialogOnResumeAfterADenial() {
        // A plain Activity, so PermissionUtil is tested apart from the SDK's permission screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtil util = new PermissionUtil(activity);
        // false because the permissions were missing and a request had to be made.
        assertFalse(util.initPermission());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // 10001 must be the request code PermissionUtil used; with both entries denied the call
        // returns false.
        assertFalse(util.onRequestPermissionsResult(10001, asked, denied));
        // After a denial onResume returns 2 and shows the AlertDialog; once both are granted it
        // returns 3.
        assertEquals(2, util.onResume());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        grant(asked);
        assertEquals(3, util.onResume());
    }
}
