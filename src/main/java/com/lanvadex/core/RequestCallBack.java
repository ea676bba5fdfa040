package com.lanvadex.core;

/**
 * The outcome of one request to the SDK server, delivered on the main thread.
 */
public interface RequestCallBack {
    /** The server's reply body. */
    void onRequestSuccess(String content);

    /** The server could not be reached or did not answer with 200. */
    void onRequestError(String errorMsg);

    /**
     * The connect or the read went past RequestManager's time limit; the message is the
     * exception's text.
     */
    void onRequestTimeout(String timeoutMsg);
}
