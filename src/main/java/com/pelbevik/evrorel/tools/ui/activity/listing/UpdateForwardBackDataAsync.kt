/*
 * Runs on a background thread through Anko's async context and applies one forward or back step of
 * an option operation to the activity's listing model. invoke derives a status code from the
 * operation code, the direction flag and the activity's current status. It then updates, adds or
 * removes the option at the operation's classify and item positions. Finally it posts
 * ForwardBackRefreshAction to the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.pelbevik.evrorel.domain.OperationInfo
import com.pelbevik.evrorel.domain.OptionsInfo
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class UpdateForwardBackDataAsync(
    private val operationInfo: OperationInfo,
    private val forward: Boolean,
    private val activity: OutdoorListingActivity
) : Function1<AnkoAsyncContext<OutdoorListingActivity>, Unit> {

    override fun invoke(doAsync: AnkoAsyncContext<OutdoorListingActivity>) {
        // -1 means the operation adds or removes an option instead of updating its status
        val uploadStatus = when {
            (operationInfo.operation == 0 && !forward && activity.status != 2) || (operationInfo.operation == 1 && forward && activity.status != 2) -> {
                2
            }
            (operationInfo.operation == 0 && !forward && activity.status == 2) || (operationInfo.operation == 1 && forward && activity.status == 2) -> {
                1
            }
            // Only the opposite direction reaches this branch: operation 0 going forward, or
            // operation 1 going back. It always yields 0, whatever the status.
            operationInfo.operation == 0 || operationInfo.operation == 1 -> {
                0
            }
            else -> {
                -1
            }
        }
        if (uploadStatus == 2 || uploadStatus == 0 || uploadStatus == 1) {
            activity.listingInfo?.updateOptionsInfo(activity.status, operationInfo.curClassifyPosition, operationInfo.curPosition, uploadStatus)
        } else if ((forward && operationInfo.operation == 2) || (!forward && operationInfo.operation == 3)) {
            activity.listingInfo?.addOptionsInfo(activity.status, operationInfo.curClassifyPosition, operationInfo.curPosition, OptionsInfo(operationInfo.name, operationInfo.selected))
        } else if ((forward && operationInfo.operation == 3) || (!forward && operationInfo.operation == 2)) {
            activity.listingInfo?.removeOptionsInfo(activity.status, operationInfo.curClassifyPosition, operationInfo.curPosition)
        }
        // The refresh is posted after the model change and for every operation code, even one that
        // matched no branch.
        doAsync.uiThread(ForwardBackRefreshAction(activity))
    }
}
