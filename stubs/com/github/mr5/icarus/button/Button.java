// Stand-in for Icarus's Button (com.github.mr5.icarus.button): a toolbar button that runs a named
// editor command.
package com.github.mr5.icarus.button;

import android.view.View;

public interface Button {
    View getView();

    String getName();

    void setName(String name);

    /** Runs the button's command (or opens its popover). */
    void command();
}
