/*
 * Shows a full-screen vertical list with row dividers, where subclasses supply the rows through
 * getViewHolder and the data through the protected items list. onCreate builds the RecyclerView,
 * calls beforeListAdapter, then attaches the shared adapter. The adapter reads items on every
 * count and bind, so a new list must be followed by a notify call on adapter to appear.
 */
package com.pelbevik.evrorel.tools.ui.activity.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration

abstract class BaseListActivity<T> : TemplateActivity() {

    protected var items: List<T>? = null

    protected val adapter = ListAdapter()

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        setContentView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this))
        // Runs before the adapter is attached, so items assigned here are already counted on the
        // first layout.
        beforeListAdapter()
        recyclerView.adapter = adapter
    }

    abstract fun beforeListAdapter()

    abstract fun getViewHolder(parent: ViewGroup): ListViewHolder

    abstract inner class ListViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        abstract fun setData(downInfo: T)
    }

    inner class ListAdapter : RecyclerView.Adapter<ListViewHolder>() {

        /**
         * A null list gives zero rows, so no bind is requested before items is set.
         */
        override fun getItemCount() = items?.size.orZero()

        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            // The non-null assertion relies on getItemCount returning zero while items is null.
            holder.setData(items!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
            return getViewHolder(parent)
        }
    }

}
