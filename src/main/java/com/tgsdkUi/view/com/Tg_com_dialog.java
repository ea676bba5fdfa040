package com.tgsdkUi.view.com;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the SDK's own dialogs: a dialog without a title bar, whose content each subclass sets.
 */
public class Tg_com_dialog extends Dialog {

    public Tg_com_dialog(Context context) {
        super(context);
        // Must come before setContentView. Subclasses set their content after super, which keeps
        // that order; a later call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
