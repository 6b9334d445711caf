/*
 * Shows a fullscreen agreement dialog whose texts depend on authType, and reports the user's
 * choice through AuthProtocolCallback. The constructor inflates the layout and fills the section
 * texts for one of two cases. It then wires the agree and disagree buttons and the cancel
 * listener. Neither button handler dismisses the dialog, so closing it after onAgree or onDisagree
 * is left to whoever implements the callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.dialog_auth_apply_protocol.*

/**
 * @describe 认证申请协议对话框
 */
class AuthApplyProtocolDialog(activity: BaseActivity, val authType: Int, val callback: AuthProtocolCallback) : FullscreenBaseDialog(activity) {

    init {
        // The synthetic view properties used below are looked up in this content, so the layout
        // must be set before any of them is touched.
        setContentView(R.layout.dialog_auth_apply_protocol)

        // Any nonzero authType takes this branch, so 1 and 2 both get the club texts; only 0
        // reaches the leader branch.
        if (authType != 0) {
            //非领队
            tvTitle.setText(R.string.title_club_auth_protocol)
            tvTitleTip.setText(R.string.title_club_auth_protocol_tip)
            tvPreconditionTitle.setText(R.string.apply_precondition)
            tvPrecondition.setText(R.string.club_auth_apply_precondition)
            tvReviewMaterialsTitle.setText(R.string.review_materials)
            tvReviewMaterials.setText(R.string.club_auth_apply_review_materials)

            tvChargesNotesTitle.setText(R.string.charges_notes)
            tvChargesNotes.setText(R.string.charges_notes_club)
            tvApplicationProcedureTitle.setText(R.string.application_procedure)
            tvApplicationProcedure.setText(R.string.application_procedure_club)
            // The charges and procedure texts are still assigned above, but these four views are
            // hidden in this case, so only the title, precondition and materials sections show.
            tvChargesNotesTitle.visibility = View.GONE
            tvChargesNotes.visibility = View.GONE
            tvApplicationProcedureTitle.visibility = View.GONE
            tvApplicationProcedure.visibility = View.GONE
        } else {
            //是领队
            tvTitle.setText(R.string.title_leader_auth_protocol)
            tvTitleTip.setText(R.string.title_leader_auth_protocol_tip)
            tvPreconditionTitle.setText(R.string.apply_precondition)
            tvPrecondition.setText(R.string.leader_auth_apply_precondition)
            tvReviewMaterialsTitle.setText(R.string.review_materials)
            tvReviewMaterials.setText(R.string.leader_auth_apply_review_materials)

            tvChargesNotesTitle.setText(R.string.charges_notes)
            tvChargesNotes.setText(R.string.charges_notes_leader)
            tvApplicationProcedureTitle.setText(R.string.application_procedure)
            tvApplicationProcedure.setText(R.string.application_procedure_leader)
        }

        // Each listener keeps a reference to the dialog and reaches the callback and the button
        // through it.
        tvNotAgree.setOnClickListener(NotAgreeClickListener(tvNotAgree, this))
        tvAgree.setOnClickListener(AgreeClickListener(tvAgree, this))
        setOnCancelListener { callback.onCancel2() }
    }

    class NotAgreeClickListener(private val view: View, private val dialog: AuthApplyProtocolDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tapped button is passed to ButtonUtils.avoidClickRepeatly before the callback
            // runs, and the dialog stays open afterwards.
            ButtonUtils.avoidClickRepeatly(dialog.tvNotAgree)
            dialog.callback.onDisagree()
        }
    }

    class AgreeClickListener(private val view: View, private val dialog: AuthApplyProtocolDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            ButtonUtils.avoidClickRepeatly(dialog.tvAgree)
            dialog.callback.onAgree()
        }
    }

    // Receives the outcome. onDisagree and onAgree come from the two buttons, and onCancel2 comes
    // only from the dialog's cancel listener, not from dismiss().
    interface AuthProtocolCallback {
        fun onDisagree()
        fun onAgree()
        fun onCancel2()
    }
}
