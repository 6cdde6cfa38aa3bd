package com.cyrenex.app.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsNew implements Serializable{

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * DataBean is Serializable, so a GoodsNew that has data entries can be serialized.
     */
    public static class DataBean implements Serializable {

        public String cat_id;
        public String cat_nameimg;
        public String cat_name;
        public String img_url;
        public boolean selected;
    }
}
