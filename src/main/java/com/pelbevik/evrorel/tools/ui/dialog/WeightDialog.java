package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

/**
 * 设定体重（kg）: a picker from 10 to 200 that starts at the stored weight.
 */
public class WeightDialog extends AlertDialog {
	private static final int MIN_VALUE = 10;
	private static final int MAX_VALUE = 200;

	public interface OnWeightSetListener {
		void onWeightSet(int weight);
	}

	public WeightDialog(Context context, final OnWeightSetListener listener) {
		super(context);
		final NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(MIN_VALUE);
		picker.setMaxValue(MAX_VALUE);
		picker.setValue(SpUtils.getWeight());
		picker.setWrapSelectorWheel(false);
		setTitle("体重(kg)");
		setView(picker);
		setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onWeightSet(picker.getValue());
				}
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
	}
}
