/*
 * Central list of server endpoints as string constants. API calls are IPConfig.getIP(), which is
 * the host plus /mobile/index.php, followed by an act/op query pair. Web pages are
 * IPConfig.getWebIP(), which is the host plus /wap/tmpl/, followed by a file name. For example,
 * getBanner becomes BASE_HOST + /mobile/index.php?act=home&op=carousel_adv. Callers read the
 * fields directly, and nothing here sends requests.
 */
package com.zalviren.kuxing.contant;

/**
 * Every value is built once, when the class initializes. A later change to IPConfig.HOST or
 * WEB_HOST, such as IPConfig.init(0), only affects these fields if it happens before Apis is first
 * used. getUserUpdataVideo and serveAnnouncement are not final and can be reassigned. Some names
 * share a value: getServerType and serverTypeList use the same op, and hasCredit and noCredit
 * point to the same page.
 */
public class Apis {
    //轮播
    public static final String getBanner = IPConfig.getIP() + "?act=home&op=carousel_adv";
    //登陆
    public static final String login = IPConfig.getIP() + "?act=login&op=index";
    //获取推送日志
    public static final String get_push_log = IPConfig.getIP() + "?act=member_user&op=get_push_log";

    //获取短信验证码
    public static final String getSms = IPConfig.getIP() + "?act=connect&op=get_sms_captcha";

    //获取微信用户信息
    public static final String get_wx_info = IPConfig.getIP() + "?act=connect&op=get_wx_info";

    //验证 验证码是否正确
    public static final String checkSms = IPConfig.getIP() + "?act=connect&op=check_sms_captcha";

    //注册
    public static final String register = IPConfig.getIP() + "?act=connect&op=sms_register";

    //忘记密码
    public static final String findPwd = IPConfig.getIP() + "?act=connect&op=find_password";

    //获取地区列表
    public static final String getAreaList = IPConfig.getIP() + "?act=common&op=region_list";

    //获取资讯模板
    public static final String getNewsModle = IPConfig.getIP() + "?act=home&op=article_class_cover_list";

    //获取推荐榜
    public static final String getTop10 = IPConfig.getIP() + "?act=home&op=top10";

    //获取VIP直播列表
    public static final String getVipList = IPConfig.getIP() + "?act=home&op=goods_recommend";

    //动态列表
    public static final String getDynamicList = IPConfig.getIP() + "?act=dynamic&op=lists";

    //收藏的动态列表
    public static final String getFavoritesList = IPConfig.getIP() + "?act=dynamic&op=my_favorites_lists";

    //获取城市列表
    public static final String getCityList = IPConfig.getIP() + "?act=common&op=area_list";

    //点赞
    public static final String getAddLike = IPConfig.getIP() + "?act=dynamic&op=add_action";

    //取消点赞
    public static final String getDelLike = IPConfig.getIP() + "?act=dynamic&op=delete_action";

    //删除动态
    public static final String getDelDetail = IPConfig.getIP() + "?act=dynamic&op=delete";

    //评论列表
    public static final String getommentCLists = IPConfig.getIP() + "?act=dynamic&op=comment_lists";

    //动态详情
    public static final String getCommentDetail = IPConfig.getIP() + "?act=dynamic&op=detail";

    //个人消息
    public static final String getMyDynamicMsg = IPConfig.getIP() + "?act=dynamic&op=my_dynamic_action";

    //动态举报原因
    public static final String getInformList = IPConfig.getIP() + "?act=common&op=report_reason";

    //动态举报接口
    public static final String getInform = IPConfig.getIP() + "?act=dynamic&op=dynamic_report";

    //商品举报接口
    public static final String goodsReport = IPConfig.getIP() + "?act=goods&op=goods_report";

    //上传单张图片
    public static final String upLoadImgs = IPConfig.getIP() + "?act=dynamic&op=dynamic_pic_upload";

    //上传动态
    public static final String upLoadDynamic = IPConfig.getIP() + "?act=dynamic&op=add";

    //评论
    public static final String getAddComment = IPConfig.getIP() + "?act=dynamic&op=add_comment";

