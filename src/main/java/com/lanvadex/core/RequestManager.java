package com.lanvadex.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the SDK server whose address the settings file names (sdk_url). Each request is a form
 * POST made off the main thread, one at a time in the order asked, and its outcome comes back on
 * the main thread. Every request carries the logged-in user's uid and SDK token (empty before
 * login).
 */
public class RequestManager {
    /**
     * One worker thread: requests run one at a time in the order asked, so a slow request holds
     * back every later one.
     */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();
    /**
     * Used for connecting and for reading separately, each 10 s.
     */
    private static final int TIMEOUT_MS = 10000;
    private final Context context;
    private final String serverUrl;

    public RequestManager(Context context) {
        this.context = context;
        // An absent or unreadable settings file gives an empty url. Then new URL(path) fails and
        // every request reports onRequestError.
        this.serverUrl = OutilTool.readPropertites(context, OutilString.CONFIG_FILE).getProperty("sdk_url", "");
    }

    /** Logs the channel's user in to the SDK server, which answers its uid and a new SDK token. */
    public void loginPlatformRequst(RequestParams parms, String userName, String authToken, String password, LoginInfomayi info,
                                    RequestCallBack callBack, InitBeanmayi init, boolean showLoading) {
        parms.put("username", userName).put("auth_token", authToken).put("password", password);
        // The login carries the current SDK token, which is empty before the first login.
        post("login", withGame(parms, init), LoginInfomayi.zhognshangToken, callBack, showLoading);
    }

    /** Ends the SDK token on the server. */
    public void logout(String token, RequestCallBack callBack, boolean showLoading) {
        // Sends the token it is given rather than the stored one.
        post("logout", new RequestParams(), token, callBack, showLoading);
    }

    /** Tells the server whether the user is online. */
    public void statisticsOnline(boolean online, Context context, InitBeanmayi init, RequestCallBack callBack) {
        post("online", withGame(new RequestParams().put("online", String.valueOf(online)), init), LoginInfomayi.zhognshangToken, callBack, false);
    }

    /** The float centre's gift list of that type ("all"). */
    public void getFloatGiftInfo(String type, RequestCallBack callBack, boolean showLoading) {
        post("gift", new RequestParams().put("type", type), LoginInfomayi.zhognshangToken, callBack, showLoading);
    }

    /** Asks the server for an order for the game's pay map; it answers the order number and receive_url. */
    public void createOrder(HashMap<String, String> payInfo, RequestCallBack callBack) {
        post("order", new RequestParams().putAll(payInfo), LoginInfomayi.zhognshangToken, callBack, false);
    }

    /** Reports one of the game's events (loginServer, createRoleInfo ...) with its fields. */
    public void sendGameInfo(String action, HashMap<String, String> infos, RequestCallBack callBack) {
        post("report", new RequestParams().putAll(infos).put("action", action), LoginInfomayi.zhognshangToken, callBack, false);
    }

    private static RequestParams withGame(RequestParams parms, InitBeanmayi init) {
        return parms.put("game_id", init.gameId).put("game_key", init.gameKey);
    }

    private void post(final String path, RequestParams parms, String token, final RequestCallBack callBack, boolean showLoading) {
        // uid and token go in last, so they replace any "uid" or "token" the caller put. The body
        // is built now, on the calling thread, so it holds the uid of the moment of the call.
        final byte[] body = parms.put("uid", LoginInfomayi.zhognshangUid).put("token", token).encode().getBytes();
        // ProgressDialog.show needs a thread with a looper, so a request with showLoading must be
        // made from the main thread.
        final ProgressDialog loading = showLoading ? ProgressDialog.show(context, null, "加载中…") : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                int outcome;
                String text;
                try {
                    // Plain concatenation, so sdk_url must end with the separator the paths need,
                    // e.g. a trailing '/'.
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    int status = connection.getResponseCode();
                    // Only 200 counts as success; any other status, other 2xx included, is an
                    // error.
                    outcome = status == HttpURLConnection.HTTP_OK ? 0 : 1;
                    // A non-200 body is never read; the callback gets only "HTTP " and the status.
                    text = outcome == 0 ? read(connection.getInputStream()) : "HTTP " + status;
                    connection.disconnect();
                } catch (SocketTimeoutException e) {
                    outcome = 2;
                    text = e.toString();
                } catch (IOException e) {
                    outcome = 1;
                    text = e.toString();
                }
                // 0 success, 1 error, 2 timeout; the main-thread runnable below picks the callback
                // by it.
                final int result = outcome;
                final String content = text;
                // The dialog is dismissed and the callback is run on the main thread, whatever the
                // outcome.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        if (result == 0) {
                            callBack.onRequestSuccess(content);
                        } else if (result == 1) {
                            callBack.onRequestError(content);
                        } else {
                            callBack.onRequestTimeout(content);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads to the end and closes the stream even when a read fails. The reply is decoded as UTF-8
     * whatever charset the server names.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            for (int n = in.read(chunk); n != -1; n = in.read(chunk)) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        return buffer.toString("UTF-8");
    }
}
