/*
 * Shows a group-buy QR image for a chosen service and lets the user pay, open their groups, or
 * save and share the image. On load it reads the user id from preferences and the service bean, id
 * and time from the intent. It then posts these to fetch the QR image URL, and separately posts
 * the user id to fetch the real name for the caption. The fetched URL is kept in imageUrl. A long
 * press downloads that URL on a background thread, writes it as a JPEG under external storage,
 * adds it to the system gallery and then shares it.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDInviteFriendsActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tz_name)
    TextView tzName;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    private Context context;
    private String id;
    private String time;
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * Stays empty until the QR request succeeds; a long press before then makes new URL fail in
     * decodeBitmap, so nothing is saved.
     */
    private String imageUrl = "";
    private String userId;
    @BindView(R.id.go_mytuan)
    TextView goMytuan;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // icon must already be bound here; each long press saves whatever imageUrl holds at that
        // moment.
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                addTask(imageUrl);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdinvite_friends);
        context = this;
        ButterKnife.bind(this);

            // Asks for both storage permissions that saveImageToGallery writes under; on denial,
            // the refused permission names are listed in a toast.
            Acp.getInstance(this).request(new AcpOptions.Builder()
                            .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE"
                                    ,"android.permission.READ_EXTERNAL_STORAGE")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtils.showToast(permissions.toString() + "权限拒绝");
                        }
                    });
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        // The bean must be present, because getImage reads its id as tjid and the go_pay branch
        // reads its cnname.
        incrementServiceBean = (YXDIncrementServiceBean) getIntent().getSerializableExtra("incrementServiceBean");
        // 获取推广图片
        getImage();
        // 获取个人信息
        getPserson();
    }
    private void getPserson() {
        RequestParams params = new RequestParams();
        try {
            params.put("userid",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.app.example/app/index.php/Home/My/getuserinfo",params , new HttpUtil.JsonHttpResponseUtil(){

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                if (200 == status){
                    JSONArray msgArray = response.optJSONArray("msg");
                    // Only the first entry of msg is read, and its realname becomes the caption
                    // text.
                    JSONObject msgObject = msgArray.optJSONObject(0);
                    tzName.setText(msgObject.optString("realname") + "的专属拼团码");
                }else{
                    String msg = response.optString("msg");
                    errorMsg(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    private void getImage() {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("userid",userId);
            // tjid comes from the service bean, while tid and time come from intent extras; a
            // JSONException is only logged, and the request is still sent with the keys added so
            // far.
            requestParams.put("tjid",incrementServiceBean.id);
            requestParams.put("tid",id);
            requestParams.put("time",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            YXDHttpClient.postOnUi("https://test.app.example/app/index.php/Home/Pintuan/openqrcode", requestParams, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    // The body is parsed with fastjson, and 200 is the only success status; any
                    // other status shows the server's msg text.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);
                    int status = jsonObject.getIntValue("status");
                    if (200 == status) {
                            String url = jsonObject.getString("url");
                            // Stored before display so that a later long press downloads the same
                            // image the user sees.
                            imageUrl = url;
                            ImageLoader.getInstance().displayImage(imageUrl, icon, Utils.getOptions(R.mipmap.default_nopic));
                    } else {
                        String msg = jsonObject.getString("msg");
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.rl_back, R.id.go_pay, R.id.go_mytuan})
    public void onClick(View view) {
        // One intent is built up front and reused by the two branches that launch screens; the
        // back branch ignores it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.go_pay:
                intent.putExtra("cname", incrementServiceBean.cnname);
                intent.setClass(this,YXDSureOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.go_mytuan:
                intent.setClass(this,YXDMyTuanActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void addTask(String url) {

        //创建异步任务

        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {

            @Override

            protected Bitmap doInBackground(String... params) {

                // Runs off the main thread, so the download does not block the UI.
                return decodeBitmap(params[0]);

            }

            @Override

            protected void onPostExecute(Bitmap bitmap) {

                // A null bitmap, from a bad URL, a network error or data that cannot be decoded,
                // ends the task without any message.
                if (bitmap != null) {

                    //存图片到sd卡

                    saveImageToGallery(YXDInviteFriendsActivity.this, bitmap);

                }

            }

        };

        //启动异步任务

        task.execute(url);

    }

    //网络请求图片

    private Bitmap decodeBitmap(String path) {

        // Returns null instead of throwing: a malformed path is logged and skipped, and an IO
        // error while opening or reading the stream is logged, leaving bitmap null.
        Bitmap bitmap = null;

        URL url = null;

        try {

            url = new URL(path);

        } catch (MalformedURLException e) {

            e.printStackTrace();

        }

        if (url == null) {

            return bitmap;

        }

        try {

            InputStream is = url.openStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // The finally block closes the stream even when decoding throws.
                is.close();
            }

        } catch (IOException e) {

            e.printStackTrace();

        }

        return bitmap;

    }

    //保存图片到图库，并且插入到系统图库

    public void saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片

        File appDir = new File(Environment.getExternalStorageDirectory(), "悦薪多");

        // The folder under the external storage root is created on first use; mkdir creates only
        // this one level.
        if (!appDir.exists()) {

            appDir.mkdir();

        }

        // Naming files by the current time in milliseconds gives each save its own file, so
        // earlier images are not overwritten unless two saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(appDir, fileName);

        try {

            FileOutputStream fos = new FileOutputStream(file);

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();

            fos.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            // A write failure returns before the gallery insert, the toast and the share, so the
            // user sees no message.
            return;

        } catch (IOException e) {

            e.printStackTrace();
            return;

        }

        // 把文件插入到系统图库

        String insertedUri = null;

        try {

            // insertImage copies the file into the media store and returns its URI string, or null
            // when the insert fails.
            insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(),

                    file.getAbsolutePath(), fileName, null);

        } catch (Exception e) {

            e.printStackTrace();

        }

        // 最后通知图库更新

        // Only if the insert failed, asks the media scanner to index the file written above so it
        // still shows up in the gallery.
        if (insertedUri == null) {

            Uri uri = Uri.fromFile(file);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        }

        // Reached whenever the file was written, whether the gallery insert worked or the scan
        // broadcast was sent.
        showSuccessMessage("图片已保存至相册");

        // Shares the remote image URL, not the saved local file, under a fixed title.
        Utils.share(imageUrl,"补充医疗拼团",this);
    }
}
