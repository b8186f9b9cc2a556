/*
 * Builds the form for creating a service listing, or editing one when a goods_id extra is
 * supplied, and posts it to the publish endpoint as a draft or as a live listing. initView
 * registers with EventBus and sets up the video list and the activity list. It then either builds
 * an empty picture grid or fetches the stored listing, which updateEditData spreads over every
 * field. Picker screens report back through the EventBus subscribers below. PictureSelector
 * results come back to onActivityResult under request code 188, and the shared types field decides
 * whether that result holds pictures or a video. Each picture is uploaded in its own request, and
 * the returned paths are joined into albumPaths, which publishGoods requires before it sends
 * anything.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.DateFormatUtils;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.entity.CityListBean;
import com.zalviren.kuxing.module.mine.adapter.ActivityListAdapter;
import com.zalviren.kuxing.module.mine.adapter.NewServiceImageAdapter;
import com.zalviren.kuxing.module.mine.entity.CooperateDescEvent;
import com.zalviren.kuxing.module.mine.entity.DescBean;
import com.zalviren.kuxing.module.mine.entity.ScheduleDateBean;
import com.zalviren.kuxing.module.mine.entity.ServiceActivityListBean;
import com.zalviren.kuxing.module.mine.entity.ServiceEditDataBean;
import com.zalviren.kuxing.module.mine.entity.VideoLinkBean;
import com.zalviren.kuxing.module.mine.event.ProvinceSelectEvent;
import com.zalviren.kuxing.module.mine.event.TypeSelectEvent;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.module.server.event.ScheduleSelectFinishEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogUtil;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.SharedPreferencesUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.HorizontalProgressBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Form state lives in fields that are read and written by the network callbacks, the dialog
 * callbacks and the EventBus handlers. All of them run against this one activity instance, so a
 * maintainer changing one field must check every callback that touches it.
 */
public class NewServiceActivity extends BaseActivity {

    /**
     * Each field named with RedStatus is a marker that publishGoods shows when the matching input
     * fails its check and hides once that check passes.
     */
    @BindView(R.id.service_title_red_status)
    TextView mTitleRedStatus;
    @BindView(R.id.publish_title_edt)
    EditText mTitleEdt;
    @BindView(R.id.service_introduce_red_status)
    TextView mIntroduceRedStatus;
    @BindView(R.id.publish_service_introduce_edt)
    EditText mServiceIntroduceEdt;
    @BindView(R.id.service_content_red_status)
    TextView mContentRedStatus;
    @BindView(R.id.publish_service_content_edt)
    EditText mServiceContentEdt;
    @BindView(R.id.price_red_status)
    TextView mPriceRedStatus;
    @BindView(R.id.publish_price_edt)
    EditText mPriceEdt;
    @BindView(R.id.discount_red_status)
    TextView mDiscountRedStatus;
    @BindView(R.id.publish_discount_price_edt)
    EditText mDiscountPriceEdt;
    @BindView(R.id.red_packet_red_status)
    TextView mRedPacketRedStatus;
    @BindView(R.id.new_service_red_packet)
    EditText mRedPacketEdt;
    @BindView(R.id.photo_red_status)
    TextView mPhotoRedStatus;
    @BindView(R.id.new_service_recycler)
    RecyclerView recycler;
    @BindView(R.id.publish_save_input_content)
    TextView publishSaveInputContent;
    @BindView(R.id.publish_content)
    TextView publishContent;
    @BindView(R.id.publish_person_count_edt)
    EditText mPersonCountEdt;
    @BindView(R.id.un_accept_order_province)
    TextView unAcceptProvince;
    @BindView(R.id.type_next)
    ImageView typeNext;
    @BindView(R.id.new_service_type)
    TextView newServiceType;
    @BindView(R.id.service_type_back_layout)
    RelativeLayout serviceTypeBackLayout;
    @BindView(R.id.new_service_select_city)
    TextView newServiceSelectCity;
    @BindView(R.id.new_sex_type)
    TextView newSexType;
    @BindView(R.id.cooperation_desc_text)
    TextView cooperationDescText;
    @BindView(R.id.cooperation_desc)
    RelativeLayout cooperationDesc;
    @BindView(R.id.next_icon)
    ImageView nextIcon;
    @BindView(R.id.red_packet_desc)
    TextView redPacketDesc;
    @BindView(R.id.new_service_activity_list)
    RecyclerView activityList;
    /**
     * Lists joinable activities. A row click opens the detail page for the bean at the same index
     * in beanList.
     */
    private ActivityListAdapter activityAdapter;

