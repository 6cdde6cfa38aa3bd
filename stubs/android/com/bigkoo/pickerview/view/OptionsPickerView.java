/*
 * Stand-in for Android-PickerView's OptionsPickerView (no registry serves the library in the form
 * the code calls): a dialog listing the options (the app gives one list), the chosen row marked;
 * moving the choice tells the change listener, "确定" tells the select listener the chosen index,
 * "取消" just closes. Only the members the app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int itemVisibleCount;
    private List<T> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, int itemVisibleCount) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.itemVisibleCount = itemVisibleCount;
    }

    public void setPicker(List<T> optionsItems) {
        options = optionsItems;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        if (changeListener != null) {
                            changeListener.onOptionsSelectChanged(which, 0, 0);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (selectListener != null && selected < options.size()) {
                            selectListener.onOptionsSelect(selected, 0, 0,
                                    ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // At most itemVisibleCount rows are in view; the rest scroll.
        ListView list = dialog.getListView();
        int rowHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (options.size() > itemVisibleCount) {
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = rowHeight * itemVisibleCount;
            list.setLayoutParams(params);
        }
    }
}
