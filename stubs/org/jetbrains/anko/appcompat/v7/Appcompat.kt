// Stand-in for Anko's Appcompat alert factory (org.jetbrains.anko.appcompat.v7): makes alert
// builders over AndroidX AppCompat's AlertDialog, for alert(Appcompat, ...).
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder

object Appcompat : (Context) -> AlertBuilder<AlertDialog> {
    override fun invoke(ctx: Context): AlertBuilder<AlertDialog> = AppcompatAlertBuilder(ctx)
}