    /**
     * Holds the second picker column: one list of city names per province, in the same order that
     * handleArea adds provinces to provinceBeanList.
     */
    List<List<String>> cityList = new ArrayList<>();
    /**
     * JSON array of ScheduleDateBean built by the schedule event handler from the stored date set.
     */
    private String scheduleJson;
    private Set<String> serviceSelectSet;
    private EventBus bus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VideoAdapter vdAdapter;
    /**
     * Holds the pictures currently shown in the grid. onSelectSuccess replaces it wholesale and
     * updateEditData rebuilds it from server paths. It is also passed to PictureSelector as the
     * preselection, so reopening the gallery keeps the earlier choices ticked.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private String pics = "";
    @BindView(R.id.add_video_container)
    LinearLayout addVideoContainer;
    /**
     * Counts the link rows filled through the dialogs of addViewByVideoCount. Its value decides
     * whether filling or deleting a row inflates another empty row.
     */
    int addVideoCount = 0;
    private int itemViewId = 0;//动态添加到视频容器的view的id
    @BindView(R.id.horizontal_progress_view)
    HorizontalProgressBar horizontalProgressView;
    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.new_service_coupon)
    TextView newServiceCoupon;
    /**
     * Holds the view ids of rows that have already received a link. A row therefore adds a new
     * empty row only the first time it is filled, not when it is filled again.
     */
    Set<Integer> idSet = new HashSet<>();

    /**
     * Non-empty only in edit mode. It makes initView fetch the stored listing and stops initData
     * from loading the activity list. It is also sent back with the publish request so the server
     * updates rather than creates.
     */
    private String goods_id;
    /**
     * Comma-separated server paths of the pictures. If it is empty, publishGoods stops at the
     * photo marker. updateEditData, the upload callbacks and refreshResultImagePath set it.
     */
    private String albumPaths;
    private HashMap<String, String> linkMap = new HashMap<>();

    /**
     * Static, so the province list outlives this activity and every instance shares it. handleArea
     * clears it and refills it before the picker is built.
     */
    public static List<CityListBean.DatasBean.AreaListBean> provinceBeanList = new ArrayList<>();
    /**
     * Activities offered to the user. In create mode the server list replaces it. In edit mode
     * updateEditData appends the listing's activities. publishGoods reads checked ids from it
     * unless it is empty.
     */
    private List<ServiceActivityListBean> beanList = new ArrayList<>();
    private List<ServiceActivityListBean> editBeanList = new ArrayList<>();
    /**
     * Video entries serialized into video_all on publish. It is kept parallel to the items of
     * vdAdapter, so one position indexes both lists.
     */
    List<VideoLinkBean> videoList = new ArrayList<>();
    private String videoJsonString;
    private String activity_ids;
    private List<ScheduleDateBean> scheduleBeanList = new ArrayList<>();
    /**
     * Stays null until area data has been handled. While it is null, a tap on the city field calls
     * initArea instead of showing the picker.
     */
    private OptionsPickerView customOptions;
    @BindView(R.id.introduce_input_count)
    TextView introduceInputCount;
    @BindView(R.id.content_input_count)
    TextView contentInputCount;
    @BindView(R.id.title_input_count)
    TextView titleInputCount;
    /**
     * The title, introduction and content fields record their latest text here in onTextChanged,
     * and afterTextChanged reads it back for the counter and the length limit.
     */
    private String titleText;
    private String introduceText;
    private String contentText;
    private List<DescBean> descList = new ArrayList<>();

    private boolean isSelect = false;
    /**
     * Set to false from the start of a picture batch until every upload callback has returned, and
     * publishGoods refuses to send while it is false. It starts true so an edit with no new
     * pictures can still be published.
     */
    private boolean isImageUploadFinish = true;
    private NewServiceImageAdapter adapter;
    /**
     * Limits the partial-failure toast to once per batch. onSelectSuccess resets it.
     */
    private boolean isFirst = true;
    /**
     * The path of the first selected picture is held apart so it stays at the head of albumPaths
     * whichever upload finishes first. All other paths append in the order they complete.
     */
    private String firstImage = "";
    private String laterImagePath = "";
    /**
     * Counts upload callbacks in the current batch, successes and errors alike, and is compared
     * with curSelectCount to detect the end of the batch.
     */
    private int finishCount;
    /**
     * Records why request code 188 was launched: 0 means the picture gallery, 1 a new video, 2 a
     * replacement for the video at position. onActivityResult routes 0 to pictures and anything
     * else to video. updataVideo treats 1 as an append and any other value as a replace.
     */
    int types = 0;
    /**
     * Index in videoList of the row tapped for replacement. The video list's item click sets it,
     * and ChangeVideo and updataVideo both read it.
     */
    private int position = 0;


    @Subscribe
    public void onMainEventThread(ProvinceSelectEvent event) {
        unAcceptProvince.setText(event.getProvince());
        un_accept_city_ids = event.getCity_id();
    }

    private String un_accept_city_ids;

    /**
     * Receives the chosen service types and replaces the ids sent as goods_class_ids.
     */
    @Subscribe
    public void onMainEventThread(TypeSelectEvent event) {
        newServiceType.setText(event.getType());
        serviceTypeIds = event.getIds();
    }

    /**
     * Rebuilds the schedule list from the stored string set "service_select_schedule". Each entry
     * has the form year-month-day-code. The first three parts become the value returned by
     * DateFormatUtils.format, divided by 1000 and turned into text, and the fourth part is kept as
     * the code.
     */
    @Subscribe
    public void onMainEventThread(ScheduleSelectFinishEvent event) {
        scheduleBeanList.clear();
        serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule", null);
        for (String schedule : serviceSelectSet) {
            int year = Integer.parseInt(schedule.split("-")[0]);
            int month = Integer.parseInt(schedule.split("-")[1]);
            int day = Integer.parseInt(schedule.split("-")[2]);
            String code = schedule.split("-")[3];
            ScheduleDateBean scheduleDateBean = new ScheduleDateBean(DateFormatUtils.format(year, month, day) / 1000 + "", code);

            scheduleBeanList.add(scheduleDateBean);
        }
        scheduleJson = GsonUtils.serializedToJson(scheduleBeanList);
    }

    private List<String> coopDescResultList;
    private String cooperateDescJson;

    /**
     * Stores the chosen statements as the JSON sent in goods_cooperation_statements_list. It also
     * shows each result line followed by a newline, so two results give two lines.
     */
    @Subscribe
    public void onMainEventThread(CooperateDescEvent event) {
        coopDescResultList = event.getResultList();
        List<DescBean> descBeanList = event.getDescBeanList();
        cooperateDescJson = GsonUtils.serializedToJson(descBeanList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < coopDescResultList.size(); i++) {
            sb.append(coopDescResultList.get(i) + "\n");
        }
        cooperationDescText.setText(sb.toString());
    }

    /**
     * Handles the picture grid's action tile. Type 0 opens the gallery with up to 24 pictures and
     * the current selection preselected. Type 1 removes the picture at the given position and
     * rebuilds albumPaths from the pictures that remain.
     */
    private NewServiceImageAdapter.onAddPicClickListener onAddPicClickListener = new NewServiceImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    //新增
                    ToastUtils.showToast(NewServiceActivity.this, "为了封面效果，建议第一张选用横向图");
                    // 进入相册
                    PictureSelector.create(NewServiceActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(24)
                            .compress(true)
                            .selectionMedia(selectMedia)
                            .forResult(188);

                    // Set after the gallery is launched so that onActivityResult routes the
                    // returned list to onSelectSuccess.
                    types = 0;
                    break;
                case 1:
                    //删除
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    refreshResultImagePath();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Uploads one local video file under member_pic. On code 200 it reads datas.scr as the server
     * path. With types 1 the path becomes a new row titled "上传视频"; otherwise it overwrites the row
     * at position. Other codes toast the error field.
     */
    private void updataVideo(String loacalUrl) {
        showProgress(R.string.loding_updataVideo);
        ArrayList<File> file = new ArrayList<>();
        file.add(new File(loacalUrl));
        OkGo.<String>post(Apis.getUserUpdataVideo)
                .addFileParams("member_pic", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            int code = GsonUtils.getIntFromJSON(s, "code");
                            if (code == 200) {
                                toast("上传成功");
                                String file_path = GsonUtils.getStringFromJSON(s, "datas", "scr");

                                if (types == 1) {
                                    VideoLinkBean linkBean = new VideoLinkBean("上传视频", file_path);
                                    videoList.add(linkBean);
                                    vdAdapter.add(linkBean);
                                } else {
                                    // The replacement keeps the row's index. The adapter is then
                                    // cleared and refilled from videoList, so both lists stay in
                                    // the same order.
                                    videoList.get(position).setTitle("上传视频");
                                    videoList.get(position).setUrl(file_path);
                                    vdAdapter.clear();
                                    vdAdapter.addAll(videoList);
                                    vdAdapter.notifyDataSetChanged();
                                }
                            } else {
                                String error = GsonUtils.getStringFromJsonData(s, "error");
                                toast(error);
                            }
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideProgress();
                        toast(e.toString());
                    }
                });
    }

    @Override
    protected int getResultId() {
        return R.layout.activity_new_service;
    }

    private String serviceTypeIds;
    private String sex;
    private List<String> photoPathList;

    @Override
    protected void initView() {
        // Registers before any picker screen can be opened, so that events posted back by those
        // screens are received. onDestroy unregisters.
        bus = EventBus.getDefault();
        bus.register(this);

        Intent intent = getIntent();
        String serviceType = intent.getStringExtra("service_type");
        serviceTypeIds = intent.getStringExtra("service_type_ids");
        goods_id = intent.getStringExtra("goods_id");

        typeNext.setVisibility(View.VISIBLE);

        // Creates vdAdapter. This must happen before updateEditData runs, because that method adds
        // stored videos straight into vdAdapter.
        initRecycle();

        //活动适配器
        activityList.setLayoutManager(new LinearLayoutManager(this));
        activityList.setVerticalScrollBarEnabled(false);
        activityList.setAdapter(activityAdapter = new ActivityListAdapter(this));
        // Opens the activity detail web page with the activity id and the user key. The index
        // works for beanList because, in both modes, activities are added to beanList and to the
        // adapter in the same order.
        activityAdapter.setOnItemClickListener((position) -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("activity_id", beanList.get(position).getActivity_id());
            params.put("key", UserUtils.getUserKey(this));
            UIHelper.go2WebViewPageActivity(this, Apis.new_service_activity_detail, params);
        });


        // Create mode builds the empty picture grid here. Edit mode builds it inside
        // updateEditData, once the stored listing has arrived.
        if (TextUtils.isEmpty(goods_id)) {
            newServiceType.setText(serviceType);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter = new NewServiceImageAdapter(this, onAddPicClickListener);
            adapter.setSelectMax(24);
            recycler.setAdapter(adapter);

            adapter.setOnItemClickListener((position, view) -> {
                // 预览图片
                PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectMedia);
            });
        } else {
            requestEditData();
        }

        // Area data is reused from the application cache under "cache_area_page". Only a cache
        // miss goes to the network, and initArea stores its response under the same key.
        CityListBean data = (CityListBean) KXApplication.cacheHelper.getAsSerializable("cache_area_page");
        if (data != null) {
            handleArea(data);
        } else {
            initArea();
        }
    }

    /**
     * Fetches the stored listing by goods_id, takes its "datas" object and hands the parsed bean
     * to updateEditData. Errors only show a toast, which leaves the form empty.
     */
    private void requestEditData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id);
        NetworkManager.INSTANCE.post(Apis.editServicePage, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                LogCatUtil.e("svc_debug", "res:" + response);
                String jsonString = GsonUtils.getStringFromJSON(response, "datas");
                ServiceEditDataBean editDataBean = GsonUtils.jsonToBean(jsonString, ServiceEditDataBean.class);
                updateEditData(editDataBean);
            }

            @Override
            public void onError(String error, Exception e) {
                ToastUtils.showToast(NewServiceActivity.this, error);
            }
        });
    }

    /**
     * Fills every form field from the stored listing. Lists are flattened into display text joined
     * by "/" and into id strings joined by ",", and the last item gets no separator. For example,
     * types A with id 3 and B with id 7 give "A/B" and "3,7".
     */
    private void updateEditData(ServiceEditDataBean editDataBean) {
        StringBuilder sb = new StringBuilder();
        StringBuilder typeIdsSb = new StringBuilder();
        ///---------------------------服务类型-----------------------
        List<ServiceEditDataBean.GoodsClassListBean> typeBeanList = editDataBean.getGoods_class_list();
        for (int i = 0; i < typeBeanList.size(); i++) {
            String typeName = typeBeanList.get(i).getGoods_class_name();
            if (i == typeBeanList.size() - 1) {
                sb.append(typeName);
                typeIdsSb.append(typeBeanList.get(i).getGoods_class_id());
            } else {
                sb.append(typeName).append("/");
                typeIdsSb.append(typeBeanList.get(i).getGoods_class_id()).append(",");
            }
        }
        //服务类型ids
        serviceTypeIds = typeIdsSb.toString();
        newServiceType.setText(sb.toString());//服务类型
        mTitleEdt.setText(editDataBean.getGoods_name());//服务标题
        mPersonCountEdt.setText(editDataBean.getGoods_serve_count());//人数
        mServiceIntroduceEdt.setText(editDataBean.getGoods_body());//服务介绍
        mServiceContentEdt.setText(editDataBean.getGoods_flow_content());//服务内容
        mPriceEdt.setText(editDataBean.getGoods_price());//价格
        mDiscountPriceEdt.setText(editDataBean.getGoods_promotion_price());//促销价格
        newServiceSelectCity.setText(editDataBean.getGoods_server_location_city_info().getGoods_server_location_city_name());//服务所在地
        // Keeps the stored city id, so publishing without reopening the picker still sends
        // goods_server_location_city_id.
        city_id = editDataBean.getGoods_server_location_city_info().getGoods_server_location_city_id();
        StringBuilder unAcceptSb = new StringBuilder();
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < editDataBean.getNon_serve_province_list().size(); i++) {
            String nonAcceptName = editDataBean.getNon_serve_province_list().get(i).getNon_serve_province_name();//不接单省份
            String province_id = editDataBean.getNon_serve_province_list().get(i).getNon_serve_province_id();
            if (i == editDataBean.getNon_serve_province_list().size() - 1) {
                unAcceptSb.append(nonAcceptName);
                idsBuilder.append(province_id);
            } else {
                unAcceptSb.append(nonAcceptName).append("/");
                idsBuilder.append(province_id).append(",");
            }
        }
        unAcceptProvince.setText(unAcceptSb.toString());//不接单省份
        // These are province ids, and they feed non_serve_province_ids in the same way as the
        // ProvinceSelectEvent handler.
        un_accept_city_ids = idsBuilder.toString();
        mRedPacketEdt.setText(editDataBean.getRed_packet());//红包
        //------------------------- 活动数据 --------------------------------
        //因为编辑和上传是两块组件，现先清空上传的数据，然后采用编辑的数据
        activityAdapter.clear();
        activityAdapter.notifyDataSetChanged();

        // The same bean object goes into editBeanList, beanList and the adapter. A checked state
        // set on the bean is therefore seen by publishGoods whichever of the two lists it reads.
        editBeanList.clear();
        if (editDataBean.getActivity_list() != null) {
            for (int i = 0; i < editDataBean.getActivity_list().size(); i++) {
                ServiceActivityListBean listBean = new ServiceActivityListBean();
                String activity_id = editDataBean.getActivity_list().get(i).getActivity_id();
                String activity_name = editDataBean.getActivity_list().get(i).getActivity_title();
                listBean.setActivity_id(activity_id);
                listBean.setActivity_title(activity_name);
                listBean.setJoined(editDataBean.getActivity_list().get(i).getJoined());
                editBeanList.add(listBean);
                beanList.add(listBean);
                activityAdapter.add(listBean);
            }
        }

        LogCatUtil.e("svc_debug", "活动--adapter--data:" + beanList);

