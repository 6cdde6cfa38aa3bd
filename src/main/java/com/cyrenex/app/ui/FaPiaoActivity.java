/*
 * Edits a FaPiao choice: on or off, a type 0 or 1 shown by two check images, a title field, and a
 * single-choice list of content strings. initView fills the list from intent extras. When NAME is
 * non-empty it restores the earlier type, title and selected content; otherwise the first content
 * is checked. Close checks the input, posts a FaPiao on the default EventBus tagged with Tag, and
 * finishes. Choosing "off" resets the type, title and selection to their defaults.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.adapter.FaPiaoListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.FaPiao;
import com.cyrenex.app.bean.FaPiaoSelect;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaPiaoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private RelativeLayout rlClose;
    private RelativeLayout rlYou;
    private TextView tvYou;
    private RelativeLayout rlWu;
    private TextView tvWu;
    private LinearLayout llYou;
    private RelativeLayout rlGeren;
    private ImageView imgGeren;
    private RelativeLayout rlDanwei;
    private ImageView imgDanwei;
    private TextView tvTitle;
    private EditText edName;
    private ExpandListView lvSelect;
    private FaPiaoListAdapter adapter;
    private Intent intent;

    /**
     * Intent extra keys the caller supplies; Tag is also set as the event's fromActivity, so
     * receivers can recognize the result.
     */
    public static final String CONTENTS = "CONTENTS";
    public static final String NAME = "NAME";
    public static final String SELECT_CONTENTS = "SELECT_CONTENTS";
    public static final String LEI_XING = "LEI_XING";
    public static final String Tag = "FaPiaoActivity";

    /**
     * have selects between the two outcomes Close can post; leixing is 0 or 1 and indexes imgs.
     */
    private boolean have = true;
    private int leixing = 0;
    private String name_fapiao = "";
    private ArrayList<String> contents_fapiao = new ArrayList<>();
    private String contents_select = "";

    /**
     * One FaPiaoSelect per content string; the click handlers keep at most one isCheck true.
     */
    private List<FaPiaoSelect> list = new ArrayList<>();

    /**
     * rls and tvs hold rl_you at 0 and rl_wu at 1; imgs holds the geren image at 0 and the danwei
     * image at 1, matching the ids passed to setHaveView and setCheckView.
     */
    private ArrayList<RelativeLayout> rls = new ArrayList<>();
    private ArrayList<TextView> tvs = new ArrayList<>();

    private ArrayList<ImageView> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks only the tapped row, e.g. tapping position 2 of 4 rows sets row 2 true
                // and rows 0, 1 and 3 false.
                for (int i = 0; i < list.size(); i ++){
                    if (position == i){
                        list.get(i).isCheck = true;
                    }else {
                        list.get(i).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fa_piao);
        setTitleText("发票信息");
        context = this;
        intent = getIntent();

        rlClose = findViewById(R.id.rl_close);

        rlYou = findViewById(R.id.rl_you);
        tvYou = findViewById(R.id.tv_you);
        rlWu = findViewById(R.id.rl_wu);
        tvWu = findViewById(R.id.tv_wu);
        rls.add(rlYou);
        rls.add(rlWu);
        tvs.add(tvYou);
        tvs.add(tvWu);

        llYou = findViewById(R.id.ll_you);

        rlGeren = findViewById(R.id.rl_geren);
        imgGeren = findViewById(R.id.img_geren);
        rlDanwei = findViewById(R.id.rl_danwei);
        imgDanwei = findViewById(R.id.img_danwei);
        imgs.add(imgGeren);
        imgs.add(imgDanwei);

        tvTitle = findViewById(R.id.tv_title);
        lvSelect = findViewById(R.id.lv_select);
        edName = findViewById(R.id.ed_name);

        adapter = new FaPiaoListAdapter(context, list);
        lvSelect.setAdapter(adapter);

        //赋值
        if (!TextUtils.isEmpty(intent.getStringExtra(NAME))){
            //上一张单有发票
            leixing = intent.getIntExtra(LEI_XING, 0);
            // When NAME is set, SELECT_CONTENTS must be present too, since equals is called on it;
            // CONTENTS is read in both branches and must be non-null.
            name_fapiao = intent.getStringExtra(NAME);
            contents_fapiao = intent.getStringArrayListExtra(CONTENTS);
            contents_select = intent.getStringExtra(SELECT_CONTENTS);

            // The list is rebuilt from CONTENTS; if no entry equals the saved selection, no row is
            // checked.
            list.clear();
            for (int i = 0; i < contents_fapiao.size(); i ++){
                FaPiaoSelect bean = new FaPiaoSelect();
                bean.name = contents_fapiao.get(i);
                if (contents_select.equals(contents_fapiao.get(i))) {
                    bean.isCheck = true;
                }else {
                    bean.isCheck = false;
                }
                list.add(bean);
            }
        }else {
            //上一张单无发票
            contents_fapiao = intent.getStringArrayListExtra(CONTENTS);


            // Without a previous title the first row is checked by default; an empty CONTENTS list
            // leaves nothing checked.
            for (int i = 0; i < contents_fapiao.size(); i ++){
                FaPiaoSelect bean = new FaPiaoSelect();
                bean.name = contents_fapiao.get(i);
                if (i == 0) {
                    bean.isCheck = true;
                }else {
                    bean.isCheck = false;
                }
                list.add(bean);
            }

        }

        // Shows the restored type, or 0 when nothing was restored.
        setCheckView(leixing);

        adapter.notifyDataSetChanged();
        // In the default branch name_fapiao is still "", so the field starts empty.
        edName.setText(name_fapiao);

        rlYou.setOnClickListener(this);
        rlWu.setOnClickListener(this);
        rlGeren.setOnClickListener(this);
        rlDanwei.setOnClickListener(this);
        rlClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_close:
                //关闭完成
                if (have) {
                    //判断抬头是否已填写
                    int result = 0;

                    // Only a zero-length title blocks saving, so a title of spaces passes.
                    if (TextUtils.isEmpty(edName.getText().toString())) {
                        result = result + 1;
                    }
                    if (result == 0) {
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Tag;
                        FaPiao faPiao = new FaPiao();
                        faPiao.have = true;
                        faPiao.leixing = leixing;
                        faPiao.name_fapiao = edName.getText().toString();

                        // The last checked row wins; if none is checked, contents_select is not
                        // assigned here.
                        for (int i = 0; i < list.size(); i ++){
                            if (list.get(i).isCheck){
                                faPiao.contents_select = list.get(i).name;
                            }
                        }
                        eventBusBody.faPiao = faPiao;

                        EventBus.getDefault().post(eventBusBody);

                    } else {
                        showErrorMessage("请填写发票抬头");
                        // Returning here skips finishActivity, so the screen stays open for the
                        // user to enter a title.
                        return;
                    }
                } else {
                    // With "off" the result always carries type 0, an empty title and the first
                    // content string, if there is one.
                    EventBusBody eventBusBody = new EventBusBody();

                    eventBusBody.fromActivity = Tag;
                    FaPiao faPiao = new FaPiao();
                    faPiao.have = false;

                    faPiao.leixing = 0;
                    faPiao.name_fapiao = "";

                    if (list.size() > 0){
                        faPiao.contents_select = list.get(0).name;
                    }
                    eventBusBody.faPiao = faPiao;

                    EventBus.getDefault().post(eventBusBody);
                }
                // Both posting branches end here; only the empty-title case stays open.
                FaPiaoActivity.this.finishActivity();
                break;

            case R.id.rl_you:
                // "On" only shows the fields again; it does not restore values cleared by an
                // earlier "off".
                setHaveView(0);
                llYou.setVisibility(View.VISIBLE);
                have = true;
                break;

            case R.id.rl_wu:
                // Resetting the type, title and selection here means a later Close under "on"
                // starts from defaults, not from the values entered earlier.
                have = false;
                setHaveView(1);
                llYou.setVisibility(View.GONE);
                leixing = 0;
                setCheckView(0);
                edName.setText("");

                for (int i = 0; i < list.size(); i ++) {
                    if (i == 0) {
                        list.get(i).isCheck = true;
                    }else {
                        list.get(i).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.rl_geren:
                // Type buttons change only leixing and the check images; the title and list are
                // left as they are.
                leixing = 0;
                setCheckView(leixing);
                break;

            case R.id.rl_danwei:
                leixing = 1;
                setCheckView(leixing);
                break;

            default:
                break;
        }

    }

    //0:有 1:无
    private void setHaveView(int id) {
        // The chosen option gets the green-filled background and white text, and the other gets
        // the gray outline and main text color.
        for (int i = 0; i < rls.size(); i ++){
            if (i == id) {
                rls.get(i).setBackgroundResource(R.drawable.bg_stroke_green_fill);
                tvs.get(i).setTextColor(getResources().getColor(R.color.white));
            }else {
                rls.get(i).setBackgroundResource(R.drawable.bg_stroke_gray_1);
                tvs.get(i).setTextColor(getResources().getColor(R.color.main_text));
            }
        }
    }

    //0:个人 1:单位
    private void setCheckView(int id) {

        // The image at index id gets check_true_1 and the other gets check_no_1; an id outside 0–1
        // leaves both unchecked.
        for (int i = 0; i < imgs.size(); i ++){
            if (i == id) {
                imgs.get(i).setImageResource(R.mipmap.check_true_1);
            }else {
                imgs.get(i).setImageResource(R.mipmap.check_no_1);
            }
        }
    }
}
