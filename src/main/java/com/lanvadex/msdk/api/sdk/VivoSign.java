/*
 * Turns an OrderBean and the channel user's open id into a VivoPayInfo. createPayInfo gathers
 * fifteen named parameters, sign hashes them together with Config.APP_KEY, and the map and its
 * signature go into the result. Callers must handle NoSuchAlgorithmException.
 */
package com.lanvadex.msdk.api.sdk;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the channel's pay order from the SDK's order and role and signs it with Config.APP_KEY.
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String openId, OrderBean order) throws NoSuchAlgorithmException {
        RoleInfoBean role = order.roleInfoBean;
        // A TreeMap keeps the keys in ascending order, and sign walks them in exactly that order,
        // so the sorted text the signature needs comes from this choice of map.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appId", Config.APP_ID);
        params.put("cpOrderNumber", order.cpPayOrderNumber);
        params.put("orderAmount", order.cpOrderAmount);
        params.put("productName", order.productName);
        params.put("productDesc", order.productDesc);
        params.put("notifyUrl", order.notifyUrl);
        params.put("extInfo", order.extInfo);
        params.put("extUid", openId);
        params.put("balance", role.balance);
        params.put("vipLevel", role.vip);
        params.put("roleLevel", role.roleLevel);
        params.put("party", role.partyName);
        params.put("roleId", role.roleId);
        params.put("roleName", role.roleName);
        params.put("serverName", role.serverName);
        return new VivoPayInfo(params, sign(params));
    }

    /**
     * MD5, in lower-case hex, of the non-empty parameters as key=value sorted by key, each followed
     * by '&', then the app key.
     */
    static String sign(Map<String, String> sortedParams) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // A null or empty value leaves out its key as well from the signed text, though the
            // entry stays in the parameters passed to VivoPayInfo.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append(Config.APP_KEY);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // Padding to 32 hex digits keeps the leading zeros that BigInteger drops; a digest
        // starting with byte 0x0a prints as "0a…", not "a…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
