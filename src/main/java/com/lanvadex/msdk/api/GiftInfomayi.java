package com.lanvadex.msdk.api;

/**
 * A gift's details in the float centre. TgFloat_gift2 declares one; nothing fills it yet.
 */
public class GiftInfomayi {
}
