/*
 * Lists six fixed service names and opens a screen for the tapped row. The first two rows open
 * NewFastInsuranceActivity with the row's name as the type extra. Rows 2 to 4 open their own
 * activities with no extras, and any other position opens YXDMainActivity with an integer type of
 * 3.
 */
package com.cyrenex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

/**
 * 服务分类：列出各项服务，点一项进入该服务
 */
public class NewTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The order here must match the case numbers in onItemClick; inserting a name shifts which
     * screen each later row opens.
     */
    private static final String[] TYPES = {"社保服务", "公积金", "补充医疗", "增值服务", "企业服务", "商城"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_type);
        setTitleText("服务分类");
        ListView listView = findViewById(R.id.xListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TYPES));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions are zero based: tapping 公积金 is position 1, so it shares the branch with
        // position 0 and sends "公积金" as type.
        switch (position) {
            case 0:
            case 1:
                intent.setClass(this, NewFastInsuranceActivity.class);
                intent.putExtra("type", TYPES[position]);
                break;
            case 2:
                intent.setClass(this, NewSupplementMedicalActivity.class);
                break;
            case 3:
                intent.setClass(this, YXDIncrementServiceActivity.class);
                break;
            case 4:
                intent.setClass(this, YXDServiceActivity.class);
                break;
            // With this array only position 5, 商城, reaches here, and its type is an int, unlike
            // the string type of rows 0 and 1.
            default:
                intent.setClass(this, YXDMainActivity.class);
                intent.putExtra("type", 3);
                break;
        }
        startActivity(intent);
    }
}
