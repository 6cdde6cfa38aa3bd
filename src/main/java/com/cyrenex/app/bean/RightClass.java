/*
 * Result with a GoodsList list that starts empty, plus an image URL.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

/**
 * 获取右边的 类别 和商品
 */
public class RightClass extends Result {

    public ArrayList<GoodsList> list = new ArrayList<GoodsList>();
    public String img_url;
}
