/*
 * Stand-in for ShareSDK's OnekeyShare (a share service; no outside traffic here): no platform
 * client is installed on this host, so show() only tells the user that sharing failed. Only the
 * members the app calls.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    // Nothing can be shared here, so what is to be shared is not kept.

    public void setImagePath(String imagePath) {
    }

    public void setPlatform(String platform) {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void show(Context context) {
        Toast.makeText(context, "分享失败：未安装客户端", Toast.LENGTH_SHORT).show();
    }
}
