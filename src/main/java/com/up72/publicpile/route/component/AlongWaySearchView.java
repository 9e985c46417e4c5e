/*
 * Runs the route-planning search panel of a RoutePlanActivity. It binds a start input, an end
 * input and a list of along-way (middle) inputs, runs keyword POI searches through the AMap search
 * SDK and then adds stations fetched from the backend. A tapped result or history entry becomes
 * the start, end or middle point held in mRoutePointDate. mInputType (START, END or MID) records
 * which input is being edited and decides where the next picked item goes, while list holds the
 * indexes of middle rows that still have no name. When nothing is left empty, startRoutePlan
 * collapses the panel and hands mRoutePointDate to the activity, and picked items are kept as a
 * JSON history under the "historyPoint" preference.
 */
package com.up72.publicpile.route.component;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.KeyboardUtil;
import com.up72.common.util.NetworkUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.ToastUtils;
import com.up72.publicpile.R;
import com.up72.publicpile.model.MapAddressModel;
import com.up72.publicpile.route.RoutePlanActivity;
import com.up72.publicpile.route.SDKRoutePlanHistoryPoiAdapter;
import com.up72.publicpile.route.SDKRoutePlanPoiAdapter;
import com.up72.publicpile.route.model.SDKCollectWayPoiModel;
import com.up72.publicpile.route.model.SeachStationModel;
import com.up72.publicpile.utils.AliMapUtil;
import com.up72.publicpile.view.InputerEditTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * Receives callbacks from the result list, the history list, the AMap POI search and the
 * middle-point adapter, and handles clicks on the panel buttons. Every view is looked up through
 * the host activity, so the activity's layout must already contain these ids when the constructor
 * runs.
 */