//---------------------------合作说明------------------------

        StringBuilder statementSb = new StringBuilder();
        descList.clear();
        // Only statement_id and pid go into the JSON that is sent back. The statement text is used
        // only for display, one statement per line.
        if (editDataBean.getGoods_cooperation_statements_list() != null && editDataBean.getGoods_cooperation_statements_list().size() != 0) {
            for (int i = 0; i < editDataBean.getGoods_cooperation_statements_list().size(); i++) {
                DescBean descBean = new DescBean();

                String statement = editDataBean.getGoods_cooperation_statements_list().get(i).getStatement();
                String statement_id = editDataBean.getGoods_cooperation_statements_list().get(i).getStatement_id();
                String pid = editDataBean.getGoods_cooperation_statements_list().get(i).getPid();
                descBean.setStatement_id(statement_id);
                descBean.setPid(pid);

                descList.add(descBean);
                statementSb.append(statement).append("\n");

            }
        }
        cooperationDescText.setText(statementSb.toString());
        cooperateDescJson = GsonUtils.serializedToJson(descList);


        ///-------------------------------图片---------------------
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new NewServiceImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(24);
        recycler.setAdapter(adapter);

        // The stored server paths become both albumPaths and LocalMedia entries whose path and
        // compress path are the server path. A later delete through refreshResultImagePath
        // therefore rebuilds albumPaths from server paths.
        photoPathList = editDataBean.getAlbum_all();

        StringBuilder albumSb = new StringBuilder();
        for (int i = 0; i < photoPathList.size(); i++) {
            if (i == photoPathList.size() - 1) {
                albumSb.append(photoPathList.get(i));
            } else {
                albumSb.append(photoPathList.get(i)).append(",");
            }
        }
        albumPaths = albumSb.toString();

        selectMedia.clear();
        for (int i = 0; i < photoPathList.size(); i++) {

            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(photoPathList.get(i));
            localMedia.setCompressPath(photoPathList.get(i));
            localMedia.setMimeType(1);
            selectMedia.add(localMedia);
        }

        adapter.setOnItemClickListener((position, view) -> {
            // 预览图片
            PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectMedia);
        });

        adapter.setList(selectMedia);
        adapter.notifyDataSetChanged();

        //-----------------------视频--------------------------------
        List<ServiceEditDataBean.VideoAllBean> video_all = editDataBean.getVideo_all();
        videoList.clear();
        if (video_all != null && video_all.size() > 0) {
            for (int i = 0; i < video_all.size(); i++) {
                String title = video_all.get(i).getTitle();
                String url = video_all.get(i).getUrl();
                VideoLinkBean linkBean = new VideoLinkBean(title, url);
                videoList.add(linkBean);
                vdAdapter.add(linkBean);
            }

        }

    }

    /**
     * Loads joinable activities only in create mode. beanList is replaced by the parsed server
     * list and then added to the adapter, so their indexes match. Errors are ignored and leave the
     * list empty.
     */
    @Override
    public void initData() {
        //编辑时不需要添加活动
        if (TextUtils.isEmpty(goods_id)) {
            if (TextUtils.isEmpty(goods_id)) {
                NetworkManager.INSTANCE.post(Apis.serverActivityList, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        String dataString = GsonUtils.getStringFromJSON(response, "datas");
                        beanList = GsonUtils.jsonToBeanList_2(dataString, new TypeToken<List<ServiceActivityListBean>>() {
                        }.getType());
                        activityAdapter.addAll(beanList);
                    }

                    @Override
                    public void onError(String error, Exception e) {//请求出错
                    }
                });
            }
        }

    }

    /**
     * 添加一个视频条目view
     */
    final void addViewByVideoCount() {
        // Inflates one row into addVideoContainer and gives it the next id. Tapping the row offers
        // a recording or a link. The icon's tag_first is 1 while the row is empty and 2 once it is
        // filled. tag_second holds the row's VideoLinkBean so that a delete can remove it from
        // videoList. Filling a row for the first time inflates another empty row.
        final View view = View.inflate(this, R.layout.item_add_video, null);
        view.setId(itemViewId++);
        addVideoContainer.addView(view);

        final TextView tvVideoText = (TextView) view.findViewById(R.id.item_add_video_text);
        final ImageView addIcon = (ImageView) view.findViewById(R.id.item_add_icon);
        addIcon.setTag(R.id.tag_first, 1);
        view.setOnClickListener((v) -> {

            DialogUtil.showBottomMenuDialog(this, "选择拍摄/链接", "拍摄", "链接", new DialogUtil.BottomMenuDialogImpl() {
                @Override
                public void onMenu1() {
                    PictureSelector.create(NewServiceActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .videoMaxSecond(15)
                            .recordVideoSecond(15)
                            .compress(true)
                            .forResult(188);
                    types = 1;

                }

                @Override
                public void onMenu2() {
                    DialogUtil.showKuXingStyleAddVideoDialog(NewServiceActivity.this, new DialogUtil.DialogAddVideoImpl() {
                        @Override
                        public void onOk(Dialog dialog, String title, String link) {
                            // Adds a new empty row only while fewer than four links have been
                            // counted, and only if this row has not been filled before.
                            // addVideoCount grows on every confirmed link.
                            if (addVideoCount < 4) {
                                //该view第一次添加视频时再新增一个view
                                if (!idSet.contains(v.getId())) {
                                    addViewByVideoCount();
                                }
                            }
                            addVideoCount++;
                            tvVideoText.setText(title + " : " + link);
                            VideoLinkBean linkBean = new VideoLinkBean(title, link);
                            videoList.add(linkBean);
                            LogCatUtil.e("svc_debug", "添加视频:" + String.valueOf(videoList));
                            tvVideoText.setTextColor(getResources().getColor(R.color.black));
                            tvVideoText.setAlpha(0.8f);
                            addIcon.setImageResource(R.mipmap.delete_icon);
                            addIcon.setTag(R.id.tag_first, 2);
                            addIcon.setTag(R.id.tag_second, linkBean);
                            tvVideoText.setTag(2);
                            addIcon.setEnabled(true);
                            dialog.dismiss();

                            int id = v.getId();
                            idSet.add(id);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, "");
                }

                @Override
                public void onMenu3() {
                }
            });
        });


        addIcon.setOnClickListener((v) -> {
            if ((int) v.getTag(R.id.tag_first) == 1) {
                DialogUtil.showKuXingStyleAddVideoDialog(this, new DialogUtil.DialogAddVideoImpl() {
                    @Override
                    public void onOk(Dialog dialog, String title, String link) {
                        // The icon path uses its own limit, adding a row while the count is at
                        // most 5. This path does not increase addVideoCount.
                        if (addVideoCount <= 5) {
                            //该view第一次添加视频时再新增一个view
                            if (!idSet.contains(v.getId())) {
                                addViewByVideoCount();
                            }
                        }
                        tvVideoText.setText(title + " : " + link);
                        tvVideoText.setTextColor(getResources().getColor(R.color.black));
                        VideoLinkBean linkBean = new VideoLinkBean(title, link);
                        videoList.add(linkBean);

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(linkBean);

                        addIcon.setImageResource(R.mipmap.delete_icon);
                        addIcon.setTag(R.id.tag_first, 2);
                        tvVideoText.setTag(2);
                        addIcon.setEnabled(true);
                        dialog.dismiss();

                        int id = v.getId();
                        idSet.add(id);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, "");
            } else {
                // When the count is exactly 5, a new empty row is inflated before this one goes
                // away. At 4 or less only the list entry and the count change. In either case the
                // tapped row is removed from the container.
                if (addVideoCount == 5) {
                    videoList.remove(v.getTag(R.id.tag_second));
                    addViewByVideoCount();
                    addVideoCount--;
                } else if (addVideoCount <= 4) {
                    videoList.remove(v.getTag(R.id.tag_second));
                    addVideoCount--;
                }
                addVideoContainer.removeView(view);

            }
        });

    }


    /**
     * Flattens the area data into picker columns: each province becomes one first-column entry and
     * its items form the second column. Every item of the first province is labelled "全国" instead
     * of its own name. An exception inside the loop is printed and leaves the lists partly filled.
     */
    private void handleArea(CityListBean data) {
        if (data.getDatas() != null) {
            try {
                provinceBeanList.clear();
                for (int i = 0; i < data.getDatas().getArea_list().size(); i++) {
                    List<String> cityName = new ArrayList<>();
                    for (int c = 0; c < data.getDatas().getArea_list().get(i).getItems().size(); c++) {
                        if (i == 0) {
                            cityName.add("全国");
                        } else {
                            cityName.add(data.getDatas().getArea_list().get(i).getItems().get(c).getArea_name());
                        }
                    }
                    provinceBeanList.add(data.getDatas().getArea_list().get(i));
                    cityList.add(cityName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initCustomOptionPicker(data.getDatas().getArea_list());
    }

    private String city_id;

    /**
     * On selection, area_id and area_name are read from the chosen province's items at the
     * second-column index, so cityList must follow the same item order. An area named "全部" is
     * displayed as "全国". The OK button of the custom layout calls returnData, which fires this
     * selection callback.
     */
    private void initCustomOptionPicker(List<CityListBean.DatasBean.AreaListBean> data) {//条件选择器初始化，自定义布局

        //选项选择器
        customOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            city_id = data.get(options1).getItems().get(option2).getArea_id();
            String area_name = data.get(options1).getItems().get(option2).getArea_name();
            if ("全部".equals(area_name)) {
                newServiceSelectCity.setText("全国");
            } else {
                newServiceSelectCity.setText(area_name);
            }
        }).setLayoutRes(R.layout.view_pickerview_options, v -> {
            final TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(view -> customOptions.returnData(btnOk));
        })
                .setContentTextSize(18)//滚轮文字大小
                .setDividerColor(R.color.colord6d6d6)
                .build();
        customOptions.setPicker(data, cityList);//二级选择器

    }

    /**
     * Caches and applies the city list only when the response parses and carries code 200. Errors
     * are ignored. A later tap on the city field retries for as long as customOptions is null.
     */
    private void initArea() {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getCityList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CityListBean data = GsonUtils.jsonToBean(s, CityListBean.class);
                if (data != null && data.getCode() == 200) {
                    KXApplication.cacheHelper.put("cache_area_page", data);
                    handleArea(data);
                }
            }

            @Override
            public void onError(String error, Exception e) {//请求出错

            }
        });
    }


    @Override
    protected void initListener() {
        mTitleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mTitleEdt.getSelectionStart();
                int editEnd = mTitleEdt.getSelectionEnd();
                titleInputCount.setText(titleText.length() + "");
                if (titleText.length() > 20) {
                    ToastUtils.showToast(NewServiceActivity.this, "输入不能超过20个字符");
                    s.delete(editStart - 1, editEnd);
                }
            }
        });
        mServiceIntroduceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                introduceText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mServiceIntroduceEdt.getSelectionStart();
                int editEnd = mServiceIntroduceEdt.getSelectionEnd();
                introduceInputCount.setText(introduceText.length() + "");

                // The introduction and content editors both cut at 1000 characters.
                if (introduceText.length() > 1000) {
                    ToastUtils.showToast(NewServiceActivity.this, "输入不能超过500个字符");
                    s.delete(editStart - 1, editEnd);
                }
            }
        });
        mServiceContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contentText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = mServiceContentEdt.getSelectionStart();
                int editEnd = mServiceContentEdt.getSelectionEnd();
                contentInputCount.setText(contentText.length() + "");

                if (contentText.length() > 1000) {
                    ToastUtils.showToast(NewServiceActivity.this, "输入不能超过500个字符");
                    s.delete(editStart - 1, editEnd);
                }
            }
        });

    }

    /**
     * Opens the footer row's menu. A recording is refused once three entries carry the title
     * "上传视频", which is the title updataVideo gives to uploads. Links are appended to videoList and
     * vdAdapter without any count check.
     */
    final void addVideo() {
        DialogUtil.showBottomMenuDialog(this, "选择拍摄/链接", "拍摄", "链接", new DialogUtil.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                int totle = 0;
                for (VideoLinkBean bean : videoList) {
                    if (bean.getTitle().equals("上传视频")) totle++;
                }
                if (totle >= 3) toast("最多只能上传三个视频");
                else {
                    PictureSelector.create(NewServiceActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .videoMaxSecond(15)
                            .recordVideoSecond(15)
                            .compress(true)
                            .forResult(188);
                    types = 1;
                }
            }

            @Override
            public void onMenu2() {
                DialogUtil.showKuXingStyleAddVideoDialog(NewServiceActivity.this, new DialogUtil.DialogAddVideoImpl() {
                    @Override
                    public void onOk(Dialog dialog, String title, String link) {
                        VideoLinkBean linkBean = new VideoLinkBean(title, link);
                        videoList.add(linkBean);
                        vdAdapter.add(linkBean);
                        LogCatUtil.e("svc_debug", "添加视频:" + String.valueOf(videoList));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, "");
            }

            @Override
            public void onMenu3() {
            }
        });
    }
    @Override
    @OnClick({R.id.ll_new_service_back, R.id.new_service_type, R.id.new_sex_type, R.id.new_service_select_city,
            R.id.un_accept_order_province, R.id.cooperation_desc, R.id.red_packet_desc, R.id.new_service_coupon,
            R.id.publish_save_input_content, R.id.publish_content})
    public void onClick(View v) {
        // Dispatches the ButterKnife-bound clicks. Type, provinces and cooperation open their own
        // screens, whose results come back through the EventBus subscribers above.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_new_service_back:
                finish();
                break;

            case R.id.new_service_type:
                //服务类型
                UIHelper.go2PublishService(this, 1);
                break;

            case R.id.new_sex_type:
                // member_sex is sent as 1, 2, 4 or 3 for the four options in menu order. The third
                // option, "男女混合", maps to 4 and the fourth, "保密", maps to 3.
                DialogUtil.showBottomMenuDialog(this, "请选择性别", "男", "女", "男女混合", "保密", new DialogUtil.BottomMenuDialogImpl2() {
                    @Override
                    public void onMenu1() {
                        newSexType.setText("男");
                        sex = "1";
                    }

                    @Override
                    public void onMenu2() {
                        newSexType.setText("女");
                        sex = "2";
                    }

                    @Override
                    public void onMenu3() {
                        newSexType.setText("男女混合");
                        sex = "4";
                    }

                    @Override
                    public void onMenu4() {
                        newSexType.setText("保密");
                        sex = "3";
                    }
                });
                break;

            case R.id.new_service_select_city:
                //城市选择
                if (customOptions != null) {
                    customOptions.show();
                } else {
                    initArea();
                }
                break;

            case R.id.un_accept_order_province:
                //不接单区域
                UIHelper.go2UnAcceptOrder(this);

                break;
            case R.id.cooperation_desc:
                UIHelper.go2CooperationDesc(this);
                break;

            case R.id.red_packet_desc:
                //红包说明
                UIHelper.go2WebViewPageActivity(this, IPConfig.BASE_HOST + "/wap/tmpl/kuxing_redpackage_instruction.html");

                break;

            case R.id.new_service_coupon:
                //代金券说明
                UIHelper.go2WebViewPageActivity(this, IPConfig.BASE_HOST + "/wap/tmpl/kuxing_coupon_instruction.html");
                break;

            // Both buttons call publishGoods; its argument is sent as is_draft, so 1 saves a draft
            // and 0 publishes.
            case R.id.publish_save_input_content:
                //保存为草稿
                publishGoods(1);
                break;

            case R.id.publish_content:
                //发布服务
                publishGoods(0);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its red marker or
     * a toast. The order is title, introduction, content, pictures, sex, pending uploads, price,
     * discount, red packet, city, provinces, cooperation. Markers are hidden only as their checks
     * are reached, so a marker further down from an earlier attempt stays visible.
     */
    private void publishGoods(int type) {

        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            mTitleRedStatus.setVisibility(View.VISIBLE);
            return;
        } else {
            mTitleRedStatus.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mServiceIntroduceEdt.getText().toString().trim())) {
                mIntroduceRedStatus.setVisibility(View.VISIBLE);
                return;
            } else {
                mIntroduceRedStatus.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mServiceContentEdt.getText().toString().trim())) {
                mContentRedStatus.setVisibility(View.VISIBLE);
                return;
            } else {
                mContentRedStatus.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(albumPaths)) {
                mPhotoRedStatus.setVisibility(View.VISIBLE);
                return;
            } else {
                mPhotoRedStatus.setVisibility(View.GONE);

            }

            if (TextUtils.isEmpty(sex)) {
                toast("必须先选择性别");
                return;
            }

            LogCatUtil.e("svc_debug", "isImageUploadFinish:" + isImageUploadFinish);
            if (!isImageUploadFinish) {
                ToastUtils.showToast(this, "图片正在上传中...");
                return;
            }

            //------------------------------价格-------------------------------------------------
            if (TextUtils.isEmpty(mPriceEdt.getText().toString().trim())) {
                mPriceRedStatus.setVisibility(View.VISIBLE);
                return;
            } else {
                mPriceRedStatus.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mDiscountPriceEdt.getText().toString().trim())) {
                    // An empty discount is written back into the field as "0", so it parses below
                    // and is always sent as goods_promotion_price.
                    mDiscountPriceEdt.setText("0");
                }
                if ((Double.parseDouble(mDiscountPriceEdt.getText().toString().trim()) > (Double.parseDouble(mPriceEdt.getText().toString().trim())))) {
                    mDiscountRedStatus.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mDiscountRedStatus.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mRedPacketEdt.getText().toString().trim())) {
                        // The red packet may not exceed 30% of the price, nor 300. For example, a
                        // price of 500 gives a cap of 150, so 200 fails. A price of 2000 gives
                        // 600, but the fixed ceiling of 300 still applies.
                        if (Double.parseDouble(mRedPacketEdt.getText().toString().trim()) > (Double.parseDouble(mPriceEdt.getText().toString().trim()) * 30 / 100) || Double.parseDouble(mRedPacketEdt.getText().toString().trim()) > 300) {
                            mRedPacketRedStatus.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mRedPacketRedStatus.setVisibility(View.GONE);
                        }
                    }
                    //-----------------------活动id---------------------
                    if (beanList == null || beanList.size() == 0) {
                        StringBuilder activityIdSb = new StringBuilder();
                        for (int i = 0; i < editBeanList.size(); i++) {
                            if (editBeanList.get(i).isChecked()) {
                                activityIdSb.append(editBeanList.get(i).getActivity_id()).append(",");
                            }
                        }
                        if (!TextUtils.isEmpty(activityIdSb.toString())) {
                            activityIdSb.replace(activityIdSb.toString().length() - 1, activityIdSb.toString().length(), "");
                        }
                        activity_ids = activityIdSb.toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).isChecked()) {
                                sb.append(beanList.get(i).getActivity_id()).append(",");
                            }
                        }

                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb.replace(sb.toString().length() - 1, sb.toString().length(), "");
                        }
                        activity_ids = sb.toString();
                    }

                    //---------------------------------------------------------------------------
                    HashMap<String, String> params = new HashMap<>();
                    // goods_id is sent only in edit mode. Its presence is what marks the request
                    // as an update of an existing listing.
                    if (!TextUtils.isEmpty(goods_id)) {
                        params.put("goods_id", goods_id);
                    }
                    params.put("goods_class_ids", serviceTypeIds);
                    params.put("goods_name", mTitleEdt.getText().toString().trim());//标题
                    params.put("goods_serve_count", mPersonCountEdt.getText().toString().trim());//人数
                    params.put("goods_body", mServiceIntroduceEdt.getText().toString().trim());//服务介绍
                    params.put("goods_flow_content", mServiceContentEdt.getText().toString().trim());//服务内容
                    params.put("goods_price", mPriceEdt.getText().toString().trim());//价格
                    if (!TextUtils.isEmpty(mDiscountPriceEdt.getText().toString().trim())) {
                        params.put("goods_promotion_price", mDiscountPriceEdt.getText().toString().trim());//促销价;
                    }

                    if (!TextUtils.isEmpty(city_id)) {
                        params.put("goods_server_location_city_id", city_id);
                    } else {
                        ToastUtils.showToast(this, "城市选择不能为空");
                        return;
                    }
                    if (!TextUtils.isEmpty(un_accept_city_ids)) {
                        params.put("non_serve_province_ids", un_accept_city_ids);
                    } else {
                        ToastUtils.showToast(this, "接单省份不能为空");
                        return;
                    }


                    // If the cooperation statements are missing, the method only shows a toast and
                    // sends nothing.
                    if (TextUtils.isEmpty(cooperateDescJson)) {
                        ToastUtils.showToast(this, "请选择合作说明!");
                    } else {
                        params.put("goods_cooperation_statements_list", cooperateDescJson);//服务说明

                        if (!TextUtils.isEmpty(mRedPacketEdt.getText().toString().trim())) {
                            params.put("red_packet", mRedPacketEdt.getText().toString().trim());//红包
                        }

                        if (!TextUtils.isEmpty(activity_ids)) {
                            params.put("activity_ids", activity_ids);
                        }
                        videoJsonString = GsonUtils.serializedToJson(videoList);
                        String resultVideoString = decode2(videoJsonString);
                        LogCatUtil.e("svc_debug", "decode-hha:" + resultVideoString);
                        params.put("video_all", resultVideoString);

                        params.put("album_all", albumPaths);//相册图片
                        params.put("is_draft", type + "");
                        params.put("member_sex", sex);

                        LogCatUtil.e("svc_debug", "发布--params:" + params);
                        NetworkManager.INSTANCE.post(Apis.publishService, params, new NetworkManager.OnRequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                // Only code 200 closes the screen; any other code leaves the form
                                // open without a message. A saved draft also opens the service
                                // list through go2MyServer after closing.
                                switch (type) {
                                    case 0:
                                        int code = GsonUtils.getIntFromJSON(response, "code");
                                        if (code == 200) {
                                            finish();
                                            ToastUtils.showToast(NewServiceActivity.this, "发布成功!");
                                        }
                                        break;

                                    case 1:
                                        int draftCode = GsonUtils.getIntFromJSON(response, "code");
                                        if (draftCode == 200) {
                                            finish();
                                            ToastUtils.showToast(NewServiceActivity.this, "保存成功!");
                                            UIHelper.go2MyServer(NewServiceActivity.this, 0);
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onError(String error, Exception e) {//请求出错
                                ToastUtils.showToast(NewServiceActivity.this, error);
                            }
                        });
                    }
                }

            }
        }


    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so events posted after this
        // point no longer reach the destroyed activity.
        super.onDestroy();
        if (bus != null) {
            bus.unregister(this);
        }
    }


    public static String decode2(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        final char[] chars = s.toCharArray();
        final int len = chars.length;
        for (int i = 0; i < len; i++) {
            char c = chars[i];
            if (c == '\\' && chars[i + 1] == 'u') {
                char cc = 0;
                for (int j = 0; j < 4; j++) {
                    char ch = Character.toLowerCase(chars[i + 2 + j]);
                    if ('0' <= ch && ch <= '9' || 'a' <= ch && ch <= 'f') {
                        // Digit j lands at bit 12 - 4j, so the first digit supplies bits 12 to 15
                        // and the fourth supplies bits 0 to 3.
                        cc |= (Character.digit(ch, 16) << (3 - j) * 4);
                    } else {
                        cc = 0;
                        break;
                    }
                }
                if (cc > 0) {
                    i += 5;
                    sb.append(cc);
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * PictureSelector的result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with RESULT_OK is handled. The types value set when the picker was
        // launched decides whether the list holds pictures or a video.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (types == 0) {
                        onSelectSuccess(selectList);
                    } else {
                        onSelectVideoSuccess(selectList);
                    }
                    break;
            }
        }
    }


    /**
     * Size of the current picture batch. It divides finishCount to give the progress percentage
     * and marks the end of the batch.
     */
    private int curSelectCount;


    /**
     * Replaces the selection with the gallery result and uploads each picture in its own request
     * under goods_pic. Every callback, success or error, increments finishCount, and when it
     * reaches the batch size albumPaths is rebuilt. In edit mode the existing paths are kept as a
     * prefix: "a,b" plus three new pictures gives "a,b," followed by the new paths, each ending in
     * a comma.
     */
    public void onSelectSuccess(List<LocalMedia> resultList) {
        selectMedia = resultList;
        progressLayout.setVisibility(View.VISIBLE);
        // A single picture shows full progress at once. Larger batches start at 0 and advance as
        // the uploads return.
        if (resultList.size() == 1) {
            horizontalProgressView.setCurrentProgress(100);
        } else {
            horizontalProgressView.setCurrentProgress(0);
        }
        horizontalProgressView.startProgressAnimation();
        isImageUploadFinish = false;
        // Resets the per-batch state before any request is sent, so callbacks from this batch
        // start counting from zero.
        isFirst = true;
        LogCatUtil.e("svc_debug", "medialist.size：" + selectMedia.size());
        curSelectCount = resultList.size();
        isSelect = true;
        if (resultList != null) {
            adapter.setPathList(null, 0);
            adapter.setList(resultList);
            adapter.notifyDataSetChanged();

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(goods_id)) {
                if (!TextUtils.isEmpty(albumPaths)) {
                    sb.append(albumPaths).append(",");
                }
            }
            LogCatUtil.e("svc_debug", "上传前sb.tostring:" + sb.toString());
            finishCount = 0;
            firstImage = "";
            laterImagePath = "";

            for (int i = 0; i < resultList.size(); i++) {
                if (i == resultList.size() - 1 && resultList.size() == 1) {
                    horizontalProgressView.setCurrentProgress(100);
                }
                LogCatUtil.e("svc_debug", "curSelectCount:" + curSelectCount + ",finishCount:" + finishCount);

                ArrayList<File> files = new ArrayList<>();
                files.add(new File(resultList.get(i).getCompressPath()));
                LogCatUtil.e("svc_debug", "上传图片path:" + resultList.get(i).getCompressPath());

                // A per-iteration copy of the index, so each callback knows which picture it
                // uploaded even though callbacks return in any order.
                int position = i;
                OkGo.<String>post(Apis.uploadImage)//
                        .addFileParams("goods_pic", files)//
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(BaseRequest request) {
                            }

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                finishCount++;
                                // Integer percentage: with 2 of 5 callbacks done, 200 / 5 gives
                                // 40.
                                int curProgress = (finishCount * 100) / curSelectCount;
                                horizontalProgressView.setCurrentProgress(curProgress);
                                if (s != null) {
                                    int code = GsonUtils.getIntFromJSON(s, "code");
                                    LogCatUtil.e("svc_debug", "上传...");
                                    if (code == 200) {
                                        String filePath = GsonUtils.getStringFromJSON(s, "datas", "file_path");
                                        // Kept on the picture, as the edit path does for stored ones, so
                                        // refreshResultImagePath sends server paths after a delete.
                                        resultList.get(position).setCompressPath(filePath);
                                        if (position == 0) {
                                            firstImage = filePath + ",";
                                        } else {
                                            laterImagePath += filePath + ",";
                                        }
                                    } else {
                                        String error = GsonUtils.getStringFromJsonData(s, "error");
                                        toast(error);
                                    }
                                }

                                LogCatUtil.e("svc_debug", "finish--count:" + finishCount);
                                LogCatUtil.e("svc_debug", "curSelectCount:" + curSelectCount);
                                // The last callback to return, whichever request it belongs to,
                                // joins the first-picture path and the later paths onto the prefix
                                // and reopens publishing.
                                if (finishCount == curSelectCount) {
                                    sb.append(firstImage).append(laterImagePath);
                                    albumPaths = sb.toString();
                                    LogCatUtil.e("svc_debug", "上传之后--albumPaths:" + sb.toString());
                                    toast("图片上传完成");
                                    progressLayout.setVisibility(View.GONE);
                                    isImageUploadFinish = true;
                                    finishCount = 0;
                                }
                                hideProgress();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                LogCatUtil.e("svc_debug", "失败...");
                                // A failed upload still counts towards completion, so the batch
                                // ends and isImageUploadFinish returns to true. The failed
                                // picture's path is simply missing from albumPaths.
                                finishCount++;
                                if (isFirst) {
                                    toast("部分图片上传失败，请发布完成之后重新添加或者一次不要上传过多图片");
                                    isFirst = false;
                                }
                                LogCatUtil.e("svc_debug", "finish--count:" + finishCount);
                                LogCatUtil.e("svc_debug", "curSelectCount:" + curSelectCount);
                                if (finishCount == curSelectCount) {
                                    sb.append(firstImage).append(laterImagePath);
                                    albumPaths = sb.toString();
                                    LogCatUtil.e("svc_debug", "上传之后--albumPaths:" + sb.toString());
                                    toast("图片上传完成");
                                    progressLayout.setVisibility(View.GONE);
                                    isImageUploadFinish = true;
                                    finishCount = 0;
                                }
                                hideProgress();
                            }
                        });
            }

        }
    }

    /**
     * The video picker runs in single mode, so only the first result is uploaded.
     */
    public void onSelectVideoSuccess(List<LocalMedia> resultList) {
        updataVideo(resultList.get(0).getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Sets up the video list. A delete removes the bean from the adapter and the entry at the same
     * position from videoList, which keeps them parallel. A row click stores the row's index and
     * opens ChangeVideo. The footer row opens addVideo.
     */
    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(vdAdapter = new VideoAdapter(this, new VideoAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(View v, VideoLinkBean data, int pos) {
                vdAdapter.remove(data);
                videoList.remove(pos);
            }
        }));
        vdAdapter.setOnItemClickListener((position) -> {
            this.position = position;
            ChangeVideo();
        });


        //添加footer
        vdAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(NewServiceActivity.this).inflate(R.layout.item_add_video, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                headerView.setOnClickListener(v -> {
                    addVideo();
                });
            }
        });
    }

    /**
     * Replaces the video at position. A new recording is allowed when the row is already an
     * upload, because the count of uploads does not grow, but replacing a link needs fewer than
     * three uploads. A new link overwrites the title and url at position, and the adapter is
     * reloaded from videoList.
     */
    private void ChangeVideo() {
        DialogUtil.showBottomMenuDialog(this, "选择拍摄/链接", "拍摄", "链接", new DialogUtil.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                VideoLinkBean videoLinkBean = videoList.get(position);
                String title = videoLinkBean.getTitle();
                int totle = 0;
                for (VideoLinkBean bean : videoList) {
                    if (bean.getTitle().equals("上传视频")) totle++;
                }
                if (!title.equals("上传视频") && totle >= 3) toast("最多只能上传三个视频");
                else {
                    PictureSelector.create(NewServiceActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .videoMaxSecond(15)
                            .recordVideoSecond(15)
                            .compress(true)
                            .forResult(188);
                    types = 2;
                }

            }

            @Override
            public void onMenu2() {
                DialogUtil.showKuXingStyleAddVideoDialog(NewServiceActivity.this, new DialogUtil.DialogAddVideoImpl() {
                    @Override
                    public void onOk(Dialog dialog, String title, String link) {
                        videoList.get(position).setTitle(title);
                        videoList.get(position).setUrl(link);
                        vdAdapter.clear();
                        vdAdapter.addAll(videoList);
                        vdAdapter.notifyDataSetChanged();
                        LogCatUtil.e("svc_debug", "添加视频:" + String.valueOf(videoList));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, "");
            }

            @Override
            public void onMenu3() {

            }
        });

    }

    /**
     * Rebuilds albumPaths from the compress path of each remaining picture, joined with commas and
     * without a trailing comma. For uploaded pictures and for stored ones that path is the server
     * path. For example, with pictures x, y and z, deleting y gives "x,z".
     */
    private void refreshResultImagePath(){
        albumPaths = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i< selectMedia.size();i++){
            if (i == selectMedia.size() - 1){
                sb.append(selectMedia.get(i).getCompressPath());
            }else {
                sb.append(selectMedia.get(i).getCompressPath()).append(",");
            }
        }
        albumPaths = sb.toString();
        LogCatUtil.e("svc_debug","删除后新的图片路径:" + sb.toString()) ;
    }
}
