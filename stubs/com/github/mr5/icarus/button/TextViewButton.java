// Stand-in for Icarus's TextViewButton (com.github.mr5.icarus.button): a TextView that runs its
// named command on the editor (bold, italic, ol, alignLeft...), or opens its popover when it has
// one.
package com.github.mr5.icarus.button;

import android.view.View;
import android.widget.TextView;

import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.popover.Popover;

public class TextViewButton implements Button {
    protected final TextView textView;
    protected final Icarus icarus;
    private String name = "";
    private Popover popover;

    public TextViewButton(TextView textView, Icarus icarus) {
        this.textView = textView;
        this.icarus = icarus;
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setPopover(Popover popover) {
        this.popover = popover;
    }

    @Override
    public void command() {
        if (popover != null) {
            popover.show();
        } else {
            icarus.command(name);
        }
    }
}
