/*
 * Shows one delivery's tracking details as a page. newInstance stores the Delivery in the
 * arguments. onCreateView reads it back, fills a header with the shipping name, state and number,
 * and then lists its invoice_content entries.
 */
package com.cyrenex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.WuLiuAdatper;
import com.cyrenex.app.bean.Delivery;
import com.cyrenex.app.bean.InvoiceContent;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

public class PagerDialogFragment extends Fragment {
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private int item;
    private DialogFragment dialogFragment;
    WuLiuAdatper adatper;
    TextView tvWuliuSate;
    TextView tvWuliuNo;
    TextView tvWuliuShop;
    ListView lvWuLiu;
    View emptyView;

    /**
     * The Delivery travels in the arguments bundle through putSerializable; item and
     * dialogFragment are set straight on the new instance.
     */
    public static final PagerDialogFragment newInstance(
            DialogFragment dialogFragment, Delivery message, int item) {
        PagerDialogFragment fragment = new PagerDialogFragment();
        Bundle bundle = new Bundle(item);
        fragment.item = item;
        fragment.dialogFragment = dialogFragment;
        bundle.putSerializable(EXTRA_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pager_dialog_fragment, container, false);
        // Local list handed to the adapter; it is filled further down in this method and the
        // adapter is then notified.
        ArrayList<InvoiceContent> list = new ArrayList<>();
        emptyView = view.findViewById(R.id.rl_empty);
        TextView tvEmptyView = view.findViewById(R.id.tv_empty_view);
        tvEmptyView.setText("暂无物流信息");
        View headView = inflater.inflate(R.layout.view_head_wuliu, null);
        tvWuliuSate = headView.findViewById(R.id.tv_wuliu_sate);
        tvWuliuShop = headView.findViewById(R.id.tv_wuliu_shop);
        tvWuliuNo = headView.findViewById(R.id.tv_wuliu_no);
        lvWuLiu = view.findViewById(R.id.lv_wuliu);
        // The header is added before setAdapter, which ListView needs for header views on older
        // platform versions.
        lvWuLiu.addHeaderView(headView);
        adatper = new WuLiuAdatper(getActivity(), list);
        lvWuLiu.setAdapter(adatper);
        lvWuLiu.setEmptyView(emptyView);

        // Relies on the arguments set by newInstance; getArguments() returns null for an instance
        // created without them.
        Delivery delivery_info = (Delivery) getArguments().getSerializable(EXTRA_MESSAGE);

        // A missing Delivery or a null invoice_content leaves the list empty, so the empty view
        // shows.
        if (delivery_info == null) {
            TLog.e("PagerDialogFragment", "onCreateView delivery_info is  null");
            return view;
        }
        TLog.e("PagerDialogFragment", "onCreateView  delivery_info is not null");
        tvWuliuShop.setText(delivery_info.shipping_name);
        tvWuliuSate.setText(delivery_info.state);
        tvWuliuNo.setText(delivery_info.invoice_no);

        list.clear();
        if (delivery_info.invoice_content != null) {
            list.addAll(delivery_info.invoice_content);
        }
        // Notifies after filling so the entries appear below the header.
        adatper.notifyDataSetChanged();
        return view;
    }
}
