/*
 * Runs a search screen for charging stations and places. Each non-empty change to the input text
 * starts two searches: an AMap POI search limited to the saved city, and a backend keyword search
 * for stations. Each asynchronous callback fills its own list, then applies the same rules to
 * choose between the history panel, the results panel and the empty view. A station hit triggers a
 * second request whose price data replaces the list entries. Picking a result posts an EventBus
 * message and closes the screen, and the navigation action opens a map app by URI.
 */
package com.up72.publicpile.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up72.common.activity.BaseActivity;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.IntentUtils;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.dialog.CustomNavigationBottommDialog;
import com.up72.publicpile.R;
import com.up72.publicpile.model.FilterStationClassModel;
import com.up72.publicpile.model.SearchDestinationModel;
import com.up72.publicpile.model.SearchHistoryModel;
import com.up72.publicpile.model.SearchStaionListModel;
import com.up72.publicpile.model.StationPriceInfoModel;
import com.up72.publicpile.utils.AliMapUtil;
import com.up72.publicpile.view.DeleteLIstAdapter;
import com.up72.publicpile.view.PublicPileSearchAdapter;
import com.up72.publicpile.view.RelativeDestinationAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *公用充电桩搜索界面搜索搜索地址页面
 */

public class SearchChargePileActivity extends BaseActivity implements View.OnClickListener,
        DeleteLIstAdapter.HistoryDeletePresent,
        PoiSearchV2.OnPoiSearchListener,
        RelativeDestinationAdapter.RelativeDestinationPresent,
        PublicPileSearchAdapter.PublicPileSearchPresent{

    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG=SearchChargePileActivity.class.getName();
    private ImageView closeSearchImgBtn; //删除历史记录查询关闭
    private LinearLayout searchHistoryV; //查询历史view
    private LinearLayout  searchResultV;//搜索历史结果view

    private RecyclerView searchHistoryRecyclerview;
    private DeleteLIstAdapter  deleteAdapter ;

    /**
     * Search history shown in the history list, newest first and capped at thirty entries. It is
     * written to the "historySearch" preference key when a search is submitted from the keyboard
     * and when the screen is left through the back button or the system back path.
     */
    private List<String> deleteHistoryArr = new ArrayList<>();
    private RelativeLayout emptyView; //搜索无结果空view

    private RelativeDestinationAdapter  destinationAdapter ;
    private RecyclerView relativeRecyclerview;

    private PublicPileSearchAdapter pileAdapter;
    private RecyclerView stationRecyclerview;
    /**
     * Station results. The list is rebuilt from each backend search response, then its entries are
     * replaced one by one when price data arrives. The station adapter and clickStationOne both
     * index into it by position.
     */
    private List<StationPriceInfoModel> searchStationPriceArr = new ArrayList<>();
    /**
     * Place results from the latest successful POI search; clickDestionAction reads from it by
     * adapter position.
     */
    List<SearchDestinationModel> searchListDestinaArr = new ArrayList<>();

    private EditText searchInputET;  //搜索的view

    //充电站标签类型
    public ArrayList<FilterStationClassModel> stationTypeArr = new ArrayList<>();

    //共享充电桩地图坐标地址
    private String address,cityStr;

    /**
     * Coordinates passed in by the caller. They are sent with the station search, used as the
     * navigation origin, and serve as the reference point for each station's distance.
     */
    private double  currentLatitude,currentLongitude;//当前查询地址的经纬度

    /**
     * Set to true when a search is submitted from the keyboard or a history entry is picked;
     * nothing in this class sets it back to false. Once it is true, a search with no results shows
     * the empty view instead of falling back to the history panel.
     */
    private boolean searchResultStatus=false;//是否已提交搜索


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_charge_pile);
        View likeV = findViewById(R.id.status_bar);
        // Sizes the spacer view to the status bar height so the content starts below it; when the
        // height is not positive, the spacer keeps its layout height.
        int height = ScreenUtil.getStatusBarHeight();
        if (height > 0) {
            likeV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
        }

        //源地址城市+地址
        currentLatitude=getIntent().getDoubleExtra("lat",39.910591125488281d);
        // The "lat" and "lon" intent extras fall back to fixed coordinates when the caller does
        // not supply them.
        currentLongitude=getIntent().getDoubleExtra("lon",116.397102355957031d);
        // Tag groups used by exchangeSearchStationToPriceModel to classify each station result;
        // each group has a type key and a list of station ids.
        stationTypeArr=getIntent().getParcelableArrayListExtra("statsionTypeArr");

        // The city restricts the POI search, and the address becomes the origin name in navigation
        // links. Both are read from preferences with fixed defaults.
        cityStr=PrefsUtil.read(this,"city","北京市");
        address = PrefsUtil.read(this, "address", "天安门");//共享充电桩地图及搜索地图界面的共享地址
        LogUtils.d(TAG,"----SearchChargePileActivity------"+cityStr+"----------"+address);

        // Navigation origin. The coordinates are narrowed to float here, so the origin in the
        // navigation URIs carries float precision.
        myLocalM = new LocalSuccessMessage((float) currentLatitude,(float) currentLongitude, address);

        // Runs after the fields above are set, because the adapters and listeners it builds read
        // them.
        initCurrentSearch();//初始化当前界面

    }
        @Override
        protected void onResume() {
            super.onResume();
            //主动获取焦点或键盘
            searchInputET.requestFocus();
            // The keyboard is requested 600 ms after resume, once the focused input is in place.
            // The timer cancels itself after its single run.
            final Timer keyboardTimer = new Timer();
            keyboardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((InputMethodManager)searchInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInputET, 0);
                    keyboardTimer.cancel();
                }
            }, 600);
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     *初始化当前页面
     */
    private void initCurrentSearch(){
        SearchHistoryModel historyUser =new SearchHistoryModel();
        // The default value is an empty SearchHistoryModel serialized with the same Gson instance,
        // so first launch and later launches go through the same parse.
        String historyStr=PrefsUtil.read(SearchChargePileActivity.this,"historySearch", EntityUtils.gson.toJson(historyUser));
        historyUser = EntityUtils.gson.fromJson(historyStr,SearchHistoryModel.class);
        deleteHistoryArr =historyUser.getSearchArr();
        // Keeps only the first thirty stored entries; subList returns a view of that range. For
        // example, 35 stored entries leave entries 0 to 29.
        if(deleteHistoryArr.size()>30){
            deleteHistoryArr=deleteHistoryArr.subList(0,30);//大于三十条历史记录去前三十条历史
        }

        LogUtils.d(TAG,"--------historyStr----------"+historyStr);

        findViewById(R.id.search_back_btn).setOnClickListener(this);

        emptyView  = (RelativeLayout)findViewById(R.id.search_bgempty_view);
        emptyView.setVisibility(View.GONE);

        searchHistoryV  = (LinearLayout) findViewById(R.id.search_history_view);
        findViewById(R.id.delete_history_btn).setOnClickListener(this);

        // The history panel starts hidden when nothing is stored.
        if(deleteHistoryArr.size()==0){
            searchHistoryV.setVisibility(View.GONE);
        }else {
            searchHistoryV.setVisibility(View.VISIBLE);
        }
        searchHistoryRecyclerview = (RecyclerView)findViewById(R.id.recycler_list_history);
        searchHistoryRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        deleteAdapter = new DeleteLIstAdapter(SearchChargePileActivity.this,deleteHistoryArr);
        // Taps on history rows come back to clickHistoryDeleteLine through this binding.
        deleteAdapter.bindDeletePresent(this);
        searchHistoryRecyclerview.setAdapter(deleteAdapter);


        searchResultV  = (LinearLayout)findViewById(R.id.search_result_view);
        searchResultV.setVisibility(View.GONE);

        destinationAdapter=new RelativeDestinationAdapter(); //搜索目的地址适配器
        relativeRecyclerview =(RecyclerView)findViewById(R.id.recycler_list_destination);
        destintionTitleTv=(TextView)findViewById(R.id.detinal_tv);
        // Taps on place rows come back to clickDestionAction.
        destinationAdapter.bindDestinationPresent(this);
        relativeRecyclerview.setLayoutManager(new LinearLayoutManager(SearchChargePileActivity.this));//设置RecyclerView布局管理器
        relativeRecyclerview.setAdapter(destinationAdapter);

       /******公共充电桩搜索结果适配器*****/
        pileAdapter= new PublicPileSearchAdapter(SearchChargePileActivity.this); //公共充电桩搜索结果
        // Taps on station rows arrive in clickStationOne, and their navigation action arrives in
        // cliclNavigationMap.
        pileAdapter.bindPrensent(this);
        stationRecyclerview =(RecyclerView)findViewById(R.id.recycler_list_station);
        stationTitleTv=(TextView)findViewById(R.id.relase_station_tv);
        stationRecyclerview.setLayoutManager(new LinearLayoutManager(SearchChargePileActivity.this));//设置RecyclerView布局管理器
        stationRecyclerview.setAdapter(pileAdapter);

        //这段代码用于向搜索框添加文字变化监听器
        searchInputET =(EditText)findViewById(R.id.search_edit);
        searchInputET.addTextChangedListener(new TextWatcher() {
            //在这个方法中得到字符输入框内的字符，然后就可以进行过滤，筛选操作
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原始列表，否则为过滤数据列表
                if(StringJWUtil.isEmpty(s.toString())){
                    // Clearing the text always returns to the history panel and reloads the
                    // history rows, whatever searchResultStatus holds.
                    closeSearchImgBtn.setVisibility(View.INVISIBLE);
                    deleteAdapter.upDataDelete(deleteHistoryArr);
                    emptyView.setVisibility(View.GONE);
                    searchHistoryV.setVisibility(View.VISIBLE);
                    searchResultV.setVisibility(View.GONE);
                }else {
                    closeSearchImgBtn.setVisibility(View.VISIBLE); //关闭按钮显示
                    // Both searches start on every change, using the whole current text. Each
                    // callback redraws the panels on its own, so the callback that arrives last
                    // decides the final view.
                    searchPoiCity(s.toString());
                    searchStationSuccess(s.toString());
                }
            }
            //这个方法会在字符输入框的值改变之前回调，然后调用onTextChanged方法
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            //这个方法会在字符输入框的值改变之后回调
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

       //控制输入框键盘点击搜索按钮事件
        searchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text returns false so the
                // editor's default handling goes on, while returning true marks the action as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(StringJWUtil.isEmpty(searchInputET.getText().toString())){
                        return  false;
                    }
                    //清除输入框焦点
                   searchInputET.clearFocus();
                    // Submits the current text: it is recorded in history, and the empty view is
                    // shown if no results are present yet.
                    searchResultAction();
                    return  true;
                }
                return  false;
            }
        });

        //搜索内容删除
        closeSearchImgBtn=(ImageView) findViewById(R.id.search_close_img);
        closeSearchImgBtn.setOnClickListener(this);

    }

    /**
     * 点击搜索查询动作
     */
    private void searchResultAction(){

        // Keeps each keyword once and moves it to the front. For example, ["a","b","c"] searched
        // with "b" becomes ["b","a","c"], while a new "d" gives ["d","a","b","c"].
        String  hasTextStr=searchInputET.getText().toString();
        if(!deleteHistoryArr.contains(hasTextStr)){
            deleteHistoryArr.add(0,hasTextStr);
        }else {
            deleteHistoryArr.remove(hasTextStr);
            deleteHistoryArr.add(0,hasTextStr);
        }
        // Trims again after the insert. Thirty entries plus a new one make 31, and the oldest is
        // dropped to get back to thirty.
        if(deleteHistoryArr.size()>30){
            deleteHistoryArr=deleteHistoryArr.subList(0,30);
        }
        closeSearchImgBtn.setVisibility(View.INVISIBLE);//关闭按钮隐藏
        hideSoftInputMethod(this);//隐藏键盘
        // From here on, empty search results show the empty view rather than the history panel.
        searchResultStatus=true;

        // Checks only the callbacks that have already arrived. When both lists are empty at submit
        // time, the empty view shows at once; a later callback with results switches back to the
        // results panel.
        if(searchStationPriceArr.size()<=0&&searchListDestinaArr.size()<=0){ //无搜索结果
            //显示空结果view
            emptyView.setVisibility(View.VISIBLE);
            searchHistoryV.setVisibility(View.GONE);
            searchResultV.setVisibility(View.GONE);

        }

        SearchHistoryModel historyUser =new SearchHistoryModel();
        historyUser.setSearchArr(deleteHistoryArr);
        // Saves the updated history right away, so a submitted keyword survives even if the screen
        // is not left through a back path.
        PrefsUtil.write(SearchChargePileActivity.this,"historySearch", EntityUtils.gson.toJson(historyUser));

    }
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.search_back_btn) { //回退键
            // Saves the in-memory history before closing, so clears and additions since the last
            // save are kept.
            SearchHistoryModel hisModel =new SearchHistoryModel();
            hisModel.setSearchArr(deleteHistoryArr);
            PrefsUtil.write(SearchChargePileActivity.this,"historySearch", EntityUtils.gson.toJson(hisModel));
            finish();
    } else if (id == R.id.delete_history_btn) { //删除全部搜索历史
           // Clears only the in-memory list. The stored copy is replaced at the next submit or
           // when the screen is left.
           deleteHistoryArr.clear();
           deleteAdapter.upDataDelete(deleteHistoryArr);
           searchHistoryV.setVisibility(View.GONE);
    } else if (id == R.id.search_close_img) {
           // Setting empty text fires the watcher's empty branch, which restores the history
           // panel.
           searchInputET.setText("");
           closeSearchImgBtn.setVisibility(View.INVISIBLE);
    }
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Persists the history the same way as the on-screen back button does.
        SearchHistoryModel hisModel =new SearchHistoryModel();
        hisModel.setSearchArr(deleteHistoryArr);
        PrefsUtil.write(SearchChargePileActivity.this,"historySearch", EntityUtils.gson.toJson(hisModel));
    }

    /**查询历史点击点击列表查询*/
    @Override
    public void clickHistoryDeleteLine(int position) {
        // Reads the tapped keyword from history. The entry is not moved to the front, because only
        // searchResultAction reorders history.
        String deleteStr=deleteHistoryArr.get(position);
        // Set before setText, so the searches the watcher starts treat this as a submitted search
        // and show the empty view when nothing is found.
        searchResultStatus=true;
        //在editText中显示点击列表的字符串
        searchInputET.setText(deleteStr);
    }

    /**
     * 根据city地址搜索解析
     */
    private void searchPoiCity(String  addressStr) {
        // Keyword query with an empty category, restricted to the city read from preferences.
        PoiSearchV2.Query query = new PoiSearchV2.Query(addressStr,"",cityStr);
        //每页条数
        query.setPageSize(4);
        //设置页数
        query.setPageNum(1);
        // Asks for at most four places from the first page. If construction throws AMapException,
        // the error is logged and no search runs.
        try {
        //构造 PoiSearch 对象，并设置监听
        PoiSearchV2 poiSearch = new PoiSearchV2(this, query);
        poiSearch.setOnPoiSearchListener(this);
        //异步搜索
        poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
        e.printStackTrace();
        LogUtils.d(TAG,"---------"+e.getErrorMessage());
        }
    }

    /**搜索回调监听*/
    @Override
    public void onPoiSearched(PoiResultV2 poiResult, int rCode) {
        // The list is rebuilt on every successful callback, so results from an earlier keyword
        // never accumulate.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            // A failed or empty callback returns before anything is cleared, so the previous place
            // list and panel state stay as they were.
            return;
        }
        searchListDestinaArr.clear();
        List<PoiItemV2> poiItemArr=poiResult.getPois();
        for (int i = 0; i <poiItemArr.size() ; i++) {
            PoiItemV2 poiItem=poiItemArr.get(i);
             // Coordinates are narrowed to float for the destination model.
             float latD=(float) poiItem.getLatLonPoint().getLatitude();
             float lonD=(float) poiItem.getLatLonPoint().getLongitude();

             String name=poiItem.getTitle();
             // The description joins city, district, snippet and title with no separators between
             // them.
             String desStar=poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet()+poiItem.getTitle();
             SearchDestinationModel searchUser=new SearchDestinationModel(latD,lonD,name,desStar);
             searchListDestinaArr.add(searchUser);
        }
        destinationAdapter.upDataDestion(searchListDestinaArr);

        // Shows the results panel if either list has entries. Otherwise searchResultStatus picks
        // between the empty view and the history panel. For example, two stations and zero places
        // show the results panel with the place section hidden.
        if(searchStationPriceArr.size()>0||searchListDestinaArr.size()>0){ //搜索结果
            emptyView.setVisibility(View.GONE);
            searchResultV.setVisibility(View.VISIBLE);
            searchHistoryV.setVisibility(View.GONE);
        }else{
            if(searchResultStatus){
                //显示空结果view
                emptyView.setVisibility(View.VISIBLE);
                searchHistoryV.setVisibility(View.GONE);
                searchResultV.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                searchHistoryV.setVisibility(View.VISIBLE);
                searchResultV.setVisibility(View.GONE);
            }
        }

        // Each section and its title are hidden separately when that section's list is empty.
        if(searchListDestinaArr.size()<=0){
            destintionTitleTv.setVisibility(View.GONE);
            relativeRecyclerview.setVisibility(View.GONE);
        }else {
            destintionTitleTv.setVisibility(View.VISIBLE);
            relativeRecyclerview.setVisibility(View.VISIBLE);
        }
        if(searchStationPriceArr.size()<=0){
            stationRecyclerview.setVisibility(View.GONE);
            stationTitleTv.setVisibility(View.GONE);
        }else {
            stationRecyclerview.setVisibility(View.VISIBLE);
            stationTitleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-item lookups are never requested here, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {

    }

    /**从后台获取查询的充电站列表*/

    private void searchStationSuccess(String key) {
        // Request fields: the keyword, the current coordinates converted to strings, and sort type
        // "1". They are serialized to a JSON object body.
        final Map<String, Object> map = new HashMap<>();
        map.put("keyword", key);
        map.put("latitude",currentLatitude+"");
        map.put("longitude",currentLongitude+"");
        map.put("sortType", "1");  //排序类型

        MediaType MEDIA_TYPE_MARK_DOWN= MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARK_DOWN, new Gson().toJson(map));

        // The stored access token is sent with the request, and the call is queued asynchronously.
        ApiRequestClient.requestService.postSearchStationList(UserShared.getAccessToken(), body).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // Only code 200 is handled; any other code, and the error callback, leave the
                // lists and panels unchanged.
                if (entity.getCode() == 200) {
                    // A TypeToken carries the generic list type, which a plain class literal
                    // cannot express, into Gson.
                    Type listType = new TypeToken<ArrayList<SearchStaionListModel>>() {}.getType();
                    List<SearchStaionListModel> ralseArrList = EntityUtils.gson.fromJson(entity.getData(), listType);
                    // Rebuilds searchStationPriceArr and refreshes the adapter before the panel
                    // logic below reads the list sizes.
                    exchangeSearchStationToPriceModel(ralseArrList);

                    //显示充电站搜索结果内容
                    if(searchStationPriceArr.size()>0||searchListDestinaArr.size()>0){ //搜索结果
                        emptyView.setVisibility(View.GONE);
                        searchHistoryV.setVisibility(View.GONE);
                        searchResultV.setVisibility(View.VISIBLE);
                    }else{
                        if(searchResultStatus){
                            //显示空结果view
                            emptyView.setVisibility(View.VISIBLE);
                            searchHistoryV.setVisibility(View.GONE);
                            searchResultV.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                            searchHistoryV.setVisibility(View.VISIBLE);
                            searchResultV.setVisibility(View.GONE);
                        }
                    }
                     if(searchListDestinaArr.size()<=0){
                       destintionTitleTv.setVisibility(View.GONE);
                       relativeRecyclerview.setVisibility(View.GONE);
                    }else {
                       destintionTitleTv.setVisibility(View.VISIBLE);
                         relativeRecyclerview.setVisibility(View.VISIBLE);
                    }
                    if(searchStationPriceArr.size()<=0){
                        stationRecyclerview.setVisibility(View.GONE);
                        stationTitleTv.setVisibility(View.GONE);
                    }else {
                        stationRecyclerview.setVisibility(View.VISIBLE);
                       stationTitleTv.setVisibility(View.VISIBLE);

                    }
                 // Joins the station ids with commas for the price request. For example, ids 11,
                 // 12 and 15 give "11,12,15".
                 if(searchStationPriceArr.size()>0)  {

                     StringBuilder chargeIdStrSmall=new StringBuilder();
                     for (StationPriceInfoModel model:searchStationPriceArr) {
                         if(StringJWUtil.isEmpty(chargeIdStrSmall.toString())){
                             chargeIdStrSmall.append(model.getChargeId());
                         }else {
                             chargeIdStrSmall.append(","+model.getChargeId());
                         }
                     }
                     //获取相应的充电站信息
                     getStationInfo(chargeIdStrSmall.toString());
                }

            }
            }
            @Override
            public void error(int code, String message) {
            }
        });
    }

    /**获取充电站的用电信息
     * @param chargeStr 充电站id
     */

    private void getStationInfo(String chargeStr) {
        // chargeStr is the comma-joined id string built in searchStationSuccess.
        ApiRequestClient.requestService.postChargeStationInfo(UserShared.getAccessToken(),chargeStr).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override protected void ok(ResponseEntity entity) {
                if (entity.getCode() == 200) {
                    try {
                        // The data is a JSON object keyed by station id. Each value is an object
                        // parsed into a StationPriceInfoModel.
                        JSONObject jsonObject = new JSONObject(entity.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONObject value = jsonObject.optJSONObject(key);
                            StationPriceInfoModel model= EntityUtils.gson.fromJson(value.toString(),StationPriceInfoModel.class);
                            // The object key becomes the model's id, since the parsed value is not
                            // relied on to carry it.
                            model.setChargeId(key); //保存列表的充电站id
                            // Finds the list position whose id equals the key and copies the name,
                            // operator, coordinates, type and address from that entry into the new
                            // model. If no entry matches, the loop ends with index equal to the
                            // list size.
                            int  index=0;
                            for (StationPriceInfoModel stationModel:searchStationPriceArr){
                                if(stationModel.getChargeId().equals(key)){
                                    model.setChargeId(stationModel.getChargeId());
                                    model.setStationName(stationModel.getStationName());
                                    model.setOperatorName(stationModel.getOperatorName());
                                    model.setLatitude(stationModel.getLatitude());
                                    model.setLongitude(stationModel.getLongitude());
                                    model.setStationType(stationModel.getStationType());
                                    // The straight-line distance comes back in meters and is
                                    // divided by 1000 to get kilometres. For example, 2345.6 m
                                    // becomes 2.3456, formatted as "2.35"; the decimal separator
                                    // follows the default locale.
                                    float distance=AMapUtils.calculateLineDistance(new LatLng(stationModel.getLatitude(),stationModel.getLongitude()),new LatLng(currentLatitude,currentLongitude))/1000;
                                    String distanceStr= String.format("%.2f",distance);
                                    model.setDistanceStr(distanceStr); //距离改为高德计算的距离
                                    model.setAddress(stationModel.getAddress()); //充电站的地址
                                    break;
                                }
                                index++; //查找对应充电站在列表中的位置
                            }//替换对应充电站的价格信息
                            // Replaces the matched entry. With three stations and a key matching
                            // the second, index is 1; with an unknown key, index is 3 and nothing
                            // is replaced.
                            if (index < searchStationPriceArr.size()) {
                                searchStationPriceArr.set(index,model);
                            }
                        }

                        // Redraws once, after all keys are processed.
                        pileAdapter.updataPubilePileAdapter(searchStationPriceArr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override public void error(int code, String message) {
            }
        });
    }

    /**搜索站点转换为详细的价格信息*/
    private void exchangeSearchStationToPriceModel(List<SearchStaionListModel> searchStationArr){
        // Discards the previous keyword's stations so that results never mix between searches.
        searchStationPriceArr.clear();

              for(SearchStaionListModel stationModel:searchStationArr){
                 StationPriceInfoModel infoModel=new StationPriceInfoModel();

                  infoModel.setChargeId(stationModel.getId());//id充电站id
                  infoModel.setStationName(stationModel.getStationName());
                  infoModel.setOperatorName(stationModel.getOperatorName());
                  infoModel.setAddress(stationModel.getAddress());

                  infoModel.setSlowChargingPileCount(stationModel.getSlowCnt());  //充电桩的封装
                  infoModel.setSlowChargingPileNotBusyCount(stationModel.getSlowFreeCnt());
                  infoModel.setFastChargingPileCount(stationModel.getFastCnt());
                  infoModel.setFastChargingPileNotBusyCount(stationModel.getFastFreeCnt()); //桩的封装

                   // The electricity fee is stored as the model's charging total.
                   infoModel.setCharging8Total(stationModel.getElectricityFeeBigDecimal());
                  infoModel.setTags(stationModel.getCharacterTypeArr());
                  infoModel.setDistanceStr(stationModel.getDistanceStr());

                  // The GCJ-02 coordinates from the response are narrowed to float.
                  infoModel.setLatitude(stationModel.getStationLatGcj02().floatValue());
                  infoModel.setLongitude(stationModel.getStationLngGcj02().floatValue());

                  //设置是不是优质 自营 等桩  1 普通  2 优质桩   3 自营桩   4 authernTicationValue 带有权限的桩
                   int stationType=1;

                  // Type 1 is the default. Each group whose id list holds this station overwrites
                  // the type, so when a station appears in several groups, the matching group that
                  // comes last in stationTypeArr decides. For example, HIGH_QUALITY then
                  // SELF_EMPLOYED gives 3. Keys other than the three shown are ignored.
                  for (FilterStationClassModel stationTypeClassm:stationTypeArr){
                        if(stationTypeClassm.getTagTypeKey().equals("HIGH_QUALITY")){
                            if(stationTypeClassm.getStationIdList().contains(infoModel.getChargeId())){
                                stationType=2;
                            }
                        }else if(stationTypeClassm.getTagTypeKey().equals("SELF_EMPLOYED")){
                            if(stationTypeClassm.getStationIdList().contains(infoModel.getChargeId())){
                                stationType=3;
                            }
                        }else if(stationTypeClassm.getTagTypeKey().equals("AUTHENTICATION")) {
                            if(stationTypeClassm.getStationIdList().contains(infoModel.getChargeId())){
                                stationType=4;
                            }
                        }
                    }
                  infoModel.setStationType(stationType);
                  searchStationPriceArr.add(infoModel);
              }
        // The adapter is refreshed at once with the basic data; prices arrive later through
        // getStationInfo.
        pileAdapter.updataPubilePileAdapter(searchStationPriceArr);
    }


    /*搜索的结果内容*/
    private TextView destintionTitleTv;  //搜索的相对地址title
    private TextView stationTitleTv;     //搜索的充电站title

    //-----地图功能

    LocalSuccessMessage myLocalM;



    /**点击相对地址列表导航*/

    @Override
    public void clickDestionAction(int position) {
        // Posts the chosen place as a SEARCH_DESTION_ONE event, then closes the screen.
        SearchDestinationModel searchModel=searchListDestinaArr.get(position);
        LogUtils.d(TAG,"---clickDestionAction----"+searchModel.getLat()+"-----"+searchModel.getLat()+"----"+searchModel.getAddress());

        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.SEARCH_DESTION_ONE,searchModel));
        finish();
    }


    /**站点点击导航事件回调*/
    @Override
    public void cliclNavigationMap(LocalSuccessMessage desinModel) {
        LogUtils.d(TAG,"------------cliclNavigationMap------------"+desinModel.toString());

        // The station's location model becomes the destination, with myLocalM as the origin.
        showNavigation(desinModel);
    }


    /**点击的某个站点*/
    @Override
    public void clickStationOne(int position) {
        // Posts the chosen station, including any price data already merged in, then closes the
        // screen.
        StationPriceInfoModel searchStationModel=searchStationPriceArr.get(position);
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGE_STATION_DETAILINF_Search,searchStationModel));  //发送更换站点消息
        finish();
    }



    public void showNavigation(final LocalSuccessMessage stationLocal) {
        // The dialog reports the chosen map type, which is forwarded together with the destination
        // captured here.
        CustomNavigationBottommDialog dialog=new CustomNavigationBottommDialog(SearchChargePileActivity.this);
        dialog.bindPresent(new CustomNavigationBottommDialog.NavigationBottomPresent() {
            @Override
            public void clickNavigatioonAction(int type) {
                navigationMapTypeAction(type,stationLocal);
            }
        });
        dialog.show();

    }
    //type 1 百度地图   2 高德地图
    private void navigationMapTypeAction(int type,LocalSuccessMessage stationLocal){
        if(type==1){
            // Both points are converted with gd2bd before they go into the URI, which matches the
            // bd09ll coordinate type it declares. Each point is written as lat,lon|name, with the
            // name URI-encoded.
            double[] starDouble = AliMapUtil.gd2bd(myLocalM.getLat(),myLocalM.getLon());//转换成百度坐标
            double[] desDouble = AliMapUtil.gd2bd(stationLocal.getLat(),stationLocal.getLon());//转换成百度坐标

            String  naviStr="baidumap://map/direction?origin="
            +starDouble[0]+","+starDouble[1]+"|"+Uri.encode(myLocalM.getAddressName())+"&destination="
             +desDouble[0]+","+desDouble[1]+"|"+Uri.encode(stationLocal.getAddressName())
            +"&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo";
            Uri ubUri= Uri.parse(naviStr);
            // The URI is passed to IntentUtils.startUri together with a fallback message string
            // for this map type.
            IntentUtils.startUri(SearchChargePileActivity.this, ubUri, "手机未安装百度地图客户端");
        }else {
            // The AMap route URI takes the stored coordinates as they are, without conversion; the
            // address names are URI-encoded.
            String  naviStr="androidamap://route?sourceApplication=softname&slat="+myLocalM.getLat()+"&slon="+myLocalM.getLon()+"&sname="+Uri.encode(myLocalM.getAddressName())+"&dlat="+stationLocal.getLat()+"&dlon="+stationLocal.getLon()+"&dname="+Uri.encode(stationLocal.getAddressName())+"&dev=0&m=0&t=0";
            Uri uri= Uri.parse(naviStr);
            // Passes the AMap route URI to IntentUtils.startUri, with its own fallback message
            // string.
            IntentUtils.startUri(SearchChargePileActivity.this, uri, "手机未安装高德地图客户端"); // 手机未安装APP时
        }
    }
}
