/*
 * Sets up the Toolbar with id standard_toolbar as the host BaseActivity's support action bar and
 * wires its iv_back image to finish the activity. It offers chainable setters for the system
 * title, the system up button, the custom back button and the custom title. Both constructors call
 * init first, because the setters read the action bar and views that init installs. They then hide
 * all three. The fragment constructor also needs the fragment's view to exist already, and it
 * enables the fragment's options menu.
 */
package com.cyrenex.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.cyrenex.app.R;

/**
 * 功能描述：toolbar 帮助类
 *
 */
public class ToolbarWrapper {

    /**
     * Activity whose action bar is replaced and which the back image finishes.
     */
    private BaseActivity mActivity;
    private ImageView mIvBack;
    private TextView mTvTitle;

    public ToolbarWrapper(BaseActivity activity) {
        this.mActivity = activity;
        init(activity.findViewById(R.id.standard_toolbar));
        setShowBack(false);
        setShowTitle(false);
        setUserDefinedShowBack(false);
    }

    public ToolbarWrapper(BaseFragment fragment) {
        this.mActivity = ((BaseActivity) fragment.getActivity());
        // Fragment.getView() is null until onCreateView has returned, so this constructor belongs
        // in onViewCreated or later.
        init(fragment.getView().findViewById(R.id.standard_toolbar));
        fragment.setHasOptionsMenu(true);
        setShowBack(false);
        setShowTitle(false);
        setUserDefinedShowBack(false);
    }

    /**
     * 设置是否显示系统 title {@code title}
     */
    public ToolbarWrapper setShowTitle(boolean showTitle) {
        getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
        return this;
    }

    /**
     * 设置是否显示系统 HomeAsUp( Back ) 按钮
     */
    public ToolbarWrapper setShowBack(boolean showHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        return this;
    }

    /**
     * 设置是否显示自定义 HomeAsUp( Back ) 按钮
     */
    public ToolbarWrapper setUserDefinedShowBack(boolean showHomeAsUp) {
        // Throws UnsupportedOperationException when the toolbar has no iv_back view. Otherwise it
        // toggles between VISIBLE and GONE, so a hidden button takes no layout space.
        if (mIvBack == null) throw new UnsupportedOperationException("No back imageview in toolbar.");
        if (showHomeAsUp) mIvBack.setVisibility(View.VISIBLE);
        else mIvBack.setVisibility(View.GONE);
        return this;
    }

    /**
     * Set the displayed custom title
     */
    public ToolbarWrapper setCustomTitle(int resId) {
        // Takes a string resource id, not a literal; it throws when the toolbar has no title
        // TextView.
        if (mTvTitle == null) throw new UnsupportedOperationException("No title textview in toolbar.");
        mTvTitle.setText(resId);
        return this;
    }

    private void init(Toolbar toolbar) {
        // These views are looked up inside the toolbar passed in.
        mIvBack = toolbar.findViewById(R.id.iv_back);
        mTvTitle = toolbar.findViewById(R.id.standard_toolbar_title);

        // Must precede the constructors' setter calls, since getSupportActionBar() then returns
        // this toolbar's action bar.
        mActivity.setSupportActionBar(toolbar);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping back finishes the whole activity, even when the toolbar belongs to a
                // fragment.
                mActivity.finish();
            }
        });
    }

    private ActionBar getSupportActionBar() {
        return mActivity.getSupportActionBar();
    }
}
