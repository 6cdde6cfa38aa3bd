/*
 * Renders NewsList articles in a ListView with a recycled ViewHolder per row, showing a banner
 * image, title, content and time. The constructor reads the screen width once. Every getView then
 * resizes the image container to 420/750 of that width before loading the picture through
 * Universal Image Loader.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.NewsList;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Integer itemSelected = 0;
    private LinearLayout.LayoutParams layoutParams;
    private ArrayList<NewsList> list;
    private int screenWidth;

    public NewsAdapter(Context context, ArrayList<NewsList> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        // The context must be a BaseActivity, since it is cast to reach the window manager. The
        // width is measured once here and is not read again later, for example after rotation.
        screenWidth = ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_fragmentnew, null);
            viewHolder.imgArticle = convertView.findViewById(R.id.img_article);
            viewHolder.rlNews = convertView.findViewById(R.id.rl_news);
            viewHolder.tvArticleTitle = convertView.findViewById(R.id.tv_article_title);
            viewHolder.tvArticleContent = convertView.findViewById(R.id.tv_article_content);
            viewHolder.textTime = convertView.findViewById(R.id.tv_article_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsList articles = list.get(position);

        // rlNews must sit in a LinearLayout for this cast to succeed, and the layoutParams field
        // only holds the last row's params between calls.
        layoutParams = (LinearLayout.LayoutParams) viewHolder.rlNews.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080-pixel width gives 1080 × 420
        // = 453600, and dividing by 750 gives 604 after truncation.
        layoutParams.height = screenWidth * 420 / 750;
        viewHolder.rlNews.setLayoutParams(layoutParams);

        ImageLoader.getInstance().displayImage(articles.file_url, viewHolder.imgArticle, Utils.getOptions(R.mipmap.default_dongtai));
        viewHolder.tvArticleTitle.setText(articles.title);
        viewHolder.tvArticleContent.setText(articles.content);

        // add_time is in seconds and is scaled to milliseconds in long arithmetic before
        // formatting.
        viewHolder.textTime.setText(TimeUtils.getTime(articles.add_time * 1000L, dateFormat));
        return convertView;
    }

    public static class ViewHolder {
        private RelativeLayout rlNews;
        private ImageView imgArticle;
        private TextView tvArticleTitle;
        private TextView tvArticleContent;
        private TextView textTime;
    }

}