    //点赞头像
    public static final String getLikeHeadList = IPConfig.getIP() + "?act=dynamic&op=action_lists";

    //用户资料
    public static final String getUserinfo = IPConfig.getIP() + "?act=member_user&op=get_member_info";

    //浏览足迹
    public static final String getPersonalVistor = IPConfig.getIP() + "?act=member_user&op=get_personal_visitor";

    //我的粉丝
    public static final String getFavoritesMember = IPConfig.getIP() + "?act=member_user&op=get_favorites_member";

    //获取认证实名认证
    public static final String getIdentity = IPConfig.getIP() + "?act=member_user&op=check_attestation";

    //是否通过企业认证信用服务
    public static final String getCredit = IPConfig.getIP() + "?act=wallet&op=check_credit_support";

    //收藏列表
    public static final String getavorites = IPConfig.getIP() + "?act=member_favorites&op=fav_goods_list";

    //上传个人头像
    public static final String getUserUpdataImg = IPConfig.getIP() + "?act=member_user&op=member_pic_upload";
    //上传个人视频
    public static String getUserUpdataVideo = IPConfig.getIP() + "?act=member_index&op=video_upload";

    //修改用户资料
    public static final String getUserInfoUpdata = IPConfig.getIP() + "?act=member_user&op=edit_member_info";

    //更换手机号
    public static final String getChangePhone = IPConfig.getIP() + "?act=member_user&op=modify_mobile_step1";

    //更换手机号(验证后──提交修改)
    public static final String getChangePhone2 = IPConfig.getIP() + "?act=member_user&op=modify_mobile_step2";

    //反馈
    public static final String getFeedBack = IPConfig.getIP() + "?act=member_user&op=add_feedback";

    //获取服务类型
    public static final String getServerType = IPConfig.getIP() + "?act=seller_goods&op=class_list";

    //获取个人的服务列表
    public static final String getPersonalList = IPConfig.getIP() + "?act=goods&op=goods_list_belong_to";

    //筛选
    public static final String getFilterList = IPConfig.getIP() + "?act=goods&op=goods_list_filter";


    //我的服务列表
    public static final String getMyServerList = IPConfig.getIP() + "?act=seller_goods&op=goods_list";

    //下架
    public static final String outSale = IPConfig.getIP() + "?act=seller_goods&op=goods_unshow";

    //删除
    public static final String deleteService = IPConfig.getIP() + "?act=seller_goods&op=goods_drop";

    //搜索
    public static final String searchService = IPConfig.getIP() + "?act=goods&op=goods_list_search";

    //搜索工程人员
    public static final String searchPeople = IPConfig.getIP() + "?act=member_index&op=member_list";

    //添加休息日
    public static final String addRestDay = IPConfig.getIP() + "?act=schedule&op=schedule_play_day_add";

    //删除休息日
    public static final String deleteRestDay = IPConfig.getIP() + "?act=schedule&op=schedule_play_day_del";

    //日程安排
    public static final String getScheduleList = IPConfig.getIP() + "?act=schedule&op=schedule_list";

    //协作状态协作描述
    public static final String cooperateDescList = IPConfig.getIP() + "?act=seller_goods&op=platform_coop_state_list";

    //创建服务 根据平台类型获取服务，或者编辑页面获取类型
    public static final String serverTypeList = IPConfig.getIP() + "?act=seller_goods&op=class_list";

    //服务活动列表
    public static final String serverActivityList = IPConfig.getIP() + "?act=common&op=activity_Ongoing";

    //添加日程
    public static final String addSchedule = IPConfig.getIP() + "?act=schedule&op=schedule_add";
    //创建服务
    public static final String publishService = IPConfig.getIP() + "?act=seller_goods&op=goods_add";

    //上传图片
    public static final String uploadImage = IPConfig.getIP() + "?act=seller_goods&op=goods_pic_upload";

    //日程是否开启
    public static final String isScheduleOpen = IPConfig.getIP() + "?act=schedule&op=check_schedule_open";

    //删除日期
    public static final String deleteSchedule = IPConfig.getIP() + "?act=schedule&op=schedule_del";

    //编辑服务页面
    public static final String editServicePage = IPConfig.getIP() + "?act=seller_goods&op=goods_detail";


