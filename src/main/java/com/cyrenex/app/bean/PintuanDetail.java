package com.cyrenex.app.bean;

/**
 * 团购详情页 数据
 * <p/>
 * <p/>
 * 拼团对象
 */
public class PintuanDetail extends Result {

    /**
     * Neither team nor group has an initializer, so both stay null until assigned.
     */
    public TeamBean team;

    public GroupBean group;
}
