/*
 * Holds one order, unchangeable once built, whose package-private fields VivoSign copies into the
 * signed pay parameters, one field to each.
 */
package com.lanvadex.msdk.api.sdk;

/**
 * The order as the channel's billing takes it; the amount is in fen.
 */
public class OrderBean {
    final String cpPayOrderNumber;
    final String extInfo;
    final String notifyUrl;
    /**
     * Text in fen, passed on unchanged as orderAmount; for example "600" is 6 yuan.
     */
    final String cpOrderAmount;
    final String productName;
    final String productDesc;
    final RoleInfoBean roleInfoBean;

    public OrderBean(String cpPayOrderNumber, String extInfo, String notifyUrl, String cpOrderAmount, String productName,
                     String productDesc, RoleInfoBean roleInfoBean) {
        this.cpPayOrderNumber = cpPayOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.cpOrderAmount = cpOrderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }
}
