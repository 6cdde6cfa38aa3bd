/*
 * Holds the fixed HTTP endpoint addresses the app calls, as string constants with no behaviour of
 * their own. Two roots set the hosts: YXD_BASE_URL for the portal API and BASE_URL for the
 * /shopapi routes. A third, partner host is written out in full in two constants. Most constants
 * append a path to one of the roots, so changing a root moves every endpoint built from it.
 * Constants that spell out a host literally stay where they are. Nothing is computed beyond string
 * joining, no state changes, and no call order is required.
 */
package com.cyrenex.app.constant;

/**
 * Every member is a public static final String built only from literals and other such constants,
 * so each is a compile-time constant that javac copies into every class reading it; an edited
 * value reaches a caller only once that caller is recompiled too.
 */
public class URLs {

    public static final String BASE_URL = "https://shop.mall-service.example";//测试地址

    /************************
     * 接口地址
     ******************/

    public static final String YXD_BASE_URL = "https://api.mall-service.example/portal/index.php/";//生产地址
    /**
     * YXD_BASE_URL ends in '/', so its suffixes such as "Home/Login/appLogin" attach without one;
     * this prefix has no trailing slash, so any path joined to it must bring its own separator.
     */
    public static final String YXD_BASE_IMG = "https://www.mall-service.example";//图片url为要拼接的地址
    //登录地址
    public static final String YXD_LOGIN = YXD_BASE_URL + "Home/Login/appLogin";

    // 注册地址
    public static final String YXD_REGIST = YXD_BASE_URL + "Home/Login/appRegist";
    // 发送验证码地址
    public static final String YXD_SENDCODE = YXD_BASE_URL + "Home/Login/appSendCode";
    //忘记密码设置密码使用该地址
    public static final String YXD_SETPAW = YXD_BASE_URL + "Home/Login/appSetPassword";

    /*******************************app获取省****************************************/
    public static final String YXD_CITY = YXD_BASE_URL + "Home/Area/city";
    //app获取市
    public static final String YXD_DISTRICT = YXD_BASE_URL + "Home/Area/district";


    //app推广图片生成二维码接口
    public static final String YXD_appUserImg = YXD_BASE_URL + "Home/Tuiguang/appUserImg";
    /**
     * Shares the Home/Tuiguang/ path with YXD_appUserImg above and, like it, follows any change to
     * YXD_BASE_URL.
     */
    public static final String YXD_appgetUserImg = YXD_BASE_URL + "Home/Tuiguang/appgetUserImg";
    /**********************user*********************************************************************/
    //提现记录
    public static final String YXD_txrecord = YXD_BASE_URL + "Home/My/txrecord";

    //pdf跳web
    public static final String YXD_pdfShow = YXD_BASE_URL + "Home/Pdf/pdfShow";
    //获取订单详情
    public static final String YXD_neworderdetail = YXD_BASE_URL + "Home/Getorder/neworderdetail";
    //App获取我的信息
    public static final String YXD_GETUSERINFO = YXD_BASE_URL + "Home/My/getuserinfo";
    //App大额申请
    public static final String YXD_tixian = YXD_BASE_URL + "Home/My/tixian";

    //Mypt------------------
    public static final String YXD_mypt = YXD_BASE_URL + "Home/Mypt/mypt";
    public static final String YXD_ptdetail = YXD_BASE_URL + "Home/Mypt/ptdetail";


    //App保存我的信息
    public static final String YXD_SAVEUSERINFO = YXD_BASE_URL + "Home/My/saveuserinfo";
    //App上传头像接口
    public static final String YXD_IMGUPLOAD = YXD_BASE_URL + "Home/Person/imgupload";
    //App更新个人信息
    public static final String YXD_UPDATEPERSON = YXD_BASE_URL + "Home/Person/updatePerson";
    //App保存个人信息
    public static final String YXD_SAVEPERSON = YXD_BASE_URL + "Home/Person/savePerson";
    //app删除个人信息
    public static final String YXD_DELETEPERSON = YXD_BASE_URL + "Home/Person/delPerson";
    //App获取个人信息列表
    public static final String YXD_GETPERSON = YXD_BASE_URL + "Home/Person/getPerson";
    //个人社保，公积金接口
    //保存社保
    public static final String YXD_JY = YXD_BASE_URL + "Home/Person/jy";
    //修改密码
    public static final String YXD_UPDATEPAW = YXD_BASE_URL + "Home/My/updatepaw";
    //创建客户,接口，本接口主要用来创建订单，创建客户
    public static final String YXD_openqrcode = YXD_BASE_URL + "Home/Pintuan/openqrcode";
    //开团接口，包括（个人及店铺）
    public static final String YXD_open = YXD_BASE_URL + "Home/Pintuan/open";
    //弹窗提醒接口
    public static final String YXD_notice = YXD_BASE_URL + "Home/BasicServices/notice";
    //设置密码接口
    public static final String YXD_setpw = YXD_BASE_URL + "Home/My/setpw";

