// Stand-in for SpaceNavigationView's SpaceItem (com.luseen.spacenavigation): one tab: its name and
// its icons when selected and not.
package com.luseen.spacenavigation;

public class SpaceItem {
    private final String itemName;
    private final int selectedIcon;
    private final int normalIcon;

    public SpaceItem(String itemName, int selectedIcon, int normalIcon) {
        this.itemName = itemName;
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }
}
