/*
 * Adapts View.OnAttachStateChangeListener to Kotlin lambdas: the setters store one lambda per
 * event, and the attach or detach callback passes the view to it.
 */
package org.jetbrains.anko.sdk25.listeners

class __View_OnAttachStateChangeListener : android.view.View.OnAttachStateChangeListener {
    /**
     * While null, the matching callback does nothing; setting it again replaces the earlier
     * lambda.
     */
    private var _onViewAttachedToWindow: ((android.view.View) -> Unit)? = null
    private var _onViewDetachedFromWindow: ((android.view.View) -> Unit)? = null
    
    
    override fun onViewAttachedToWindow(v: android.view.View) {
        _onViewAttachedToWindow?.invoke(v)
    }
    
    override fun onViewDetachedFromWindow(v: android.view.View) {
        _onViewDetachedFromWindow?.invoke(v)
    }
    
    fun onViewAttachedToWindow(listener: (android.view.View) -> Unit) {
        _onViewAttachedToWindow = listener
    }
    
    fun onViewDetachedFromWindow(listener: (android.view.View) -> Unit) {
        _onViewDetachedFromWindow = listener
    }
}