    //忘记密码接口
    public static final String YXD_updatepaw = YXD_BASE_URL + "Home/My/updatepaw";

    //余额明细接口
    public static final String YXD_balancebill = YXD_BASE_URL + "Home/Yuebill/balancebill";

    //检查用户接口
    public static final String YXD_CHECK = YXD_BASE_URL + "Home/Person/check";
    //获取余额接口
    public static final String YXD_amount = YXD_BASE_URL + "Home/My/amount";

    //主体服务接口（之前是主体服务接口，现在是轻车轻商接口，任务一样）
    public static final String YXD_ZZFW = YXD_BASE_URL + "Home/Product/zzfw";

    //商标办理（之前是商标办理接口，现在是服务商接口，任务一样）
    public static final String YXD_bcyl = YXD_BASE_URL + "Home/product/bcyl";

    //商标申请（之前是商标申请接口，现在是品牌授权接口，任务一样）
    public static final String YXD_provip = YXD_BASE_URL + "Home/Product/provip";

    //app通知时间获取接口(发放推广的秒数)
    public static final String YXD_getOverTime = YXD_BASE_URL + "Home/Tongdao/getOverTime";

    //宿州社保提交订单
    public static final String YXD_submitOrder = YXD_BASE_URL + "Home/Order/submitOrder";

    //宿州订单报价------
    public static final String YXD_sbbj = YXD_BASE_URL+"Home/Order/sbbj";

    //宿州社保提交-------
    public static final String YXD_subsbbj = YXD_BASE_URL+"Home/Order/subsbbj";

    //宿州公积金提交
    public static final String YXD_subgjjbj = YXD_BASE_URL + "Home/Order/subgjjbj";

    //宿州公积金产品
    public static final String YXD_gjj = YXD_BASE_URL + "Home/Npro/gjj";

    //宿州父类列表
    public static final String YXD_sbkind = YXD_BASE_URL + "Home/Npro/sbkind";

    //宿州公积金商品列表
    public static final String YXD_gjjsku = YXD_BASE_URL + "Home/Npro/gjjsku";

    //宿州社保商品列表
    public static final String YXD_sbsku = YXD_BASE_URL + "Home/Npro/sbsku";


    //商标办理提前提交接口
    public static final String YXD_Bcylsubmitorder = YXD_BASE_URL + "Home/Bcylsubmitorder/submitOrder";

    //订单删除接口
    public static final String YXD_delOrders = YXD_BASE_URL + "Home/My/delOrders";


    //支付宝
    public static final String YXD_aliPayApp = YXD_BASE_URL + "Home/AliPayApp/aliPayApp";
    //微信
    public static final String YXD_WxPayApp = YXD_BASE_URL + "Home/WxPayApp/WxPayApp";

    //留言板
    public static final String YXD_liuyan = YXD_BASE_URL + "Home/Liuyan/liuyan";

    //合同管理列表
    public static final String YXD_contractManage = YXD_BASE_URL + "Home/Pdf/contractManage";
    //合同管理提前提交
    public static final String YXD_savePdf = YXD_BASE_URL + "Home/Pdf/savePdf";
    //商圈商标(开关控制)
    public static final String YXD_SWITCH_CONTROL = "http://shop.partner-mall.example/shopapi/First/switch_control";
    //获取所有的订单(未处理)
    public static final String YXD_noPayOrders = YXD_BASE_URL + "Home/Getorder/noPayOrders";

    //获取所有的订单(处理)
    public static final String YXD_overOrders = YXD_BASE_URL + "Home/Getorder/overOrders";

    //获取最新订单
    public static final String YXD_neworder = YXD_BASE_URL + "Home/Getorder/neworder";

