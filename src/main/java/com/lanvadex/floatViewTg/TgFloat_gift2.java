/*
 * A dialog that shows a list of gifts, pinned to the left edge of the screen at full height. Each
 * call to show() fetches the list with a new RequestManager. The request callback checks "status"
 * and posts a Message to myHandler: what 0 carries the JSON, and what 1 marks failure. The handler
 * parses the "info" array into giftList and sets a new GiftAdapter, or shows the tips text on
 * failure. onCreate inflates the layout by resource name, then finds the views, then attaches the
 * listeners. A tap on the outer root dismisses the dialog, and taps on the inner rootview are
 * swallowed.
 */
package com.lanvadex.floatViewTg;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.core.RequestManager;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.GiftAdapter;
import com.lanvadex.msdk.api.GiftInfo;
import com.lanvadex.msdk.api.GiftInfomayi;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.tgsdkUi.view.com.TgFloatShowActionDialog;
import com.tgsdkUi.view.com.Tg_com_dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//主礼包列表显示
public class TgFloat_gift2 extends Tg_com_dialog {
    /**
     * Used for resource lookups by name under its own package name, and for the toast dialog and
     * adapter.
     */
    private Context context;
    private TextView tv_tips;
    /**
     * Emptied and refilled on each successful parse, so entries from an earlier show are replaced.
     */
    private List<GiftInfo> giftList = new ArrayList<GiftInfo>();
    private GiftAdapter adapter;
    private ListView listView;
    private GiftInfomayi giftInfo;
    private TgPlatFormListener tgPlatFormListener;
    private RequestManager requestManager;
    private View roost, roostView;
    private int count = 0;
    private Dialog dialog;
    private InitBeanmayi init;
    /**
     * Never read.
     */
    private static String[] strArray = {"", "", "", ""};
    private final int loading_gift = 1;//等待
    private final int center_gift = 2;//成功
    private final int fail_gift = 3;//失败

    public TgFloat_gift2(Context context, RequestManager requestManager, TgPlatFormListener tgPlatFormListener, InitBeanmayi init) {
        super(context);
        this.context = context;
        this.requestManager = requestManager;
        this.tgPlatFormListener = tgPlatFormListener;
        this.init = init;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and animation styles are looked up by name at run time, not through R constants.
        getContext().setTheme(OutilTool.getIdByName("ZS_Mdialog", "style", context.getPackageName(), context));
        roost = View.inflate(context, OutilTool.getIdByName("tg_landport_float_gift", "layout", context.getPackageName(), context), null);
        this.setContentView(roost);
        getWindow().setWindowAnimations(OutilTool.getIdByName("zs_dialog_Animation", "style", context.getPackageName(), context));
        this.setCancelable(true);
        Window dialogWindow = getWindow();
        // MATCH_PARENT height, WRAP_CONTENT width and Gravity.LEFT make the dialog a full-height
        // panel on the left edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.LEFT;
        dialogWindow.setAttributes(lp);
        //设置点击窗口外部会消失
        this.setCanceledOnTouchOutside(true);
        // Views must be found first, because oncreateListener attaches a listener to roostView.
        oncreateView();
        oncreateListener();
    }

    private void oncreateView() {
        roostView = findViewById(OutilTool.getIdByName("rootview", "id", context.getPackageName(), context));
        listView = findViewById(OutilTool.getIdByName("MyListView", "id", context.getPackageName(), context));
        tv_tips = findViewById(OutilTool.getIdByName("tv_tg_tips", "id", context.getPackageName(), context));
    }

    private void oncreateListener() {
        // roost is the whole inflated layout, so a tap anywhere outside the inner content closes
        // the dialog.
        roost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener consumes clicks on the content, so they do not reach roost's dismiss.
        roostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void showTost(String show) {
        // A new dialog is created per message, and the text is set after show().
        TgFloatShowActionDialog tost = new TgFloatShowActionDialog(context);
        tost.show();
        tost.setActionText(show);
    }

    @Override
    public void show() {
        super.show();
        // Each show issues a new request, whose results replace giftList's entries.
        giftGetinfo();
    }

    public void giftGetinfo() {
        RequestManager manager = new RequestManager(context);
        // The last argument is false. Errors and timeouts only show a toast, and the list is left
        // unchanged.
        manager.getFloatGiftInfo("all", new RequestCallBack() {
            @Override
            public void onRequestError(String errorMsg) {
                showTost("网络错误");
            }

            @Override
            public void onRequestSuccess(String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    // optBoolean gives false when "status" is missing or not a boolean, so such
                    // replies take the what 1 path.
                    boolean giftListback = object.optBoolean("status");
                    if (giftListback) {
                        Message message = Message.obtain();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("json", content);
                        message.setData(bundle);
                        // Parsing and view updates are passed to myHandler, so they run on the
                        // thread whose Looper it was created with.
                        myHandler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("json", content);
                        bundle.putBoolean("flag", giftListback);
                        message.setData(bundle);
                        myHandler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON also leads to what 1, which shows the tips.
                    myHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onRequestTimeout(String errorMsg) {
                showTost("网络超时");
            }
        }, false);
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        Bundle bundle = msg.getData();
                        // If "json" is absent, the empty default fails to parse, and the catch
                        // shows the tips.
                        String content = bundle.getString("json", "");
                        JSONObject object = new JSONObject(content);

                        // Any missing field throws and aborts the loop; no adapter is set and the
                        // tips are shown instead.
                        JSONArray info = object.getJSONArray("info");
                        // The list is cleared only after "info" is found, so a reply without it
                        // leaves the earlier entries in place.
                        giftList.clear();
                        // For example, an info array of two objects, each with create_time, name,
                        // id and desc, adds two GiftInfo entries in array order.
                        for (int i = 0; i < info.length(); i++) {
                            JSONObject jsonObject = info.getJSONObject(i);
                            int create_time = jsonObject.getInt("create_time");
                            String name = jsonObject.getString("name");
                            int id = jsonObject.getInt("id");
                            String desc = jsonObject.getString("desc");
                            GiftInfo giftInfo = new GiftInfo(create_time, name, id, desc);
                            giftList.add(giftInfo);
                        }
                        // A new adapter is built on each success instead of refreshing the old
                        // one.
                        adapter = new GiftAdapter(context, giftList, OutilTool.getIdByName("tg_hxmayi_gift_lv_item", "layout", context.getPackageName(), context));
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_tips.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    tv_tips.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Returns false for a null or empty name. Otherwise it asks PackageManager for the app's info
     * with the GET_UNINSTALLED_PACKAGES flag. A found package gives true, and
     * NameNotFoundException gives false.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
