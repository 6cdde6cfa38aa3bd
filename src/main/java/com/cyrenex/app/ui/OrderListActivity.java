/*
 * Shows the signed-in user's orders in a pull-to-refresh list with five status tabs, and lets each
 * row be paid, cancelled, confirmed as received, tracked or opened. initView builds the views and
 * registers for EventBus; initData, which needs the list view from initView, wires the adapter
 * callbacks, the refresh listener and the tabs. The tab index is turned by juageTape into a type
 * string; getOrders sends it with curPage and fills orderArrayList, which the adapter displays.
 * Results from other screens arrive as EventBus events that either patch matching orders in place
 * or reload page 1. splash decides whether a changed order is updated in place or dropped from the
 * current tab.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.OrderListAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.OrderDetail;
import com.cyrenex.app.bean.OrderList;
import com.cyrenex.app.bean.PayList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.fragment.YXDMineFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderListActivity  extends BaseActivity implements View.OnClickListener
{
	public final static String TAG = OrderListActivity.class.getSimpleName();
	/**
	 * Extra key under which the current type string is handed to OrderActivity.
	 */
	public final static String TYPE = "Order_type";

	/**
	 * Extra key for the starting tab; index holds the selected tab, 0 to 4, which juageTape maps
	 * to a type.
	 */
	public static String Index = "index";
	public  int index = 0;

	private PullToRefreshListView mScrollView;
	private Context context;
	private ArrayList<View> views = new ArrayList<>();
	private ArrayList<TextView> textViews = new ArrayList<>();
	private ArrayList<Order> orderArrayList = new ArrayList<>();
	private OrderListAdapter adapter;
	/**
	 * One-based page number sent as cur_page: reset to 1 by pull-down, tab change, a resume reload
	 * and the "Refurbish" event, and raised by pull-up.
	 */
	private int curPage = 1;
	/**
	 * When true, the next onResume reloads page 1. It starts true so the first resume loads, and
	 * it is set again when the refund list is opened so that coming back reloads.
	 */
	private boolean isRrash = true;
	/**
	 * Status filter sent to the server; splash also uses it to choose between patching and
	 * removing a changed order.
	 */
	private String type = "all";
	private View emptyView;
	private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_list);
        context = this;
		// Registered here and unregistered in onDestroy, so events reach this screen only while it
		// exists.
		EventBus.getDefault().register(this);
        setTitleText("我的订单");
        index = getIntent().getIntExtra(Index,0);

		emptyView = findViewById(R.id.rl_empty);
		tvEmpty = findViewById(R.id.tv_empty_view);

        mScrollView = findViewById(R.id.refresh_list_view);
        // BOTH allows pull-down to reload and pull-up for the next page; getOrders narrows this to
        // PULL_FROM_START once the server reports no more pages.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		titleRightClick("退款/售后", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, OrderBackListActiity.class);
				startActivity(intent);
				isRrash = true;
			}
		});
    }

    @Override
    protected void initData() {

		OrderListAdapter.OrderPayAndLogistics orderPayAndLogistics = new OrderListAdapter.OrderPayAndLogistics()
		{
			@Override
			public void getLogistics(String expCode, String type, String comName)
			{
				// A code containing "br" is treated as an error: the hud is dismissed, a message
				// is shown and no page is opened.
				if(expCode.contains("br"))
				{
					OrderListActivity.this.hudDismiss();
					showErrorMessage("查看物流出错");

					return;
				}
				// The tracking URL is built by plain concatenation of the carrier type and the
				// number.
				String url = "https://m.kuaidi100.com/app/query/?com="+type+"&nu="+expCode+"&coname=shebao";

				Intent intent = new Intent(OrderListActivity.this, WebViewActivity.class);
				intent.putExtra("web_url", url);
				intent.putExtra("title_name", "物流查询");
				startActivity(intent);
			}

			@Override
			public void getPayList(final Order order)
			{
				try
				{
					loadingHud();
					ShopHttpClient.getOnUi("https://shop.example/shopapi/payment/get_enable_payment", null, new OkHttpCallBack()
					{
						@Override
						public void onFailure(Request request, ApiException e)
						{
							TLog.e(TAG, "PAY_LIST+onFailure " + e.toString());
							hudDismiss();

						}

						@Override
						public void onResponse(String str)
						{
							TLog.e(TAG, "PAY_LIST+onResponse " + str);
							hudDismiss();
							// On code 200 the enabled payment list is passed to OrderPayActivity
							// along with the order's log id and amount; any other code goes to
							// errorMsg.
							Result<PayList> result = JSON.parseObject(str,
									new TypeReference<Result<PayList>>()
									{
									}.getType());

							if (result.code == 200)
							{
								Intent intent = new Intent(context, OrderPayActivity.class);
								// The action carries this class's simple name, so the pay screen
								// receives the caller's tag.
								intent.setAction(TAG);
								intent.putExtra("LOG_ID",order.log_id);
								intent.putExtra("MONEY",String.valueOf(order.order_amount));
								intent.putExtra("PAY_WAY",result.data.payment_list);
								if(order.team_id != null)
									intent.putExtra("TEAM_ID",Integer.parseInt(order.team_id));
								intent.putExtra("IS_PINDAN",order.if_pintuan);
								startActivity(intent);

							}else
								errorMsg(result);
						}
					});

				}catch (Exception e){e.printStackTrace();}
			}
		};

		// The anonymous subclass supplies the row actions: sure and cancel ask for confirmation in
		// a dialog first, while goOrder and goOrderBack open detail screens directly.
		adapter = new OrderListAdapter(context,orderArrayList)
        {
			@Override
			public void sure(final Order order)
			{
				// Only the positive button calls sureOrder; the negative button passes a null
				// listener and just closes the dialog.
				DialogUtils.getAlertDialog(OrderListActivity.this.context,
						"您确认已经收到货物了吗？\n" + "( 注:正在退货的申请将被取消。)")
						.setPositiveButton("已收到", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						sureOrder(order);
					}
				}).setNegativeButton("没收到", null).show();
			}

			@Override
			public void cancel(final Order order)
			{
				DialogUtils.getAlertDialog(OrderListActivity.this.context,
						"是否取消该订单？")
						.setPositiveButton("取消订单", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						cancleOrder(order);
					}
				}).setNegativeButton("不取消", null).show();
			}

			@Override
			public void goOrder(Order order)
			{
				Intent intent = new Intent(OrderListActivity.this.context, OrderActivity.class);
				intent.putExtra("orderId", order.order_id);
				intent.putExtra("goods_amount",order.goods_amount);
				intent.putExtra(OrderActivity.ORDER_STATE,order.order_state);
				// Passes the current tab's type string under TYPE together with the order's id,
				// amount and state.
				intent.putExtra(TYPE,OrderListActivity.this.type);
				OrderListActivity.this.context.startActivity(intent);
			}

			@Override
			public void goOrderBack(Order order)
			{
				Intent intent = new Intent(OrderListActivity.this.context, TuiOrderActivity.class);
				intent.putExtra("orderId", order.order_id);
				OrderListActivity.this.context.startActivity(intent);
			}
		};

		adapter.setOrderPayAndLogistics(orderPayAndLogistics);
		mScrollView.setAdapter(adapter);

        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; pull-up advances one page, and getOrders rolls
                // that back if the request fails.
                curPage = 1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                curPage++;
                getData();
            }
        });
        // Registers the tab clicks and colours the starting tab from the index read in initView.
        intTab();

    }

	@Override
	protected void onResume()
	{
		super.onResume();
		// Example: after returning from the refund list, isRrash is true, so page 1 of the current
		// type is fetched and the flag is cleared; later resumes then keep the list as it is.
		if(isRrash)
		{
			curPage = 1;
			// Converts the intent's index into type before the first request, because type starts
			// as "all" whatever tab was asked for.
			juageTape();
			getData();
			isRrash = false;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
    public void onClick(View view) {
        // Each tab id sets index and then reloads through tabOnClick; other ids are ignored.
        switch (view.getId()){
            case R.id.rl_click0:
                index = 0;
                tabOnClick();
                break;
            case R.id.rl_click1:
                index = 1;
                tabOnClick();
                break;
            case R.id.rl_click2:
                index = 2;
                tabOnClick();
                break;
            case R.id.rl_click3:
                index = 3;
                tabOnClick();
                break;
            case R.id.rl_click4:
                index = 4;
                tabOnClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity through AppManager and is consumed here. Other keys go on to
        // the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(OrderListActivity.class.getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
	public void onEventMainThread(EventBusBody orderBody)
	{
		// Events from OrderActivity or PingJiaOrderActivity send every order with the same id
		// through splash, so they follow the tab rules there.
		if(orderBody.fromActivity.equals(OrderActivity.Tag) ||
				orderBody.fromActivity.equals(PingJiaOrderActivity.Tag))
		{
			Order tOrder = orderBody.order;
			TLog.e("onEventMainThread","list:PingJiaOrderActivity" + tOrder.order_id);

			if(orderArrayList.size() > 0)
			{
				for(int i = 0;i < orderArrayList.size();i++)
				{
					if(orderArrayList.get(i).order_id.equals(tOrder.order_id)){
						splash(orderArrayList.get(i),tOrder);
						adapter.notifyDataSetChanged();
					}

				}
			}
		}else if(orderBody.fromActivity.equals(TuiHuoActivity.Tag) &&
			 orderBody.name.equals("ORDER")||orderBody.fromActivity.equals(TuiOrderActivity.Tag))
		{
			// Reached for a TuiHuoActivity event named "ORDER", or for any TuiOrderActivity event
			// whatever its name, since && binds before ||. Unlike splash, this copies the seven
			// state fields into the matching order on every tab.
			TLog.e("onEventMainThread","list:ORDER");
			Order tOrder = orderBody.order;
			if(orderArrayList.size() > 0)
			{

				for(int i = 0;i < orderArrayList.size();i++)
				{
					if(orderArrayList.get(i).order_id.equals(tOrder.order_id)){
						Order order = orderArrayList.get(i);
						order.if_pay = tOrder.if_pay;
						order.if_cancel = tOrder.if_cancel;
						order.if_receive = tOrder.if_receive;
						order.if_deliver = tOrder.if_deliver;
						order.if_return_money = tOrder.if_return_money;
						order.order_state = tOrder.order_state;
						order.order_state_name = tOrder.order_state_name;
						TLog.e("onEventMainThread","list:ORDER" + tOrder.order_state_name);
						adapter.notifyDataSetInvalidated();
					}

				}
			}
		}else if(orderBody.fromActivity.equals("Refurbish"))
		{
			// A "Refurbish" event reloads page 1 of the current type.
			curPage = 1;
			getData();
		}

	}


    @Override
    public void back(View view) {
        AppManager.getAppManager().finishActivity(OrderListActivity.class.getSimpleName());
    }

    private void intTab(){

        RelativeLayout rl_click0 = findViewById(R.id.rl_click0);
        RelativeLayout rl_click1 = findViewById(R.id.rl_click1);
        RelativeLayout rl_click2 = findViewById(R.id.rl_click2);
        RelativeLayout rl_click3 = findViewById(R.id.rl_click3);
        RelativeLayout rl_click4 = findViewById(R.id.rl_click4);

        rl_click0.setOnClickListener(this);
        rl_click1.setOnClickListener(this);
        rl_click2.setOnClickListener(this);
        rl_click3.setOnClickListener(this);
        rl_click4.setOnClickListener(this);

        View view_0 =  findViewById(R.id.view_click_0);
        View view_1 =  findViewById(R.id.view_click_1);
        View view_2 =  findViewById(R.id.view_click_2);
        View view_3 =  findViewById(R.id.view_click_3);
        View view_4 =  findViewById(R.id.view_click_4);
        views.add(view_0);
        views.add(view_1);
        views.add(view_2);
        views.add(view_3);
        views.add(view_4);

        TextView txt_0 = findViewById(R.id.txt0);
        TextView txt_1 = findViewById(R.id.txt1);
        TextView txt_2 = findViewById(R.id.txt2);
        TextView txt_3 = findViewById(R.id.txt3);
        TextView txt_4 = findViewById(R.id.txt4);

        textViews.add(txt_0);
        textViews.add(txt_1);
        textViews.add(txt_2);
        textViews.add(txt_3);
        textViews.add(txt_4);

        setCurrentTab(index);
    }

    private void setCurrentTab(int i) {
        // Colours the selected tab green and the rest gray; both branches hide the indicator
        // views.
        for (int index = 0; index < views.size(); index++) {
            if (index == i) {
                textViews.get(index).setTextColor(getResources().getColor(R.color.green_1));
                views.get(index).setVisibility(View.GONE);
            } else {
                textViews.get(index).setTextColor(getResources().getColor(R.color.gray_1));
                views.get(index).setVisibility(View.GONE);
            }
        }

    }

    private void getData(){
        // An empty session key opens the login screen and sends no request; cancleOrder and
        // sureOrder make the same check.
        String session = SharedPreferenceUtil.getStringData(context,"sesskey","");
        if(TextUtils.isEmpty(session)){
            startNewActivity(YXDLoginActivity.class);
        }else {
            getOrders(session);
        }
    }

	private void getOrders(String session)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key",session);
			jsonObject.put("cur_page",curPage);
			jsonObject.put("type",type);

			// The hud is shown only for page 1; later pages rely on the pull-to-refresh footer.
			if(curPage == 1) loadingHud();
			// page and reqType are captured at request time so a late response can be recognised
			// as stale. Example: the user pulls up to page 3 and then switches tab; the page-3
			// response sees that type has changed and is dropped.
			final int page = curPage;
			final String reqType = type;
			ShopHttpClient.getOnUi("https://shop.example/shopapi/order/order_list", jsonObject, new OkHttpCallBack() {
				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e("VersionInfo", "onFailure " + e.toString());
					mScrollView.onRefreshComplete();
					// On failure page 1 hides the hud; a later page, if it is still the current
					// request, moves curPage back by one so the next pull-up retries it. Example:
					// page 2 fails, curPage returns to 1, and the next pull-up asks for 2 again.
					if(page == 1) hudDismiss();
					else if(page == curPage && reqType.equals(type)) curPage--;
					showErrorMessage("请检查网络");
				}

				@Override
				public void onResponse(String str) {
					mScrollView.onRefreshComplete();
					TLog.e("getGoodsAttrParam", "onResponse "+ str);
					// A stale response changes nothing except hiding the hud that its own page-1
					// request showed.
					if(page != curPage || !reqType.equals(type))
					{
						if(page == 1) hudDismiss();
						return;
					}
					// Page 1 replaces the list; later pages append to it.
					if(curPage == 1)
					{
						hudDismiss();
						orderArrayList.clear();
					}

					Result<OrderList> result  = JSON.parseObject(str, new TypeReference<Result<OrderList>>() {
					}.getType());
					if(result.code == 200)
					{
						orderArrayList.addAll(result.data.order_list);
						// The empty view is attached only after a successful load, so a blank list
						// is not labelled "no orders" while the first page is still loading.
						mScrollView.setEmptyView(emptyView);
					}
					else
						errorMsg(result);

					// hasmore keeps pull-up enabled; when it is false, only pull-down stays
					// active.
					if(result.hasmore){
						mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					adapter.notifyDataSetChanged();

				}} );

		}catch (Exception e){e.printStackTrace();}

	}

	private void juageTape()
	{
		// An index outside 0 to 4 leaves type and the empty text unchanged.
		if(index == 0)
		{
			type = "all";
			tvEmpty.setText("暂无订单信息");
		}
		else if(index == 1)
		{
			type = "await_pay";
			tvEmpty.setText("暂无待付款订单");
		}
		else if(index == 2)
		{
			type = "await_ship";
			tvEmpty.setText("暂无待发货订单");
		}
		else if(index == 3)
		{
			type = "await_receipt";
			tvEmpty.setText("暂无待收货订单");
		}
		else  if(index == 4)
		{
			type = "await_comment";
			tvEmpty.setText("暂无待评价订单");
		}
	}

	private void tabOnClick()
	{
		// The old tab's rows are cleared at once so they are not shown while the new tab loads.
		setCurrentTab(index);
		curPage = 1;
		orderArrayList.clear();
		adapter.notifyDataSetChanged();
		juageTape();
		getData();
	}

	private void cancleOrder(final Order order)
	{
		String session = SharedPreferenceUtil.getStringData(context,"sesskey","");
		if(TextUtils.isEmpty(session)){
			startNewActivity(YXDLoginActivity.class);
		}else {

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("key", session);
				jsonObject.put("order_id", order.order_id);

				loadingHud();
				ShopHttpClient.getOnUi("https://shop.example/shopapi/order/cancel_order", jsonObject, new OkHttpCallBack() {
					@Override
					public void onFailure(Request request, ApiException e) {
						TLog.e("VersionInfo", "onFailure " + e.toString());
						hudDismiss();
					}

					@Override
					public void onResponse(String str) {
						TLog.e("getGoodsAttrParam", "onResponse " + str);
						hudDismiss();

						Result<OrderDetail> result = JSON.parseObject(str,
								new TypeReference<Result<OrderDetail>>() {
								}.getType());
						if (result.code == 200)
						{
							// The server returns the updated order detail, which splash merges in
							// or removes; the list is redrawn on both success and error.
							Order tOrder = result.data.order_detail;
							splash(order,tOrder);

						}else
							errorMsg(result);

						adapter.notifyDataSetChanged();
					}
				});

			}catch (Exception e){e.printStackTrace();}
		}
	}

	private void sureOrder(final Order orderS)
	{
		String session = SharedPreferenceUtil.getStringData(context,"sesskey","");
		if(TextUtils.isEmpty(session)){
			startNewActivity(YXDLoginActivity.class);
		}else {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("key", session);
				jsonObject.put("order_id", orderS.order_id);

				loadingHud();
				// the session key stays out of the log
				TLog.e(TAG,"jsonObject order_id "+orderS.order_id);
				ShopHttpClient.getOnUi("https://shop.example/shopapi/order/received", jsonObject, new OkHttpCallBack() {
					@Override
					public void onFailure(Request request, ApiException e) {
						TLog.e(TAG, "onFailure " + e.toString());
						hudDismiss();
					}

					@Override
					public void onResponse(String str) {
						TLog.e(TAG, "onResponse " + str);
						hudDismiss();

						Result<OrderDetail> result = JSON.parseObject(str,
								new TypeReference<Result<OrderDetail>>() {
								}.getType());
						if (result.code == 200) {
							// Same handling as cancelling: the returned detail goes through splash
							// and the list is redrawn.
							Order order = result.data.order_detail;
							splash(orderS,order);

						}else
							errorMsg(result);

						adapter.notifyDataSetChanged();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On the "all" tab the seven state fields of order1 are copied into order when order1 is not
	 * null and the ids match. On a filtered tab the changed order is removed instead and the mine
	 * fragment is told to refresh. Example: cancelling on the await_pay tab drops that row from
	 * the list.
	 */
	private void splash(Order order,Order order1)
	{
		if(type.equals("all"))
		{
			if(order1 != null && order.order_id.equals(order1.order_id)){
				order.if_pay = order1.if_pay;
				order.if_cancel = order1.if_cancel;
				order.if_receive = order1.if_receive;
				order.if_deliver = order1.if_deliver;
				order.if_return_money = order1.if_return_money;
				order.order_state = order1.order_state;
				order.order_state_name = order1.order_state_name;
			}
		}else
		{
			// contains and remove use Order's equals, and remove drops only the first match.
			if(orderArrayList.contains(order))
			{
				orderArrayList.remove(order);
				splashMine();
			}
		}

	}

	private void splashMine()
	{
		// Posts an event with fromActivity set to YXDMineFragment.TAG and no order attached.
		EventBusBody body = new EventBusBody();
		body.fromActivity = YXDMineFragment.TAG;
		EventBus.getDefault().post(body);
	}

}
