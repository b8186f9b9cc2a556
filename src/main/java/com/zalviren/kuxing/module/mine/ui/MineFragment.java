/*
 * Builds the personal-center screen: a header with avatar, name and ID, a row of order-status
 * shortcuts, and a menu whose layout depends on the user's role. When the view is created online,
 * initview paints placeholders, fills the page from cached user JSON, then starts the identity,
 * credit and user-info requests. A successful user-info response is cached and passed to
 * handlerView, which rebuilds the menu and records currentRole. Nearly every click first passes
 * through noLogin, which blocks the action until a user key and currentRole both exist.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.login.ui.ChangeRoleEvent;
import com.zalviren.kuxing.module.mine.entity.CreditBean;
import com.zalviren.kuxing.module.mine.entity.IdentityBean;
import com.zalviren.kuxing.module.mine.entity.UserInfoBean;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogUtil;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {


    /**
     * blurImg also serves as a "views are bound" check in setUserVisibleHint, since it is null
     * before ButterKnife binds and after unbind.
     */
    @BindView(R.id.blur_img)
    ImageView blurImg;
    @BindView(R.id.btn_decode)
    ImageView btnDecode;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.blur_layout)
    RelativeLayout blurLayout;
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    /**
     * Holds exactly one inflated role menu at a time, because initMenu clears it before adding the
     * new one.
     */
    @BindView(R.id.menu_layout)
    FrameLayout menu_layout;

    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.txt_pay_number)
    TextView txtPayNumber;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.txt_send_number)
    TextView txtSendNumber;
    @BindView(R.id.btn_receiving)
    Button btnReceiving;
    @BindView(R.id.txt_receiving_number)
    TextView txtReceivingNumber;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.txt_refund_number)
    TextView txtRefundNumber;
    /**
     * Shown only for role "2"; initMenu hides it for every other role.
     */
    @BindView(R.id.btn_evaluate_rlt)
    RelativeLayout btn_evaluate_rlt;

    /**
     * Activity captured in onCreateView and used for navigation, image loading and request
     * parameters, including inside callbacks.
     */
    private Context context;
    /**
     * Filled from the identity response's datas block; left unchanged when the response or its
     * datas is null.
     */
    private String identityState, isPerson;
    private int updateType;
    Unbinder unbinder;
    /**
     * Set from the credit response; keeps its previous value, initially null, when the request
     * fails or datas is missing.
     */
    private String is_credit_support;
    /**
     * True from onDestroyView until the next onCreateView; network callbacks check it before
     * touching views, because unbind has already set them to null.
     */
    private boolean isonDestroy; //页面销毁
    /**
     * Null until handlerView runs with user data, whether cached or fetched; noLogin treats null
     * as "no role yet" and sends the user to role selection.
     */
    private String currentRole;//当前角色

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mie, container, false);
        context = getActivity();
        // Guarded because onCreateView can run again on the same instance after onDestroyView,
        // while unregistering happens only in onDestroy; EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before initview, which writes to the bound views; the Unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        isonDestroy = false;
        // When offline, initview is skipped, so the header keeps the layout's own content and
        // menu_layout stays empty until a LoginStateChangeEvent arrives.
        boolean isconn = NetUtils.isOnline(getActivity());
        if (isconn) {
            initview();
            updateType = 1;
            //网络已连接
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A role switch re-fetches user info; the resulting handlerView call rebuilds the menu and
     * updates currentRole.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeRoleEvent event) {
        getUserInfo();
    }

    /**
     * Login or logout repaints the whole page; this is skipped while the view is gone, and the
     * next onCreateView repaints it if online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        if (!isonDestroy) {
            initview();
        }
        updateType = 2;
    }

    private void initview() {
        // Placeholders are set first so a logout leaves no stale name, ID or avatar. Logged out,
        // the role-"1" menu is shown and no request is made. Logged in, the cached JSON is
        // rendered immediately and three requests then update fields and the view as they
        // complete.
        imgHead.setImageResource(R.mipmap.ic_launcher);
        blurImg.setImageResource(R.drawable.user_bg_shape);
        tvUserName.setText("请登录");
        tvUserId.setText("ID:");

        // 先从本地读取信息填充
        if (UserUtils.isLogin(getActivity())) {
            String userinfo = Settings.getString("personUserInfo", "");
            UserInfoBean userInfoBean = GsonUtils.jsonToBean(userinfo, UserInfoBean.class);
            // When parsing yields null, the header keeps its placeholders and currentRole stays
            // null until getUserInfo succeeds.
            if (userInfoBean != null)
                handlerView(userInfoBean.getDatas());
        } else {
            // 初始化默认菜单（服务商）
            initMenu("1");
            return;
        }
        // getIdentity shows the progress indicator; its callbacks and getUserInfo's callbacks each
        // call hideProgress.
        getIdentity();
        getCredit();
        getUserInfo();
    }

    /**
     * 获取用户信息填充页面
     */
    private void getUserInfo() {
        // member_id is sent only when a user ID is stored; otherwise the request goes out with an
        // empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserUtils.getUserId(context))) {
            params.put("member_id", UserUtils.getUserId(context));
        }
        NetworkManager.INSTANCE.post(Apis.getUserinfo, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                if (!isonDestroy) {
                    UserInfoBean userInfo = GsonUtils.jsonToBean(o, UserInfoBean.class);
                    if (userInfo != null) {
                        // Only code 200 updates the stored user, the "personUserInfo" cache that
                        // initview reads back, and the view; any other code only hides progress.
                        if (userInfo.getCode() == 200) {
                            UserUtils.updateUserInfo(getActivity(), userInfo);
                            Settings.setString("personUserInfo", o);
                            handlerView(userInfo.getDatas());
                        }
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    hideProgress();
                    // A non-empty error message replaces the current menu with the role-"1" menu;
                    // an empty message leaves the page as it is.
                    if (!TextUtils.isEmpty(error)) {
                        initMenu("1");
                    }
                }

            }
        });
    }

    /**
     * Stores only the credit support flag and touches no views, so its callback needs no
     * isonDestroy check; failures are ignored.
     */
    private void getCredit() {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getCredit, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d("获取保证金:" + response);
                CreditBean bean = GsonUtils.jsonToBean(response, CreditBean.class);
                if (bean != null) {
                    if (bean.getDatas() != null) {
                        is_credit_support = bean.getDatas().getIs_credit_support();
                    }
                }
            }


            @Override
            public void onError(String error, Exception e) {

            }
        });
    }

    /**
     * 获取认证信息
     */
    private void getIdentity() {
        // Shown before the request; both callbacks hide it unless the view was destroyed in the
        // meantime.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getIdentity, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                if (!isonDestroy) {
                    IdentityBean bean = GsonUtils.jsonToBean(o, IdentityBean.class);
                    if (bean != null) {
                        if (bean.getDatas() != null) {
                            identityState = bean.getDatas().getState();
                            isPerson = bean.getDatas().getIs_person();
                        }
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    hideProgress();
                }
            }
        });
    }

    /**
     * 页面可见时
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置当前页面是否可见时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers can call this before onCreateView or after onDestroyView, so blurImg != null is
        // used as the "views are bound" check. Each time the page becomes visible while logged in,
        // user info is re-fetched.
        if (isVisibleToUser) {
            if (blurImg != null && UserUtils.isLogin(getContext())) {
                getUserInfo();
            }
        }
    }

    /**
     * 根据不同的角色填充页面UI
     */
    private void handlerView(UserInfoBean.DatasBean data) {
        // data must be non-null because its getters are called directly. Example: role "2"
        // inflates the buyer menu and shows the evaluate row; "1" or any other value inflates the
        // seller menu.
        tvUserName.setText(data.getMember_name());
        tvUserId.setText("ID:" + data.getMember_id());
        Imager.loadCircle(context, data.getMember_avatar(), imgHead);
        Imager.load(context, data.getMember_avatar(), blurImg);
        initMenu(data.getRole());
        // Set after initMenu; from this point noLogin lets clicks through for a logged-in user.
        currentRole = data.getRole();
    }

    /**
     * 初始化不同的工具菜单栏
     */
    private void initMenu(String role) {
        // Rebuilds the menu from scratch on every call: it inflates the layout for the role, wires
        // its buttons to onClick, and then replaces menu_layout's content.
        View view;
        // "2".equals(role) is used so that a null role falls through to the else branch instead of
        // throwing.
        if ("2".equals(role)) {//雇主
            btn_evaluate_rlt.setVisibility(View.VISIBLE);
            view = View.inflate(getActivity(), R.layout.mind_buyer_menu_layout, null);
            view.findViewById(R.id.btn_my_task_integral).setOnClickListener(this);
            view.findViewById(R.id.btn_guzhu_tonggao).setOnClickListener(this);
        } else {//服务商
            btn_evaluate_rlt.setVisibility(View.GONE);
            view = View.inflate(getActivity(), R.layout.mind_seller_menu_layout, null);
            view.findViewById(R.id.btn_public_server).setOnClickListener(this);
            view.findViewById(R.id.mine_btn_my_server).setOnClickListener(this);
            view.findViewById(R.id.btn_flow).setOnClickListener(this);
            view.findViewById(R.id.btn_credit).setOnClickListener(this);
            view.findViewById(R.id.btn_identity).setOnClickListener(this);
            view.findViewById(R.id.btn_service_task_integral).setOnClickListener(this);
            view.findViewById(R.id.btn_service_tonggao).setOnClickListener(this);
            btnDecode.setVisibility(View.VISIBLE);
        }
        // Both menu layouts must contain these six ids, because the findViewById results are used
        // without null checks.
        view.findViewById(R.id.btn_my_vip).setOnClickListener(this);
        view.findViewById(R.id.btn_my_wallet).setOnClickListener(this);
        view.findViewById(R.id.btn_my_collect).setOnClickListener(this);
        view.findViewById(R.id.btn_my_attention).setOnClickListener(this);
        view.findViewById(R.id.btn_my_fans).setOnClickListener(this);
        view.findViewById(R.id.btn_setting).setOnClickListener(this);

        // Header and order listeners are set again on every call; setOnClickListener replaces the
        // previous listener, so repeated calls do not stack them.
        btnDecode.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        tvAllOrder.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnReceiving.setOnClickListener(this);
        btnRefund.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);

        // Clearing first keeps a single menu in the container; without it, each call would add
        // another copy.
        menu_layout.removeAllViews();
        menu_layout.addView(view);
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Receives ids from the header, the order row and whichever role menu is inflated; ids
        // from the other menu never arrive. Every case except btn_setting first calls noLogin,
        // which starts a redirect and returns true when the key or role is missing.
        switch (v.getId()) {
            case R.id.img_head:
                if (!noLogin()) {
                    // The query is built by string concatenation; member_id and user_id both carry
                    // the same stored user ID.
                    UIHelper.go2WebViewPageActivity(getActivity(), Apis.userPersonal
                            + "?key="
                            + UserUtils.getUserKey(getActivity())
                            + "&member_id=" + UserUtils.getUserId(getActivity())
                            + "&user_id=" + UserUtils.getUserId(getActivity()));
                }
                break;
            case R.id.btn_decode:
                if (!noLogin()) {
                    UIHelper.go2ScanCode(context);
                }
                break;
            case R.id.tv_all_order:
                if (!noLogin()) {
                    // The order shortcuts all open the orderList page and differ only in the
                    // status value; btn_evaluate also adds role=2.
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=0");
                }
                break;
            case R.id.btn_pay:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=100");
                }
                break;
            case R.id.btn_send:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=104");
                }
                break;
            case R.id.btn_receiving:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=106");
                }
                break;
            case R.id.btn_refund:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=111");
                }
                break;
            case R.id.btn_evaluate:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.orderList
                            + "?key="
                            + UserUtils.getUserKey(context) + "&status=113&role=2");
                }
                break;

            case R.id.btn_my_vip:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.myVip + "?key=" + UserUtils.getUserKey(context));
                }
                break;
            case R.id.btn_my_wallet:
                //我的钱包
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.myWallet + "?key=" + UserUtils.getUserKey(context));
                }
                break;
            case R.id.btn_my_task_integral:
                //我的积分
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.myPoints + "?key=" + UserUtils.getUserKey(context));
                }
                break;
            case R.id.btn_my_collect:
                if (!noLogin()) {
                    UIHelper.go2FavoritesActivity(context);
                }
                break;
            case R.id.btn_my_attention:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.myFollow + "?key=" + UserUtils.getUserKey(context)
                            + "&userid=" + UserUtils.getUserId(getActivity()));
                }
                break;
            case R.id.btn_my_fans:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.myFans + "?key=" + UserUtils.getUserKey(context)
                            + "&userid=" + UserUtils.getUserId(getActivity()));
                }
                break;
            case R.id.btn_guzhu_tonggao:
                if (!noLogin()) {
                    // Unlike the other web pages, this one opens through
                    // go2TencentWebViewPageActivity; it passes rule=2, while btn_service_tonggao
                    // passes rule=1.
                    UIHelper.go2TencentWebViewPageActivity(context, Apis.noticeIssued + "?key=" + UserUtils.getUserKey(context) + "&rule=2");
                }
                break;
            case R.id.btn_setting:
                // Settings has no noLogin check, so logged-out users can still reach it.
                UIHelper.go2Setting(context);
                break;

            //点击发布服务的时候需要先确认服务费条款
            case R.id.btn_public_server:
                if (!noLogin()) {
                    // The publish screen opens only after the dialog is confirmed; cancelling just
                    // dismisses it.
                    DialogUtil.showKuXingStyleDialog(getContext(), "是否同意交易成功后平台收取15%服务费奖励给雇主", "确定", "返回",
                            new DialogUtil.DialogImpl() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    UIHelper.go2PublishService(getContext(), 0);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;

            //点击我的服务的时候
            case R.id.mine_btn_my_server:
                if (!noLogin()) {
                    UIHelper.go2MyServer(getContext(), 0);
                }
                break;
            case R.id.btn_flow:
                if (!noLogin()) {
                    // Flow analysis is gated on VIP level, which is checked with the server on
                    // each click.
                    checkVipInfo();
                }
                break;
            case R.id.btn_credit:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.hasCredit + "?key=" + UserUtils.getUserKey(context));
                }
                break;
            case R.id.btn_identity://实名认证
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.identifi + "?key=" + UserUtils.getUserKey(context));
                }
                break;
            case R.id.btn_service_tonggao:
                if (!noLogin()) {
                    UIHelper.go2WebViewPageActivity(context, Apis.serveAnnouncement + "?key=" + UserUtils.getUserKey(context)
                            + "&rule=1");
                }
                break;
            case R.id.btn_service_task_integral:
                if (!noLogin()) {
                    // Opens the same points page as btn_my_task_integral in the other role's menu.
                    UIHelper.go2WebViewPageActivity(context, Apis.myPoints + "?key=" + UserUtils.getUserKey(context));
                }
                break;
        }
    }

    private void checkVipInfo() {
        // Sends no parameters and uses postRequest rather than post. Only vip_level 2 opens flow
        // analysis. For example, vip_level 1 shows the upgrade dialog, whose confirm button opens
        // the myVip page.
        showProgress();
        NetworkManager.INSTANCE.postRequest(Apis.get_vip_info, new HashMap<String, String>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                if (!isonDestroy) {
                    hideProgress();
                    // Parsing is nested: the datas field is read first as a JSON string, then
                    // vip_level is read inside it.
                    int level = GsonUtils.getIntFromJSON(GsonUtils.getStringFromJSON(o, "datas"), "vip_level");
                    if (level != 2) {
                        DialogUtil.showKuXingStyleDialog(getActivity(), "该功能钻石会员才可以看哦", "开通会员", "取消", new DialogUtil.DialogImpl() {
                            @Override
                            public void onOk(Dialog dialog) {
                                dialog.dismiss();
                                UIHelper.go2WebViewPageActivity(context, Apis.myVip + "?key=" + UserUtils.getUserKey(context));
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIHelper.go2FlowAnalysis(context);
                    }
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    hideProgress();
                    // The server's error text is appended directly to the toast message.
                    ToastUtils.showToast(getActivity(), "查询会员信息失败" + error);
                }
            }
        });
    }

    /**
     * 检查用户是否登陆
     */
    private boolean noLogin() {
        // 判断用户是否已经登录
        if (UserUtils.getUserKey(getActivity()) != null && UserUtils.getUserKey(getActivity()).length() > 0) {
            // Returns false only when a non-empty user key exists and currentRole is set;
            // otherwise it starts a redirect and returns true so the caller skips its action.
            // Because only handlerView fills currentRole, clicks go to role selection until user
            // data has been rendered.
            if (currentRole == null) {
                // 用户尚未选择角色
                UIHelper.go2RegisterTypeActivity(getActivity());
            } else {
                return false;
            }
        } else {
            // 跳转到登录
            UIHelper.go2LoginActivity(getActivity());
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view and throws if it is called twice; the flag set next makes
        // pending callbacks skip their view work.
        unbinder.unbind();
        isonDestroy = true;
    }
}
