/*
 * Connects the delete confirmation dialog to the server. Confirming calls
 * InventoryProxy.deleteUserInventory with the listing id, where a null id becomes 0, and
 * DeleteListingCallback handles the reply; cancelling does nothing.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.login.business.proxy.InventoryProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

class DeleteConfirmListener(private val activity: OutdoorListingActivity) : ConfirmDialog.ConfirmListener {
    override fun cancel() {}

    override fun ok() {
        InventoryProxy.deleteUserInventory(activity.mActivity, activity.listingInfo?.id.orZero(), DeleteListingCallback(activity))
    }
}
