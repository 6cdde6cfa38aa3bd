/*
 * Lets the user choose a city, either by tapping an entry in a list read from the local SQLite
 * `city` table or by taking the result of a single device location fix shown in the list header.
 * Either way, the choice is written to shared preferences under `latitude`, `longitude` and
 * `city_name`. The activity then posts an `EventBusBody` tagged with `Tag` and finishes.
 * `initView` must run before `initData`, because `initData` fills the list and starts the location
 * client whose callback writes to the header button. The city list is sorted by the first pinyin
 * letter, and `alphaIndexer` maps each letter to where its group begins so the letter strip can
 * jump there.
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

public class SelectCityActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Stored in `EventBusBody.fromActivity` so receivers can tell the event came from the city
     * picker; the event carries nothing else, and receivers read the choice from shared
     * preferences.
     */
    public static final String Tag= SelectCityActivity.class.getSimpleName();

    private ArrayList<City> city_lists;
    private ListView lvAllCity;
    private Intent mIntent;
    private MyLetterListView lvPinglYin;
    /**
     * Maps an initial letter to the index in `city_lists` of the first city with that letter;
     * these indexes do not count the header view.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Has one slot per city, but only the slot that starts a letter group gets a value; every
     * other slot stays null.
     */
    private String[] sections;
    /**
     * Set true when the user drags or flings the list, and reset to false when the letter strip is
     * touched.
     */
    private boolean isScroll = false;
    private AMapLocationClient locationClient = null;
    private Context context;
    private Button btnCity;//列表头部的定位按钮
    private double mLat;
    private double mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // `locationClient` is null when its constructor threw in `getNowLocation`; otherwise stop
        // updates, detach the listener, then destroy the client before dropping the reference.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(aMapLocationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_city);
        setTitleText("选择城市");


        context = this;
        //列表头部按钮（可点再次定位）
        View inflate = View.inflate(this, R.layout.lvhead_selectcity, null);
        // The button lives in the inflated header layout, not in the activity layout, so it is
        // looked up through `inflate`.
        btnCity = inflate.findViewById(R.id.btn_city);
        btnCity.setOnClickListener(this);


        lvAllCity = findViewById(R.id.lv_all_city);
        lvPinglYin = findViewById(R.id.lv_pingyin);

        // The header takes list position 0, so each city sits one position later than its index in
        // `city_lists`; item clicks and letter jumps both correct for this.
        lvAllCity.addHeaderView(inflate);

        lvPinglYin.setOnTouchingLetterChangedListener(new LetterListViewListener());
        lvAllCity.setOnScrollListener(this);
        lvAllCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 位置0是列表头部，城市从位置1开始
                if (position > 0) {
                    // 设置选中城市信息
                    SharedPreferenceUtil.saveStringData(context, "latitude","");
                    SharedPreferenceUtil.saveStringData(context, "longitude","");
                    // Converts list position to list index, e.g. position 1 is
                    // `city_lists.get(0)`.
                    SharedPreferenceUtil.saveStringData(context, "city_name", city_lists.get(position - 1).getName());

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
        getNowLocation();//获得当前定位
        if (locationClient != null) {
            locationClient.startLocation();//开始定位
            // The loading HUD stays up until `onLocationChanged` calls `hudDismiss`, which happens
            // on success and on failure alike.
            loadingHud("正在定位城市");
        }
        mIntent = getIntent();
        // The list must be sorted before the loop below, because groups are found by comparing
        // each city's initial with the previous one. For example, initials A, A, B, C give
        // `alphaIndexer` {A:0, B:2, C:3} and `sections` [A, null, B, C]; the first city is
        // compared against a single space.
        city_lists = getCityList();
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[city_lists.size()];

        for (int i = 0; i < city_lists.size(); i++) {
            // 当前汉语拼音首字母是否显示标题
            String currentStr = PingYinUtil.getAlpha(city_lists.get(i).getPinyi());
            //前面一个拼音首字母
            String previewStr = (i - 1) >= 0 ? PingYinUtil.getAlpha(city_lists.get(i - 1).getPinyi())
                    : " ";
            // 不同则显示标题
            if (!previewStr.equals(currentStr)) {
                String name = PingYinUtil.getAlpha(city_lists.get(i).getPinyi());
                alphaIndexer.put(name, i);
                sections[i] = name;
            }

        }

        // The adapter receives the same `city_lists` instance that the click handler indexes, so
        // adapter rows and `position - 1` refer to the same city.
        SelectCityAdapter adapter = new SelectCityAdapter(this, city_lists);
        lvAllCity.setAdapter(adapter);
    }

    //装载城市列表
    private ArrayList<City> getCityList() {
        // If `createDataBase` throws an `IOException`, the stack trace is printed and an empty
        // list is returned, which leaves the list showing only the header.
        DBHelper dbHelper = new DBHelper(this);
        ArrayList<City> cities = new ArrayList<City>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // `select *` relies on column order: columns 1 and 2 go to the `City` constructor and
            // column 0 is skipped.
            Cursor c = db.rawQuery("select * from city", null);
            while (c.moveToNext()) {
                cities.add(new City(c.getString(1), c.getString(2)));
            }
            c.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(cities, comparator);//根据拼音排序
        return cities;
    }

    /**
     * Orders cities by the first character of their pinyin only, which requires every pinyin
     * string to be non-empty; `Collections.sort` is stable, so cities sharing a first letter keep
     * their database order.
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            String l = lhs.getPinyi().substring(0, 1);
            String r = rhs.getPinyi().substring(0, 1);
            int flag = l.compareTo(r);
            if (flag == 0) {
                return l.compareTo(r);
            } else {
                return flag;
            }
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling and flinging set the flag; the idle state leaves it unchanged.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isScroll) {
        }
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            isScroll = false;
            // A letter with no city has no entry, so touching it does nothing.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // Adds the header count, e.g. letter B at index 2 with one header selects list
                // position 3.
                lvAllCity.setSelection(position + lvAllCity.getHeaderViewsCount());
            }
        }
    }



    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            hudDismiss();//定位完成隐藏
            TLog.e("ss", "getErrorCode:" + aMapLocation.getErrorCode());
            // Error code 0 is treated as a successful fix. The coordinates and city name are
            // saved, and the city is shown on the header button, where tapping it confirms that
            // city.
            if (aMapLocation.getErrorCode() == 0) {
                TLog.e("ss", ":" + aMapLocation.getCity()
                        + "getLatitude: " + aMapLocation.getLatitude()
                        + " getLongitude: " + aMapLocation.getLongitude()
                );
                SharedPreferenceUtil.saveStringData(context, "latitude", String.valueOf(aMapLocation.getLatitude()));
                SharedPreferenceUtil.saveStringData(context, "longitude", String.valueOf(aMapLocation.getLongitude()));
                SharedPreferenceUtil.saveStringData(context, "city_name", String.valueOf(aMapLocation.getCity()));
                btnCity.setText(String.valueOf(aMapLocation.getCity()));
            } else {
                // On any other error code the three keys are cleared, and the button text becomes
                // "重新定位", which `onClick` checks to decide between retrying and confirming.
                SharedPreferenceUtil.saveStringData(context, "latitude", "");
                SharedPreferenceUtil.saveStringData(context, "longitude", "");
                SharedPreferenceUtil.saveStringData(context, "city_name", "");
                btnCity.setText("重新定位");
            }
        }
    };

    /**
     * 获取当前的位置
     */
    private void getNowLocation() {
        //初始化定位
        try {
            // If this constructor throws, locationClient stays null, so this returns early and
            // initData skips starting it.
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The client is set up for a single fix per `startLocation` call and given
        // `aMapLocationListener`, but it is not started here; `initData` and the retry button
        // start it.
        AMapLocationListener mAMapLocationListener = aMapLocationListener;


        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();

        //设置为单次定位
        option.setOnceLocation(true);

        //设置定位参数
        locationClient.setLocationOption(option);
        //注册监听函数
        locationClient.setLocationListener(mAMapLocationListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_city://重新定位
                //获取定位重新刷新地址
                if(btnCity.getText().equals("重新定位")) {
                    // When the button shows "重新定位" after a failed fix, another single fix is
                    // started.
                    locationClient.startLocation();
                    loadingHud("正在定位城市");
                }else{
                    // For any other button text, the event is posted without writing preferences,
                    // so receivers see whatever the last location callback stored.
                    EventBusBody eventBusBody = new EventBusBody();
                    eventBusBody.fromActivity = Tag;
                    EventBus.getDefault().post(eventBusBody);
                    finishActivity();
                }

                break;
        }
    }
}