    //足迹列表
    public static final String goodsBrowseMember = IPConfig.getIP() + "?act=member_user&op=goods_browse_member";

    //收藏列表
    public static final String goodsFavoritesMember = IPConfig.getIP() + "?act=member_user&op=goods_favorites_member";

    //成交列表
    public static final String goodsOrdersMember = IPConfig.getIP() + "?act=member_user&op=goods_orders_member";

    //分享列表
    public static final String goodsShareMember = IPConfig.getIP() + "?act=member_user&op=goods_share_member";

    //获取app端首页banner信息
    public static final String bannerAdv = IPConfig.getIP() + "?act=home&op=banner_adv";


    //检测是否设置了支付密码
    public static final String checkPaypwd = IPConfig.getIP() + "?act=wallet&op=check_paypwd";

    //微信支付
    public static final String wxPay = IPConfig.getIP() + "?act=member_payment&op=wx_app_pay3";

    //会员微信支付
    public static final String vrWxPay = IPConfig.getIP() + "?act=member_payment&op=wx_app_vr_pay3";

    //支付宝支付
    public static final String alPay = IPConfig.getIP() + "?act=member_payment&op=alipay_native_pay";

    //会员支付宝支付
    public static final String vrAlPay = IPConfig.getIP() + "?act=member_payment&op=alipay_native_vr_pay";

    //支付(新接口)
    public static final String payNew = IPConfig.getIP() + "?act=member_payment&op=pay_new";

    //提现
    public static final String apply_convert_cash = IPConfig.getIP() + "?act=wallet&op=apply_convert_cash";
    //会员支付(新接口)
    public static final String vrPayNew = IPConfig.getIP() + "?act=member_payment&op=vr_pay_new";

    //设置密码
    public static final String setPwd = IPConfig.getIP() + "?act=wallet&op=add_paypwd";

    //首页资讯
    public static final String article_list = IPConfig.getIP() + "?act=article&op=article_list";

    //到场 离场
    public static final String seller_location_upload = IPConfig.getIP() + "?act=member_order&op=seller_location_upload";

    //线下结算
    public static final String validate_qrc = IPConfig.getIP() + "?act=member_order&op=validate_qrc";


    //获取VIP信息
    public static final String get_vip_info = IPConfig.getIP() + "?act=member_vip&op=get_vip_info";
    //获取城市关键字
    public static final String get_places = IPConfig.getIP() + "?act=common&op=get_places";

    //获取启动页广告
    public static final String lunch_adv = IPConfig.getIP() + "?act=home&op=lunch_adv";
    //退出登录
    public static final String logout = IPConfig.getIP() + "?act=logout&op=index";

    //分享统计
    public static final String goods_share = IPConfig.getIP() + "?act=goods&op=goods_share";

    //上传jpush注册id
    public static final String upload_jpush_registration_id = IPConfig.getIP() + "?act=member_user&op=upload_jpush_registration_id";

    //校验手机号码是否被绑定
    public static final String check_mobile_bind = IPConfig.getIP() + "?act=member_user&op=check_mobile_bind";

    //获取订单中所有人信息（开始对话时使用）
    public static final String getOrderPayed = IPConfig.getIP() + "?act=member_order&op=getOrderPayed";

    //聊天详细记录
    public static final String chat_log = IPConfig.getIP() + "?act=connect&op=chat_log";

    //留言
    public static final String edit_chat_type = IPConfig.getIP() + "?act=connect&op=edit_chat_type";

    //支付宝绑定，支付协议
    public final static String service_agreement = IPConfig.getWebIP() + "kuxing_service_agreement.html";//支付宝绑定(跳转地址)

    //信用服务-是否通过企业认证信用服务
    public final static String hasCredit = IPConfig.getWebIP() + "credit.html";

    //信用服务-是否通过企业认证信用服务
    public final static String noCredit = IPConfig.getWebIP() + "credit.html";

    //未认证
    public final static String unidentify = IPConfig.getWebIP() + "unidentify.html";

