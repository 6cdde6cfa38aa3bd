/*
 * Holds one search-history string; setContent returns this so creating and setting can chain.
 */
package com.cyrenex.app.bean;

/**
 * 一条搜索历史
 */
public class SearchData {

    private String content;

    public String getContent() {
        return content;
    }

    public SearchData setContent(String content) {
        this.content = content;
        return this;
    }
}
