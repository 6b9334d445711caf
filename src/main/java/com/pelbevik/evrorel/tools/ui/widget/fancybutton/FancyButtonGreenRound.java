/*
 * Gives a FancyButton a green background, a lighter focus shade and a shared disabled color when
 * it is inflated from XML. It then applies white text, a default text size, zero corner radius and
 * default padding, but only for what the layout left unset. The single-argument constructor only
 * calls the superclass and applies none of this.
 */
package com.pelbevik.evrorel.tools.ui.widget.fancybutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class FancyButtonGreenRound extends FancyButton
{
	public FancyButtonGreenRound(Context context)
	{
		super(context);
	}
	
	public FancyButtonGreenRound(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Resources res = getResources();
		// These three colors are set after super() without any check, so they replace any
		// background colors the superclass constructor already applied.
		setBackgroundColor(getResources().getColor(R.color.text_green));
		setFocusBackgroundColor(getResources().getColor(R.color.text_green_90));
		setDisableBackgroundColor(res.getColor(R.color.btn_unable));
		
		TypedArray typedArray = null;
		if (attrs !=null)
		{
		    // The array is only used to test which attributes the layout supplied. Every value
		    // that gets applied comes from resources.
		    typedArray = context.obtainStyledAttributes(attrs, R.styleable.FancyButtonsAttrs, 0, 0);
		}
		
		int defaultPadding_x= res.getDimensionPixelSize(R.dimen.fancy_button_default_padding_x);
		int defaultPadding_y = res.getDimensionPixelSize(R.dimen.fancy_button_default_padding_y);
		if (typedArray != null){
		    // Apply the defaults only for attributes not given in XML
		    if (!typedArray.hasValue(30))
		    {
		        setTextColor(res.getColor(R.color.white));
		    }
		    if (!typedArray.hasValue(34) && !typedArray.hasValue(1))
		    {
		        setTextSize(res.getDimensionPixelSize(R.dimen.fancy_button_default_textsize));
		    }
		    if (!typedArray.hasValue(23))
		    {
		        setRadius(0);
		    }
		    
	        // A side keeps its padding only if it is above zero. With only paddingLeft of 12px in
	        // the XML, left stays 12 and the other three sides take the defaults.
	        setPadding(getPaddingLeft() > 0 ? getPaddingLeft() : defaultPadding_x,
	                   getPaddingTop() > 0 ? getPaddingTop() : defaultPadding_y,
	                   getPaddingRight() > 0 ? getPaddingRight() : defaultPadding_x,
	                   getPaddingBottom() > 0 ? getPaddingBottom() : defaultPadding_y);
		    // Recycled after the last hasValue test, so the array must not be read past this
		    // point.
		    typedArray.recycle();
		} else {
            setTextColor(res.getColor(R.color.white));
            setTextSize(res.getDimensionPixelSize(R.dimen.fancy_button_default_textsize));
            setRadius(0);
            setPadding(defaultPadding_x,defaultPadding_y,defaultPadding_x,defaultPadding_y);
		}
	}
}
