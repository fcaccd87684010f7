/*
 * GridView that measures itself to the full height of all its rows rather than a scrolling
 * viewport, so a scrolling parent can show every item.
 */
package com.galtavik.common.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 无滚动条的gridview
 *
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	/**
	 * A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size that
	 * fits; AT_MOST lets the grid take its content height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure at full content height so the grid never has to scroll
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,	MeasureSpec.AT_MOST));
	}
	
}
