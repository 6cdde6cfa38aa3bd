/*
 * Shows the user's invite QR image and lets a long press save it to the gallery. initData reads
 * the stored user id and posts it to the user-image endpoint; on status 200 the returned data
 * string becomes imageUrl and is loaded into icon. A long press hands imageUrl to an AsyncTask
 * that downloads and decodes it off the main thread, then saveImageToGallery writes a JPEG to
 * external storage, registers it with the media store and starts a share. Storage permissions are
 * requested when the screen is created.
 */
package com.cyrenex.app.ui;

import android.Manifest;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码邀请好友
 */
public class YXDGetScanInviteFriendsActivity extends BaseActivity {

    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    private String userId;
    private String imageUrl="";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // icon is used right after super.onCreate, so it must already be bound by then; initView
        // is where ButterKnife binds it.
        super.onCreate(savedInstanceState);

        //长按保存图片
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Before the image request succeeds imageUrl is still "", which is not a valid
                // URL, so decodeBitmap returns null and nothing is saved. Returning true consumes
                // the long press.
                addTask(imageUrl);

                return true;
            }
        });

        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .build();
        // The save path does not consult this result; a denial only shows the list of refused
        // permissions.
        Acp.getInstance(this).request(options, new AcpListener() {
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
    protected void initView() {
        setContentView(R.layout.activity_yxdget_scan_invite_friends);
        bind = ButterKnife.bind(this);

        context = this;
    }

    @Override
    protected void initData() {

        // An absent id yields "", which is still sent as userid.
        userId = SharedPreferenceUtil.getStringData(this, "userid","");

        getImage();

    }

    /**
     * 查看二维码接口
     */
 private void getImage(){
        JSONObject param = new JSONObject();
     try {

         param.put("userid",userId);

     } catch (JSONException e) {

         e.printStackTrace();

     }
     try {

         YXDHttpClient.postOnUi("https://test.example/api/index.php/Home/Tuiguang/appUserImg", param, new OkHttpCallBack() {

             @Override
             public void onFailure(Request request, ApiException e) {

                 hudDismiss();

                 showErrorMessage("请检查网络");
             }

             @Override
             public void onResponse(String jsonString) {

                 hudDismiss();

                 com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);

                 int a = jsonObject.getIntValue("status");

                 if (200==a){

                     // imageUrl is kept for the long-press save and the share call, not only for
                     // display.
                     imageUrl = jsonObject.getString("data");

                     ImageLoader.getInstance().displayImage(imageUrl,icon, Utils.getOptions(R.mipmap.default_nopic));

                 }else {

                     String msg = jsonObject.getString("msg");

                     errorMsg(msg);

                 }

             }

         });

     } catch (Exception e) {

         e.printStackTrace();

     }

 }


    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回键

                onBackPressed();

                break;
            default:
                break;
        }
    }




    public void addTask(String downloadUrl) {

        // Download and decode run on a background thread because network reads cannot run on the
        // main thread; onPostExecute then saves on the main thread.
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {


            @Override
            protected Bitmap doInBackground(String... params) {

                Bitmap bitmap = null;

                // 开始解码位图
                bitmap = decodeBitmap(params[0]);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);

                // A null bitmap from a bad URL, a network error or undecodable data is dropped
                // without any message.
                if (result != null) {

                    saveImageToGallery(YXDGetScanInviteFriendsActivity.this,result);

                }
            }

        };
        task.execute(downloadUrl);
    }

    private Bitmap decodeBitmap(String url) {
        Bitmap bitmap = null;
        // A malformed string leaves URL null and ends the method, so bad input always comes back
        // as null.
        URL URL = null;
        try {
            URL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (URL == null) {
            return null;
        }
        try {
            java.io.InputStream in = URL.openStream();
            try {
                // decodeStream returns null for data it cannot decode; the stream is closed in
                // finally either way.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    //保存图片
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ExampleApp");
        if (!appDir.exists()) {
            // mkdir creates only this one folder directly under the external storage root.
            appDir.mkdir();
        }
        // Naming by the current time in milliseconds keeps repeated saves from overwriting each
        // other unless two land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed write returns before the gallery and share steps, with no message to the
            // user.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        String insertedUri = null;
        try {
            // A failed gallery insert is only printed. The scan broadcast (sent only then) and the
            // success message still follow.
            insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (insertedUri == null) {
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        showSuccessMessage("图片已保存至相册");
        // The share passes the remote imageUrl, not the saved file, with a fixed invitation
        // caption.
        com.cyrenex.app.utils.Utils.share(imageUrl,"邀请好友得现金",this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind runs after super.onDestroy; a second call would throw.
        bind.unbind();
    }

}
