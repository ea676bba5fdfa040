/*
 * Turns a resource name into its id in the calling app's own package, as a layout, style or view
 * id; each lookup returns 0 when no resource of that name and type exists.
 */
package com.lanvadex.means.permissions;

import android.content.Context;

import com.lanvadex.means.OutilTool;

/**
 * Finds the permission screen's resources by name in the app's package.
 */
public class TGHelper {

    public static int getLayoutId(Context context, String name) {
        return OutilTool.getIdByName(name, "layout", context.getPackageName(), context);
    }

    public static int getResStyle(Context context, String name) {
        return OutilTool.getIdByName(name, "style", context.getPackageName(), context);
    }

    public static int getResId(Context context, String name) {
        return OutilTool.getIdByName(name, "id", context.getPackageName(), context);
    }
}
