/*
 * Mutable row with a getter and setter for each of three strings, so a dialog list can be built
 * field by field. Nothing here checks that the manifest name is a real permission.
 */
package com.zennolio.gamesdk.net.model;

/**
 * One row of the permission tip dialog: the Chinese title, the manifest name and the description.
 */
public class PermissionTipBean {
    private String permissionCn;
    private String permissionEn;
    private String permissionDesc;

    public String getPermissionCn() {
        return permissionCn;
    }

    public void setPermissionCn(String permissionCn) {
        this.permissionCn = permissionCn;
    }

    public String getPermissionEn() {
        return permissionEn;
    }

    public void setPermissionEn(String permissionEn) {
        this.permissionEn = permissionEn;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }
}
