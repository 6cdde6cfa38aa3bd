package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyrenex.app.R;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import org.junit.Test;

/**
 * The city picker on the bundled city table: cities sorted by pinyin under a letter index; a
 * tapped city becomes the chosen city.
 */
public class CityPickerTest extends MallScreenTest {

    @Test
    public void aTappedCityBecomesTheChosenCity() {
        SearchCityActivity screen = open(SearchCityActivity.class, new Intent());
        ListView cities = (ListView) screen.findViewById(R.id.lv_all_city);
        // row 0 is the located-city header; the table's cities follow, "A" first
        assertTrue(texts(cities.getAdapter().getView(1, null, cities)).startsWith("A|鞍山|"));
        tapRow(cities, 2);
        assertEquals("北京", SharedPreferenceUtil.getStringData(ShopApplication.getContext(), "city_name", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLetterIndexJumpsToItsCities() {
        SelectCityActivity screen = open(SelectCityActivity.class, new Intent());
        ListView cities = (ListView) screen.findViewById(R.id.lv_all_city);
        View index = screen.findViewById(R.id.lv_pingyin);
        // "#", "A", "B" ...: a touch on the third letter picks "B"
        float y = index.getHeight() * 2.5f / 27;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        idle();
        // header, 鞍山, then the first "B" city on top
        assertEquals(2, cities.getFirstVisiblePosition());
        assertEquals("B|北京|", texts(cities.getChildAt(0)));
    }
}
