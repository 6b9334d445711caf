// Stand-in for Icarus's LinkPopoverImpl (com.github.mr5.icarus.popover): asks for a url and links
// the selection to it.
package com.github.mr5.icarus.popover;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

public class LinkPopoverImpl implements Popover {
    private final TextView anchor;
    private final Icarus icarus;

    public LinkPopoverImpl(TextView anchor, Icarus icarus) {
        this.anchor = anchor;
        this.icarus = icarus;
    }

    @Override
    public void show() {
        final EditText url = new EditText(anchor.getContext());
        url.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        url.setHint("http://");
        new AlertDialog.Builder(anchor.getContext())
                .setView(url)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> icarus.command("createLink", url.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