    //app获取发送验证码
    public static final String YXD_sendCode = YXD_BASE_URL + "Home/Login/sendCode";
    //地区
    public static final String YXD_PRODUCT = YXD_BASE_URL+"Home/Product/area";
    //社保增减员计算数值
    public static final String YXD_Calculate= YXD_BASE_URL+"Home/Calculate/sbcaclute";
    //公积金增减员计算数值
    public static final String YXD_gscaclute= YXD_BASE_URL+"Home/Calculate/gscaclute";
    //天眼下单接口
    public static final String YXD_phonesubOrder= YXD_BASE_URL+"Home/Zzfw/phonesubOrder";
    //社保天眼状态接口
    public static final String YXD_social= YXD_BASE_URL+"Home/Zjyinfo/zjystatus";
    //独有的二合一, 社保办理，公积金缴存，是产品的二合一，不是组合产品！利润 = 产品利润 * 3；
    public static final String YXD_isbuysb= YXD_BASE_URL+"Home/Judge/isbuysb";
    //酬宾区域
    public static final String YXD_CBQUYU= YXD_BASE_URL+"Home/Area/cbquyu";
    //用户设多添加提现密码
    public static final String YXD_SETPW=YXD_BASE_URL+"Home/My/setpw";


    //是否黑名单
    public static final String YXD_isbalcklist=YXD_BASE_URL+"Home/Judge/isbalcklist";
    //计算接口
    public static final String NEW_CALCULATE = "https://api.mall-service.example/portal/index.php//Home/Calculate/jishu";
    //支付宝老版
    public static final String YXD_oldaliPayApp=YXD_BASE_URL+"Home/AliPayAppNew/aliPayApp";
    //开通直属
    public static final String YXD_BASE_OPEN= YXD_BASE_URL+"Home/Open/open";


    /****************** 商圈  *************************/

    //最新版本接口
    public static final String NEW_VERSION = "https://api.mall-service.example/portal/index.php//Home/Edition/getversion";
    /**
     * Points at the shop host, whereas NEW_VERSION above addresses the portal host; they are
     * separate endpoints, not aliases of one another.
     */
    public static final String VERSION = BASE_URL + "/shopapi/first/app_version";
    /**
     * Spells out the portal host in full instead of joining YXD_BASE_URL. It and the other literal
     * portal constants here (NEW_VERSION, NEW_CALCULATE, NEW_CONFIRM_ORDER, NEW_SUBMITOORDER,
     * NEW_SIGN, NEW_ISBANK) don't follow a change to YXD_BASE_URL and must be edited by hand.
     */
    public static final String NEW_SELECT_PRODUCT = "https://api.mall-service.example/portal/index.php//Home/Product/producttype";//产品类型
    /**
     * Same literal-host form as NEW_SELECT_PRODUCT; confirm and submit are two distinct actions
     * under the Home/Suborder controller.
     */
    public static final String NEW_CONFIRM_ORDER = "https://api.mall-service.example/portal/index.php//Home/Suborder/confirmOrder";//确认订单
    public static final String NEW_SUBMITOORDER = "https://api.mall-service.example/portal/index.php//Home/Suborder/submitorder";//提交订单
    /**
     * News list and detail share the /shopapi/app_news/ prefix and differ only in the action name.
     */
    public static final String NEW_LIST = BASE_URL + "/shopapi/app_news/index";//资讯列表
    public static final String NEW_DETAIL = BASE_URL + "/shopapi/app_news/news_info";//资讯详情

    /**
     * Shop-host login, separate from YXD_LOGIN, which targets Home/Login/appLogin on the portal
     * host; the two constants reach different hosts.
     */
    public static final String USER_LOGIN = BASE_URL + "/shopapi/user/login";//登录
    /**
     * Literal portal host, so this check and NEW_ISBANK below ignore edits to YXD_BASE_URL.
     */
    public static final String NEW_SIGN = "https://api.mall-service.example/portal/index.php//Home/Judge/isSign";//判断是否签到
    public static final String NEW_ISBANK = "https://api.mall-service.example/portal/index.php//Home/Judge/isbank";//是否有加盟
    /**
     * Logout sits beside USER_LOGIN and USER_REGISTER under /shopapi/user/ on the shop host.
     */
    public static final String USER_LOGOUT = BASE_URL + "/shopapi/user/logout";
    public static final String USER_REGISTER = BASE_URL + "/shopapi/user/register";//注册
    /**
     * Registration and forgot-password codes use separate actions, send_verification_code and
     * send_forget_code, so the kind of code is picked by the constant chosen, not by anything in
     * the URL.
     */
    public static final String SEND_MESSAGE = BASE_URL + "/shopapi/user/send_verification_code";//发送验证码
    public static final String SEND_MESSAGE_FORGET = BASE_URL + "/shopapi/user/send_forget_code";//发送验证码
    /**
     * Home goods uses /shopapi/index/index, while the home picture, area and time routes below use
     * the /shopapi/first/ controller.
     */
    public static final String HOME_GOODS = BASE_URL + "/shopapi/index/index";//首页商品

