/*
 * Empty marker posted when a download task ends, prompting dialogs to refresh.
 */
package com.pelbevik.evrorel.tools.upgrade;

public class UpgradeStateEvent {
}
