/*
 * Shows a bottom sheet that lists goods parameters in a RecyclerView. The caller passes the list
 * with setData and then calls show. onCreate builds the adapter over that list, onCreateView binds
 * views with ButterKnife and attaches the adapter, and onCreateDialog sizes the window. The close
 * and complete buttons both dismiss it, and onDestroy releases the bindings.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ParametersAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsParameters;

import java.util.ArrayList;

public class ParametersDialogFragment extends DialogFragment {

    @BindView(R.id.rv_goods_parameters)
    RecyclerView mRvParameters;
    private Unbinder unbinder;
    private ParametersAdapter parametersAdapter;
    /**
     * Starts empty, so a dialog shown without setData lists nothing.
     */
    private ArrayList<GoodsParameters> parameters = new ArrayList<>();

    public ParametersDialogFragment() {
    }

    /**
     * Call before onCreate: the adapter is built there over the list held at that moment, so a
     * later call only swaps this field.
     */
    public void setData(ArrayList<GoodsParameters> goodsParameters) {
        parameters = goodsParameters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parametersAdapter = new ParametersAdapter(R.layout.item_goods_parameters, parameters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_parameters_dialog, container, false);
        // The bindings are kept in unbinder until onDestroy releases them.
        unbinder = ButterKnife.bind(this, view);
        mRvParameters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvParameters.setAdapter(parametersAdapter);
        parametersAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The ActionSheetDialogStyle theme, the missing title and dismissal on an outside touch
        // give the sheet its behaviour.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_share_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity and MATCH_PARENT width pin the sheet across the bottom edge.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        Point point = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(point);
        wl.height = point.y;
        // The height becomes this fraction of the display height; e.g. 1920 px gives 1439.28,
        // which the int cast truncates to 1439.
        wl.height = (int) (wl.height * 0.7496252f);
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.iv_close, R.id.btn_parameters_complete})
    void onClick() {
        dismiss();
    }

    /**
     * isAdded turns a second call into a no-op while the dialog is attached; the tag names it in
     * the activity's fragment manager.
     */
    public void show(BaseActivity activity) {
        if (isAdded()) {
            return;
        }
        show(activity.getFragmentManager(), "ParametersDialogFragment");
    }
}
