/*
 * Hosts a two-page pager (merchant page first, personal page second) and keeps it in step with a
 * radio group and a sliding tab strip. Each page has its own full-screen filter dialog, built on
 * first open from a service-type request and reused afterwards. Selection state for the three
 * filter grids (service type, price, star) lives in index-to-Boolean maps that are shared with the
 * grid adapters. Confirming a dialog posts a FilterSelectResultEvent over EventBus carrying city
 * id, service-type id, price label, star index and the current page. City choice happens in a
 * separate screen and comes back as a CitySelectResultEvent; the fields without a suffix serve the
 * merchant page and those with suffix 2 serve the personal page.
 */
package com.zalviren.kuxing.module.server.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;
import com.zalviren.kuxing.module.server.adapter.FilterGridAdapter;
import com.zalviren.kuxing.module.server.adapter.NewFilterGridAdapter;
import com.zalviren.kuxing.module.server.adapter.StarGridAdapter;
import com.zalviren.kuxing.module.server.entity.ServerTypeBean;
import com.zalviren.kuxing.module.server.event.CitySelectResultEvent;
import com.zalviren.kuxing.module.server.event.FilterSelectResultEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.FlowGridView;
import com.zalviren.kuxing.weiget.XViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServerFragment extends BaseFragment {
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.server_tabs)
    SlidingTabLayout serverTabs;
    @BindView(R.id.server_view_pager)
    XViewPager serverViewPager;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Tab titles, in the same order as the fragments list: index 0 is the merchant page, index 1
     * the personal page.
     */
    private  final String[] titles = {"商家认证", "普通个人"};
    private List<Fragment> fragments;
    /**
     * Each stays null until its first successful load, and showFilterDialog/showFilterDialog2 use
     * a non-null value to mean "already built".
     */
    private Dialog filterDialog,filterDialog2;
    LinearLayout contentLlt,contentLlt2;
    /**
     * After loading, index 0 holds an inserted placeholder with gc_id "0", so list index i lines
     * up with the matching type-array index i.
     */
    private List<ServerTypeBean> serverTypeBeanList,serverTypeBeanList2;
    private String gc_id;
    private String gc_id2;//个人的服务类型id
    TextView cityResult;
    TextView cityResult2;//显示地区
    /**
     * "0" goes with the label "全国"; resetSelect puts both back together.
     */
    private String cityId = "0";
    private String cityId2 = "0";//保存地区id
    private NewFilterGridAdapter priceGridAdapter,priceGridAdapter2;
    private StarGridAdapter starGridAdapter,starGridAdapter2;
    private FilterGridAdapter serverGridAdapter,serverGridAdapter2;
    private FlowGridView gridView,gridView2;
    /**
     * Built from the loaded types: index 0 is "全部" and index i is the name of type i-1 from the
     * response.
     */
    private String [] serverTypeArr;
    private String [] serverTypeArr2;
    /**
     * Eight price labels, with index 0 ("不限") the default choice; the chosen label is sent as-is,
     * except that "小于2K" and "70K以上" are rewritten on confirm.
     */
    private String[] priceArr = new String[]{"不限","小于2K", "2K-5K","5K-10K","10K-20K","20K-40K","40K-70K","70K以上"};
    private String[] priceArr2 = new String[]{"不限","小于2K", "2K-5K","5K-10K","10K-20K","20K-40K","40K-70K","70K以上"};
    /**
     * Five star entries with index 0 ("不限") the default; confirm sends the chosen index, not this
     * text.
     */
    private String[] starArr = new String[]{"不限","以上","以上","以上","以上"};
    private String[] starArr2 = new String[]{"不限","以上","以上","以上","以上"};
    //保存选中的position
    private HashMap<Integer,Boolean> serverCheckedMap = new HashMap<>();
    private HashMap<Integer,Boolean> priceCheckedMap = new HashMap<>();
    private HashMap<Integer,Boolean> starCheckedMap = new HashMap<>();
    /**
     * Scratch list refilled on each confirm with the checked price index and then the checked star
     * index.
     */
    private List<Integer> selectList = new ArrayList<>();

    /**
     * Same roles as the maps above, for the personal page's dialog.
     */
    private HashMap<Integer,Boolean> serverCheckedMap2 = new HashMap<>();
    private HashMap<Integer,Boolean> priceCheckedMap2 = new HashMap<>();
    private HashMap<Integer,Boolean> starCheckedMap2 = new HashMap<>();
    private List<Integer> selectList2 = new ArrayList<>();

    private EventBus bus;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.zalviren.kuxing.R.layout.fragment_server, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced across view re-creation.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    public void initView() {
        // getFragments builds a new fragment list, so every view creation gets fresh child
        // fragments handed to the adapter.
        serverViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getFragments(),titles));
        serverTabs.setIndicatorColor(getContext().getResources().getColor(R.color.red));
        serverTabs.setTextUnselectColor(getContext().getResources().getColor(R.color.tab_un_select_color));
        serverTabs.setTextSelectColor(getContext().getResources().getColor(R.color.red));
        serverTabs.setViewPager(serverViewPager);
        init();
        // Radio-to-pager half of the two-way sync; init supplies the pager-to-radio half. The
        // round trip stops because RadioGroup.check ignores the id that is already checked and the
        // pager ignores a move to its current page.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than btn1 selects page 1.
                if (checkedId == R.id.btn1) {
                    serverViewPager.setCurrentItem(0);
                } else {
                    serverViewPager.setCurrentItem(1);
                }
            }
        });
    }

    private List<Fragment> getFragments() {
        // Order matters: position 0 must be the merchant fragment and position 1 the personal one,
        // to match titles and the dialog choice in onClick.
        fragments = new ArrayList<>();
        Fragment listFragment = new SellerIdentifyFragment();
        Fragment gridViewFragment = new CommonPersonalFragment();

        fragments.add(listFragment);
        fragments.add(gridViewFragment);
        return fragments;
    }



    public void init() {
        // Keeps the radio buttons in step when the user swipes or taps a tab; only positions 0 and
        // 1 exist.
        serverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rgSelect.check(R.id.btn1);
                } else if (position == 1) {
                    rgSelect.check(R.id.btn2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @OnClick({R.id.filter_text, R.id.line_filter_layout})
    public void onClick(View v) {
        // BaseFragment's handler runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.line_filter_layout:
                // A null or empty user key counts as logged out and sends the user to login
                // instead of search.
                if (UserUtils.getUserKey(getActivity()) == null || UserUtils.getUserKey(getActivity()).length() <= 0) {
                    UIHelper.go2LoginActivity(getActivity());
                } else {
                    UIHelper.go2SearchServer(getContext());
                }
                break;
            case R.id.filter_text:
                if (UserUtils.getUserKey(getActivity()) == null || UserUtils.getUserKey(getActivity()).length() <= 0) {
                    UIHelper.go2LoginActivity(getActivity());
                } else if(serverViewPager.getCurrentItem()==0){
                    showFilterDialog();
                }else{
                    showFilterDialog2();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the view fields must not be used
        // after this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void showFilterDialog() {
        if(getActivity()!=null){
            // First open starts a request and the dialog appears only when it succeeds. Until then
            // every tap issues another request, and the guard in onSuccess keeps only the first
            // response.
            if(filterDialog==null){
                initServerType();
            }else{
                filterDialog.show();
            }
        }

    }

    /**
     * 获取服务类型
     */
    private void initServerType() {
        // Sends an empty parameter map; the reply is expected to hold the type list under datas
        // then class_list.
        NetworkManager.INSTANCE.post(Apis.getServerType, new HashMap<String, String>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // A second response arriving after the dialog was built returns here, so the
                // dialog and its grids are built only once.
                if(filterDialog!=null){
                    return;
                }
                String data = GsonUtils.getStringFromJSON(response, "datas", "class_list");
                serverTypeBeanList = GsonUtils.jsonToBeanList_2(data, new TypeToken<List<ServerTypeBean>>() {
                }.getType());
                // An invalid (for example missing or empty) list shows a toast, and filterDialog
                // stays null so the next tap retries.
                if(ValidateUtils.isValidate((List) serverTypeBeanList)){
                    View fullScreenDialogView = View.inflate(getActivity(), R.layout.server_filter_dialog, null);
                    TextView titleTv = (TextView) fullScreenDialogView.findViewById(R.id.title_tv);
                    titleTv.setText("筛选 - 商家");
                    cityResult = ((TextView) fullScreenDialogView.findViewById(R.id.city_result));
                    contentLlt = ((LinearLayout) fullScreenDialogView.findViewById(R.id.content_llt));
                    // One listener serves all four dialog controls and tells them apart by view
                    // id.
                    FilterClickListener listener = new FilterClickListener();
                    fullScreenDialogView.findViewById(R.id.server_filter_back).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.city_select_layout).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.filter_ensure).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.filter_reset).setOnClickListener(listener);
                    filterDialog = DialogHelp.showFullScreenViewDialog(getActivity(), fullScreenDialogView, true, false);

                    // Example: types A, B and C give ["全部", A, B, C]. Index 0 is rewritten on
                    // every pass, so the result does not depend on iteration order.
                    serverTypeArr = new String[serverTypeBeanList.size() + 1];
                    for (int i=1;i<=serverTypeBeanList.size();i++){
                        serverTypeArr[0] = "全部";
                        serverTypeArr[i] = serverTypeBeanList.get(i-1).getGc_name();
                    }
                    ServerTypeBean serverTypeBean = new ServerTypeBean();
                    serverTypeBean.setGc_id("0");
                    // Shifts the list by one so it lines up with serverTypeArr, with "全部" at index
                    // 0 and gc_id "0".
                    serverTypeBeanList.add(0,serverTypeBean);
                    // Grids must be built after the arrays and list are ready, because initFilter
                    // reads serverTypeArr and serverTypeBeanList.
                    initFilter();
                    filterDialog.show();
                }else{
                    ToastUtils.showToast(getActivity(),"筛选项不可用");
                }

            }

            @Override
            public void onError(String msgCode, Exception e) {
                // Shows the error code text; filterDialog stays null, so the next tap retries.
                ToastUtils.showToast(getActivity(),msgCode);
            }
        });
    }

    public void initFilter() {
        // Builds three sections in a fixed order (0 service type, 1 price, 2 star), each from a
        // fresh filter_item_layout. The gridView field is overwritten on each pass and finally
        // refers to the star grid.
        for (int i = 0; i < 3; i++) {
            View filterItemView = View.inflate(getActivity(), R.layout.filter_item_layout, null);
            TextView title_tv = (TextView) filterItemView.findViewById(R.id.title_tv);
            gridView = (FlowGridView) filterItemView.findViewById(R.id.grid_view);
            switch (i) {
                case 0:
                    title_tv.setText("服务类型");
                    // New maps replace the field defaults. Each ends up as {0:true, 1..n-1:false},
                    // so "全部"/"不限" starts selected; for the eight prices that is keys 0 to 7.
                    serverCheckedMap = new HashMap<>();
                    for(int j=0;j<serverTypeArr.length;j++){
                        serverCheckedMap.put(j,false);
                        if(j==0){
                            serverCheckedMap.put(j,true);
                        }

                    }
                    // The adapter gets the same map and the list that includes the placeholder, so
                    // its positions line up with serverTypeArr.
                    serverGridAdapter = new FilterGridAdapter(getActivity(),serverTypeArr,serverCheckedMap,serverTypeBeanList);
                    gridView.setAdapter(serverGridAdapter);
                    break;
                case 1:
                    title_tv.setText("价格");
                    priceCheckedMap = new HashMap<>();
                    for(int j=0;j<priceArr.length;j++){
                        priceCheckedMap.put(j,false);
                        if(j==0){
                            priceCheckedMap.put(j,true);
                        }
                    }
                    priceGridAdapter = new NewFilterGridAdapter(getActivity(),priceArr,priceCheckedMap);
                    gridView.setAdapter(priceGridAdapter);
                    break;
                case 2:
                    title_tv.setText("评星");
                    starCheckedMap = new HashMap<>();
                    for(int j=0;j<starArr.length;j++){
                        starCheckedMap.put(j,false);
                        if(j==0){
                            starCheckedMap.put(j,true);
                        }
                    }
                    starGridAdapter = new StarGridAdapter(getActivity(),starArr,starCheckedMap);
                    gridView.setAdapter(starGridAdapter);
                    break;
            }
            // Sections are appended in loop order, so they appear top to bottom as type, price,
            // star.
            contentLlt.addView(filterItemView);
        }

    }


    private void resetSelect() {
        // Assumes keys run 0..size-1, as initFilter creates them. Index 0 becomes true and all
        // others false, in the same map objects that initFilter passed to the adapters.
        for(int i = 0;i<serverCheckedMap.size();i++){
            serverCheckedMap.put(i,false);
            if(i==0){
                serverCheckedMap.put(i,true);
            }
        }
        for(int i = 0;i<priceCheckedMap.size();i++){
            priceCheckedMap.put(i,false);
            if(i==0){
                priceCheckedMap.put(i,true);
            }
        }
        for(int i = 0;i<starCheckedMap.size();i++){
            starCheckedMap.put(i,false);
            if(i==0){
                starCheckedMap.put(i,true);
            }
        }
        // City goes back to "全国" with id "0", the same pair the fields start with.
        cityResult.setText("全国");
        cityId = "0";
        // The confirm step reads the type id from this adapter field, so it is reset here along
        // with the map.
        serverGridAdapter.gc_id = "0";
        // Redraws the three grids so they show the reset maps.
        serverGridAdapter.notifyDataSetChanged();
        priceGridAdapter.notifyDataSetChanged();
        starGridAdapter.notifyDataSetChanged();

    }


    private void showFilterDialog2() {
        if(getActivity()!=null){
            // Same lazy build-and-reuse as showFilterDialog, for the personal page.
            if(filterDialog2==null){
                initServerType2();
            }else{
                filterDialog2.show();
            }
        }

    }


    /**
     * 获取服务类型 个人的
     */
    private void initServerType2() {
        NetworkManager.INSTANCE.post(Apis.getServerType, new HashMap<String, String>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Same duplicate-response guard as the merchant loader, here for filterDialog2.
                if(filterDialog2!=null){
                    return;
                }
                String data = GsonUtils.getStringFromJSON(response, "datas", "class_list");
                serverTypeBeanList2 = GsonUtils.jsonToBeanList_2(data, new TypeToken<List<ServerTypeBean>>() {
                }.getType());
                if (ValidateUtils.isValidate((List) serverTypeBeanList2)) {
                    View fullScreenDialogView = View.inflate(getActivity(), R.layout.server_filter_dialog, null);
                    cityResult2 = ((TextView) fullScreenDialogView.findViewById(R.id.city_result));

                    TextView titleTv = (TextView) fullScreenDialogView.findViewById(R.id.title_tv);
                    titleTv.setText("筛选 - 个人");
                    contentLlt2 = ((LinearLayout) fullScreenDialogView.findViewById(R.id.content_llt));
                    FilterClickListener2 listener = new FilterClickListener2();
                    fullScreenDialogView.findViewById(R.id.server_filter_back).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.city_select_layout).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.filter_ensure).setOnClickListener(listener);
                    fullScreenDialogView.findViewById(R.id.filter_reset).setOnClickListener(listener);
                    filterDialog2 = DialogHelp.showFullScreenViewDialog(getActivity(), fullScreenDialogView, true, false);

                    // Same layout as serverTypeArr: "全部" at index 0, followed by the loaded names.
                    serverTypeArr2 = new String[serverTypeBeanList2.size() + 1];
                    for (int i = 1; i <= serverTypeBeanList2.size(); i++) {
                        serverTypeArr2[0] = "全部";
                        serverTypeArr2[i] = serverTypeBeanList2.get(i - 1).getGc_name();
                    }
                    // After this insert, serverTypeBeanList2.get(i) matches serverCheckedMap2
                    // position i, which the adapter's chips rely on.
                    ServerTypeBean serverTypeBean = new ServerTypeBean();
                    serverTypeBean.setGc_id("0");
                    serverTypeBeanList2.add(0, serverTypeBean);
                    // Must run after the arrays and the shifted list are ready, since initFilter2
                    // reads both.
                    initFilter2();
                    filterDialog2.show();
                } else {
                    ToastUtils.showToast(getActivity(), "筛选项不可用");
                }

            }

            @Override
            public void onError(String msgCode, Exception e) {
                ToastUtils.showToast(getActivity(),msgCode);
            }
        });
    }

    /**
     * Same three-section build as initFilter, but it fills the suffix-2 maps and adapters and
     * appends to contentLlt2.
     */
    public void initFilter2() {
        for (int i = 0; i < 3; i++) {
            View filterItemView = View.inflate(getActivity(), R.layout.filter_item_layout, null);
            TextView title_tv = (TextView) filterItemView.findViewById(R.id.title_tv);
            gridView2 = (FlowGridView) filterItemView.findViewById(R.id.grid_view);
            switch (i) {
                case 0:
                    title_tv.setText("服务类型");
                    serverCheckedMap2 = new HashMap<>();
                    for (int j = 0; j < serverTypeArr2.length; j++) {
                        serverCheckedMap2.put(j, false);
                        if (j == 0) {
                            serverCheckedMap2.put(j, true);
                        }

                    }
                    serverGridAdapter2 = new FilterGridAdapter(getActivity(), serverTypeArr2, serverCheckedMap2, serverTypeBeanList2);
                    gridView2.setAdapter(serverGridAdapter2);
                    break;
                case 1:
                    title_tv.setText("价格");
                    priceCheckedMap2 = new HashMap<>();
                    for (int j = 0; j < priceArr2.length; j++) {
                        priceCheckedMap2.put(j, false);
                        if (j == 0) {
                            priceCheckedMap2.put(j, true);
                        }
                    }
                    priceGridAdapter2 = new NewFilterGridAdapter(getActivity(), priceArr2, priceCheckedMap2);
                    gridView2.setAdapter(priceGridAdapter2);
                    break;
                case 2:
                    title_tv.setText("评星");
                    starCheckedMap2 = new HashMap<>();
                    for (int j = 0; j < starArr2.length; j++) {
                        starCheckedMap2.put(j, false);
                        if (j == 0) {
                            starCheckedMap2.put(j, true);
                        }
                    }
                    starGridAdapter2 = new StarGridAdapter(getActivity(), starArr2, starCheckedMap2);
                    gridView2.setAdapter(starGridAdapter2);
                    break;
            }
            contentLlt2.addView(filterItemView);
        }
    }

    /**
     * Same reset as resetSelect, applied to the personal dialog's maps, city and type adapter.
     */
    private void resetSelect2() {
        for (int i = 0; i < serverCheckedMap2.size(); i++) {
            serverCheckedMap2.put(i, false);
            if (i == 0) {
                serverCheckedMap2.put(i, true);
            }
        }
        for (int i = 0; i < priceCheckedMap2.size(); i++) {
            priceCheckedMap2.put(i, false);
            if (i == 0) {
                priceCheckedMap2.put(i, true);
            }
        }
        for (int i = 0; i < starCheckedMap2.size(); i++) {
            starCheckedMap2.put(i, false);
            if (i == 0) {
                starCheckedMap2.put(i, true);
            }
        }
        cityResult2.setText("全国");
        cityId2 = "0";
        serverGridAdapter2.gc_id = "0";
        serverGridAdapter2.notifyDataSetChanged();
        priceGridAdapter2.notifyDataSetChanged();
        starGridAdapter2.notifyDataSetChanged();

    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread by default.
     */
    @Subscribe
    public void onEventMainThread(CitySelectResultEvent event) {
        // The result is read as "name-id": for example "Hangzhou-33" gives the label "Hangzhou"
        // and the id "33". Only the first two pieces are used.
        String name = event.getResult().split("-")[0];
        // Position 0 is what the merchant dialog's city row passes to the city screen; any other
        // value updates the personal fields.
        if(event.getPosition()==0){
            cityId = event.getResult().split("-")[1];
            cityResult.setText(name);
        }else{
            cityId2 = event.getResult().split("-")[1];
            cityResult2.setText(name);
        }
    }

    //商家认证
    class  FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.server_filter_back:
                    // Hides the dialog but keeps it, so the next open shows the same selections.
                    filterDialog.dismiss();
                    break;
                case R.id.filter_reset:
                    resetSelect();
                    break;
                case R.id.filter_ensure:
                    // The list is cleared first so the indices from an earlier confirm do not
                    // shift the positions read below.
                    selectList.clear();
                    // 服务类型取自适配器, selectList 只保存价格和评星
                    gc_id = serverGridAdapter.gc_id;
                    // Relies on each map holding exactly one true entry. Then index 0 of
                    // selectList is the price choice and index 1 the star choice; for example
                    // price 2 and star 3 give [2, 3].
                    for (int i = 0; i < priceCheckedMap.size(); i++) {
                        if (priceCheckedMap.get(i)) {
                            selectList.add(i);
                        }
                    }
                    for (int i = 0; i < starCheckedMap.size(); i++) {
                        if (starCheckedMap.get(i)) {
                            selectList.add(i);
                        }
                    }
                    // Maps the price index to its label. Example: index 1 gives "小于2K", which
                    // becomes "<2K", and index 7 gives ">70K"; other labels, "不限" included, are
                    // sent unchanged.
                    String priceTemp = priceArr[selectList.get(0)];
                    if("小于2K".equals(priceTemp)) {
                        priceTemp = "<2K";
                    }
                    if("70K以上".equals(priceTemp)) {
                        priceTemp = ">70K";
                    }
                    // The star index is sent as a number, with 0 meaning "不限".
                    int starTemp = selectList.get(1);
                    // The current pager item is posted along with the filter values, so
                    // subscribers can tell which page the filter is for.
                    EventBus.getDefault().post(new FilterSelectResultEvent(cityId,gc_id,priceTemp,starTemp,serverViewPager.getCurrentItem()));
                    filterDialog.dismiss();
                    break;
                case R.id.city_select_layout:
                    // Passes 0, which matches the position check in onEventMainThread for the
                    // merchant fields.
                    UIHelper.go2ServerCitySelect(getActivity(),0);
                    break;
            }
        }
    }

    //普通用户
    class  FilterClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.server_filter_back:
                    filterDialog2.dismiss();
                    break;
                case R.id.filter_reset:
                    resetSelect2();
                    break;
                case R.id.filter_ensure:
                    // Here the list collects three indices: service type, then price, then star.
                    selectList2.clear();
                    // 服务类型取自适配器 (a sub-category picked in the type's dialog included), as for
                    // the merchant filter. Position 0 yields gc_id "0".
                    gc_id2 = serverGridAdapter2.gc_id;
                    // With one true entry per map, positions 0, 1 and 2 hold the type, price and
                    // star indices. Example: type 0, price 3 and star 1 give [0, 3, 1].
                    for (int i = 0; i < serverCheckedMap2.size(); i++) {
                        if (serverCheckedMap2.get(i)) {
                            selectList2.add(i);
                        }
                    }
                    for (int i = 0; i < priceCheckedMap2.size(); i++) {
                        if (priceCheckedMap2.get(i)) {
                            selectList2.add(i);
                        }
                    }
                    for (int i = 0; i < starCheckedMap2.size(); i++) {
                        if (starCheckedMap2.get(i)) {
                            selectList2.add(i);
                        }
                    }
                    String serverTypeTemp = serverTypeArr2[selectList2.get(0)];
                    // Price comes from index 1 here, not index 0, because the type index is stored
                    // first.
                    String priceTemp = priceArr2[selectList2.get(1)];
                    if("小于2K".equals(priceTemp)) {
                        priceTemp = "<2K";
                    }
                    if("70K以上".equals(priceTemp)) {
                        priceTemp = ">70K";
                    }
                    // The star index is at position 2 here, for the same reason.
                    int starTemp = selectList2.get(2);

                    // Posts the personal page's city and type id with the current pager item.
                    EventBus.getDefault().post(new FilterSelectResultEvent(cityId2,gc_id2,priceTemp,starTemp,serverViewPager.getCurrentItem()));
                    filterDialog2.dismiss();
                    break;
                case R.id.city_select_layout:
                    // Passes 1, so the returned city event updates cityId2 and cityResult2.
                    UIHelper.go2ServerCitySelect(getActivity(),1);
                    break;
            }
        }
    }
}
