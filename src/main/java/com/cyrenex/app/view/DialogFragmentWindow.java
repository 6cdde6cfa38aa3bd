/*
 * Shows delivery details in a dialog, with one swipeable page for each parcel. The WuLiu object
 * comes from the arguments under DELIVERY_INFO and must be present with a non-null delivery_list,
 * because the adapter reads it both for the page count and for each page. Each page fragment is
 * built from this dialog, its parcel and its index.
 */
package com.cyrenex.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.WuLiu;
import com.cyrenex.app.fragment.PagerDialogFragment;

/**
 * 物流对话框：参数 DELIVERY_INFO 中每个包裹一页（PagerDialogFragment）
 */
public class DialogFragmentWindow extends DialogFragment {

    public static final String DELIVERY_INFO = "DELIVERY_INFO";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_window, container, false);
        // getArguments() is used without a null check, so the dialog has to be created with
        // arguments set.
        final WuLiu wuLiu = (WuLiu) getArguments().getSerializable(DELIVERY_INFO);
        ViewPager pager = view.findViewById(R.id.vp_delivery);
        // Uses the child fragment manager so the page fragments live inside this dialog. Only the
        // visible page is resumed, and pages that leave the pager's range are destroyed with their
        // state saved.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return PagerDialogFragment.newInstance(DialogFragmentWindow.this, wuLiu.delivery_list.get(position), position);
            }

            @Override
            public int getCount() {
                return wuLiu.delivery_list.size();
            }
        });
        return view;
    }
}
