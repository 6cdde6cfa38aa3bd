/*
 * Shows the details of one membership grade, passed in as a serialized Grade under the "vip"
 * extra, and opens the purchase screen for it. initView reads the grade, labels the bottom button
 * as opening or renewing, picks the badge image and name colour by grade_id, and fills in the
 * name, recharge amount and description. The bottom button then sends the same grade on as
 * "pay_grade".
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Grade;

/**
 * <b>包名:</b>com.cyrenex.app.ui <br/>
 * <b>文件名:</b>VipDetailActivity<br/>
 * <b>描述:</b>会员详情<br/>
 */
public class VipDetailActivity extends BaseActivity{
	private ImageView imgVip;
	private TextView tvVip;
	private TextView tvVipChong;
	private TextView tvVipDes;
	private Context context;
	public static final String VIP = "vip";
	private Grade grade;
	private RelativeLayout rlBottom;
	public TextView tvKaiTong;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener needs rlBottom, which only initView assigns.
		rlBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(context, VipSelectBuyAcitvity.class);
				intent.putExtra("pay_grade",grade);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_vip_detail);
		context = this;
		setTitleText("会员详情");
		grade = (Grade) getIntent().getSerializableExtra(VIP);
		rlBottom = findViewById(R.id.rl_bottom);
		tvKaiTong = findViewById(R.id.tv_kaitong);
		// A missing grade or a user_grade of -1 gives the opening label; any other user_grade
		// gives the renewal label.
		if(grade == null || grade.user_grade ==-1){
			tvKaiTong.setText("开　　通");
		}else{
			tvKaiTong.setText("续　　费");
		}
		imgVip = findViewById(R.id.img_vip);
		tvVip = findViewById(R.id.tv_vip);
		tvVipChong = findViewById(R.id.tv_vip_chong);
		tvVipDes = findViewById(R.id.tv_vip_des);
		if(grade!=null){
			// Ids 0 to 6 each set a badge. Id 0 keeps the layout's text colour, and any other id
			// leaves both image and colour as the layout has them.
			switch (grade.grade_id){
				case 0:
					imgVip.setImageResource(R.mipmap.v0_new);
					break;
				case 1:
					imgVip.setImageResource(R.mipmap.v1_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.green_1));
					break;
				case 2:
					imgVip.setImageResource(R.mipmap.v2_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.orange_1));
					break;
				case 3:
					imgVip.setImageResource(R.mipmap.v3_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.red_new));
					break;
				case 4:
					imgVip.setImageResource(R.mipmap.v4_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.golden_yellow));
					break;
				case 5:
					imgVip.setImageResource(R.mipmap.v5_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.blue));
					break;
				case 6:
					imgVip.setImageResource(R.mipmap.v6_new);
					tvVip.setTextColor(context.getResources().getColor(R.color.purple));
					break;
			}
			tvVip.setText(grade.grade_name);
			// For a recharge_amount of 300 this shows "充值300元".
			tvVipChong.setText("充值" + grade.recharge_amount + "元");
			tvVipDes.setText(grade.desc);
		}
	}

	@Override
	protected void initData() {

	}
}
