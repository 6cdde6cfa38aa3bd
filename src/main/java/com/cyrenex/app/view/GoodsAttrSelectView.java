/*
 * Builds one name label and one button group per attribute in the list passed to setData. Groups
 * are kept in flowLayouts in attribute order, so an attribute's index is also its group's index.
 * Tapping a button restyles its group through showSelect and then reports the value's id and both
 * indices to the listener. setAttrSelect applies a whole selection array. setData rebuilds all
 * views and then reapplies the last array it stored.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Attribute;
import com.cyrenex.app.bean.AttributeValue;

import java.util.ArrayList;

/**
 * One block per goods attribute: its name, then its values as buttons in a FlowLayout. A tap marks
 * that value as the attribute's choice and is reported to the listener.
 */
public class GoodsAttrSelectView extends LinearLayout {

	private FlowLayout.OnAttrButtonClickListener onAttrButtonClickListener;
	/**
	 * Index i holds attribute i's value buttons; showSelect finds a group by this index.
	 */
	private ArrayList<FlowLayout> flowLayouts = new ArrayList<>();
	/**
	 * The last array given to setAttrSelect, kept so that setData can reapply it after a rebuild;
	 * it may be null.
	 */
	private int[] attrSelect;

	public GoodsAttrSelectView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public GoodsAttrSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnAttrButtonClickListener(FlowLayout.OnAttrButtonClickListener listener) {
		this.onAttrButtonClickListener = listener;
	}

	public void setData(ArrayList<Attribute> attributes) {
		// Old views and groups are cleared first, so a second setData rebuilds the view instead of
		// appending to it.
		removeAllViews();
		flowLayouts.clear();
		// Pixel size from density; for example, 8 dp at density 2.75 gives 22 px (truncated).
		int padding = dp(8);
		for (int i = 0; i < attributes.size(); i++) {
			// Copied into finals for the click listener, so a tap on value j of attribute i
			// reports (i, j).
			final int typeIndex = i;
			Attribute attribute = attributes.get(i);
			TextView tvName = new TextView(getContext());
			tvName.setText(attribute.getAttrName());
			tvName.setTextColor(getResources().getColor(R.color.main_text));
			tvName.setPadding(0, padding, 0, padding / 2);
			addView(tvName);

			FlowLayout flowLayout = new FlowLayout(getContext());
			ArrayList<AttributeValue> values = attribute.getAttrValue();
			// A null value list leaves an empty group, which is still added so that group indices
			// keep matching attribute indices.
			for (int j = 0; values != null && j < values.size(); j++) {
				final int valueIndex = j;
				final AttributeValue value = values.get(j);
				TextView tvValue = new TextView(getContext());
				tvValue.setText(value.getAttrValueName());
				tvValue.setPadding(padding * 2, padding, padding * 2, padding);
				tvValue.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The group is restyled before the listener runs, so the listener sees the
						// new choice already drawn.
						showSelect(typeIndex, valueIndex);
						if (onAttrButtonClickListener != null) {
							onAttrButtonClickListener.onAttrClick(value.getAttrValueId(), typeIndex, valueIndex);
						}
					}
				});
				// Right and bottom margins of one padding unit separate the buttons horizontally
				// and vertically.
				MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, padding, padding);
				flowLayout.addView(tvValue, lp);
			}
			flowLayouts.add(flowLayout);
			addView(flowLayout);
		}
		// Reapplies the stored selection to the new buttons; with none stored, every button is
		// drawn unselected.
		setAttrSelect(attrSelect);
	}

	/**
	 * One entry per attribute, the chosen value's index; a negative entry means none chosen.
	 */
	public void setAttrSelect(int[] attrSelect) {
		this.attrSelect = attrSelect;
		for (int i = 0; i < flowLayouts.size(); i++) {
			// Missing entries count as -1. For example, {1, -1} with three attributes selects
			// button 1 of group 0 and leaves groups 1 and 2 unselected.
			showSelect(i, attrSelect != null && i < attrSelect.length ? attrSelect[i] : -1);
		}
	}

	private void showSelect(int typeIndex, int valueIndex) {
		// Every child is a value TextView added in setData. Only the child at valueIndex gets the
		// green style, so -1 or an index past the last child clears the whole group.
		FlowLayout flowLayout = flowLayouts.get(typeIndex);
		for (int j = 0; j < flowLayout.getChildCount(); j++) {
			TextView tv = (TextView) flowLayout.getChildAt(j);
			if (j == valueIndex) {
				tv.setBackgroundResource(R.drawable.bg_stroke_green_fill);
				tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv.setBackgroundResource(R.drawable.bg_stroke_gray_1);
				tv.setTextColor(getResources().getColor(R.color.main_text));
			}
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
