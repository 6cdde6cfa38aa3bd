/*
 * Gson target for a group product record: each @SerializedName key fills a private field, and the
 * class exposes only getters, so values come from parsing alone. It shares most keys with
 * GoodsInfo but reads some differently; shop_price, for one, is a double here and a String there.
 * Nested objects and lists such as Advert, Attribute, GroupTeam, CommentInfo, ShopInfo and
 * GoodsRecommend are parsed in the same pass. Any list or object whose key is absent stays null.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsGroupInfo {
    @SerializedName("album")
    private ArrayList<String> imageList; //图片列表
    @SerializedName("group_name")
    private String goodsName; //商品名
    /**
     * group_price and shop_price are doubles, while market_price below is a String, so comparing
     * them needs Double.parseDouble on marketPrice.
     */
    @SerializedName("group_price")
    private double groupPrice; //拼团价格
    @SerializedName("shop_price")
    private double shopPrice; //商城价格
    @SerializedName("single_buy")
    private int singleBuy; //是否可以单独购买
    /**
     * alreadyNum is a String while groupNum below is an int, so comparing the two needs parsing
     * first.
     */
    @SerializedName("collage_num")
    private String alreadyNum; //拼团成交数
    @SerializedName("group_num")
    private int groupNum; // 最小成团人数
    @SerializedName("goods_cart")
    private int cartNum; //购物车数量
    @SerializedName("market_price")
    private String marketPrice; //市场价格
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
    /**
     * The key text, here bonux_money, must match the server's JSON exactly; renaming the Java
     * field does not change which key is read.
     */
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
    @SerializedName("user_count")
    private String teamNum; //用户人数
    /**
     * Filled from team_list under the field name croupList; getCroupList is its only accessor, and
     * it returns null when the key is missing.
     */
    @SerializedName("team_list")
    private ArrayList<GroupTeam> croupList; //拼团列表

    @SerializedName("comment_info")
    private CommentInfo commentInfo; //评论信息

    @SerializedName("supplier_info")
    private ShopInfo shopInfo; //商家信息

    @SerializedName("goods_desc")
    private String goodsDescInfo; //商品描述

    /**
     * The key is recomend_goods_list exactly as written; a key spelled any other way in the JSON
     * leaves this list null.
     */
    @SerializedName("recomend_goods_list")
    private ArrayList<GoodsRecommend> recommendGoodsList; //推荐商品列表
    /**
     * Keeps its 0 initializer when is_attention is absent, because Gson builds the object with the
     * no-argument constructor before filling fields.
     */
    @SerializedName("is_attention")
    private int isCollect = 0; //是否收藏
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public int getSingleBuy() {
        return singleBuy;
    }

    public String getAlreadyNum() {
        return alreadyNum;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public int getCartNum() {
        return cartNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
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

    public String getTeamNum() {
        return teamNum;
    }

    public ArrayList<GroupTeam> getCroupList() {
        return croupList;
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
