/*
 * Shows a full-screen swipeable pager of image paths taken from the launching intent and,
 * depending on the mode extra, lets the user only view them, delete them, or toggle them in a
 * selection list capped by a maximum count. initView builds the views and attaches the adapter;
 * initData then reads the extras, sets control visibility, replaces the shared list and jumps to
 * the start page, and it relies on the views that initView bound. The adapter reads list directly
 * and rebuilds every page on each notifyDataSetChanged. Page changes refresh the counter label and
 * the select icon. returnDatas packs the remaining or selected list into the result and is reached
 * by tapping the counter, pressing back, or deleting the last photo.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.HackyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvPhotoNum;
    private ImageView ivPhotoDelete;
    private RelativeLayout rlSelectRoot;
    private TextView cbSelectBt;
    private HackyViewPager vpPhotoPreview;

    /**
     * Holds PREVIEW, DELETE or SELECT. A value matching none of them changes no visibility in
     * correntView and adds no list to the result in returnDatas.
     */
    private int mMode;//预览模式
    /**
     * Upper bound on selectList.size(), checked only when adding. It defaults to 0 when the extra
     * is missing, and then photos can only be unselected, never added.
     */
    private int maxNum;
    /**
     * Holds the zero-based start page right after initData reads it. updateLabel then overwrites
     * it with the one-based number shown in the counter.
     */
    private int curPosition = 0;
    private int size;

    public static final String PRESELECT = "selectPhoto";//已选择列表
    public static final String PRESELECTNUM = "preSelectNum";//最大可选数量
    public static final String PREVIEWLIST = "photoList";//当前显示列表
    public static final String PREVIEWPOSITION = "currentPosition";//游标
    public static final String PREMODE = "previewMode";//预览模式
    public static final String RESTLIST = "restList";//删除后的列表
    public static final String SELECTEDLIST = "selectedList";//选择后的列表
    public static final int SELECT = 119;

    /**
     * Read from the goods_id extra and put back under the same key in every result, whatever the
     * mode.
     */
    public String tagPhoto = "";

    public static final int DELETE = 120;

    /**
     * Replaced in initData by the intent's list. Deletes then remove from it in place, and that
     * same list is returned as RESTLIST.
     */
    private List<String> list = new ArrayList<String>();

    private PhotoPreviewPagerAdapter mAdapter;

    /**
     * Default mode when PREMODE is absent. SELECT and DELETE are the other mode values read from
     * that extra.
     */
    public static final int PREVIEW = 110;

    /**
     * Replaced in initData by the intent's list and changed in place by toggling. Membership is
     * tested by string equality on the path.
     */
    private List<String> selectList = new ArrayList<String>();

    private Context context;

    private ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_photo);
        context = this;

        tvPhotoNum = findViewById(R.id.tv_photo_num);
        ivPhotoDelete = findViewById(R.id.iv_photo_delete);
        rlSelectRoot = findViewById(R.id.rl_select_root);
        cbSelectBt = findViewById(R.id.cb_select_bt);
        pbLoading = findViewById(R.id.pb_loading);
        vpPhotoPreview = findViewById(R.id.vp_photo_preview);

        mAdapter = new PhotoPreviewPagerAdapter();
        // Keeps up to three pages on each side of the current one alive. Because getItemPosition
        // returns POSITION_NONE, all of them are rebuilt on every data change.
        vpPhotoPreview.setOffscreenPageLimit(3);
        vpPhotoPreview.setAdapter(mAdapter);
        vpPhotoPreview.addOnPageChangeListener(this);

        tvPhotoNum.setOnClickListener(this);
        ivPhotoDelete.setOnClickListener(this);
        cbSelectBt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tagPhoto = getIntent().getStringExtra("goods_id");
        maxNum = getIntent().getIntExtra(PRESELECTNUM, 0);
        mMode = getIntent().getIntExtra(PREMODE, PREVIEW);
        // Needs mMode already read and changes only visibility, so it can run before the lists are
        // loaded.
        correntView();
        selectList = (List<String>) getIntent().getSerializableExtra(PRESELECT); //已选择的图片
        list = (List<String>) getIntent().getSerializableExtra(PREVIEWLIST); //照片列表
        curPosition = getIntent().getIntExtra(PREVIEWPOSITION, 0); // 游标
        // The adapter was attached in initView while list was still empty, so the pager is told to
        // recount before the start page is set.
        mAdapter.notifyDataSetChanged();
        vpPhotoPreview.setCurrentItem(curPosition);

        // onPageSelected does not fire when the start page is already current, for example
        // position 0. For that reason the select icon for the first visible page is set here as
        // well.
        if (mMode == SELECT) {
            if (isSelected(vpPhotoPreview.getCurrentItem())) {
                setDrawableLeft(R.mipmap.auth_follow_cb_chd);
            } else {
                setDrawableLeft(R.mipmap.auth_follow_cb_unc);
            }
        }
        updateLabel();
    }

    //设定高亮当前页面数字含效果
    private void updateLabel() {
        // The pager index is zero-based, so one is added. Index 2 of five photos gives the text
        // "3/5".
        curPosition = vpPhotoPreview.getCurrentItem() + 1;
        size = list.size();
        String num = curPosition + "/" + size;
        highLightText(tvPhotoNum, num, curPosition + "");
    }

    private void highLightText(TextView tv, String text, String tag) {
        SpannableString msp = new SpannableString(text);
        // The span covers only the first tag.length() characters, which are the digits of the
        // current number. For "12/40", only "12" is drawn at 1.2 times the normal size.
        msp.setSpan(new RelativeSizeSpan(1.2f), 0, tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(msp);
    }

    //查找图片是否已被选择
    private boolean isSelected(int curPos) {
        // Looks up the path at that page in selectList. Two equal paths in list therefore always
        // share the same selected state.
        return selectList.contains(list.get(curPos));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_num:
                returnDatas();
                break;
            case R.id.iv_photo_delete:
                DialogUtils.getAlertDialog(this, "确定要删除么？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the page currently shown. After the data change, the
                                // pager keeps that index or clamps it to the new last page.
                                // Deleting index 2 of three photos leaves two, and the label then
                                // reads "2/2".
                                int index = vpPhotoPreview.getCurrentItem();
                                list.remove(index);
                                mAdapter.notifyDataSetChanged();
                                // Deleting the only remaining photo returns at once, carrying an
                                // empty RESTLIST.
                                if (list.size() == 0) {
                                    returnDatas();
                                } else {
                                    updateLabel();
                                }
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.cb_select_bt:
                correntSelcectBt();
                break;
        }
    }

    /**
     * Toggles the current photo. Removing always succeeds, while adding is refused with a toast
     * once selectList already holds maxNum entries.
     */
    private void correntSelcectBt() {
        int curPos = vpPhotoPreview.getCurrentItem();
        if (isSelected(curPos)) {
            selectList.remove(list.get(curPos));
            setDrawableLeft(R.mipmap.auth_follow_cb_unc);
        } else {
            if (selectList.size() >= maxNum) {
                ToastUtils.showToast("已达到照片选择上限");
            } else {
                selectList.add(list.get(curPos));
                setDrawableLeft(R.mipmap.auth_follow_cb_chd);
            }
        }
    }

    //返回数据
    private void returnDatas() {
        // In PREVIEW mode neither list is attached, so the result carries only goods_id.
        Intent intent = new Intent();
        if (mMode == DELETE) {
            intent.putExtra(RESTLIST, (Serializable) list);

        } else if (mMode == SELECT) {
            intent.putExtra(SELECTEDLIST, (Serializable) selectList);

        }
        intent.putExtra("goods_id", tagPhoto);
        setResult(RESULT_OK, intent);
        finishActivity();
        overridePendingTransition(R.anim.alpha_none_anim_in, R.anim.scale_preview_photo_out);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateLabel();
        if (mMode == SELECT) {
            if (isSelected(position)) {
                setDrawableLeft(R.mipmap.auth_follow_cb_chd);
            } else {
                setDrawableLeft(R.mipmap.auth_follow_cb_unc);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void correntView() {
        switch (mMode) {
            case PREVIEW:
                ivPhotoDelete.setVisibility(View.GONE);
                rlSelectRoot.setVisibility(View.GONE);
                break;
            case DELETE:
                ivPhotoDelete.setVisibility(View.VISIBLE);
                rlSelectRoot.setVisibility(View.GONE);
                break;
            case SELECT:
                ivPhotoDelete.setVisibility(View.GONE);
                rlSelectRoot.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setDrawableLeft(int drawableLeft) {
        // setCompoundDrawables draws with the bounds exactly as given, so they are set to the
        // drawable's minimum size first; zero bounds would draw nothing.
        Drawable leftDrawable = getResources().getDrawable(drawableLeft);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                leftDrawable.getMinimumHeight());
        cbSelectBt.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private class PhotoPreviewPagerAdapter extends PagerAdapter {

        /**
         * This single field is shared by all pages and holds the URL of the page instantiated most
         * recently. The listeners below read imageUri, not this field.
         */
        String url = null;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate every live page on
            // notifyDataSetChanged. After a delete, each page then shows the image now at its
            // index rather than a stale one.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PreviewPhotoActivity.this);
            if (list.get(position).startsWith("http")) {
                url = list.get(position);
            } else {
                url = "file://" + list.get(position);
            }
            ImageLoader.getInstance().displayImage(url, photoView, new ImageLoadingListener() {
                // The progress bar is shown only for network loads. It is a single view shared by
                // all pages, so any network load that finishes, fails or is cancelled hides it.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (imageUri.startsWith("http")) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (imageUri.startsWith("http")) {
                        pbLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageUri.startsWith("http")) {
                        pbLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (imageUri.startsWith("http")) {
                        pbLoading.setVisibility(View.GONE);
                    }
                }
            });
            // The page fills the container. The returned PhotoView is also the key object that
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns results the same way as tapping the counter. Only back is consumed; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnDatas();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
