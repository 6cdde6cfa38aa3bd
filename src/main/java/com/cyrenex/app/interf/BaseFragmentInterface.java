/*
 * Hooks a fragment implements to build its views, load its data and free its resources.
 */
package com.cyrenex.app.interf;

import android.os.Bundle;
import android.view.View;

public interface BaseFragmentInterface {

    void initView(View view);

    void initData(Bundle savedInstanceState);

    void release();
}
