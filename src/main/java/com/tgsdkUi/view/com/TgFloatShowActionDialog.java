package com.tgsdkUi.view.com;

import android.content.Context;
import android.widget.TextView;

/**
 * A short message from the float centre, such as a network error.
 */
public class TgFloatShowActionDialog extends Tg_com_dialog {
    private final TextView actionText;

    public TgFloatShowActionDialog(Context context) {
        super(context);
        actionText = new TextView(context);
        // These values are pixels, not dp, so the padding looks smaller on denser screens.
        actionText.setPadding(40, 30, 40, 30);
        setContentView(actionText);
    }

    public void setActionText(String text) {
        actionText.setText(text);
    }
}
