/*
 * Retrofit service declaring the carousel endpoint as form-encoded POSTs that return RxJava
 * Observables of YXDBanners.
 */
package com.cyrenex.app.http;

import com.cyrenex.app.bean.YXDBanners;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YXDApi {

    @FormUrlEncoded
    @POST("Home/CarouselMap/Carousel")
    Observable<YXDBanners> getBanner(@Field("type")int type);

    /**
     * Overload of the same request that also sends a city form field.
     */
    @FormUrlEncoded
    @POST("Home/CarouselMap/Carousel")
    Observable<YXDBanners> getBanner(@Field("type")int type, @Field("city") String city);
}
