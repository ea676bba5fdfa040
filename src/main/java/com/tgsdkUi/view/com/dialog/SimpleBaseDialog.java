/*
 * Builds an AlertDialog whose two buttons share one click handler, which turns the pressed button
 * into a code for the listener.
 */
package com.tgsdkUi.view.com.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanvadex.msdk.api.listener.TgSdkResultListener;

/**
 * A message with two buttons; the listener gets 1 for the first (ok) and 2 for the second
 * (cancel).
 */
public class SimpleBaseDialog extends AlertDialog {

    public SimpleBaseDialog(Context context, String message, String okText, String cancelText, final TgSdkResultListener listener) {
        super(context);
        setMessage(message);
        DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than the positive one gives 2; closing the dialog by back or by
                // touching outside it calls no listener.
                listener.onCallback(which == BUTTON_POSITIVE ? 1 : 2, new Bundle());
            }
        };
        setButton(BUTTON_POSITIVE, okText, onButton);
        setButton(BUTTON_NEGATIVE, cancelText, onButton);
    }
}
