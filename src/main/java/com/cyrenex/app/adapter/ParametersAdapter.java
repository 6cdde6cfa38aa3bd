/*
 * Fills each row of a BaseQuickAdapter list from one GoodsParameters entry, putting its type and
 * its content into two text views of the layout given to the constructor.
 */
package com.cyrenex.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsParameters;

import java.util.List;

public class ParametersAdapter extends BaseQuickAdapter<GoodsParameters , BaseViewHolder> {
    public ParametersAdapter(int layoutResId,   List<GoodsParameters> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsParameters item) {
        // Each setText returns the helper, which lets both fields be set in one chained call.
        helper.setText(R.id.tv_parameters_type,item.getParametersType())
                .setText(R.id.tv_parameters_content,item.getParametersContent());
    }

}
