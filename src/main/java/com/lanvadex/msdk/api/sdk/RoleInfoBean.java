/*
 * Holds the paying role's seven values, unchangeable and package-private, which VivoSign copies
 * into the pay parameters as balance, vipLevel, roleLevel, party, roleId, roleName and serverName.
 */
package com.lanvadex.msdk.api.sdk;

/**
 * The paying role, as the channel's billing takes it.
 */
public class RoleInfoBean {
    final String balance;
    final String vip;
    final String roleLevel;
    final String partyName;
    final String roleId;
    final String roleName;
    final String serverName;

    public RoleInfoBean(String balance, String vip, String roleLevel, String partyName, String roleId, String roleName,
                        String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
