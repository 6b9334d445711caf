// Stand-in for Icarus's Toolbar (com.github.mr5.icarus): the buttons that act on the editor.
package com.github.mr5.icarus;

import android.view.View;

import com.github.mr5.icarus.button.Button;

public interface Toolbar {
    /** Adds [button]; a tap runs its command, then [onClickListener] when given. */
    void addButton(Button button, View.OnClickListener onClickListener);
}
