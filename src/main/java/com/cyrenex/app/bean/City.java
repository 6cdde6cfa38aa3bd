/*
 * Immutable pair of a city's name and its pinyi string, set once in the constructor and only read
 * afterward.
 */
package com.cyrenex.app.bean;

/**
 * 本地城市库中的城市：名称与拼音（用于字母索引）
 */
public class City {

    private final String name;
    private final String pinyi;

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
