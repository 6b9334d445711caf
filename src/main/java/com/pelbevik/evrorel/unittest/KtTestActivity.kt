/*
 * Demonstrates toasts, snackbars, Anko dialogs and a selector, with one button for each kind.
 * Three of the buttons share the clickCount counter, and each of those increments it after showing
 * something. As a result, the variant a button shows depends on the total clicks made across all
 * three buttons, not just its own.
 */
package com.pelbevik.evrorel.unittest

import android.app.Activity
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import android.widget.Toast

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity

import kotlinx.android.synthetic.main.activity_kt_test.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.customView
import org.jetbrains.anko.editText
import org.jetbrains.anko.progressDialog
import org.jetbrains.anko.selector
import org.jetbrains.anko.startActivity

class KtTestActivity : BaseActivity() {
    companion object {
        /**
         * Uses Anko's reified startActivity, so no Intent extras are passed.
         */
        fun start(context: Activity) {
            context.startActivity<KtTestActivity>()
        }
    }

    /**
     * Only called from the snackbar action in the fourth snackbar case.
     */
    private fun showToast() {
        val toast = Toast.makeText(this, "doStuff", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Shared by the toast, snackbar and dialog handlers. Each handler takes it modulo its own
     * number of cases, 3 for toasts and 4 for the other two.
     */
    var clickCount = 0
    /**
     * The getter builds a fresh empty list on every access, so items added to a returned list are
     * not kept.
     */
    val items: ArrayList<String>
        get() = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kt_test)
        btnShowToast.setOnClickListener {
            // Example: after two toast clicks and one dialog click, clickCount is 3. The next
            // toast click takes case 0, the long toast.
            when (clickCount % 3) {
                0 -> {
                    val toast = Toast.makeText(this, "Wow, such duration", Toast.LENGTH_LONG)
                    toast.show()
                }
                1 -> {
                    // Uses a string resource ID from another module's R class rather than a
                    // literal.
                    val toast = Toast.makeText(this, com.pelbevik.globallib.R.string.msg_tips_opare_undone, Toast.LENGTH_SHORT)
                    toast.show()
                }
                else -> {
                    val toast = Toast.makeText(this, "Hi there!", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            clickCount++
        }

        btnShowSnackBar.setOnClickListener {
            // The counter is only advanced when the clicked view is non-null.
            it?.let {
                // Cases 0 and 1 are short snackbars. Case 2 is long, and the remaining case adds
                // an action button.
                when (clickCount % 4) {
                    0 -> {
                        val snackBar = Snackbar.make(it, "Hi there!", Snackbar.LENGTH_SHORT)
                        snackBar.show()
                    }
                    1 -> {
                        val snackBar = Snackbar.make(it, com.pelbevik.globallib.R.string.msg_tips_opare_undone, Snackbar.LENGTH_SHORT)
                        snackBar.show()
                    }
                    2 -> {
                        val snackBar = Snackbar.make(it, "Wow, such duration", Snackbar.LENGTH_LONG)
                        snackBar.show()
                    }
                    else -> {
                        // Tapping "Click me!" shows the short "doStuff" toast through showToast.
                        val snackBar2 = Snackbar.make(it, "Action, reaction", Snackbar.LENGTH_SHORT)
                                .setAction("Click me!", { _ -> showToast() })
                        snackBar2.show()
                    }
                }
                clickCount++
            }
        }
        btnShowDialog.setOnClickListener {
            when (clickCount % 4) {
                0 -> {
                    // Case 0 wraps a single empty EditText as the dialog's custom view. Its text
                    // is not read anywhere.
                    alert {
                        customView {
                            editText()
                        }
                    }.show()
                }
                1 -> {
                    alert(Appcompat, "Some text message").show()
                }
                2 -> {
                    // The progress is set to 100 right after showing, so the bar appears already
                    // full.
                    val dialog = progressDialog(message = "Please wait a bit…", title = "Fetching data")
                    dialog.show()
                    dialog.setProgress(100)
                }
                else -> {
                    alert(
                            "Hi, I'm Roy",
                            "Have you tried turning it off and on again?") {
                        // Only the positive button shows a toast. The negative button just
                        // dismisses the dialog.
                        positiveButton(android.R.string.yes) {
                            val toast = Toast.makeText(this@KtTestActivity, "Oh…", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                        negativeButton(android.R.string.no) { }
                    }.show()
                }
            }
            clickCount++
        }

        btnShowSelectors.setOnClickListener {
            val countries = listOf("Russia", "USA", "Japan", "Australia")
            // i is the index of the chosen entry, used to read the name back from the same
            // countries list. This handler does not touch clickCount.
            selector("Where are you from?", countries) { _, i ->
                val toast = Toast.makeText(this@KtTestActivity,
                        "So you're living in ${countries[i]}, right?",
                        Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}
