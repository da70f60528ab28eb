/*
 * Pairs a permission name with the rationale flag read from the activity when the result was
 * built; both are fixed at construction.
 */
package com.zennolio.gamesdk.utils.permissions.bean;

/**
 * One permission as checked.
 */
public class Permission {

    public final String permissionName;
    private final boolean shouldRationale;

    public Permission(String permissionName, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.shouldRationale = shouldRationale;
    }

    /**
     * True when the system advises explaining the permission before asking again.
     */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
