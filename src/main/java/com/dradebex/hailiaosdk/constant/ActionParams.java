/*
 * Intent action strings for the SDK's screens, each the package prefix plus an upper-case screen
 * name. Action matching is exact and case-sensitive, so a component's intent filter must repeat
 * the value character for character to be reached.
 */
package com.dradebex.hailiaosdk.constant;

/** Intent actions that open the SDK's screens. */
public class ActionParams {
    public static final String CHATFRAGMENT = "com.dradebex.hailiaosdk.CHATFRAGMENT";
    public static final String CONNECTFRAGMENT = "com.dradebex.hailiaosdk.CONNECTFRAGMENT";
    public static final String CONTACTDETAILFRAGMENT = "com.dradebex.hailiaosdk.CONTACTDETAILFRAGMENT";
    public static final String EDITCONTACTFRAGMENT = "com.dradebex.hailiaosdk.EDITCONTACTFRAGMENT";
    public static final String EDITSOSFRAGMENT = "com.dradebex.hailiaosdk.EDITSOSFRAGMENT";
    public static final String IMPORTCONTACTFRAGMENT = "com.dradebex.hailiaosdk.IMPORTCONTACTFRAGMENT";
    public static final String LOGINFRAGMENT = "com.dradebex.hailiaosdk.LOGINFRAGMENT";
    public static final String NEWMESSAGEFRAGENT = "com.dradebex.hailiaosdk.NEWMESSAGEFRAGENT";
    public static final String SETTINGFRAGMENT = "com.dradebex.hailiaosdk.SETTINGFRAGMENT";
}
