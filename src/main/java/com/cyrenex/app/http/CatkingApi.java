/*
 * Retrofit service interface in which each method maps to one HTTP endpoint under the /shopapi
 * path. GET methods send their arguments as query parameters. POST methods are marked
 * @FormUrlEncoded and send their arguments as form fields. Almost every method returns an RxJava
 * Observable of the Response envelope. The request runs only when that Observable is subscribed,
 * so each new subscription sends the request again. getLeftData instead returns a plain Retrofit
 * Call of GoodsNew without the envelope, so it has to be executed or enqueued directly.
 */
package com.cyrenex.app.http;

import com.cyrenex.app.bean.AttributeImgStock;
import com.cyrenex.app.bean.BannerGo;
import com.cyrenex.app.bean.BannerSeckill;
import com.cyrenex.app.bean.BusinessBrand;
import com.cyrenex.app.bean.CenterGoods;
import com.cyrenex.app.bean.CoinOrder;
import com.cyrenex.app.bean.CommentInfo;
import com.cyrenex.app.bean.CommentType;
import com.cyrenex.app.bean.CustomerService;
import com.cyrenex.app.bean.GoodsGroupInfo;
import com.cyrenex.app.bean.GoodsInfo;
import com.cyrenex.app.bean.GoodsNew;
import com.cyrenex.app.bean.GoodsParameters;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.GroupList;
import com.cyrenex.app.bean.MineShare;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.PayMode;
import com.cyrenex.app.bean.PayOrder;
import com.cyrenex.app.bean.RegisterProtocol;
import com.cyrenex.app.bean.Shop;
import com.cyrenex.app.bean.ShopMargin;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path segment the base URL carries. The Retrofit instance that creates this interface
 * needs two things: an RxJava call adapter for the Observable return types, and a converter for
 * the JSON bodies. addToCart, goodsCollect and shopMarginPay return the raw Response type, so
 * their data field is left untyped. Paged calls take cur_page, and groupList also takes per_page.
 */
public interface CatkingApi {

    //购物车添加
    @FormUrlEncoded
    @POST("/shopapi/Cart/cart_add")
    Observable<Response> addToCart(@Field("goods_id") String id, @Field("attrvalue_id") String attrvalue_id, @Field("key") String key, @Field("num") int num);

    //商品分类
    @GET("/shopapi/Goods_category/goods_category")
    Call<GoodsNew> getLeftData();

    //设置文章
    @GET("/shopapi/user/setting_article")
    Observable<Response<RegisterProtocol>> getStudyDetail(@Query("type") String type);

    //广告详情
    @GET("/shopapi/first/home_banner_info")
    Observable<Response<BannerGo>> bannerInfo(@Query("id") String id);

    //商品详情
    @GET("/shopapi/Goods/goodsinfo_new")
    Observable<Response<GoodsInfo>> goodsInfo(@Query("key") String key, @Query("goods_id") String goods_id);

    //商品参数
    @GET("/shopapi/Goods/goods_param")
    Observable<Response<ArrayList<GoodsParameters>>> getParameters(@Query("goods_id") String goods_id);

    //秒杀
    @FormUrlEncoded
    @POST("/shopapi/first/indexOne")
    Observable<Response<BannerSeckill>> getBannerAd(@Field("key") String key, @Field("district") String district);

    //品牌街
    @GET("/shopapi/first/indexThree")
    Observable<Response<BusinessBrand>> getBusinessBrand();

    //推荐商品
    @GET("/shopapi/first/indexTwo")
    Observable<Response<CenterGoods>> getRecommendGoods(@Query("cur_page") int curPage);

    //评价分类
    @GET("/shopapi/Goods/goods_comment_type")
    Observable<Response<CommentType>> commentsType(@Query("goods_id") String goods_id);

    //评论
    @GET("/shopapi/Goods/goods_comment")
    Observable<Response<CommentInfo>> getComments(@Query("goods_id") String goods_id, @Query("type_id") String type_id, @Query("cur_page") int cur_page);

    //收藏
    @GET("/shopapi/Collect/goodsCollect")
    Observable<Response> goodsCollect(@Query("key") String key, @Query("goods_id") String goods_id, @Query("type") int type);

    //选择规格对应的价格
    @GET("/shopapi/Goods/attrprice")
    Observable<Response<AttributeImgStock>> goodsAttrs(@Query("goods_id") String goods_id, @Query("goods_attr") String goods_attr);

    //商品详情立即购买
    @FormUrlEncoded
    @POST("/shopapi/Buy/confirm_purchase_order")
    Observable<Response<OrderConfirm>> goodsBuyNow(@Field("goods_id") String goods_id, @Field("attrvalue_id") String attrvalue_id, @Field("key") String key, @Field("num") int num);

    //拼团详情
    @GET("/shopapi/Pintuan/pintuan_info_new")
    Observable<Response<GoodsGroupInfo>> groupGoodsInfo(@Query("key") String key, @Query("group_id") String group_id);

    //参与拼团
    @FormUrlEncoded
    @POST("/shopapi/pintuan/pintuan_confirm")
    Observable<Response<OrderConfirm>> groupJoinBuy(@Field("group_id") String group_id, @Field("attrvalue_id") String attrvalue_id, @Field("key") String key, @Field("team_id") String team_id);

    //拼团列表
    @GET("/shopapi/pintuan/team_list")
    Observable<Response<GroupList>> groupList(@Query("group_id") String group_id, @Query("cur_page") int cur_page,@Query("per_page") int per_page);

    //客服链接
    @GET("/shopapi/chat/get_chat_url")
    Observable<Response<CustomerService>> getCustomerUrl(@Query("key") String key, @Query("id") String id, @Query("supplier_id") String supplier_id);

    //获取支付方式
    @GET("/shopapi/payment/get_enable_payment")
    Observable<Response<PayMode>> payList();

    //订单支付
    @GET("/shopapi/payment/pay")
    Observable<Response<PayOrder>> orderPay(@Query("key") String key, @Query("log_id") String log_id, @Query("pay_code") String pay_code);

    //创建保证金支付订单
    @FormUrlEncoded
    @POST("/shopapi/user_money_log/creat_order")
    Observable<Response<CoinOrder>> createCoinPayOrder(@Field("key") String key, @Field("supplier_bond") String supplier_bond, @Field("payment") String payment);

    //店铺保证金明细
    @GET("/shopapi/user_shop/shop_detail_info")
    Observable<Response<ShopMargin>> shopMargin(@Query("key") String key, @Query("cur_page") int cur_page);

    //店铺信息
    @FormUrlEncoded
    @POST("/shopapi/user_shop/shop_info")
    Observable<Response<Shop>> shopInfo(@Field("key") String key);

    //保证金充值--直接充值
    @FormUrlEncoded
    @POST("/shopapi/user_shop/supplier_bond_insert")
    Observable<Response> shopMarginPay(@Field("key") String key,@Field("password")String pw,@Field("supplier_id")String supplier_id,@Field("supplier_bond")String supplier_bond);

    //邀请好友
    @GET("/shopapi/user/share_register")
    Observable<Response<MineShare>> shareRegister(@Query("key") String key);

    //商品分享
    @GET("/shopapi/goods/share_goods")
    Observable<Response<GoodsShare>> goodsShare(@Query("key") String key, @Query("goods_id") String goods_id);
}
