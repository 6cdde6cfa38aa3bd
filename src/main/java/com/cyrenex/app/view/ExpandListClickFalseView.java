package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that measures all its rows, so it can sit inside another list's row, and takes no
 * touches itself: a tap on it reaches the row that holds it (the order rows open the order).
 */
public class ExpandListClickFalseView extends ListView {

	public ExpandListClickFalseView(Context context) {
		super(context);
	}

	public ExpandListClickFalseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
