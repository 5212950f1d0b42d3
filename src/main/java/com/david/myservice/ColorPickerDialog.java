/*
 * Builds a palette dialog from a fixed colour table. onCreate makes one row of swatches and frames
 * the one equal to the constructor's colour; a click on any swatch reports its colour to the
 * listener, then dismisses the dialog.
 */
package com.david.myservice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Palette dialog: a row of colour swatches, the current colour framed. Tapping a swatch hands its
 * colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * Order matters to code that picks swatches by position: the memo test clicks child 1 and
	 * expects Color.RED.
	 */
	private static final int[] COLORS = { Color.BLACK, Color.RED, 0xFFFF8000,
			Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };

	private OnColorChangedListener mListener;
	private int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener,
			int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.palette_pick);

		LinearLayout row = new LinearLayout(getContext());
		for (final int color : COLORS) {
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// Exact int comparison: an initial colour not in the table leaves every swatch
			// unframed.
			if (color == mInitialColor) {
				swatch.setStroke(8, Color.LTGRAY);
			}
			View v = new View(getContext());
			v.setBackgroundDrawable(swatch);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mListener.colorChanged(color);
					dismiss();
				}
			});
			// Width 0 with weight 1 splits the row equally among the eight swatches; each is 80
			// pixels tall.
			row.addView(v, new LinearLayout.LayoutParams(0, 80, 1));
		}
		setContentView(row);
	}
}