    public static final String HOME_PICTURE = BASE_URL + "/shopapi/first/index";//首页图片
    public static final String HOME_TOWN_SHIP = BASE_URL + "/shopapi/first/get_area_information";//地区信息
    public static final String SYSTEM_TIME = BASE_URL + "/shopapi/first/server_time";//系统时间
    /**
     * VIP home and business centre share /shopapi/User_grade/; TO_PAY further down is another
     * action of the same controller.
     */
    public static final String VIP_HOME = BASE_URL + "/shopapi/User_grade/grade_buy";//开通VIP的首页
    public static final String BUY_CENTER = BASE_URL + "/shopapi/User_grade/business_center";//商务中心
    /**
     * Both purchase-order routes use /shopapi/Buy/ with a capital B, unlike /shopapi/buy/ in
     * CREATE_ORDER; each string is sent exactly as written.
     */
    public static final String ACCOUN_ORDER = BASE_URL + "/shopapi/Buy/create_purchase_order";//提交入住马云币订单
    public static final String BUG_IT_NOW = BASE_URL + "/shopapi/Buy/confirm_purchase_order";//立即支付入住马云币
    public static final String GUI_ZE = BASE_URL + "/shopapi/User_team/business_reward";//规则
    /**
     * Includes index.php in the path, unlike most BASE_URL routes; the segment is part of the
     * literal and must stay when editing, as in CHECK_OPEN_VIP below.
     */
    public static final String OPEN_VIP = BASE_URL + "/shopapi/index.php/User_team/endow_grade";//开通vip
    public static final String CHECK_OPEN_VIP = BASE_URL + "/shopapi/index.php/User_team/set_urisdiction";//检查是否可以开通VIP
    public static final String TO_PAY = BASE_URL + "/shopapi/User_grade/pay";//马云币支付
    public static final String BUSINESS_FINISH = BASE_URL + "/shopapi/User_team/business_finish";//商务完全结业
    /**
     * Ends with '?', so text appended to it lands in the query part, e.g. MINE_MONEY + "a=1" reads
     * .../Account/getAccountDetail?a=1; GOODS_SUB, JI_FEN_SHOP, GOODS_PARAM, GOODS_CONTENT and
     * SHOP_LIST2 end the same way.
     */
    public static final String MINE_MONEY = BASE_URL + "/shopapi/Account/getAccountDetail?";//我的马云币账户
    /**
     * Distinct from PINTUAN_LIST, whose path is /shopapi/pintuan/pintuan_list; only the controller
     * segment differs.
     */
    public static final String MINE_PINTUAN_LIST = BASE_URL + "/shopapi/User_pintuan/pintuan_list";//拼团列表

    /**
     * Cart add, list, delete and quantity change all live under /shopapi/Cart/; CHANG_NUM targets
     * the charnum action.
     */
    public static final String ADD_CAR = BASE_URL + "/shopapi/Cart/cart_add";
    public static final String CAR_LIST = BASE_URL + "/shopapi/Cart/cart_list";//购物车列表
    public static final String CAR_DEL = BASE_URL + "/shopapi/Cart/cart_del";//删除购物车商品
    public static final String CHANG_NUM = BASE_URL + "/shopapi/Cart/charnum";
    /**
     * Help list shares the /shopapi/user/ controller with login and registration.
     */
    public static final String HELP_LIST = BASE_URL + "/shopapi/user/help_list";//帮助列表

