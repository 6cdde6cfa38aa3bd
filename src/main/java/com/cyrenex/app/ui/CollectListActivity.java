/*
 * Shows saved items on two tabs, hosting a goods fragment at index 0 and a shop fragment at index
 * 1 in one container. initView builds both fragments, the tab labels and the underline views, then
 * installs the index-0 fragment with a replace. Tab taps go through setIndex, which hides the
 * current fragment, adds or shows the target and recolors the tabs. While the activity is
 * registered on the default EventBus (from initView to onDestroy), posted events make whichever
 * fragment is attached reload or drop an item. The title's right button opens the cart when a
 * session key is stored, or the login screen otherwise.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.fragment.CollectGoodsFragment;
import com.cyrenex.app.fragment.CollectShopFragment;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mFragments keeps a fixed order, goods at 0 and shop at 1, and the event handler's casts
     * depend on that order; mCurrentFragment is the one now visible.
     */
    private FragmentManager mFragmentManager;
    private BaseFragment mCurrentFragment;
    private ArrayList<BaseFragment> mFragments;
    private int mIndex = 0;

    private CollectGoodsFragment collectGoodsFragment;
    private CollectShopFragment collectShopFragment;

    /**
     * tabList and lineList are parallel: entry i in each belongs to fragment i, so both must be
     * filled before setCurrentTab runs.
     */
    private List<TextView> tabList = new ArrayList<>();
    private List<View> lineList = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleRightClick(R.mipmap.icon_shop_car_new, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default "" means a missing key reads as empty, which sends the user to login
                // rather than the cart.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context, "sesskey", ""))) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    Intent intent = new Intent(CollectListActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_collect_list);
        setTitleText("我的收藏");
        context = this;
        // This registration is paired with the unregister in onDestroy; keep the two together so
        // the activity receives no events once destroyed.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        collectShopFragment = new CollectShopFragment();
        collectGoodsFragment = new CollectGoodsFragment();
        TextView tv_order_price = findViewById(R.id.tv_tab_1);
        TextView tv_shop_time = findViewById(R.id.tv_tab_2);
        View view_order_price_underline = findViewById(R.id.view_order_price_underline);

        View view_xiao_liang_underline = findViewById(R.id.view_xiao_liang_underline);
        tabList.add(tv_order_price);
        tabList.add(tv_shop_time);
        lineList.add(view_order_price_underline);
        lineList.add(view_xiao_liang_underline);
        // This must come after the tab and underline lists are filled, because initAllFragment
        // calls setCurrentTab on them.
        initAllFragment(mIndex);
        setCurrentTab(mIndex);
        findViewById(R.id.ll_select0).setOnClickListener(this);
        findViewById(R.id.ll_select1).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, whatever the method name
     * says.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        if (event.fromActivity.equals("Refurbish")) {
            // The shop fragment is only added on its first tab switch, so the isAdded checks limit
            // a refresh to attached fragments; if the shop tab was never opened, "Refurbish"
            // reloads only the goods list.
            if (mFragments.get(0).isAdded()) {
                ((CollectGoodsFragment) mFragments.get(0)).getFirst();
            }
            if (mFragments.get(1).isAdded()) {
                ((CollectShopFragment) mFragments.get(1)).getFirst();

            }
        } else if (event.fromActivity.equals("GOODS_ADD")) {
            if (mFragments.get(0).isAdded()) {
                ((CollectGoodsFragment) mFragments.get(0)).getFirst();
            }

        } else if (event.fromActivity.equals("GOODS_CANCLE")) {
            // event.name identifies the item to remove; an empty name is ignored.
            if (!TextUtils.isEmpty(event.name)) {
                if (mFragments.get(0).isAdded()) {
                    ((CollectGoodsFragment) mFragments.get(0)).delGoods(event.name);
                }
            }

        } else if (event.fromActivity.equals(CollectShopFragment.DEL)) {
            if (!TextUtils.isEmpty(event.name)) {
                if (mFragments.get(1).isAdded()) {
                    ((CollectShopFragment) mFragments.get(1)).delShop(event.name);
                }
            }
        } else if (event.fromActivity.equals(CollectShopFragment.ADD)) {
            if (mFragments.get(1).isAdded()) {
                ((CollectShopFragment) mFragments.get(1)).getFirst();
            }
        }
    }

    /**
     * Appends both fragments, so it is called once; a second call would add duplicates and shift
     * nothing back. index picks the fragment shown first.
     */
    private void initAllFragment(int index) {

        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }

        mFragments.add(collectGoodsFragment);
        mFragments.add(collectShopFragment);

        mCurrentFragment = mFragments.get(index);
        // replace clears whatever contentFrame holds; later switches use hide/add/show instead.
        mFragmentManager.beginTransaction().replace(R.id.contentFrame, mCurrentFragment).commit();

        setCurrentTab(index);

    }

    public void switchFragment(BaseFragment targetFragment) {
        // Selecting the tab already shown does nothing, so no empty transaction reaches the back
        // stack.
        if (mCurrentFragment != targetFragment) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Each switch goes on the back stack, so Back reverses the last hide/show before the
            // activity closes.
            transaction.addToBackStack(null);
            // The first visit adds the fragment, and later visits only show it, so its loaded
            // state is kept between switches.
            if (!targetFragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.contentFrame, targetFragment).commit();
            } else {
                transaction.hide(mCurrentFragment).show(targetFragment).commit();
            }
            mCurrentFragment = targetFragment;
        }
    }

    /**
     * index must be 0 or 1; any other value throws from mFragments.get.
     */
    public void setIndex(int index) {
        mIndex = index;
        switchFragment(mFragments.get(index));
        setCurrentTab(mIndex);
    }

    /**
     * The selected tab gets green text and a visible underline; the others get gray text and
     * INVISIBLE, which keeps their layout space.
     */
    private void setCurrentTab(int currentIndex) {

        for (int i = 0; i < tabList.size(); i++) {
            if (i == currentIndex) {
                tabList.get(i).setTextColor(getResources().getColor(R.color.green_1));
                lineList.get(i).setVisibility(View.VISIBLE);
            } else {
                tabList.get(i).setTextColor(getResources().getColor(R.color.gray_1));
                lineList.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select0:
                mIndex = 0;
                setIndex(mIndex);
                break;
            case R.id.ll_select1:
                mIndex = 1;
                setIndex(mIndex);
                break;
            default:
                break;
        }
    }
}
