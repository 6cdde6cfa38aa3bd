/*
 * Lists ActionItem titles in a popup anchored below a view and reports the tapped item and its
 * position. addAction fills mActionItems, which the inner adapter reads, so every change is
 * followed by notifyDataSetChanged. A tap first dismisses the popup and then calls the listener.
 * The inflated layout must contain a ListView with id title_list.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.ActionItem;

import java.util.ArrayList;

/**
 * 单列下拉选择弹窗：在锚点控件下方列出各项，点中一项后回调并关闭
 */
public class RxPopupSingleView extends PopupWindow {
    private Context mContext;
    private ListView mListView;
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private ColorStateList mItemTextColor;
    private OnItemOnClickListener mItemOnClickListener;

    public RxPopupSingleView(Context context, int width, int height, int layout) {
        // Inflated without a parent; width and height are the popup's starting size.
        super(LayoutInflater.from(context).inflate(layout, null), width, height);
        mContext = context;
        // Focusable, touchable and outside-touchable: the popup takes focus while shown and
        // receives touches inside and outside its bounds.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        mListView = getContentView().findViewById(R.id.title_list);
        // mAdapter is a field initializer, and those run before this constructor body, so it is
        // already set here even though it is declared further down.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes before the callback, so anything the listener opens appears
                // after this popup has closed.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
    }

    public void addAction(ActionItem action) {
        // Null items are ignored; duplicates are kept and listed twice.
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    public ActionItem getAction(int position) {
        // Throws IndexOutOfBoundsException for positions outside 0..size-1.
        return mActionItems.get(position);
    }

    /**
     * 条目文字颜色
     */
    public void setColorItemText(int colorId) {
        // The color resource is resolved once; notifying makes the visible rows rebind with it.
        // Until this is called, rows keep the TextView default color.
        mItemTextColor = mContext.getResources().getColorStateList(colorId);
        mAdapter.notifyDataSetChanged();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public void show(View view, int yOff) {
        // Drops down from the anchor's left edge, shifted down by yOff pixels.
        showAsDropDown(view, 0, yOff);
    }

    /**
     * @param limitHeight 条目多时限制为半屏高度，列表在弹窗内滚动
     */
    public void show(View view, int yOff, boolean limitHeight) {
        if (limitHeight) {
            // Half the screen height in pixels, so 1920 gives 960. This height stays for later
            // shows, including show(view, yOff).
            setHeight(mContext.getResources().getDisplayMetrics().heightPixels / 2);
        }
        show(view, yOff);
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled convertView is reused directly. A new row is
            // built, with 12 dp padding, 15 sp text and centered gravity, only when there is none
            // to reuse.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(mContext);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setGravity(Gravity.CENTER);
            }
            // The color is applied on every bind, so recycled rows pick up a color set later.
            if (mItemTextColor != null) {
                textView.setTextColor(mItemTextColor);
            }
            textView.setText(mActionItems.get(position).mTitle);
            return textView;
        }
    };

    /**
     * 条目点击回调
     */
    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
