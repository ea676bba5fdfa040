package com.lanvadex.msdk.api.listener;

/**
 * Listener of the QQ member query (ZsPlatform.tgpla_qq_members), which this channel does not
 * offer.
 */
public interface TgQQvipListener {
}
