// Stand-in for Icarus's FontScalePopoverImpl (com.github.mr5.icarus.popover): a list of text sizes
// for the selection.
package com.github.mr5.icarus.popover;

import android.app.AlertDialog;
import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

public class FontScalePopoverImpl implements Popover {
    private static final String[] LABELS = {"小", "正常", "大", "特大"};
    private static final int[] SIZES = {2, 3, 5, 6};

    private final TextView anchor;
    private final Icarus icarus;

    public FontScalePopoverImpl(TextView anchor, Icarus icarus) {
        this.anchor = anchor;
        this.icarus = icarus;
    }

    @Override
    public void show() {
        new AlertDialog.Builder(anchor.getContext())
                .setItems(LABELS, (dialog, which) -> icarus.command("fontSize", String.valueOf(SIZES[which])))
                .show();
    }
}
