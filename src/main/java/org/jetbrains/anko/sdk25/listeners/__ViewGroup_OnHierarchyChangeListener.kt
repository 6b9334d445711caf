/*
 * Adapts ViewGroup.OnHierarchyChangeListener to Kotlin lambdas: each setter stores one lambda, and
 * the matching interface callback forwards parent and child to it.
 */
package org.jetbrains.anko.sdk25.listeners

// -------------------
// View
// -------------------
class __ViewGroup_OnHierarchyChangeListener : android.view.ViewGroup.OnHierarchyChangeListener {
    /**
     * Stays null until its setter is called, so the callback does nothing; a later setter call
     * replaces the earlier lambda.
     */
    private var _onChildViewAdded: ((android.view.View?, android.view.View?) -> Unit)? = null
    private var _onChildViewRemoved: ((android.view.View?, android.view.View?) -> Unit)? = null
    
    
    override fun onChildViewAdded(parent: android.view.View?, child: android.view.View?) {
        _onChildViewAdded?.invoke(parent, child)
    }
    
    override fun onChildViewRemoved(parent: android.view.View?, child: android.view.View?) {
        _onChildViewRemoved?.invoke(parent, child)
    }
    
    fun onChildViewAdded(listener: (android.view.View?, android.view.View?) -> Unit) {
        _onChildViewAdded = listener
    }
    
    fun onChildViewRemoved(listener: (android.view.View?, android.view.View?) -> Unit) {
        _onChildViewRemoved = listener
    }
}
