package com.pelbevik.evrorel.tools.ui.activity.friends.sortlist;

/**
 * Base of the items in the friend lists that the SideBar sorts by first letter.
 */
public class SortListItem {
}
