/*
 * Turns a popup menu choice into a channel number and asks the tracker for that channel's
 * configuration.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.R

class ChannelMenuListener : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Stays -1 for any item outside p0 to p20, and then no request is sent.
        var channel = -1
        when (item.itemId) {
            // Each item id maps to the matching number, so R.id.p7 fetches channel 7.
            R.id.p0 -> channel = 0
            R.id.p1 -> channel = 1
            R.id.p2 -> channel = 2
            R.id.p3 -> channel = 3
            R.id.p4 -> channel = 4
            R.id.p5 -> channel = 5
            R.id.p6 -> channel = 6
            R.id.p7 -> channel = 7
            R.id.p8 -> channel = 8
            R.id.p9 -> channel = 9
            R.id.p10 -> channel = 10
            R.id.p11 -> channel = 11
            R.id.p12 -> channel = 12
            R.id.p13 -> channel = 13
            R.id.p14 -> channel = 14
            R.id.p15 -> channel = 15
            R.id.p16 -> channel = 16
            R.id.p17 -> channel = 17
            R.id.p18 -> channel = 18
            R.id.p19 -> channel = 19
            R.id.p20 -> channel = 20
        }
        if (channel >= 0) {
            BTGpsTrackerManager.fetchConfig(channel.toByte())
        }
        // Reports the click as handled, even for unknown items.
        return true
    }

}
