/*
 * Shows a closeable dialog listing group members from a list stored in its arguments; with no
 * arguments or no list, it shows an empty list.
 */
package com.cyrenex.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyrenex.app.adapter.PinHeadListAdapter;
import com.cyrenex.app.bean.ImgHead;
import com.cyrenex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团成员对话框：列出参团成员的头像和名字，列表由参数 PIN_HEAD_LIST 传入。
 */
public class DialogPinHeadFragment extends DialogFragment {

    public static final String PIN_HEAD_LIST = "PIN_HEAD_LIST";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pin_head, container, false);
        List<ImgHead> list = new ArrayList<>();
        // Falls back to an empty list when the arguments or the entry are missing, so the adapter
        // never receives null. The cast is unchecked, so the stored value must be a List of
        // ImgHead.
        if (getArguments() != null && getArguments().getSerializable(PIN_HEAD_LIST) != null) {
            list = (List<ImgHead>) getArguments().getSerializable(PIN_HEAD_LIST);
        }
        ListView listView = view.findViewById(R.id.lv_pin_head);
        listView.setAdapter(new PinHeadListAdapter(getActivity(), list));
        view.findViewById(R.id.iv_pin_head_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
