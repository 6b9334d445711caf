/*
 * Reified helpers build an Anko intent for activity type F from the given key-value pairs and hand
 * it, with the optional bundle and result callback, to the FragmentActivity startActivityForResult
 * overload that takes an intent and returns a LambdaHolder.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified F : FragmentActivity> FragmentActivity.startActivityForResult(
        vararg params: Pair<String, Any?>, bundle: Bundle? = null,
        noinline callback: (Intent) -> Unit = {}
): LambdaHolder<Intent>? = startActivityForResult(
        AnkoInternals.createIntent(this, F::class.java, params = params),
        bundle, callback
)


/**
 * The fragment must be attached, since requireActivity throws otherwise, and the request is
 * started from the host activity, not from the fragment.
 */
inline fun <reified F : FragmentActivity> Fragment.startActivityForResult(
        vararg params: Pair<String, Any?>, bundle: Bundle? = null,
        noinline callback: (Intent) -> Unit = {}
): LambdaHolder<Intent>? = this.requireActivity().startActivityForResult(
        AnkoInternals.createIntent(this.requireActivity(), F::class.java, params = params),
        bundle, callback
)