    /**
     * Category tree, sub-category and listing routes share /shopapi/Goods_category/, so moving
     * that controller means editing each of them.
     */
    public static final String GOODS_SORT = BASE_URL + "/shopapi/Goods_category/goods_category";//商品分类
    public static final String GOODS_SHARE = BASE_URL + "/shopapi/goods/share_goods";//商品分享
    /**
     * Trailing '?' here as on MINE_MONEY, so appended parameters form the query string directly.
     */
    public static final String GOODS_SUB = BASE_URL + "/shopapi/Goods_category/goods_sub_category?";//商品二级分类
    public static final String GOODS_LIST = BASE_URL + "/shopapi/Goods_category/goods_list";//商品列表
    /**
     * Another index.php route; v_goods_list is a separate action from goods_list above despite the
     * shared note.
     */
    public static final String GOODS_VCOIN = BASE_URL + "/shopapi/index.php/Goods_category/v_goods_list";//商品列表
    /**
     * Supplier-specific listing in the same controller as GOODS_LIST.
     */
    public static final String GOODS_LIST_SHOP = BASE_URL + "/shopapi/Goods_category/supplier_goods_list";//商品列表
    public static final String TOPIC_GOODS_LIST = BASE_URL + "/shopapi/topic/topic_goods_list";//专题商品列表

    /**
     * Search is an action of the category controller, not of /shopapi/Goods/.
     */
    public static final String GOODS_SEARCH = BASE_URL + "/shopapi/Goods_category/search";//商品搜索
    public static final String GIFT_BUY = BASE_URL + "/shopapi/User_vip_gift/gift_buy";
    /**
     * Regular goods detail under /shopapi/Goods/, while GOODS_JDETAIL reads from
     * /shopapi/Exchange_goods/.
     */
    public static final String GOODS_DETAIL = BASE_URL + "/shopapi/Goods/goodsinfo";//商品详情
    public static final String GOODS_JDETAIL = BASE_URL + "/shopapi/Exchange_goods/exchange_goodsDetail";//商品详情
    /**
     * Trailing '?' marks this points-shop list as one that takes appended query text.
     */
    public static final String JI_FEN_SHOP = BASE_URL + "/shopapi/Exchange_goods/exchange_goodsList?";//积分商城
    /**
     * Agency route includes index.php and uses the proxy controller.
     */
    public static final String GOODS_AGENCY = BASE_URL + "/shopapi/index.php/proxy/proxy";//商品代理
    /**
     * Attribute price, parameters, description and comments all hang off /shopapi/Goods/; the
     * parameter and description routes end in '?'.
     */
    public static final String ATTR_SELECT = BASE_URL + "/shopapi/Goods/attrprice";
    public static final String GOODS_PARAM = BASE_URL + "/shopapi/Goods/goods_param?";
    public static final String GOODS_CONTENT = BASE_URL + "/shopapi/Goods/goods_desc?";
    public static final String PING_JIA = BASE_URL + "/shopapi/Goods/goods_comment";

    /**
     * Default, list, area selection, update, insert and delete all target /shopapi/User_address/.
     */
    public static final String ADDRESS_SELECT = BASE_URL + "/shopapi/User_address/address_default";
    public static final String ADDRESS_LIST = BASE_URL + "/shopapi/User_address/address";
    public static final String SELECT_ADDRESS = BASE_URL + "/shopapi/User_address/select_area";
    public static final String ADDRESS_UPDATE = BASE_URL + "/shopapi/User_address/address_update";
    public static final String ADDRESS_ADD = BASE_URL + "/shopapi/User_address/address_insert";
    public static final String ADDRESS_DEL = BASE_URL + "/shopapi/User_address/address_del";

    /**
     * Lower-case /shopapi/buy/ here and in the change-address and confirm routes below, unlike the
     * /shopapi/Buy/ purchase-order constants.
     */
    public static final String CREATE_ORDER = BASE_URL + "/shopapi/buy/create_order";
    public static final String ORDER_LIST = BASE_URL + "/shopapi/order/order_list";
    public static final String ORDER_CONFIRM_ADDRESS = BASE_URL + "/shopapi/buy/change_address";
    /**
     * Group-buy counterpart of ORDER_CONFIRM_ADDRESS, served by the pintuan controller instead of
     * buy.
     */
    public static final String ORDER_CONFIRM_ADDRESS_PIN = BASE_URL + "/shopapi/pintuan/pintuan_change_address";
    public static final String ORDER_CONFIRM = BASE_URL + "/shopapi/buy/confirm_order";
    /**
     * Comment submission and PING_JIA_GOODS share /shopapi/comment/.
     */
    public static final String ORDER_COMMITE = BASE_URL + "/shopapi/comment/order_comment_add";
    public static final String ORDER_CANCLE = BASE_URL + "/shopapi/order/cancel_order";
    public static final String ORDER_SURE = BASE_URL + "/shopapi/order/received";
    public static final String WULIU = BASE_URL + "/shopapi/order/order_delivery";
    /**
     * Payment-method list and TO_PAY_ORDER share /shopapi/payment/; TO_PAY above uses User_grade
     * instead.
     */
    public static final String PAY_LIST = BASE_URL + "/shopapi/payment/get_enable_payment";
    public static final String TO_PAY_ORDER = BASE_URL + "/shopapi/payment/pay";
    public static final String ORDER = BASE_URL + "/shopapi/order/order_info";
    public static final String PING_JIA_GOODS = BASE_URL + "/shopapi/comment/order_comment_detail";

