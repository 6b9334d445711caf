/*
 * An image button holding a checked flag that is mirrored into the view's selected state, so a
 * selector drawable can show it. The flag changes only through setChecked.
 */
package melvenix.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 工具栏上的开关按钮（粗体、斜体、下划线）：选中状态用 selected 显示。
 */
public class RTToolbarImageButton extends ImageButton {

    private boolean checked;

    public RTToolbarImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
