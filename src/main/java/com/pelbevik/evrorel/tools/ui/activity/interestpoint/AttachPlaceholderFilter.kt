/*
 * Predicate that gives true only for an item equal, by ==, to
 * EditInterestPointActivity.attachPlaceholder.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

internal object AttachPlaceholderFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == EditInterestPointActivity.attachPlaceholder
    }
}