public class AlongWaySearchView implements
        SDKRoutePlanPoiAdapter.OnClickItemClick,
        SDKRoutePlanHistoryPoiAdapter.OnClickHistoryItemClick,
        PoiSearch.OnPoiSearchListener, AlongWaySearchAdapter.OnAdapterEditListener, View.OnClickListener {
    /**
     * Root view R.id.reTop. It is used only to catch the back key.
     */
    private final View mContentView;
    private final RoutePlanActivity mRouteActivity;
    /**
     * True while the panel is expanded by show() and reset by onDismiss. show() returns early
     * while it is true, so hideView is not called twice on the activity.
     */
    private boolean isShow;
    /**
     * Built with an empty keyword, type and city. The real keyword is passed per search through
     * AliMapUtil.getBoundsPOIS.
     */
    private PoiSearch.Query query;
    // POI 搜索
    private PoiSearch poiSearch;
    private RecyclerView recyclerView;
    private LinearLayout llResult;
    private RecyclerView rv;
    private RecyclerView rvHistory;
    private SDKRoutePlanPoiAdapter changeRouteAdapter;
    private SDKRoutePlanHistoryPoiAdapter changeHistoryRouteAdapter;
    private LinearLayoutManager manager;
    private AlongWaySearchAdapter mAlongWayAdapter;
    /**
     * START, END and MID are stored as view tags and in mInputType. They decide which point a
     * picked item fills.
     */
    private static final int START = 1;
    private static final int END = 2;
    private static final int MID = 3;
    private LinearLayout lay_add;
    private ImageView ivAddRoute;
    private boolean isLocation;
    private InputerEditTextView editMyLocation;
    private InputerEditTextView editEndLocation;
    /**
     * Caps how many AMap results are kept per search before backend stations are appended.
     */
    private static final int MAXCOUNT = 10;
    private LinearLayout llHistory;
    private RelativeLayout reAllAlongWay;
    private TextView tvAllWay;
    /**
     * Result list of the latest POI search. getListStation compares it by identity to drop replies
     * that belong to an older search.
     */
    private List<MapAddressModel> mapAddressModels;
    private PoiResult poiResult;
    private int inputTypeStart = 0;
    private int inputTypeEnd = 0;
    /**
     * The adapter is created before initView because initView attaches it to rv. initSearchPoi
     * must run before any input can start a search.
     */
    public AlongWaySearchView(RoutePlanActivity context) {
        mRouteActivity = context;
        mContentView = findViewById(R.id.reTop);
        mAlongWayAdapter = new AlongWaySearchAdapter(mRouteActivity);
        mAlongWayAdapter.setOnAdapterEditListener(this);
        initSearchPoi();
        initView();
        setkeyBack();
    }

    /**
     * Consumes both the down and the up event of the back key but acts only on ACTION_UP, so
     * onBack runs once per press.
     */
    private void setkeyBack() {
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            onBack();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void initSearchPoi() {
        query = new PoiSearch.Query("", "", "");
        try {
            poiSearch = new PoiSearch(mRouteActivity, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Routes search results to onPoiSearched and onPoiItemSearched on this object.
        poiSearch.setOnPoiSearchListener(this);
    }

    private void initView() {
        reAllAlongWay = (RelativeLayout) findViewById(R.id.reAllAlongWay);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        llResult = (LinearLayout) findViewById(R.id.llResult);
        tvAllWay = (TextView) findViewById(R.id.tvAllWay);
        tvAllWay.setOnClickListener(this);
        lay_add = (LinearLayout) findViewById(R.id.lay_add);
        ivAddRoute = (ImageView) findViewById(R.id.ivAddRoute);
        ivAddRoute.setOnClickListener(this);
        findViewById(R.id.ivChangeRoute).setOnClickListener(this);
        findViewById(R.id.ivBack_pop).setOnClickListener(this);
        editMyLocation = (InputerEditTextView) findViewById(R.id.editMyLocation);
        editEndLocation = (InputerEditTextView) findViewById(R.id.editEndLocation);
        rv = (RecyclerView) findViewById(R.id.rv_alongway_list);
        manager = new LinearLayoutManager(mRouteActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAlongWayAdapter);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mRouteActivity));
        changeRouteAdapter = new SDKRoutePlanPoiAdapter(mRouteActivity);
        recyclerView.setAdapter(changeRouteAdapter);
        changeRouteAdapter.setOnClickItemClick(this);

        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvHistory.setHasFixedSize(true);
        rvHistory.setLayoutManager(new LinearLayoutManager(mRouteActivity));
        changeHistoryRouteAdapter = new SDKRoutePlanHistoryPoiAdapter(mRouteActivity);
        rvHistory.setAdapter(changeHistoryRouteAdapter);
        changeHistoryRouteAdapter.setOnClickHistoryItemClick(this);
        // Each input gets its type as a tag, so the shared listeners can tell START from END.
        observeEditInput(editMyLocation, START);
        observeEditInput(editEndLocation, END);
        findViewById(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string makes later getHistory calls treat the history as absent
                // and keep its panel hidden.
                PrefsUtil.write(mRouteActivity, "historyPoint", "");
                changeHistoryRouteAdapter.clearData();
                llHistory.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment and not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int resid) {
        return (T) mRouteActivity.findViewById(resid);
    }

    public void editStart() {
        KeyboardUtil.showSoftKeyboard(editMyLocation);
    }
    /**
     * Attaches click, text, editor-action and focus listeners to one start or end input. Each
     * listener first copies the input's tag into mInputType, so later picks go to the input the
     * user touched last. Calling it also empties the result list.
     */
    public void observeEditInput(final InputerEditTextView edit, final int type) {
        changeRouteAdapter.clearData();
        edit.setTag(type);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputType = (int) v.getTag();
                // The "我的位置" ("My location") placeholder text is not sent as a search keyword.
                if (!edit.getText().toString().equals("我的位置"))
                    startSearch(edit.getText().toString());
                updateMidUI();
                if (mInputType == START) {
                    editMyLocation.setCursorVisible(true);
                    editMyLocation.setFocusable(true);
                    editMyLocation.setFocusableInTouchMode(true);
                    showStart();

                } else {
                    showEnd();
                }
            }
        });

        edit.setOnInputerListener(new InputerEditTextView.OnInputerListener() {
            @Override
            public void onInputText(InputerEditTextView edt, CharSequence text) {
                mInputType = (int) edt.getTag();
                // reverse sets fcType to 1 while it swaps the two texts. This stops the swap from
                // starting searches or clearing the points it has just swapped.
                if (fcType == 0) {
                    startSearch(edit.getText().toString());
                    if (type == START) {
                        // An emptied start input drops the start point only while the GPS provider
                        // is enabled. Otherwise the located start point is kept.
                        if (TextUtils.isEmpty(edit.getText().toString()) && getGpsStatus(mRouteActivity)) {
                            mRoutePointDate.setStartPoint(null);
                        }
                    } else if (type == END) {
                        if (TextUtils.isEmpty(edit.getText().toString())) {
                            mRoutePointDate.setEndPoint(null);
                        }
                    }
                    // Also switches between the history panel (empty text) and the result panel
                    // (any text).
                    getHistory(edit.getText().toString());
                }
            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Done key searches again with the current text and consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mInputType = (int) edit.getTag();
                    startSearch(edit.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                mInputType = (int) edit.getTag();
                if (isFocus) {
                    if (mAlongWayAdapter != null && mAlongWayAdapter.mData != null && mAlongWayAdapter.mData.size() > 0) {
                        for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                            // A middle row with latitude 0 was never filled from a result.
                            // Blanking its name makes it count as an empty slot in the scans that
                            // rebuild list.
                            if (mAlongWayAdapter.mData.get(i).getLatitude() == 0) {
                                //删除的不合法的点
                                mAlongWayAdapter.mData.get(i).setName("");
                                //更新这个点
                                mAlongWayAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(edit.getText().toString())) {
                        startSearch(edit.getText().toString());
                    }

                } else {
                    // On focus loss, text with no matching chosen point is wiped, so the input
                    // never keeps a keyword that was typed but not picked.
                    if (type == START) {
                        if (mRoutePointDate.getStartPoint() == null) {
                            edit.setContentText("");
                        }

                    } else {
                        if (mRoutePointDate.getEndPoint() == null) {
                            edit.setContentText("");
                        }

                    }
                }
            }
        });
    }


    /**
     * Reads only the GPS provider's enabled flag. Network-based location is not considered.
     */
    public static boolean getGpsStatus(Context context) {
        LocationManager locatemanager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locatemanager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /*
     *
     * 是否显示历史记录
     * */
    private void getHistory(String s) {
        // An empty keyword shows the history panel at full height and collapses the result panel
        // to height 0; any other keyword does the reverse. Both visibility and height change so
        // that only one panel takes up the layout.
        if (TextUtils.isEmpty(s)) {
            llHistory.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHistory.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            llHistory.setLayoutParams(layoutParams);
            llResult.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llResult.getLayoutParams();
            layoutParams1.height = 0;
            llResult.setLayoutParams(layoutParams1);

            String read = PrefsUtil.read(mRouteActivity, "historyPoint", "");
            List<MapAddressModel> listData = new ArrayList<>();
            if (!TextUtils.isEmpty(read)) {
                llHistory.setVisibility(View.VISIBLE);
                // JsonParser throws if the stored text is not a valid JSON array.
                JsonArray jsonArray = new JsonParser().parse(read).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement user : jsonArray) {
                    MapAddressModel bean = gson.fromJson(user, MapAddressModel.class);
                    listData.add(bean);
                }
                // setHistory appends newest last, so reversing puts the newest first. The cap
                // below then keeps the newest: with 35 stored entries the 30 most recent are
                // shown.
                Collections.reverse(listData);
                //取最近30条
                if (listData.size() > 30) listData = listData.subList(0, 30);
                changeHistoryRouteAdapter.replaceValues(listData);

            } else {
                llHistory.setVisibility(View.GONE);
            }
        } else {
            llHistory.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHistory.getLayoutParams();
            layoutParams.height = 0;
            llHistory.setLayoutParams(layoutParams);
            llResult.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llResult.getLayoutParams();
            layoutParams1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            llResult.setLayoutParams(layoutParams1);

        }
    }

    /*
     * 存储历史记录
     * */
    private void setHistory(MapAddressModel bean) {
        // Appends the picked point to the stored history. If an equal entry is already there, it
        // is moved to the end, so [A, B, C] with B picked becomes [A, C, B]. Equality comes from
        // MapAddressModel.equals. The stored list has no size cap; only getHistory limits what is
        // shown.
        String read = PrefsUtil.read(mRouteActivity, "historyPoint", "");
        List<MapAddressModel> listData = new ArrayList<>();
        if (TextUtils.isEmpty(read)) {
            listData.add(bean);
        } else {
            JsonArray jsonArray = new JsonParser().parse(read).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement user : jsonArray) {
                MapAddressModel bean1 = gson.fromJson(user, MapAddressModel.class);
                listData.add(bean1);
            }

            if (!listData.contains(bean)) {
                listData.add(bean);
            } else {
                listData.remove(bean);
                listData.add(bean);
            }
        }

        PrefsUtil.write(mRouteActivity, "historyPoint", new Gson().toJson(listData));
        // list is still the empty-slot index list from the previous pass here, because onClickItem
        // rebuilds it only after calling this method.
        if (list.size() != 0) {
            llResult.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llResult.getLayoutParams();
            layoutParams1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            llResult.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Turns up to MAXCOUNT AMap items into MapAddressModel rows of type 0. The address joins
     * province, city and snippet, and coordinates are left at their defaults when an item has no
     * point. Backend stations for the same keyword are then fetched and merged. Other result codes
     * are ignored without any message.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000) {//搜索POI成功
            if (poiResult != null) {
                this.poiResult = poiResult;
                List<PoiItem> pois = poiResult.getPois();
                mapAddressModels = new ArrayList<>();
                for (int i = 0; i < pois.size(); i++) {
                    PoiItem poiItem = pois.get(i);
                    MapAddressModel m = new MapAddressModel();
                    m.setType(0);
                    m.setCode(poiItem.getAdCode());
                    m.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getSnippet());
                    m.setName(poiItem.getTitle());
                    if (poiItem.getLatLonPoint() != null) {
                        m.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        m.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    }
                    mapAddressModels.add(m);
                    // The size check comes after the add, so the loop stops once exactly 10 rows
                    // are kept.
                    if (mapAddressModels.size() >= MAXCOUNT) break;

                }
                //查询站点相关信息
                getListStation(searchStr);
            } else ToastUtils.show("没有找到相关地点");
        }
    }

    private int mInputType;
    private boolean mIsRevserve;
    /**
     * The chosen start, end and middle points shared by every handler. startRoutePlan reads it,
     * and getRouteData exposes it.
     */
    private RoutePointDate mRoutePointDate = new RoutePointDate();

    /**
     * Returns 1 when name clashes with another chosen point, after showing a toast and clearing
     * the input that was being filled; it returns 0 otherwise. Start and end are compared against
     * each other's text and against middle-point names. Example: start text "A" and picking "A"
     * for END clears the end input and returns 1.
     */
    private int repeat(String name, int type) {
        if (type == START) {
            if (!TextUtils.isEmpty(editEndLocation.getText().toString())) {
                if (name.equals(editEndLocation.getText().toString())) {
                    ToastUtils.show("始发地与目的地不能相同");
                    editMyLocation.setContentText("");
                    return 1;
                }
            }
            if (mRoutePointDate.getMidPoints().size() > 0) {
                for (int i = 0; i < mRoutePointDate.getMidPoints().size(); i++) {
                    if (name.equals(mRoutePointDate.getMidPoints().get(i).getName())) {
                        ToastUtils.show("始发地与途经点不能相同");
                        editMyLocation.setContentText("");
                        return 1;
                    }
                }
            }
        } else if (type == END) {
            if (!TextUtils.isEmpty(editMyLocation.getText().toString())) {
                if (name.equals(editMyLocation.getText().toString())) {
                    ToastUtils.show("始发地与目的地不能相同");
                    editEndLocation.setContentText("");
                    return 1;
                }
            }
            if (mRoutePointDate.getMidPoints().size() > 0) {
                for (int i = 0; i < mRoutePointDate.getMidPoints().size(); i++) {
                    if (name.equals(mRoutePointDate.getMidPoints().get(i).getName())) {
                        ToastUtils.show("目的地与途经点不能相同");
                        editEndLocation.setContentText("");
                        return 1;
                    }
                }
            }

        } else {
            if (!TextUtils.isEmpty(editMyLocation.getText().toString())) {
                if (name.equals(editMyLocation.getText().toString())) {
                    // Needs the row at mPointPosition to be laid out by manager; see
                    // inputerEditTextView.
                    EditText editText = inputerEditTextView(mPointPosition);
                    editText.setText("");
                    getHistory("");
                    ToastUtils.show("始发地与途经点不能相同");
                    return 1;
                }
            }
            if (!TextUtils.isEmpty(editEndLocation.getText().toString())) {
                if (name.equals(editEndLocation.getText().toString())) {
                    EditText editText = inputerEditTextView(mPointPosition);
                    editText.setText("");
                    getHistory("");
                    ToastUtils.show("目的地与途经点不能相同");
                    return 1;
                }
            }
            // The guard checks the adapter's row count, but the loop walks the middle points
            // stored in mRoutePointDate.
            if (mAlongWayAdapter.mData.size() > 0) {
                for (int i = 0; i < mRoutePointDate.getMidPoints().size(); i++) {
                    if (name.equals(mRoutePointDate.getMidPoints().get(i).getName())) {
                        EditText editText = inputerEditTextView(mPointPosition);
                        ToastUtils.show("请输入不同的途经点");
                        editText.setText("");
                        getHistory("");
                        return 1;
                    }
                }
            }
        }


        return 0;
    }

    /**
     * Applies a tapped search result to the input named by mInputType. It rejects repeats, records
     * history and collects empty middle rows. Focus then moves to whichever end is still blank,
     * the first empty row gets selected, or planning starts. Example: START picked, end filled and
     * every row named leads to startRoutePlan; if row 1 is empty, row 1 is selected instead.
     */
    @Override
    public void onClickItem(int position, MapAddressModel bean) {
        if (repeat(bean.getName(), mInputType) == 1)
            return;
        setHistory(bean);
        list.clear();
        for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
            if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                list.add(i);
            }
        }
        if (mInputType == START) {
            inputTypeStart = 1;
            mRoutePointDate.setStartPoint(bean);
            updateUI();
            if (TextUtils.isEmpty(editEndLocation.getText().toString())) {
                editMyLocation.clearFocus();
                editEndLocation.setFocusable(true);
                editEndLocation.setFocusableInTouchMode(true);
                editEndLocation.requestFocus();
                getHistory("");
            } else {
                if (list.size() == 0) {
                    startRoutePlan();
                } else {
                    mAlongWayAdapter.setSelectPosition(list.get(0));
                }
            }
        } else if (mInputType == END) {
            inputTypeEnd = 1;
            mRoutePointDate.setEndPoint(bean);
            updateUI();
            if (TextUtils.isEmpty(editMyLocation.getText().toString())) {
                editEndLocation.clearFocus();
                editMyLocation.setFocusable(true);
                editMyLocation.setFocusableInTouchMode(true);
                editMyLocation.requestFocus();
                getHistory("");
                getHistory("");
            } else {
                if (list.size() == 0) {
                    startRoutePlan();
                } else {
                    mAlongWayAdapter.setSelectPosition(list.get(0));

                }
            }

        } else {
            //点击搜索出来的点

            mAlongWayAdapter.update(bean, mPointPosition);
            list.clear();
            for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                inputerEditTextView(i);
                if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                    list.add(i);
                }
            }

            // Only the adapter's legal points are copied into the route data, so blank rows never
            // reach the planner.
            mRoutePointDate.setMidPoints(mAlongWayAdapter.getLegalPoint());
            if (list.size() == 0) {
                if (TextUtils.isEmpty(editMyLocation.getText().toString())) {
                    editMyLocation.setSelection(editMyLocation.getText().length());
                    // The keyboard is shown from a posted Runnable, so it runs after the current
                    // focus and layout pass.
                    editMyLocation.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftKeyboard(editMyLocation);
                        }
                    });
                } else if (TextUtils.isEmpty(editEndLocation.getText().toString())) {
                    editEndLocation.setSelection(editEndLocation.getText().length());
                    editEndLocation.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftKeyboard(editEndLocation);
                        }
                    });
                } else {
                    startRoutePlan();
                }
            } else {
                mAlongWayAdapter.setSelectPosition(list.get(0));
            }
            changeRouteAdapter.clearData();
        }
    }

    /**
     * Looks up the edit field of the middle row at position. findViewByPosition returns null for
     * rows that are not currently laid out, so the row must be visible.
     */
    public EditText inputerEditTextView(int position) {
        RelativeLayout view = (RelativeLayout) manager.findViewByPosition(position);
        return view.findViewById(R.id.editAlongWay);
    }

    /**
     * Same flow as onClickItem, but for a history entry. It also collapses the history panel when
     * planning starts, and it saves the entry to history at the end rather than first. Unlike
     * onClickItem it leaves inputTypeStart and inputTypeEnd unchanged.
     */
    @Override
    public void onClickHistoryItem(int position, MapAddressModel bean) {
        if (repeat(bean.getName(), mInputType) == 1)
            return;
        list.clear();
        if (mAlongWayAdapter.mData.size() > 0) {
            for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                    list.add(i);
                }
            }
        }

        if (mInputType == START) {
            mRoutePointDate.setStartPoint(bean);
            updateUI();
            if (TextUtils.isEmpty(editEndLocation.getText().toString())) {
                editMyLocation.clearFocus();
                editEndLocation.setFocusable(true);
                editEndLocation.setFocusableInTouchMode(true);
                editEndLocation.requestFocus();
                getHistory("");
            } else {
                if (list.size() == 0) {

                    startRoutePlan();
                    llHistory.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHistory.getLayoutParams();
                    layoutParams.height = 0;
                    llHistory.setLayoutParams(layoutParams);

                } else {
                    mAlongWayAdapter.setSelectPosition(list.get(0));
                }
            }
        } else if (mInputType == END) {

            mRoutePointDate.setEndPoint(bean);
            updateUI();
            if (TextUtils.isEmpty(editMyLocation.getText().toString())) {
                editEndLocation.clearFocus();
                editMyLocation.setFocusable(true);
                editMyLocation.setFocusableInTouchMode(true);
                editMyLocation.requestFocus();
                getHistory("");
            } else {
                if (list.size() == 0) {

                    startRoutePlan();
                    llHistory.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHistory.getLayoutParams();
                    layoutParams.height = 0;
                    llHistory.setLayoutParams(layoutParams);
                } else {
                    mAlongWayAdapter.setSelectPosition(list.get(0));
                }
            }
        } else {
            mAlongWayAdapter.update(bean, mPointPosition);
            list.clear();
            for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                inputerEditTextView(i);
                if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                    list.add(i);
                }
            }

            mRoutePointDate.setMidPoints(mAlongWayAdapter.getLegalPoint());
            if (list.size() == 0) {
                if (TextUtils.isEmpty(editMyLocation.getText().toString())) {
                    editMyLocation.setSelection(editMyLocation.getText().length());
                    editMyLocation.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftKeyboard(editMyLocation);
                        }
                    });
                } else if (TextUtils.isEmpty(editEndLocation.getText().toString())) {
                    editEndLocation.setSelection(editEndLocation.getText().length());
                    editEndLocation.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftKeyboard(editEndLocation);
                        }
                    });
                } else {
                    startRoutePlan();
                    llHistory.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHistory.getLayoutParams();
                    layoutParams.height = 0;
                    llHistory.setLayoutParams(layoutParams);

                }
            } else {
                mAlongWayAdapter.setSelectPosition(list.get(0));
            }
            changeRouteAdapter.clearData();
        }
        // Same move-to-end history update as setHistory, without the result-panel resize.
        String read = PrefsUtil.read(mRouteActivity, "historyPoint", "");
        List<MapAddressModel> listData = new ArrayList<>();
        if (TextUtils.isEmpty(read)) {
            listData.add(bean);
        } else {
            JsonArray jsonArray = new JsonParser().parse(read).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement user : jsonArray) {
                MapAddressModel bean1 = gson.fromJson(user, MapAddressModel.class);
                listData.add(bean1);
            }

            if (!listData.contains(bean)) {
                listData.add(bean);
            } else {
                listData.remove(bean);
                listData.add(bean);
            }
        }

        PrefsUtil.write(mRouteActivity, "historyPoint", new Gson().toJson(listData));
    }

    /**
     * Clears the activity's collect-route status first, even when no plan follows. If start and
     * end texts are identical, planning is blocked: a toast appears only when there are no middle
     * points, otherwise nothing happens. Otherwise the panel is collapsed before the activity
     * receives mRoutePointDate.
     */
    public void startRoutePlan() {
        mRouteActivity.cleanCollectRoutePlanStatus();
        if (mRoutePointDate.isPlanAble()) {
            //开始路径规划
            if (editMyLocation.getText().toString().equals(editEndLocation.getText().toString())) {
                if (mRoutePointDate.getMidPoints().size() == 0) {
                    ToastUtils.show("始发地与途经点不能相同");
                }
            } else {
                dismiss();
                mRouteActivity.startRoutePlan(mRoutePointDate);
            }
        }
    }

    /**
     * onDismiss runs first, and its updateMidUI may set a 45dp margin on the add button.
     * setAddPostion(0) at the end then resets that margin to zero.
     */
    public void dismiss() {
        KeyboardUtil.hideSoftKeyboard(mRouteActivity);
        onDismiss();
        llResult.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llResult.getLayoutParams();
        layoutParams1.height = 0;
        llResult.setLayoutParams(layoutParams1);
        setAddPostion(0);
    }

    /**
     * Focus is requested directly, while the keyboard is posted so it appears after focus settles.
     */
    public void showMyLocation() {
        editMyLocation.setFocusable(true);
        editMyLocation.setFocusableInTouchMode(true);
        editMyLocation.requestFocus();
        editMyLocation.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftKeyboard(editMyLocation);
            }
        });
    }

    /**
     * Keyword of the latest search, or "" after clearing. getListStation compares it to discard
     * station replies for older keywords.
     */
    private String searchStr = "";

    /**
     * Hides the activity's own views, hides the along-way summary row, shows the middle-point list
     * and expands the result panel. Returns false, doing nothing, when the panel is already shown.
     */
    private boolean show() {
        if (isShow) {
            return false;
        }
        mRouteActivity.hideView();
        isShow = true;
        reAllAlongWay.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        llResult.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llResult.getLayoutParams();
        layoutParams1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        llResult.setLayoutParams(layoutParams1);
        return true;
    }


    /**
     * Records the new row's index before adding it: with 2 rows, index 2 goes into list and then
     * row 2 is appended empty. Making the start input unfocusable keeps it from taking focus away
     * from the new row.
     */
    public void showAdd() {
        list.add(mAlongWayAdapter.mData.size());
        changeRouteAdapter.clearData();
        addPoint(null);
        editMyLocation.setCursorVisible(false);
        editMyLocation.setFocusable(false);
        editMyLocation.setFocusableInTouchMode(false);
        show();

    }

    /**
     * Adapter row whose text was last edited, -1 until onEditTextSelect first runs. The MID
     * branches of the click handlers fill this row.
     */
    private int mPointPosition = -1;

    /**
     * Called as a middle row's text changes. It switches to MID and toggles history or results.
     * For an empty keyword it drops route middle points whose address equals the row's address and
     * blanks the row, so it counts as empty; then it searches with the keyword.
     */
    @Override
    public void onEditTextSelect(String keyWord, int position) {
        mInputType = MID;
        getHistory(keyWord);
        if (mAlongWayAdapter != null && mAlongWayAdapter.mData.size() > 0) {
            for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                if (i != position) {
                    mAlongWayAdapter.mData.get(i).getLatitude();
                }
            }
        }
        if (TextUtils.isEmpty(keyWord)) {
            if (mRoutePointDate.getMidPoints().size() > 0) {
                for (int i = 0; i < mRoutePointDate.getMidPoints().size(); i++) {
                    if (mRoutePointDate.getMidPoints().get(i).getAddress().equals(mAlongWayAdapter.mData.get(position).getAddress())) {
                        mRoutePointDate.getMidPoints().remove(i);
                        // Stepping i back after a removal keeps the next element from being
                        // skipped.
                        i--;
                    }
                }
            }

            mAlongWayAdapter.mData.get(position).setName("");
            mAlongWayAdapter.mData.get(position).setAddress("");
        }

        mPointPosition = position;
        startSearch(keyWord);
    }

    /**
     * An empty keyword clears the results and searchStr without querying. Otherwise AMap is
     * searched within the activity's province, and the results arrive later in onPoiSearched.
     */
    private void startSearch(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            changeRouteAdapter.replaceValues(new ArrayList<MapAddressModel>());
            searchStr = "";
        } else {
            AliMapUtil.getBoundsPOIS(poiSearch, mRouteActivity.province, keyWord);
            searchStr = keyWord;
        }
    }

    /**
     * Called when a middle row is deleted. It removes every route middle point named keyWord, then
     * selects the first empty row, or -1 when none is empty. With no empty rows and both ends
     * filled it collapses the panel and plans again.
     */
    @Override
    public void onEditTextDel(String keyWord, int position) {

        list.clear();
        if (mRoutePointDate.getMidPoints().size() > 0) {
            for (int i = 0; i < mRoutePointDate.getMidPoints().size(); i++) {
                Log.d("sdsdsds", mRoutePointDate.getMidPoints().get(i).getName() + "----" + keyWord);
                if (mRoutePointDate.getMidPoints().get(i).getName().equals(keyWord)) {
                    mRoutePointDate.getMidPoints().remove(i);
                    i--;
                }
            }
        }

        for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
            if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                list.add(i);
            }
        }
        if (list.size() > 0) {
            //有空的点
            mAlongWayAdapter.setSelectPosition(list.get(0));
        } else {
            mAlongWayAdapter.setSelectPosition(-1);

        }
        updateMidUI();
        if (list.size() == 0 && !TextUtils.isEmpty(editEndLocation.getText().toString()) && !TextUtils.isEmpty(editMyLocation.getText().toString())) {
            dismiss();
            startRoutePlan();
        }
    }

    /**
     * Despite its name, returns true only when both the start and the end inputs hold text.
     */
    public boolean isNullEdit() {
        if (!TextUtils.isEmpty(editMyLocation.getText().toString()) && !TextUtils.isEmpty(editEndLocation.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The swap button reverses start, end and row order, then runs the same empty-row selection
     * and automatic re-planning as onEditTextDel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAddRoute) {
            showAdd();
        } else if (id == R.id.ivChangeRoute) {
            reverse();
            list.clear();
            for (int i = 0; i < mAlongWayAdapter.mData.size(); i++) {
                if (TextUtils.isEmpty(mAlongWayAdapter.mData.get(i).getName())) {
                    list.add(i);
                }
            }
            if (list.size() > 0) {
                //有空的点
                mAlongWayAdapter.setSelectPosition(list.get(0));
            } else {
                mAlongWayAdapter.setSelectPosition(-1);
            }
            updateMidUI();
            if (list.size() == 0 && !TextUtils.isEmpty(editEndLocation.getText().toString()) && !TextUtils.isEmpty(editMyLocation.getText().toString())) {
                dismiss();
                startRoutePlan();
            }
        } else if (id == R.id.tvAllWay) {
            // Tapping the along-way summary expands the panel with row 0 selected.
            showPosition(0);
            updateMidUI();
        } else if (id == R.id.ivBack_pop) {
            onBack();
        }
    }
    // 显示途径

    private void showPosition(int i) {
        show();
        mAlongWayAdapter.setSelectPosition(i);
    }

    /**
     * A null bean adds an empty row, as showAdd does. The add button's position and enabled state
     * are refreshed afterwards.
     */
    private void addPoint(MapAddressModel bean) {
        mAlongWayAdapter.addPoint(bean);
        updateMidUI();
    }

    /**
     * A collapsed panel closes the activity. An expanded panel collapses back to the route only
     * when the points can be planned; otherwise the activity closes.
     */
    private void onBack() {
        if (!isShow) {
            mRouteActivity.finish();
        } else {
            if (!mRoutePointDate.isPlanAble()) {
                mRouteActivity.finish();
            } else {
                dismiss();
            }
        }
    }

    /**
     * 设置定位的点 为当前位置
     */

    public void setStartPoint(MapAddressModel startPoint) {

        isLocation = true;
        mRoutePointDate.setStartPoint(startPoint);
        updateUI();

    }

    /**
     * True while the search result list shows any rows.
     */
    public boolean getwayPoint() {
        return changeRouteAdapter.getItemCount() > 0;
    }

    /**
     * Indexes of middle rows with an empty name. The click and delete handlers rebuild it, showAdd
     * appends to it, and editList exposes the same instance.
     */
    private List<Integer> list = new ArrayList<>();

    public List<Integer> editList() {
        return list;
    }

    // 更新始终点


    public void setEndPoint(MapAddressModel endPoint) {
        mRoutePointDate.setEndPoint(endPoint);
        updateUI();
    }

    /**
     * Input texts come from the route data, so a point set elsewhere shows up here.
     */
    private void updateUI() {
        editMyLocation.setContentText(mRoutePointDate.getStartAddress());
        editEndLocation.setContentText(mRoutePointDate.getEndAddress());
        updateMidUI();
    }
    /**
     * With any middle rows, the add button is pushed down by a 45dp margin. It is disabled once 3
     * rows exist: 2 rows leave it enabled, 3 disable it.
     */
    private void updateMidUI() {
        if (mAlongWayAdapter.getItemCount() > 0) {
            setAddPostion(ScreenUtil.dp2px(45));
        } else {
            setAddPostion(0);
        }
        ivAddRoute.setEnabled(mAlongWayAdapter.getItemCount() < 3);
    }

    // 设置添加按钮边距
    private void setAddPostion(int bottomMargin) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lay_add.getLayoutParams();
        if (bottomMargin > 0) {
            param.setMargins(0, 0, 0, bottomMargin);
            param.gravity = Gravity.BOTTOM;
        } else {
            param.setMargins(0, 0, 0, 0);
            param.gravity = Gravity.CENTER_VERTICAL;
        }
        lay_add.setLayoutParams(param);
    }

    /**
     * The route data is updated first, and the adapter is then refilled from it, so both hold the
     * same middle points.
     */
    public void addMidPointsByCollectList(List<SDKCollectWayPoiModel> sdkCollectWayPoiModels) {
        mRoutePointDate.addMidPointsByCollectList(sdkCollectWayPoiModels);
        mAlongWayAdapter.updateAll(mRoutePointDate.getMidPoints());
    }


    public RoutePointDate getRouteData() {
        return mRoutePointDate;
    }
    // 点始发地控件时

    public void showStart() {
        show();
        mInputType = START;
        editMyLocation.setSelection(editMyLocation.getText().length());
        editMyLocation.setFocusable(true);
        editMyLocation.setCursorVisible(true);
        editMyLocation.setFocusableInTouchMode(true);
        editMyLocation.requestFocus();
    }

    // 点目的地控件时
    public void showEnd() {
        show();
        mInputType = END;
        editEndLocation.setSelection(editEndLocation.getText().length());

        editEndLocation.setFocusable(true);
        editEndLocation.setCursorVisible(true);
        editEndLocation.setFocusableInTouchMode(true);
        editEndLocation.requestFocus();

    }

    /**
     * Resets isShow, rewrites the texts and the summary row, and makes both inputs tap-only, so a
     * tap reaches their click listeners, which reopen the panel. Adapter rows without a valid
     * point are dropped. The route's middle points are replaced only when they differ from the
     * adapter's legal points.
     */
    public void onDismiss() {
        isShow = false;
        updateUI();
        updateSearchTopUI();
        if (mAlongWayAdapter.mData.size() < 3) {
            ivAddRoute.setEnabled(true);
        }
        editEndLocation.setFocusableInTouchMode(false);
        editEndLocation.setClickable(true);
        editEndLocation.setCursorVisible(false);
        editMyLocation.setClickable(true);
        editMyLocation.setFocusableInTouchMode(false);
        editMyLocation.setCursorVisible(false);
        changeRouteAdapter.clearData();
        mAlongWayAdapter.updateAndDelIlegal();
        mRouteActivity.resumeView();
        if (!mRoutePointDate.compareMidPoints(mAlongWayAdapter.getLegalPoint())) {//中间点发生改变

            mRoutePointDate.setMidPoints(mAlongWayAdapter.getLegalPoint());
        }

    }

    /**
     * fcType is 1 only during the swap, so the text listeners ignore the texts changed by
     * updateUI. The row list is reversed in place when it holds more than one row.
     */
    public void reverse() {
        fcType = 1;
        mRoutePointDate.reverse(editMyLocation.getText().toString(), editEndLocation.getText().toString());
        if (mAlongWayAdapter.mData.size() > 1)
            Collections.reverse(mAlongWayAdapter.mData);
        updateUI();
        fcType = 0;
    }

    /**
     * Connection type 0 stops here with a no-network toast. Otherwise the point is added, the
     * middle points are synced and planning starts straight away.
     */
    public void addData(MapAddressModel bean) {
        int which = NetworkUtils.getConnectionType(mRouteActivity);
        if (which == 0) {
            ToastUtils.show("无法连接网络");
            return;
        }
        addPoint(bean);
        mRoutePointDate.setMidPoints(mAlongWayAdapter.getLegalPoint());
        startRoutePlan();
    }

    /**
     * Same no-network guard as addData, then the point is removed, the middle points are synced
     * and the route is planned again.
     */
    public void delData(MapAddressModel bean) {
        int which = NetworkUtils.getConnectionType(mRouteActivity);
        if (which == 0) {
            ToastUtils.show("无法连接网络");
            return;
        }
        mAlongWayAdapter.delPoint(bean);
        mRoutePointDate.setMidPoints(mAlongWayAdapter.getLegalPoint());
        startRoutePlan();
    }

    /**
     * Opens the panel with the end input active.
     */
    public void showInit() {
        showEnd();
    }

    /**
     * 0 normally, 1 while reverse swaps texts; read by the start and end text listeners.
     */
    int fcType = 0;

    /**
     * Builds the summary text "途经:" followed by each middle point's name and a "、" separator, and
     * drops the last separator with substring: points A and B give "途经:A、B". With null middle
     * points the row is hidden and the activity is not told.
     */
    private void updateSearchTopUI() {
        rv.setVisibility(View.GONE);
        List<MapAddressModel> midPoints = mRoutePointDate.getMidPoints();
        if (midPoints == null) {
            reAllAlongWay.setVisibility(View.GONE);
            return;
        }
        if (midPoints.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("途经:");
            for (MapAddressModel bean : midPoints) {
                sb.append(bean.getName() + "、");
            }
            String s = sb.substring(0, sb.length() - 1);
            reAllAlongWay.setVisibility(View.VISIBLE);
            tvAllWay.setText(s);
        } else {
            tvAllWay.setText("");
            reAllAlongWay.setVisibility(View.GONE);
        }
        mRouteActivity.updateMidPointUI(midPoints);
    }

    /**
     * Clears the start text and isLocation when locating fails.
     */
    public void setStartPointFail() {
        isLocation = false;
        editMyLocation.setContentText("");
    }

    public void rv() {
        rv.setVisibility(View.GONE);
    }

    /**
     * maplat carries the search keyword. The list and keyword are captured so that a reply is
     * ignored once a newer POI search or keyword has replaced them. Code 200 appends stations as
     * type-1 rows with GCJ-02 coordinates; any other code shows its message but still displays the
     * POI rows. Duplicates are then removed before display.
     */
    public void getListStation(final String maplat) {
        final List<MapAddressModel> models = mapAddressModels;
        ApiRequestClient.requestService.listStation(maplat).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity model) {
                if (models != mapAddressModels || !maplat.equals(searchStr)) {
                    return;
                }
                if (model.getCode() != 200) {
                    ToastUtils.show(model.getMsg());
                } else {
                    Type listType = new TypeToken<ArrayList<SeachStationModel>>() {
                    }.getType();
                    List<SeachStationModel> listData = EntityUtils.gson.fromJson(model.getData(), listType);
                    if (listData.size() > 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            MapAddressModel mapAddressModel = new MapAddressModel();
                            mapAddressModel.setCode(listData.get(i).getStationId());
                            mapAddressModel.setAddressId(listData.get(i).getStationId());
                            mapAddressModel.setType(1);
                            mapAddressModel.setAddressType("10");
                            mapAddressModel.setAddress(listData.get(i).getStationAddress());
                            mapAddressModel.setName(listData.get(i).getStationName());
                            mapAddressModel.setLatitude(listData.get(i).getStationLatGcj02());
                            mapAddressModel.setLongitude(listData.get(i).getStationLngGcj02());
                            // Stations go into the shared list, which the guard above has
                            // confirmed is still the captured one.
                            mapAddressModels.add(mapAddressModel);
                        }
                    }
                }
                mapAddressModels = removeDuplicateWithOrder(mapAddressModels);
                changeRouteAdapter.replaceValues(mapAddressModels);

            }

            @Override
            public void error(int errCode, String errMsg) {
                ToastUtils.show(errMsg);
                // The error toast is shown before the staleness check, so it appears even for an
                // outdated request.
                if (models != mapAddressModels || !maplat.equals(searchStr)) {
                    return;
                }
                mapAddressModels = removeDuplicateWithOrder(mapAddressModels);
                changeRouteAdapter.replaceValues(mapAddressModels);
            }
        });
    }

    /**
     * Keeps the first occurrence of each element in its original order, using equals and hashCode:
     * [A, B, A, C] becomes [A, B, C]. It returns a new list and leaves the input unchanged.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * Single-item POI lookups are not used, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