    /**
     * Return and refund routes all sit under /shopapi/back/.
     */
    public static final String ORDER_BACK = BASE_URL + "/shopapi/back/back_info";
    public static final String ORDER_BACK_LIST = BASE_URL + "/shopapi/back/back_list";
    public static final String DELIVERY_LIST = BASE_URL + "/shopapi/back/get_delivery_list";
    public static final String OREDER_BACK_SUMITE = BASE_URL + "/shopapi/back/back_order_add";
    public static final String GOODS_BACK_SUMITE = BASE_URL + "/shopapi/back/back_goods_add";
    public static final String DELIVERY_COMMITE = BASE_URL + "/shopapi/back/back_delivery_add";
    public static final String TUI_ORDER_REASON = BASE_URL + "/shopapi/back/back_order_detail";
    /**
     * TUI_GOODS_REASON and USER_BACK_INFO two lines down hold the same URL, so either reaches
     * back_goods_detail; editing one leaves the other unchanged.
     */
    public static final String TUI_GOODS_REASON = BASE_URL + "/shopapi/back/back_goods_detail";
    public static final String BACK_GOODS_REASON = BASE_URL + "/shopapi/back/back_repair_detail";
    /**
     * Identical to TUI_GOODS_REASON.
     */
    public static final String USER_BACK_INFO = BASE_URL + "/shopapi/back/back_goods_detail";
    public static final String CANCEL_BACK_ORDER = BASE_URL + "/shopapi/back/cancel_back_order";


    /**
     * Points orders use lower-case /shopapi/exchange_goods/, unlike /shopapi/Exchange_goods/ in
     * the detail and list constants.
     */
    public static final String CREATE_ORDER_JIFEN = BASE_URL + "/shopapi/exchange_goods/create_order";
    public static final String BUY_JIFEN_GOODS = BASE_URL + "/shopapi/exchange_goods/buy";
    /**
     * Group-buy buy, confirm, team, join, info, list and goods-detail routes use
     * /shopapi/pintuan/, while PINTUAN_DETAIL and PINTUAN_SHARE use /shopapi/User_pintuan/.
     */
    public static final String CREATE_ORDER_PIN = BASE_URL + "/shopapi/pintuan/pintuan_buy"; //提交拼团订单
    public static final String JIESUAN_PIN = BASE_URL + "/shopapi/pintuan/pintuan_confirm"; //确认团购订单
    public static final String PINTUAN_DETAIL = BASE_URL + "/shopapi/User_pintuan/info";//拼团详情
    public static final String PINTUAN_TEAM_LIST = BASE_URL + "/shopapi/pintuan/team_list";//拼团列表
    public static final String PINTUAN_GO = BASE_URL + "/shopapi/pintuan/join_team";//去参团
    public static final String PINTUAN_GOODS = BASE_URL + "/shopapi/pintuan/pintuan_info";//拼团上架商品
    public static final String PINTUAN_LIST = BASE_URL + "/shopapi/pintuan/pintuan_list";//拼团列表
    public static final String PINTUAN_GOODS_DESC = BASE_URL + "/shopapi/pintuan/pintuan_goods_desc";//拼搜商品详情
    public static final String PINTUAN_SHARE = BASE_URL + "/shopapi/User_pintuan/share";//拼团分享信息

