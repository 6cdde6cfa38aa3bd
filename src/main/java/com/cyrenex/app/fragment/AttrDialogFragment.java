/*
 * Bottom-sheet dialog for picking one value per product attribute and a purchase count. The
 * attribute list arrives through the arguments, and the caller sets the listener, initial image,
 * base price, stock, selection array and count before showing it. Each tap in the attribute view
 * updates the shared selection array and recomputes the joined value ids and the summed price. It
 * reports the ids through onAttrClick while a progress bar and overlay block input, and the caller
 * answers with updateAttrData, which hides them and clamps the count to the new stock. Close and
 * OK report the selection and count back to the listener.
 */
package com.cyrenex.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Attribute;
import com.cyrenex.app.bean.AttributeValue;
import com.cyrenex.app.utils.TextDealUtils;
import com.cyrenex.app.view.FlowLayout;
import com.cyrenex.app.view.GoodsAttrSelectView;

import java.util.ArrayList;

public class AttrDialogFragment extends DialogFragment implements FlowLayout.OnAttrButtonClickListener {

    /**
     * Bundle key under which newInstance stores the attribute list that onCreate reads back.
     */
    private static final String ATTR_DATA = "ATTR_DATA";

    @BindView(R.id.iv_specification_img)
    ImageView mIvAttImg;
    @BindView(R.id.tv_specification_price)
    TextView mTvPrice;
    @BindView(R.id.tv_specification_repertory)
    TextView mTvRepertory;
    @BindView(R.id.tv_specification_num)
    TextView mTvNum;
    @BindView(R.id.btn_specification_minus)
    Button mBtnMinus;
    @BindView(R.id.btn_specification_add)
    Button mBtnAdd;
    @BindView(R.id.btn_specification_ok)
    Button mBtnOk;
    @BindView(R.id.goods_attr_view)
    GoodsAttrSelectView mGoodsAttr;
    @BindView(R.id.pb_specification)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_not_focus)
    Button mLayoutNotFocus;

    private ArrayList<Attribute> attributes = new ArrayList<>();
    private OnAttrClickListener onAttrClickListener;
    private Unbinder unbinder;
    /**
     * Per-attribute slots parallel to attributes, holding the chosen value's id and extra price;
     * unselected slots keep null and 0.0.
     */
    private String[] attrsValueId;
    private double[] attrsPrice;
    /**
     * Index of the chosen value for each attribute, where a negative value means none; the
     * caller's array is kept by reference and written in place by onAttrClick.
     */
    private int[] attrSelect;
    private String attrImgUrl;
    private double attrGoodsPrice;
    /**
     * Stock for the current selection; the add button never takes buyNum past it.
     */
    private int repertoryNum = 0;
    private int buyNum = 1;
    /**
     * Comma-joined ids of all chosen values, such as "12,34,", which are sent to the listener.
     */
    private String attrAllValueId;

    public static AttrDialogFragment newInstance(ArrayList<Attribute> attributes) {
        AttrDialogFragment fragment = new AttrDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTR_DATA, attributes);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnAttrClickListener(OnAttrClickListener onAttrClickListener) {
        this.onAttrClickListener = onAttrClickListener;
    }

    /**
     * Must be called before the view is created, since onCreateView shows these values only once.
     */
    public void setInitData(String attrImgUrl, double attrGoodsPrice, int repertoryNum) {
        this.attrImgUrl = attrImgUrl;
        this.attrGoodsPrice = attrGoodsPrice;
        this.repertoryNum = repertoryNum;
    }

    /**
     * Called by the host after it has looked up the combination reported by onAttrClick, and it
     * lifts the loading overlay. With buyNum 5 and a new stock of 3, buyNum becomes 3 and add is
     * disabled; a stock of 0 resets buyNum to 1 and disables minus, add and OK.
     */
    public void updateAttrData(String imgUrl, int repertoryNum) {
        mProgressBar.setVisibility(View.GONE);
        mLayoutNotFocus.setVisibility(View.GONE);
        // Add is re-enabled only when stock grew, because an earlier clamp may have disabled it.
        if (repertoryNum > this.repertoryNum)
            mBtnAdd.setEnabled(true);
        this.repertoryNum = repertoryNum;
        mTvRepertory.setText(String.format("库存 %s 件", this.repertoryNum));
        if (this.repertoryNum <= this.buyNum) {
            if (this.repertoryNum == 0) {
                this.buyNum = 1;
                mBtnMinus.setEnabled(false);
                mBtnAdd.setEnabled(false);
                mBtnOk.setEnabled(false);
            } else {
                this.buyNum = this.repertoryNum;
                mBtnAdd.setEnabled(false);
            }
            mTvNum.setText(String.valueOf(this.buyNum));
        }

        if (!TextUtils.isEmpty(imgUrl))
            Glide.with(getActivity()).load(imgUrl)
                    .into(mIvAttImg);
    }

    /**
     * Must be set before the view is created, because initAttr reads its length; each index must
     * stay below the attribute count, since the slot arrays are sized from that count.
     */
    public void setAttrSelect(int[] attrSelect) {
        this.attrSelect = attrSelect;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attributes = (ArrayList<Attribute>) getArguments().getSerializable(ATTR_DATA);
        attrsValueId = new String[attributes.size()];
        attrsPrice = new double[attributes.size()];
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_specification_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // The height is the display height scaled by the constant, and the compound assignment
        // truncates the float product back to an int.
        params.height = size.y;
        params.height *= 0.83358324f;
        window.setAttributes(params);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_specification_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Taps in the attribute view come back through onAttrClick.
        mGoodsAttr.setOnAttrButtonClickListener(this);
        mGoodsAttr.setData(attributes);
        mGoodsAttr.setAttrSelect(attrSelect);
        mTvRepertory.setText(String.format("库存 %s 件", repertoryNum));
        if (!TextUtils.isEmpty(attrImgUrl))
            Glide.with(getActivity()).load(attrImgUrl)
                    .into(mIvAttImg);
        // Fills the slots from the preset selection and shows the starting price and count; it may
        // report ids to the listener, so the listener must already be set.
        initAttr(attrSelect);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick({R.id.iv_close, R.id.btn_specification_minus, R.id.btn_specification_add, R.id.btn_specification_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Hands the current selection and count back to the listener without confirming,
                // and setAttrSelect and setBuyNum can restore them later.
                onAttrClickListener.onAttrCloseClick(attrSelect, buyNum);
                dismiss();
                break;
            case R.id.btn_specification_minus:
                // At 1 the count stays where it is, and minus is disabled instead.
                if (buyNum == 1) {
                    mBtnMinus.setEnabled(false);
                    return;
                }
                buyNum--;
                mTvNum.setText(String.valueOf(buyNum));
                mBtnAdd.setEnabled(true);
                break;
            case R.id.btn_specification_add:
                // The count stops at stock, and reaching it disables add.
                if (buyNum >= repertoryNum) return;
                buyNum++;
                mTvNum.setText(String.valueOf(buyNum));
                if (buyNum == repertoryNum)
                    mBtnAdd.setEnabled(false);
                mBtnMinus.setEnabled(true);
                break;
            case R.id.btn_specification_ok:
                // With no stock the count is reported as 0, and close is reported before OK.
                onAttrClickListener.onAttrCloseClick(attrSelect, repertoryNum == 0 ? 0 : buyNum);
                onAttrClickListener.onAttrOkClick(attrAllValueId, repertoryNum == 0 ? 0 : buyNum);
                this.dismiss();
                break;
        }
    }

    @Override
    public void onAttrClick(String valueId, int typeIndex, int valueIndex) {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutNotFocus.setVisibility(View.VISIBLE);
        // 改变选中状态
        attrSelect[typeIndex] = valueIndex;
        initAttr(attrSelect);
    }

    private void initAttr(int[] attrSelect) {
        // 初始化id
        for (int j = 0; j < attrSelect.length; j++) {
            // Negative entries leave their slot unchanged.
            if (attrSelect[j] >= 0) {
                AttributeValue attrValue = attributes.get(j).getAttrValue().get(attrSelect[j]);
                attrsValueId[j] = attrValue.getAttrValueId();
                attrsPrice[j] = attrValue.getAttrValuePrice();
            }
        }
        // 得到所有选中属性id
        getAttrIdAndPrice();

        // 判断所有属性是否都被选中
        boolean allSelect = true;
        for (int anAttrSelect : attrSelect) {
            if (anAttrSelect < 0) {
                allSelect = false;
                break;
            }
        }

        // OK is only ever enabled here, once every attribute has a value; nothing in this method
        // disables it.
        if (allSelect)
            mBtnOk.setEnabled(true);
    }

    private void getAttrIdAndPrice() {
        StringBuilder stringBuilder = new StringBuilder();
        // Skipping empty ids leaves unselected attributes out of the joined list.
        for (String id : attrsValueId) {
            if (!TextUtils.isEmpty(id))
                stringBuilder.append(String.format("%s,", id));
        }
        attrAllValueId = stringBuilder.toString();
        // 计算规格加价
        double attrAddPrice = 0f;
        for (double price : attrsPrice) {
            attrAddPrice += price;
        }
        // The listener is notified only when at least one value is chosen.
        if (!TextUtils.isEmpty(attrAllValueId))
            onAttrClickListener.onAttrClick(attrAllValueId);
        // The price is the base plus all extras, rounded to two decimals. For example, 10.5 +
        // 2.126 = 12.626; times 100 that is 1262.6, which rounds to 1263 and gives 12.63.
        mTvPrice.setText(TextDealUtils.addPriceNotSpace(String.valueOf(Math.round((attrGoodsPrice + attrAddPrice) * 100.00d) / 100.00d), 0.6f));
        mTvNum.setText(String.valueOf(buyNum));
        // Minus is re-enabled only when the count allows decrementing.
        if (buyNum > 1)
            mBtnMinus.setEnabled(true);
    }

    public void show(BaseActivity baseActivity) {
        // Guards against adding the same fragment twice when show is called repeatedly.
        if (isAdded()) return;
        show(baseActivity.getFragmentManager(), "AttrDialogFragment");
    }

    /**
     * Callbacks to the host. onAttrClick asks it to look up the combination, after which it is
     * expected to call updateAttrData.
     */
    public interface OnAttrClickListener {

        void onAttrClick(String attrValueId);

        void onAttrOkClick(String attrValueId, int buyNum);

        void onAttrCloseClick(int[] attrSelect, int buyNum);

    }

}
