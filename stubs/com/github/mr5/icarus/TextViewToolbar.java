// Stand-in for Icarus's TextViewToolbar (com.github.mr5.icarus): a toolbar of TextView buttons.
package com.github.mr5.icarus;

import android.view.View;

import com.github.mr5.icarus.button.Button;

import java.util.ArrayList;
import java.util.List;

public class TextViewToolbar implements Toolbar {
    private final List<Button> buttons = new ArrayList<>();

    @Override
    public void addButton(final Button button, final View.OnClickListener onClickListener) {
        buttons.add(button);
        button.getView().setOnClickListener(v -> {
            button.command();
            if (onClickListener != null) onClickListener.onClick(v);
        });
    }
}