    /**
     * Pay-password code, open and close share /shopapi/user_security/.
     */
    public static final String SEND_MESSAGE_ZHIFU = BASE_URL + "/shopapi/user_security/send_auth_code";//支付密码验证码
    public static final String ZHIFU_PWD_SET = BASE_URL + "/shopapi/user_security/open_pay_password";//设置支付密码
    public static final String ZHIFU_PWD_CLOSE = BASE_URL + "/shopapi/user_security/close_pay_password";//关闭支付密码

    //收藏
    public static final String GOODS_ADD = BASE_URL + "/shopapi/Collect/addCollect";//添加收藏商品
    /**
     * Goods favourites list and delete sit beside GOODS_ADD under /shopapi/Collect/.
     */
    public static final String COLLECT_GOODS = BASE_URL + "/shopapi/Collect/getCollectList";//商品收藏列表
    public static final String DEL_GOODS = BASE_URL + "/shopapi/Collect/delCollect";//删除收藏商品

    //供应商
    public static final String SHOP_ADD = BASE_URL + "/shopapi/Collect/addCollectSupplier";//收藏供应商
    /**
     * Supplier favourites use the same Collect controller with Supplier-suffixed actions.
     */
    public static final String COLLECT_SHOP = BASE_URL + "/shopapi/Collect/getCollectSupplierList";//供应商收藏列表
    public static final String DEL_SHOP = BASE_URL + "/shopapi/Collect/delCollectSupplier";//删除收藏供应商
    /**
     * Customer-service chat link and the setting article each use their own controller path on the
     * shop host.
     */
    public static final String KE_FU = BASE_URL + "/shopapi/chat/get_chat_url";//客服
    public static final String SET_ACTICLE = BASE_URL + "/shopapi/user/setting_article";//文章
    public static final String SHOP_DETAL = BASE_URL + "/shopapi/supplier/supplier_info";//供应商详情
    /**
     * Uses the partner host over plain http and ends with '?', while SHOP_LIST below reaches the
     * same action on the shop host over https without index.php.
     */
    public static final String SHOP_LIST2 = "http://shop.partner-mall.example/shopapi/index.php/Supplier/supplier_list?";//供应商列表
    public static final String SHOP_LIST = BASE_URL + "/shopapi/Supplier/supplier_list";
    public static final String FEED_BACK = BASE_URL + "/shopapi/user/feedback";//用户反馈
    /**
     * Bonus list, daily sign-in and withdrawal log each use a separate controller.
     */
    public static final String RED_LIST = BASE_URL + "/shopapi/Bonus/getBonusList";//待发放红包
    public static final String EVERYDAY_SIGN_IN = BASE_URL + "/shopapi/account/sign_in";
    public static final String TIXIAN_LIST = BASE_URL + "/shopapi/Account/getWithdrawLog";//提现明细

    /**
     * Promotion route with index.php, sharing Goods_promote with QIANG and GOOD_REBATE.
     */
    public static final String GOODS_ONESELF = BASE_URL + "/shopapi/index.php/Goods_promote/goods_normal";//普通商品推广


    /**
     * Supplier recommendation list under its own controller.
     */
    public static final String RECOMMEND_SUPPLIER = BASE_URL + "/shopapi/user_supplier_recommend/recommend_list";//店铺推荐

    /************************** 马云币*****************************************************************************************/
    public static final String GIFT_LIST = BASE_URL + "/shopapi/User_vip_gift/gift_purchase";//马云币  马币进货
    /**
     * Gift detail beside GIFT_LIST and GIFT_BUY in /shopapi/User_vip_gift/.
     */
    public static final String GIFT_INFO = BASE_URL + "/shopapi/User_vip_gift/gift_info";

    /**
     * System message list, detail and delete share /shopapi/message/.
     */
    public static final String MESSAGE_LIST = BASE_URL + "/shopapi/message/system_message_list";//消息列表，系统公告
    public static final String MESSAGE_INFO = BASE_URL + "/shopapi/message/system_message_info";//消息详情
    /**
     * Code validation and PASSWORD_RESET are separate /shopapi/user/ actions.
     */
    public static final String MESSAGE_VALIDATE = BASE_URL + "/shopapi/user/validate_forget_code";//校验找回密码验证码
    public static final String MESSAGE_DEL = BASE_URL + "/shopapi/message/del_system_message";//删除消息
    public static final String PASSWORD_RESET = BASE_URL + "/shopapi/user/reset_password";//重置密码
    /**
     * Home banner detail under /shopapi/first/.
     */
    public static final String PICTURE_CLICK = BASE_URL + "/shopapi/first/home_banner_info";//首页点击图片


