/*
 * Two global pay flags with no locking; they start false and are set and cleared by other code.
 */
package com.zennolio.gamesdk.utils;

public class Constants {

    /**
     * True while a pay dialog is shown; only then does an activity result count as a pay result.
     */
    public static boolean XXPAYDIALOGSHOWING;
    /**
     * True once a pay result was reported; the pay dialog resets it.
     */
    public static boolean ISPAYCALLBACK;
}
