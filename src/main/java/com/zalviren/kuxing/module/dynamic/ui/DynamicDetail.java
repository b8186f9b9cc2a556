/*
 * Shows one posted item, fetched by the id in the launch extras, with its author, picture gallery,
 * comments and likes, and lets the viewer comment, like or unlike, delete their own item, report
 * it or share it. initView binds the views and starts three separate requests: detail, first
 * comment page and liker avatars. Each callback fills only its own views, so the responses can
 * arrive in any order. Actions that change server state re-run these loaders instead of editing
 * views locally, so counts and the like button label come from a fresh detail response. The
 * isShowComment and isShowLike flags choose which list panel is visible and whether pull-up loads
 * more comments.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicRefreshEvent;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.adapter.CommentAdapter;
import com.zalviren.kuxing.module.dynamic.adapter.DynamicGalleryAdapter;
import com.zalviren.kuxing.module.dynamic.adapter.LikeHeadAdapter;
import com.zalviren.kuxing.module.dynamic.entity.CommentListBean;
import com.zalviren.kuxing.module.dynamic.entity.DynamicDetialBean;
import com.zalviren.kuxing.module.dynamic.entity.LikeHeadBean;
import com.zalviren.kuxing.module.share.OnekeyShare;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.NoScrollGridView;
import com.zalviren.kuxing.weiget.NoScrollListView;
import com.zalviren.kuxing.weiget.popupwindown.BtnPopupWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicDetail extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_head_star)
    ImageView imgHeadStar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_old_sex)
    TextView tvOldSex;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.gallery_list)
    NoScrollGridView galleryList;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_del)
    TextView btnDel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.btn_comment)
    TextView btnComment;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.btn_love)
    TextView btnLove;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.img_love)
    ImageView imgLove;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.like_list)
    NoScrollGridView likeList;
    @BindView(R.id.like_empty)
    TextView likeEmpty;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.like_list_layout)
    FrameLayout likeListLayout;
    @BindView(R.id.comment_list)
    NoScrollListView commentList;
    @BindView(R.id.comment_empty)
    TextView commentEmpty;
    @BindView(R.id.comment_list_layout)
    FrameLayout commentListLayout;
    @BindView(R.id.scrollView_layout)
    ScrollView scrollViewLayout;
    @BindView(R.id.include_bottom_layout)
    RelativeLayout includeBottomLayout;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.bottom_btn_1)
    Button bottomBtn1;
    @BindView(R.id.bottom_btn_2)
    Button bottomBtn2;
    /**
     * Set to this activity in initView and passed to adapters, resource lookups and navigation
     * helpers; it is null until initView runs.
     */
    private Context context;

    /**
     * Item id read from the launch extras; every request in this class sends it as "id", so it
     * stays null if the extra is missing.
     */
    private String id;
    private LikeHeadAdapter adapter;
    /**
     * Holds the size of the last non-empty comment page and is never reset, so it stays 0 only
     * until the first non-empty page arrives; only while it is 0 is the empty text shown and
     * load-more turned off.
     */
    private  int ccurrentSize=0;
    CommentAdapter commentAdapter;
    /**
     * Initial backing list handed to the comment adapter; later pages reach the adapter through
     * clearData and setList, not through this field.
     */
    List<CommentListBean.DatasBean.DataBean> list=new ArrayList<>();
    /**
     * Starts true with isShowLike false, so the comment panel is the initial one and pull-up loads
     * comment pages from the start.
     */
    private boolean isShowComment=true;

    private boolean isShowLike=false;
    private boolean refreshcomment=false;
    /**
     * Sent as "type" with the like, unlike and like-list requests; all three use the same value.
     */
    private String type="2";

    /**
     * Comment paging: size is the page length sent as "size" and page is the 1-based "curpage";
     * load-more increments page, a failed load steps it back, and a new comment resets it to 1.
     */
    private int size=10;
    private int page=1;
    @Override
    protected int getResultId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // getString returns null when the key is absent, and that null id is then sent with every
        // request.
        id = extras.getString("id");
    }

    @Override
    protected void initView() {
        // Binding must come first because every step below reads the bound view fields.
        ButterKnife.bind(this);
        context = this;
        txtTitle.setText(R.string.dynamic_detail);
        likeLayout.setVisibility(View.GONE);
        imgbtnGoback.setVisibility(View.VISIBLE);
        imgvTitleRight.setVisibility(View.VISIBLE);
        imgvTitleRight.setImageResource(R.mipmap.ic_btn_spot);
        // The adapter is attached before initCommentList runs, because that request's callback
        // writes pages straight into it.
        commentAdapter=new CommentAdapter(context,list);
        commentList.setAdapter(commentAdapter);
        // Only pull-up loading is used: the listener's onRefresh does nothing, and
        // scrollViewLayout is the view whose scroll position decides when to load more.
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setTargetView(scrollViewLayout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Pages are fetched only while the comment panel is shown; the like list is a
                    // single fixed request, so in the like panel the spinner is stopped at once.
                    if (isShowComment) {

                        page++;
                        initCommentList();

                    }else{
                        refreshLayout.finishLoadmore();
                    }

            }
        });

        // The three loaders are independent; data stays null until initDetail succeeds, which is
        // why the head click, report and share paths check it first.
        initDetail();
        initCommentList();
        initLikeList();
    }

    /**
     * Latest detail from the server, replaced on each successful initDetail; the like button
     * label, the delete button and the report and share paths read it.
     */
    DynamicDetialBean.DatasBean data;

    private void initDetail() {
        /**
         * 根据id获取动态详情
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        NetworkManager.INSTANCE.post(Apis.getCommentDetail, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                DynamicDetialBean dataBean = GsonUtils.jsonToBean(s,
                        DynamicDetialBean.class);
                // A null parse or a code other than 200 leaves data and the views unchanged, and
                // this path hides no progress indicator; later loader callbacks hide it.
                if (dataBean != null) {
                    if (dataBean.getCode() == 200) {
                        data=dataBean.getDatas();
                        initDetialView();
                    }
                }
            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }

    private void initDetialView() {
        // Only "" or "0" counts as not liked; any other value, null included, shows the unlike
        // label, which the like button click later reads to choose between addLike and delLike.
        if ("".equals(data.getHas_like())||"0".equals(data.getHas_like())){
            bottomBtn2.setText(R.string.like);
        }else
            bottomBtn2.setText(R.string.unlike);

        // The delete button is only ever made visible here, when the author id equals the
        // signed-in user's id; nothing hides it again.
        if (data.getUid().equals(UserUtils.getUserId(context))){
            btnDel.setVisibility(View.VISIBLE);
        }
        tvContent.setText(data.getDescription());
        tvAddress.setText(data.getLocation());
        tvUsername.setText(data.getDisplay_name());
        // "1" picks the woman icon with the 76c6f5 border and "2" the man icon with the ec455a
        // border; any other value keeps the layout defaults.
        if (data.getSex() != null) {
            if (data.getSex().equals("1")) {
                imgSex.setBackgroundResource(R.mipmap.ic_sex_woman);
                sexLayout.setBackgroundResource(R.drawable.border_76c6f5);

            } else if (data.getSex().equals("2")) {
                imgSex.setBackgroundResource(R.mipmap.ic_sex_man);
                sexLayout.setBackgroundResource(R.drawable.border_ec455a);
            }
        }
        // Levels "0", "1" and "2" map to the common, gold and jewel badges; any other value leaves
        // the badge image as it was.
        if ("0".equals(data.getVip_level())){
            imgHeadStar.setImageResource(R.mipmap.ic_vip_common);
        }else if ("1".equals(data.getVip_level())){
            imgHeadStar.setImageResource(R.mipmap.ic_vip_gold);
        }else if ("2".equals(data.getVip_level())){
            imgHeadStar.setImageResource(R.mipmap.ic_vip_jewel);
        }
        tvOldSex.setText(data.getAge());
        // The server's relative time text wins; create_time is formatted locally only when
        // date_diff is null or empty.
        if (!TextUtils.isEmpty(data.getDate_diff())){
            tvTime.setText(data.getDate_diff());
        }else {
            tvTime.setText(DateUtils.getSubTTime(data.getCreate_time()));

        }
        // The counts replace the radio labels only when present, so an empty count keeps the
        // previous label instead of showing blank.
        if (!TextUtils.isEmpty(data.getComment_count())){
            radio1.setText(data.getComment_count());
        }
        if (!TextUtils.isEmpty(data.getLike_count())){
            radio2.setText(data.getLike_count());

        }
        Imager.loadCircle(context,data.getAvatar(),imgHead);
        initGallry(data.getPic());


    }

    /**
     * Builds the gallery from a comma-separated URL string; for example "a.jpg,b.jpg" gives two
     * items. A null string leaves the grid without an adapter, while an empty string still yields
     * one empty entry, because split returns the whole input when no comma is found.
     */
    private void initGallry(String pics) {
        if (pics != null) {
            ArrayList<String> pic=new ArrayList<>();

            String strarray[] = pics.split(",");
            for (int i = 0; i < strarray.length; i++) {
                  pic.add(strarray[i]);
            }
            // A new adapter is made on each call, so a detail refresh after a like or comment
            // rebuilds the gallery.
            galleryList.setAdapter(new DynamicGalleryAdapter(context, R.layout.item_dynamic_gallery, pic));
        }

    }

    @Override
    protected void initListener() {
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the submit button disabled and greyed while the box is empty; the click
                // handler also checks for empty text.
                if (!TextUtils.isEmpty(edtComment.getText().toString())) {
                    btnSubmit.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e22));
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setTextColor(ContextCompat.getColor(context, R.color.color_3e3e3e));
                    btnSubmit.setEnabled(false);
                }

            }
        });
    }
    @OnClick({R.id.radio1, R.id.radio2, R.id.btn_submit, R.id.img_head, R.id.imgbtn_goback, R.id.imgv_title_right, R.id.bottom_btn_1, R.id.bottom_btn_2, R.id.btn_del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tabs set the flags in opposite pairs, so exactly one panel is shown after
            // initShowchildList.
            case R.id.radio1://评论
                isShowLike=false;
                isShowComment=true;
                initShowchildList();
                break;
            case R.id.radio2://点赞
                isShowLike=true;
                isShowComment=false;
                initShowchildList();
                break;
            case R.id.btn_submit://提交评论
                // Empty text only hides the keyboard; otherwise the progress indicator is shown
                // before the request and later hidden by the comment-list callback, or by the
                // error or non-200 branch.
                if (TextUtils.isEmpty(edtComment.getText().toString())) {
                    hideSoftInput(v);
                } else {
                    showProgress();
                    addComment();
                }
                // Runs whether or not a comment was sent: it returns to the comment tab and swaps
                // the input row back for the bottom bar.
                radio1.setChecked(true);
                isShowLike=false;
                isShowComment=true;
                initShowchildList();
                bottomLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                break;
            case R.id.img_head://跳转到个人主页头部点击
                // A null or empty user key is treated as signed out and sends the user to login,
                // the same test the comment and like buttons use.
                if (UserUtils.getUserKey(this)!=null&& UserUtils.getUserKey(this).length()>0){
                    if (!ValidateUtils.isValidate(data))
                        return;
                    // The profile page URL carries the viewer's key and user id plus the author id
                    // taken from data, which is why data is validated first.
                    UIHelper.go2WebViewPageActivity(this, Apis.userPersonal+ "?key="+UserUtils.getUserKey(this)+"&member_id="+data.getUid()+"&user_id="+UserUtils.getUserId(this));

                }else{
                    UIHelper.go2LoginActivity(this);
                }
                break;
            case R.id.imgbtn_goback://退出
                this.finish();
                break;
            case R.id.imgv_title_right://更多弹框
                // A new popup is made on each tap and the callback is set after it is shown; its
                // choice reaches the callBack field below.
                btnPopupWindow = new BtnPopupWindow(context);
                btnPopupWindow.showAsDropDownp1(v);
                btnPopupWindow.setAreaCallBack(callBack);
                break;
            case R.id.bottom_btn_1://评论
                if (UserUtils.getUserKey(this)!=null&& UserUtils.getUserKey(this).length()>0){
                    // Swaps the bottom bar for the comment input; the submit branch swaps them
                    // back.
                    bottomLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                }else{
                    UIHelper.go2LoginActivity(this);
                }
                break;
            case R.id.bottom_btn_2://点赞
                if (UserUtils.getUserKey(this)!=null&& UserUtils.getUserKey(this).length()>0){
                // The action is chosen from the button's current label, which initDetialView sets
                // from has_like, so a stale label sends the other request.
                if (bottomBtn2.getText().toString().equals("点赞")){
                    addLike();
                }else{
                    delLike();
                }
                // Switching to the like panel right away means the refreshed avatars from
                // initLikeList land in the visible panel.
                radio2.setChecked(true);
                isShowLike=true;
                isShowComment=false;
                initShowchildList();
                // The progress indicator is shown after the request starts; a successful like or
                // unlike is closed by the initLikeList callback, which hides it.
                showProgress();
                }else{
                    UIHelper.go2LoginActivity(this);
                }
                break;

            case R.id.btn_del:
                // Deletion only runs from the positive button; the negative button just closes the
                // dialog.
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.tip))
                        .content(getResources().getString(R.string.hint_del_detail))
                        .negativeText(getResources().getString(R.string.goback))
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .negativeColor(ContextCompat.getColor(context,R.color.color_898989))
                        .positiveText(getResources().getString(R.string.del))
                        .positiveColor(ContextCompat.getColor(context,R.color.color_ea3c24))
                        .onPositive((dialog, which) -> {
                            delDetail();
                            dialog.dismiss();
                        }).show();
                break;

        }
    }



    private void initShowchildList() {
        // The comment check runs first and the like check second, so if both flags were true the
        // like panel would win, and with both false nothing changes.
        if (isShowComment){
            commentListLayout.setVisibility(View.VISIBLE);
            likeListLayout.setVisibility(View.GONE);
        }
        if (isShowLike){
            commentListLayout.setVisibility(View.GONE);
            likeListLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addLike() {
        /**
         * 点赞
         */
        HashMap<String, String> params = new HashMap<>();
        // Same parameters as delLike; only the endpoint differs.
        params.put("id", id);
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getAddLike, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                CommonBean data = GsonUtils.jsonToBean(s,
                        CommonBean.class);
                if (data != null && data.getCode() == 200) {
                    toast(data.getDatas());
                    // On success both detail and like list are reloaded so the count, button label
                    // and avatars match the server; initLikeList then hides the progress
                    // indicator.
                    initDetail();
                    initLikeList();
                } else {
                    hideProgress();
                }

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }
    private void delLike() {
        /**
         * 取消赞
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getDelLike, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                CommonBean data = GsonUtils.jsonToBean(s,
                        CommonBean.class);
                if (data != null && data.getCode() == 200) {
                    toast(data.getDatas());
                    initDetail();
                    initLikeList();
                } else {
                    hideProgress();
                }

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }

    private void delDetail() {
        /**
         * 删除发布的动态
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        NetworkManager.INSTANCE.post(Apis.getDelDetail, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                CommonBean data = GsonUtils.jsonToBean(s,
                        CommonBean.class);
                if (data != null && data.getCode() == 200) {
                    toast(data.getDatas());
                    // Posts a refresh event with true on the default EventBus before finishing, so
                    // any subscriber can reload its list without the deleted item.
                    EventBus.getDefault().post(new DynamicRefreshEvent(true));
                    finish();
                } else {
                    hideProgress();
                }

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }

    private void addComment() {
        /**
         * 发表评论
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // The text is read when the request is built, and the box is cleared only after a 200
        // response, so a failed send keeps what was typed.
        params.put("content", edtComment.getText().toString());
        NetworkManager.INSTANCE.post(Apis.getAddComment, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                CommonBean data = GsonUtils.jsonToBean(s,
                        CommonBean.class);
                if (data != null && data.getCode() == 200) {
                    toast(data.getDatas());
                    edtComment.setText("");
                    // Resetting to page 1 makes the list callback clear the adapter and reload
                    // from the top, so the new comment appears in place of stale pages.
                    page=1;
                    refreshcomment=true;
                    initCommentList();
                    initDetail();
                } else {
                    hideProgress();
                }

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }

    private void initLikeList() {
        /**
         * 获取赞列表的头像
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("type", type);
        // A single request for up to 100 avatars from page 1; no more are ever loaded, so at most
        // the first 100 likers are shown.
        params.put("size", String.valueOf(100));
        params.put("curpage", String.valueOf(1));
        NetworkManager.INSTANCE.post(Apis.getLikeHeadList, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                LikeHeadBean data = GsonUtils.jsonToBean(s,LikeHeadBean.class);
                if (data != null) {
                    if (data.getCode() == 200) {
                        // A new adapter replaces the old one on every load, and an empty result
                        // shows the empty text instead of the grid.
                        if (data.getDatas().getData().size()!=0) {
                            adapter = new LikeHeadAdapter(context, data.getDatas().getData());
                            likeList.setAdapter(adapter);
                            likeList.setVisibility(View.VISIBLE);
                            likeEmpty.setVisibility(View.GONE);
                        }else{
                            likeList.setVisibility(View.GONE);
                            likeEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Hides the progress indicator after any parsed response, 200 or not, which ends
                // the like and unlike chains.
                hideProgress();

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }
    private void initCommentList() {
        /**
         * 获取评论列表
         */
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        NetworkManager.INSTANCE.post(Apis.getommentCLists, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                CommentListBean data = GsonUtils.jsonToBean(s,CommentListBean.class);
                if (data != null) {
                    if (data.getCode() == 200) {
                        // The first page replaces what the adapter holds; a later page adds to
                        // it.
                        if (data.getDatas().getData().size()!=0) {
                            // For example, a first page of 10 sets it to 10; if a later page comes
                            // back empty the value stays 10, so the empty text is not shown and
                            // load-more stays on.
                            ccurrentSize=data.getDatas().getData().size();
                            commentListLayout.setVisibility(View.VISIBLE);
                            commentEmpty.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);
                            if (page==1) commentAdapter.clearData();
                            commentAdapter.setList(data.getDatas().getData());
                        }
                        // Only reached while no non-empty page has ever loaded, so load-more turns
                        // off for an item with no comments at all.
                        if (ccurrentSize==0){
                            commentEmpty.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadmore(false);
                        }
                        // The spinner is stopped, and the progress indicator hidden, only for a
                        // 200 response; a null parse or another code leaves both as they are.
                        refreshLayout.finishLoadmore();
                        hideProgress();
                    }
                }

            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                // Steps back the page that failed so the next pull-up asks for it again; for
                // example, a failed page 3 sets page to 2, and the next load-more moves it back to
                // 3.
                if (page > 1) page--;
                refreshLayout.finishLoadmore();
                hideProgress();
            }
        });
    }


    BtnPopupWindow btnPopupWindow;
    /**
     * Handles the popup choice: an item whose name equals the inform string opens reporting, and
     * any other item opens sharing; a null info does nothing.
     */
    BtnPopupWindow.BtnCallBack callBack = info -> {
        if (info != null) {
            if (info.getRegion_name().equals(getString(R.string.inform))) {
                //举报动态
                if (data == null) return;
                // Reporting one's own item is refused with a toast; otherwise the report screen
                // gets this item's id and the "dynamic" kind.
                if (data.getUid().equals(UserUtils.getUserId(DynamicDetail.this))){
                    ToastUtils.showToast(this,"不能举报自己的动态");
                }else{
                    UIHelper.go2DynamicInform(context,id,"dynamic");
                }
            } else {//分享

                 // Sharing needs loaded detail; showShare itself returns early while data is null.
                 showShare();
            }
        }
    };
    private void showShare() {
        // Without loaded detail there is no text or image to share, so nothing is shown.
        if (data == null) return;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle( "动态详情");
        // text是分享文本
        oks.setText(data.getDescription());
        // imageUrl网络图片的url地址
        oks.setImageUrl(data.getAvatar());

        // The share link and site URL both use the avatar URL, while the comment and site name
        // reuse the description.
        oks.setUrl(data.getAvatar());
//        comment是对分享内容的评论
        oks.setComment(data.getDescription());
//       site是分享此内容的网站名称
        oks.setSite(data.getDescription());
//       siteUrl是分享此内容的网站地址
        oks.setSiteUrl(data.getAvatar());
        // 显示分享的弹出框
        oks.show(this);
    }
}