    //未认证
    public final static String identifi = IPConfig.getWebIP() + "identifi.html";
    //正在审核中（同时用于查看被拒绝原因）
    public final static String personIdentifyProgress = IPConfig.getWebIP() + "person_identify_progress.html";

    //正在审核中（同时用于查看被拒绝原因）
    public final static String companyIdentifyProgress = IPConfig.getWebIP() + "company_identify_progress.html";

    //人员已认证
    public final static String personIdentify = IPConfig.getWebIP() + "person_identified.html";

    //公司认证
    public final static String companyIdentify = IPConfig.getWebIP() + "company_identified.html";

    //已提交审核
    public final static String identifyChecking = IPConfig.getWebIP() + "identify_checking.html";

    //我的粉丝
    public final static String myFans = IPConfig.getWebIP() + "my_fans.html";

    //我的关注
    public final static String myFollow = IPConfig.getWebIP() + "my_follow.html";

    //我的钱包
    public final static String myWallet = IPConfig.getWebIP() + "my_wallet.html";

    //我的优惠券
    public final static String myCoupon = IPConfig.getWebIP() + "my_coupon.html";

    //我的积分
    public final static String myPoints = IPConfig.getWebIP() + "my_points.html";

    //查询交通
    public final static String trafficInquiry = IPConfig.getWebIP() + "traffic_inquiry.html";

    //我的VIP
    public final static String myVip = IPConfig.getWebIP() + "my_vip.html";

    //赋分
    public final static String assigncore = IPConfig.getWebIP() + "assign_score.html";

    //卖家服务详情
    public final static String buyerServiceDetail = IPConfig.getWebIP() + "buyer_service_details.html";

    // 查看炫耀详情
    public final static String viewShare = IPConfig.getWebIP() + "vip_share_list.html";

    // 设置个人风采
    public final static String newMemberuide = IPConfig.getWebIP() + "set_new_user_guard.html";

    // 个人风采展示
    public final static String myPersonalShow = IPConfig.getWebIP() + "my_personal_show.html";
    // 个人风采展示
    public final static String userPersonal = IPConfig.getWebIP() + "user_personal.html";

    /**
     * 新手说明类
     */
    //订单拒绝规则
    public final static String rulesOfRefuse = IPConfig.getWebIP() + "kuxing_rules_of_refuse_order.html";
    //卖家服务规则
    public final static String rulesForSeller = IPConfig.getWebIP() + "kuxing_service_rules_for_seller.html";
    //买家服务规则
    public final static String rulesForBuyer = IPConfig.getWebIP() + "kuxing_service_rules_for_buyer.html";
    //新手指导
    public final static String newsList = IPConfig.getWebIP() + "news_list.html";
    //新人指导
    public final static String newUsing = IPConfig.getWebIP() + "newer_guard.html";
    //日程使用说明
    public final static String scheduleUseDesc = IPConfig.getWebIP() + "use_table_tip.html";
    //编辑休息日
    public final static String scheduleEditDesc = IPConfig.getWebIP() + "table_edit.html";
    //编辑服务可用日期
    public final static String scheduleEditServerDesc = IPConfig.getWebIP() + "edit_table_for_service.html";
    //设置支付密码
    public final static String setPsw = IPConfig.getWebIP() + "set_psw.html";


    /***
     * 钱包设置
     * **/
    public final static String my_wallet_set = IPConfig.getWebIP() + "my_wallet_set.html";
    //订单
    public final static String orderList = IPConfig.getWebIP() + "order_list.html";
    //资讯详情
    public final static String news_detail = IPConfig.getWebIP() + "news_detail.html";
    //下单详情
    public final static String order_detail = IPConfig.getWebIP() + "make_order_details.html";
    // 热门活动详情
    public final static String new_service_activity_detail = IPConfig.getWebIP() + "hot_activity.html";


    /***
     * 发布商告
     ****/
    public final static String EmployerAnnouncement = IPConfig.getWebIP() + "EmployerAnnouncement.html";

    //商告
    public static String serveAnnouncement = IPConfig.getWebIP() + "serveAnnouncement.html";

    //商告已发布
    public final static String noticeIssued = IPConfig.getWebIP() + "NoticeIssued.html";

}
