/*
 * Shows a city picker: cities read from the city table of a local database, sorted by the first
 * letter of their pinyin, under a header button that shows the city found by a one-shot AMap
 * location. initData starts the location request and builds alphaIndexer, which maps each first
 * letter to the first list index having it, so touching a letter on the side bar jumps there. A
 * picked list city has its name stored, the location callback stores the located one, and either
 * choice then posts an EventBusBody tagged with Tag and closes the screen. The location client is
 * stopped and released in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.SelectCityAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.City;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.db.DBHelper;
import com.cyrenex.app.utils.PingYinUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.MyLetterListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SearchCityActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * Built from SelectCityActivity's class, so events from here carry that class's simple name in
	 * fromActivity.
	 */
	public static final String Tag = SelectCityActivity.class
			.getSimpleName();

	private ListView lvAllCity;
	private MyLetterListView lvPinglYin;
	private Context context;
	private Button btnCity;
	private ArrayList<City> city_lists;
	/**
	 * Maps a letter to its first index in city_lists, without the header offset.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private Intent mIntent;
	private boolean isScroll = false;

	/**
	 * If the client cannot be created, locationClient stays null and initData skips starting it.
	 */
	private void getNowLocation() {
		try {
			locationClient = new AMapLocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//获取一次定位结果：
		mLocationOption.setOnceLocation(true);
		//设置定位参数
		locationClient.setLocationOption(mLocationOption);
		// The callback first hides the loading hud that initData or the retry click showed; error
		// code 0 means a fix was obtained.
		locationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				hudDismiss();
				TLog.e("ss","getErrorCode:"+amapLocation.getErrorCode());
				// 如果定位成功
				if (amapLocation.getErrorCode() == 0) {
					TLog.e("ss", ":" + amapLocation.getCity()
							+ "getLatitude: "
							+ amapLocation.getLatitude() + " getLongitude: "
							+ amapLocation.getLongitude());
					// On success latitude, longitude and city are stored as strings and the city
					// is shown on the header button.
					SharedPreferenceUtil.saveStringData(context, "latitude", String.valueOf(amapLocation.getLatitude()));
					SharedPreferenceUtil.saveStringData(context, "longitude", String.valueOf(amapLocation.getLongitude()));
					SharedPreferenceUtil.saveStringData(context, "city_name", String.valueOf(amapLocation.getCity()));
					btnCity.setText(String.valueOf(amapLocation.getCity()));
				} else {
					// 定位失败
					SharedPreferenceUtil.saveStringData(context, "latitude", "");
					// On failure all three values are blanked and the button shows "重新定位", the
					// exact text onClick checks before starting another attempt.
					SharedPreferenceUtil.saveStringData(context, "longitude", "");
					SharedPreferenceUtil.saveStringData(context, "city_name", "");
					btnCity.setText("重新定位");
				}
			}
		});

	}

	private AMapLocationClient locationClient = null;

	private double mLon;
	private double mLat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stopping before onDestroy and nulling the field lets the client be released just once.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_search_city);
		context = this;
		setTitleText("选择城市");
		View headView = View.inflate(this, R.layout.lvhead_selectcity, null);
		btnCity = headView.findViewById(R.id.btn_city);
		btnCity.setOnClickListener(this);
		lvAllCity = findViewById(R.id.lv_all_city);
		lvPinglYin = findViewById(R.id.lv_pingyin);
		// The header takes list position 0, so rows are offset by one in the click handler and in
		// the letter jump.
		lvAllCity.addHeaderView(headView);
		LetterListViewListener lvl = new LetterListViewListener();
		lvPinglYin.setOnTouchingLetterChangedListener(lvl);
		lvAllCity.setOnScrollListener(this);

		lvAllCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				if (position > 0) {
					// A picked city blanks the stored coordinates and saves only its name;
					// position-1 maps the list position back to city_lists.
					SharedPreferenceUtil.saveStringData(context, "latitude", "");
					SharedPreferenceUtil.saveStringData(context, "longitude", "");
					SharedPreferenceUtil.saveStringData(context, "city_name", city_lists.get(position-1).getName());
					EventBusBody eventBusBody = new EventBusBody();
					eventBusBody.fromActivity = Tag;
					EventBus.getDefault().post(eventBusBody);
					finishActivity();
				}

			}
		});
	}

	@Override
	protected void initData() {
		// The loading hud is shown only when a client exists to dismiss it in its callback.
		getNowLocation();
		if (locationClient != null) {
			locationClient.startLocation();
			loadingHud("正在定位城市");
		}
		mIntent = getIntent();
		city_lists = getCityList();
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[city_lists.size()];

		// Example: sorted pinyins "anqing", "anshan", "beijing" give A->0 and B->2, and sections
		// gets names only at those indices, leaving other slots null; for i=0 the previous value
		// is " ", so the first city always opens a section.
		for (int i = 0; i < city_lists.size(); i++) {

			String currentStr = PingYinUtil.getAlpha(city_lists.get(i).getPinyi());
			String previewStr = (i - 1) >= 0 ? PingYinUtil.getAlpha(city_lists
					.get(i - 1).getPinyi()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = PingYinUtil.getAlpha(city_lists.get(i)
						.getPinyi());
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}

		SelectCityAdapter adapter = new SelectCityAdapter(this, city_lists);
		lvAllCity.setAdapter(adapter);

	}

	private ArrayList<City> getCityList() {
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db;
		ArrayList<City> cities = new ArrayList<City>();
		// If createDataBase throws IOException, nothing is read and an empty list is sorted and
		// returned.
		try {
			dbHelper.createDataBase();
			db = dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from city", null);
			while (cursor.moveToNext()) {
				City city = new City(cursor.getString(1), cursor.getString(2));
				cities.add(city);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Collections.sort is stable, so cities sharing a first letter keep their query order.
		Collections.sort(cities, comparator);
		return cities;
	}

	/**
	 * Orders cities by the first character of their pinyin only, so every city needs a non-empty
	 * pinyin string.
	 */
	Comparator comparator = new Comparator<City>() {
		@Override
		public int compare(City lhs, City rhs) {
			String a = lhs.getPinyi().substring(0, 1);
			String b = rhs.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				return a.compareTo(b);
			} else {
				return flag;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_city:
				// The header text decides the action: the failure label retries location, any
				// other text accepts the shown city, whose values the callback already stored.
				if (btnCity.getText().equals("重新定位")) {
					locationClient.startLocation();
					loadingHud("正在定位城市");
				} else {
					EventBusBody eventBusBody = new EventBusBody();
					eventBusBody.fromActivity = Tag;
					EventBus.getDefault().post(eventBusBody);
					finishActivity();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isScroll is set when the user drags or flings the list, and a letter touch resets it.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == SCROLL_STATE_FLING) {
			isScroll = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		if (!isScroll)
			return;
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			isScroll = false;
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				// The header count is added so the index lands on the right row, e.g. B at index 2
				// with one header selects row 3.
				lvAllCity.setSelection(position + lvAllCity.getHeaderViewsCount());
			}
		}

	}
}
