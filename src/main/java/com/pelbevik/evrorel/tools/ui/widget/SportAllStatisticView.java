/*
 * Base panel for sport totals: it inflates one shared layout with a large headline value (value,
 * unit, icon and label) and three smaller rows (icon, value and label each). Both constructors run
 * setView, so every view field is bound before a subclass constructor body runs. The subclasses
 * then write their labels, placeholder values and computed totals through the protected fields.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class SportAllStatisticView extends LinearLayout {
	/**
	 * Headline value. Subclasses write the summed total here and put its unit into ledUnitText,
	 * changing the unit as the total grows.
	 */
	protected TextView ledDataText;
	protected TextView ledUnitText;
	protected ImageView ledDataNameIcon;
	protected TextView ledDataNameText;
	
	protected ImageView data1Icon;
	protected ImageView data2Icon;
	protected ImageView data3Icon;
	protected TextView data1Text;
	protected TextView data2Text;
	protected TextView data3Text;
	protected TextView data1NameText;
	protected TextView data2NameText;
	protected TextView data3NameText;
	
	public SportAllStatisticView(Context context) {
		super(context);
		setView(context);
	}
	
	public SportAllStatisticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context);
	}
	
	private final void setView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_sports_statistic, this, true);
		setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants of
        // ViewGroup.LayoutParams.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        
        // The lookups assume the inflated layout contains every id. A missing id leaves that field
        // null, and the first subclass call on it throws.
        ledDataText = (TextView) findViewById(R.id.ledData);
        ledDataNameIcon = (ImageView) findViewById(R.id.ivLedDataName);
        ledDataNameText = (TextView) findViewById(R.id.tvLedDataName);
		ledUnitText = (TextView) findViewById(R.id.tvLedUnit);
		
		data1Icon = (ImageView) findViewById(R.id.ivData1);
		data1Text = (TextView) findViewById(R.id.tvData1);
		data1NameText = (TextView) findViewById(R.id.tvData1Name);
		
		data2Icon = (ImageView) findViewById(R.id.ivData2);
		data2Text = (TextView) findViewById(R.id.tvData2);
		data2NameText = (TextView) findViewById(R.id.tvData2Name);
		
		data3Icon = (ImageView) findViewById(R.id.ivData3);
		data3Text = (TextView) findViewById(R.id.tvData3);
		data3NameText = (TextView) findViewById(R.id.tvData3Name);
	}
}
