/*
 * Holds bind_status, which defaults to -1 and keeps that value when none is supplied.
 */
package com.cyrenex.app.bean;

public class ShopBind {

    /**
     * 接口获取排队信息
     * bind_status 1	已被同一个店员或店长绑定如果是同一个店长直接进入到店铺id填写页面
     */
    public int bind_status = -1;

}
