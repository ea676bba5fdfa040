/*
 * Stand-in for the channel's union SDK (see VivoUnionSDK), which can't be had here.
 */
package com.vivo.unionsdk.open;

/** A role reported to the channel. */
public class VivoRoleInfo {
    public final String roleId;
    public final String roleLevel;
    public final String roleName;
    public final String serverId;
    public final String serverName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}
