/*
 * Gson target for a regular product record, parallel to GoodsGroupInfo: @SerializedName keys fill
 * private fields and only getters read them. It carries agency, seckill and lowest-price fields
 * instead of the group ones. Several keys share names with other types but differ in type, so code
 * moving values between them must convert. Missing objects and lists stay null, and numbers stay
 * 0.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsInfo {

    @SerializedName("album")
    private ArrayList<String> imageList; //图片列表
    @SerializedName("goods_name")
    private String goodsName; //商品名
    /**
     * agencyPrice and shopPrice are Strings here, although GoodsGroupInfo reads shop_price as a
     * double and GoodsDetail holds agency_price as a double.
     */
    @SerializedName("agency_price")
    private String agencyPrice; //代理商价格
    @SerializedName("shop_price")
    private String shopPrice; //商城价格
    @SerializedName("goods_cart")
    private int cartNum; //购物车数量
    @SerializedName("market_price")
    private String marketPrice; //市场价格
    @SerializedName("type")
    private String goodsType; //商品类型
    /**
     * The coupon_price key feeds seckillPrice; the Java name and the key differ, so trace server
     * data by the key.
     */
    @SerializedName("coupon_price")
    private String seckillPrice; //秒杀价格
    @SerializedName("skill_num")
    private String seckillNum; //秒杀数量
    /**
     * not_time feeds seckillStart as a String, whereas seckillStartDate reads goods_promote_start
     * as a long; both getters return the raw value without conversion.
     */
    @SerializedName("not_time")
    private String seckillStart; //秒杀开始时间
    @SerializedName("detail_goods_ad")
    private Advert adGoods; //商品广告词
    @SerializedName("detail_common_ad")
    private Advert adCommon; //通用惠广告词
    @SerializedName("sales")
    private String sales; //销量
    @SerializedName("user_grade")
    private String gradeType; //等级类型
    @SerializedName("rebate_ratio")
    private String gradeRatio; //返利比例
    @SerializedName("integral")
    private int returnIntegral; //返利积分
    @SerializedName("bonux_money")
    private int returnCoupon; //返利购物券
    @SerializedName("assure")
    private ArrayList<String> assureList; //保证列表
    @SerializedName("goods_number")
    private int goodsNumber; //商品数量
    @SerializedName("attribute")
    private ArrayList<Attribute> attributeList; //属性列表
    @SerializedName("product_param")
    private String goodsParameter; //商品参数

    /**
     * goods_promote is a long here and in GoodsDetail, so the two classes agree on its type; it
     * defaults to 0 when absent.
     */
    @SerializedName("goods_promote")
    private long seckillDate; //秒杀时间

    /**
     * price_low is a double here but a String in GoodsDetail.
     */
    @SerializedName("price_low")
    private double lowPrice; //最低价格

    @SerializedName("comment_info")
    private CommentInfo commentInfo; //评论信息

    @SerializedName("supplier_info")
    private ShopInfo shopInfo; //商家信息

    @SerializedName("goods_desc")
    private String goodsDescInfo; //商品描述

    @SerializedName("recomend_goods_list")
    private ArrayList<GoodsRecommend> recommendGoodsList; //推荐商品列表

    /**
     * Keeps the 0 initializer when is_attention is missing, since Gson runs the default
     * constructor first.
     */
    @SerializedName("is_attention")
    private int isCollect = 0; //是否收藏
    /**
     * Field order has no effect on parsing; Gson matches fields by key, not by position.
     */
    @SerializedName("goods_promote_start")
    private long seckillStartDate; //秒杀开始时间
    public ArrayList<String> getImageList() {
        return imageList;
    }



    public int getCartNum() {
        return cartNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAgencyPrice() {
        return agencyPrice;
    }
    public String getShopPrice() {
        return shopPrice;
    }
    public String getMarketPrice() {
        return marketPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public long getSeckillDate() {
        return seckillDate;
    }

    public String getSeckillNum() {
        return seckillNum;
    }

    public String getSeckillStart() {
        return seckillStart;
    }

    public long getSeckillStartDate() {
        return seckillStartDate;
    }

    public Advert getAdGoods() {
        return adGoods;
    }

    public Advert getAdCommon() {
        return adCommon;
    }

    public String getSales() {
        return sales;
    }

    public String getGradeType() {
        return gradeType;
    }

    public String getGradeRatio() {
        return gradeRatio;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public int getReturnIntegral() {
        return returnIntegral;
    }

    public int getReturnCoupon() {
        return returnCoupon;
    }

    public ArrayList<String> getAssureList() {
        return assureList;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public ArrayList<Attribute> getAttributeList() {
        return attributeList;
    }

    public String getGoodsParameter() {
        return goodsParameter;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public String getGoodsDescInfo() {
        return goodsDescInfo;
    }

    public ArrayList<GoodsRecommend> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
