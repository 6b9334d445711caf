// Stand-in for SpaceNavigationView's SpaceOnClickListener (com.luseen.spacenavigation).
package com.luseen.spacenavigation;

public interface SpaceOnClickListener {
    void onCenterButtonClick();

    /** A tab other than the selected one was tapped (and is now selected). */
    void onItemClick(int itemIndex, String itemName);

    /** The selected tab was tapped again. */
    void onItemReselected(int itemIndex, String itemName);
}
