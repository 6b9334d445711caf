/*
 * Calls the constructor's function with every clicked view. The parameter demands Unit while the
 * field is typed as returning Any.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class FunctionClickListenerF : View.OnClickListener {

    private val function:(View)->Any

    constructor(function:(View)->Unit){
        this.function = function
    }

    override fun onClick(v: View) {
        function(v)
    }

}
