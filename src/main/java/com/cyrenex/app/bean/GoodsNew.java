package com.cyrenex.app.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsNew implements Serializable{

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * DataBean is not Serializable, so serializing a GoodsNew that has data entries fails.
     */
    public static class DataBean {

        public String cat_id;
        public String cat_nameimg;
        public String cat_name;
        public String img_url;
        public boolean selected;
    }
}