    /******************************* 微信登录 *****************************************************************************************/
    public static final String USER_TYPE_LOGIN = BASE_URL + "/shopapi/index.php/user/typelogin";
    /**
     * Detect and typelogin both keep the index.php segment under /shopapi/index.php/user/.
     */
    public static final String USER_TYPE_LOGIN_DETECT = BASE_URL + "/shopapi/index.php/user/detect";


    /******************************* 马云币*****************************************************************************************/
    public static final String USER_INFO = BASE_URL + "/shopapi/user/modify_user_info";
    /**
     * Lower-case /shopapi/user_team/, while MINE_TEAM_LIST and others use /shopapi/User_team/.
     */
    public static final String USER_GRADE_LIST = BASE_URL + "/shopapi/user_team/user_grders";//会员等级列表
    public static final String GOOD_REBATE = BASE_URL + "/shopapi/Goods_promote/goods_rebate";//店主提佣列表
    public static final String SHARE_MEMBER = BASE_URL + "/shopapi/user/share_register";//分享会员
    /******************************* 团队*****************************************************************************************/
    public static final String MINE_TEAM_LIST = BASE_URL + "/shopapi/User_team/my_team_details";//团队规则

    /**
     * Login points gift under /shopapi/user/.
     */
    public static final String POINT = BASE_URL + "/shopapi/user/login_present_point";//赠送积分

    /**
     * Order detail under /shopapi/order/, beside ORDER_LIST and ORDER.
     */
    public static final String MINE_TEAM_ORDER = BASE_URL + "/shopapi/order/order_detail";//商务出货订单
    /**
     * Account binding shares /shopapi/user/ with USER_INFO and SHARE_MEMBER.
     */
    public static final String USER_ACCOUT_BIND = BASE_URL + "/shopapi/user/binding";//绑定账户

    /**
     * Flash-sale zone reuses the Goods_promote controller.
     */
    public static final String QIANG = BASE_URL + "/shopapi/Goods_promote/goods_promote";//抢购专区
    public static final String MINE = BASE_URL + "/shopapi/user/user_center";//我的
    public static final String JIFEN = BASE_URL + "/shopapi/Account/getPayPoints";//我的积分账户
    /**
     * Recommendation, team and team detail share /shopapi/User_team/.
     */
    public static final String RECOMMEND = BASE_URL + "/shopapi/User_team/user_recommend";//我的推荐列表
    public static final String MINE_TEAM = BASE_URL + "/shopapi/User_team/my_team";//我的团队
    public static final String TEAM_LIST = BASE_URL + "/shopapi/User_team/my_team_detail";//线下伙伴列表
    /**
     * Rebate order list and SHOU_YI share /shopapi/User_three_rebate/.
     */
    public static final String THREE_LIST = BASE_URL + "/shopapi/User_three_rebate/user_rebate_order";//三级返利列表
    /**
     * Dividend source and log lists share /shopapi/dividend/.
     */
    public static final String RED_LAI_YUAN = BASE_URL + "/shopapi/dividend/dividend_from_list";//红利总览的来源
    public static final String RED_JI_LU = BASE_URL + "/shopapi/dividend/dividend_log_list";//红利记录
    public static final String SHOU_YI = BASE_URL + "/shopapi/User_three_rebate/user_rebate";//三级返利信息
    public static final String CHU_ZHI_KA = BASE_URL + "/shopapi/Valuecard/getValuecardlog";//储值卡记录
    /**
     * Operation income uses index.php and the user_team controller.
     */
    public static final String OPERATION_EARNINGS = BASE_URL + "/shopapi/index.php/user_team/Operation_rebate";//运营收入明细记录


    /******************************* 提现*****************************************************************************************/
    public static final String TIXIAN_CANCLE = BASE_URL + "/shopapi/account/cancelWithdraw";//取消提现
    /**
     * Capital /shopapi/Account/ here, lower-case /shopapi/account/ in TIXIAN_CANCLE and
     * TI_XIAN_BEFORE; strings are sent as written.
     */
    public static final String TI_XIAN_ADD = BASE_URL + "/shopapi/Account/addAccountLog";
    public static final String TI_XIAN_BEFORE = BASE_URL + "/shopapi/account/withdrawView";

}
