/*
 * Builds an anti-addiction tip dialog whose style, layout and view ids are all looked up by name
 * in the host app's resources. The constructor sets the theme, inflates the layout and fills the
 * message text. It then uses show_type to choose which of two button groups is visible, and wires
 * three buttons. Each button dismisses the dialog first and then reports a fixed code (1, 2 or 3)
 * with an empty Bundle to the listener. The listener therefore always runs with the dialog already
 * closed.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.tgsdkUi.view.com.Tg_com_dialog;

/**
 * @Description 防沉迷提示
 */
class QAntiAddictTipDialog extends Tg_com_dialog {

    TgSdkResultListener listener;

    public QAntiAddictTipDialog(final Context context, final TgSdkResultListener listener, int show_type, String content) {
        super(context);
        this.listener = listener;

        // The theme is applied to the context before inflating, so the inflated views pick up that
        // style.
        this.getContext().setTheme(OutilTool.getIdByName("zs_style_dialog", "style", context.getPackageName(), context));
        View roost = View.inflate(context, OutilTool.getIdByName("q_antiaddict_tip_dialog", "layout", context.getPackageName(), context), null);

        this.setContentView(roost);

        View view1 = this.findViewById(OutilTool.getIdByName("view1", "id", context.getPackageName(), context));
        View view2 = this.findViewById(OutilTool.getIdByName("view2", "id", context.getPackageName(), context));

        Button leftbtn = this.findViewById(OutilTool.getIdByName("button1", "id", context.getPackageName(), context));
        Button rightbtn = this.findViewById(OutilTool.getIdByName("button2", "id", context.getPackageName(), context));
        Button centbtn = this.findViewById(OutilTool.getIdByName("button3", "id", context.getPackageName(), context));

        TextView message = this.findViewById(OutilTool.getIdByName("hxmayi_id_dialog_message", "id", context.getPackageName(), context));
        message.setText(content);

        // show_type 1 shows view2 and hides view1, and 2 does the reverse; any other value leaves
        // both views at their layout defaults.
        if (show_type == 1) {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);

        } else if (show_type == 2) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        }

        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so a listener that ends the process or
                // opens another dialog does so with this one already gone.
                QAntiAddictTipDialog.this.dismiss();
                listener.onCallback(1, new Bundle());
            }
        });

        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QAntiAddictTipDialog.this.dismiss();
                listener.onCallback(2, new Bundle());
            }
        });

        centbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QAntiAddictTipDialog.this.dismiss();
                listener.onCallback(3, new Bundle());
            }
        });

    }
}
