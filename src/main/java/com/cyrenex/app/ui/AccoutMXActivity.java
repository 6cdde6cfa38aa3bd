/*
 * Displays one account entry received as a serializable extra under the AccoutMX key. It picks the
 * label and amount text by the sign of the money, and it also shows the reason and the time.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.AccoutMX;

public class AccoutMXActivity extends BaseActivity {
	
	
	private TextView tv1,tvMoney,tvTime,tvYuanyou;
	
	public static final String AccoutMXI = "AccoutMX";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_accout_mxactivity);
		setTitleText("消费明细");
		
		tv1 = findViewById(R.id.tv_1);
		tvMoney = findViewById(R.id.tv_money);
		tvTime = findViewById(R.id.tv_time);
		tvYuanyou = findViewById(R.id.tv_yuanyou);
		
		AccoutMX mMX = (AccoutMX) getIntent().getSerializableExtra(AccoutMXI);
		
		
		// A minus sign marks money going out. For example, "-25.00" shows the outgoing label and
		// "¥ 25.00", while "25.00" or an empty amount takes the incoming branch unchanged.
		if (!TextUtils.isEmpty(mMX.money)&&mMX.money.contains("-")) {
			tv1.setText("支出金额");
			tvMoney.setText("¥ "+mMX.money.replace("-", ""));
		}else {
			tv1.setText("转入金额");
			tvMoney.setText("¥ "+mMX.money);
		}
		
		tvYuanyou.setText("变更记录："+mMX.yuanyin);
		tvTime.setText("交易时间："+mMX.time);
	}

	@Override
	protected void initData() {

	}

}
