/*
 * Builds an AlertDialog around a NumberPicker for height in centimetres. The positive button
 * passes the picked value to the listener, and the negative button only closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * 设定身高（cm）: a picker from 10 to 250 that starts at the stored height.
 */
public class HeightDialog extends AlertDialog {
	/**
	 * Both bounds are inclusive, so the picker offers 10 through 250.
	 */
	private static final int MIN_VALUE = 10;
	private static final int MAX_VALUE = 250;

	public interface OnHeightSetListener {
		void onHeightSet(int height);
	}

	public HeightDialog(Context context, final OnHeightSetListener listener) {
		super(context);
		final NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(MIN_VALUE);
		picker.setMaxValue(MAX_VALUE);
		// The picker starts at the height kept in SpUtils.
		picker.setValue(SpUtils.getHeight());
		// The wheel stops at 10 and 250 instead of wrapping from one end to the other.
		picker.setWrapSelectorWheel(false);
		setTitle("身高(cm)");
		setView(picker);
		setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// The value is read when the button is tapped, so it is whatever the wheel
					// shows at that moment.
					listener.onHeightSet(picker.getValue());
				}
			}
		});
		// The cast picks the OnClickListener overload of setButton, because a bare null would be
		// ambiguous with the Message overload.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
	}
}
