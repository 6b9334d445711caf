/*
 * Sends one of three tracker commands chosen from a popup menu.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.R

class TrackerMenuListener : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // p0 sends the device id command, p1 the bind command, and p2 the second device id
            // command.
            R.id.p0 -> BTGpsTrackerManager.sendDeviceIdCommand()
            R.id.p1 -> BTGpsTrackerManager.sendBindCommand()
            R.id.p2 -> BTGpsTrackerManager.sendDeviceIdCommand2()
        }
        // Reports the click as handled, even for items that send nothing.
        return true
    }
}
