/*
 * Read-only model of the carousel response: a status code and a list of entries, each holding an
 * id and an image url.
 */
package com.cyrenex.app.bean;

import java.util.List;

/**
 * 轮播图（Home/CarouselMap/Carousel）：{"status":200,"msg":…,"data":[{"id":…,"url":…}]}
 */
public class YXDBanners {

    private int status;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One carousel entry; both id and url are kept as strings.
     */
    public static class DataDTO {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
