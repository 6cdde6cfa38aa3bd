/*
 * Shows a bottom share sheet and reports the chosen share item to a listener as an int code. The
 * caller sets the listener with setShareListener and then calls show. onCreateView binds the
 * clicks with ButterKnife, and onCreateDialog places the window at the bottom at full width. A
 * share item sends its code and then dismisses the sheet; cancel only dismisses.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

public class ShareDialogFragment extends DialogFragment {

    /**
     * Receives a code from 0 to 6, numbered in the order of the share cases in onClick.
     */
    public interface OnClickShareListener {
        void onShareClick(int type);
    }

    private Unbinder unbinder;

    /**
     * May be null; a share click then only dismisses the sheet, with nothing reported.
     */
    private OnClickShareListener shareListener;

    public ShareDialogFragment() {
    }

    public void setShareListener(OnClickShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_share_dialog, container, false);
        // The bindings are held until onDestroy releases them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The ActionSheetDialogStyle theme, the missing title and dismissal on an outside touch
        // set the sheet's look and how it closes.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_share_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity and MATCH_PARENT width stretch the sheet across the bottom edge; the
        // height is left as the window already has it.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.tv_share_wechat, R.id.tv_share_wechat_quan,
            R.id.tv_share_qq, R.id.tv_share_qq_room,
            R.id.tv_share_weibo, R.id.tv_share_goods_img,
            R.id.tv_share_scan, R.id.tv_cancel})
    void onClick(View view) {
        // Each share case reports its code before dismissing; e.g. tv_share_goods_img sends 5 and
        // tv_share_scan sends 6.
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                if (shareListener != null)
                    shareListener.onShareClick(0);
                dismiss();
                break;
            case R.id.tv_share_wechat_quan:
                if (shareListener != null)
                    shareListener.onShareClick(1);
                dismiss();
                break;
            case R.id.tv_share_qq:
                if (shareListener != null)
                    shareListener.onShareClick(2);
                dismiss();
                break;
            case R.id.tv_share_qq_room:
                if (shareListener != null)
                    shareListener.onShareClick(3);
                dismiss();
                break;
            case R.id.tv_share_weibo:
                if (shareListener != null)
                    shareListener.onShareClick(4);
                dismiss();
                break;
            case R.id.tv_share_goods_img:
                if (shareListener != null)
                    shareListener.onShareClick(5);
                dismiss();
                break;
            case R.id.tv_share_scan:
                if (shareListener != null)
                    shareListener.onShareClick(6);
                dismiss();
                break;
            // Cancel closes the sheet without calling the listener.
            case R.id.tv_cancel:

                dismiss();
                break;
            // Ids other than the eight bound ones do nothing.
            default:

                break;
        }
    }

    /**
     * Returns early if the fragment is already added, so a second call while the sheet is showing
     * does nothing.
     */
    public void show(BaseActivity activity) {
        if (isAdded()) {
            return;
        }
        show(activity.getFragmentManager(), "ShareDialogFragment");
    }
}
