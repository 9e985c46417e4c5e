/*
 * Hosts the four bottom tabs and is the main EventBus subscriber of the app. onCreate registers
 * for events, wires the tab and scan buttons and shows the map tab. It then starts map init,
 * location, station sync and the one-time order check right away if the protocol was accepted
 * before, or shows the protocol dialog and starts them only on agreement. selectTab keeps one
 * fragment per tab in fragments[] and only hides or shows them. onMessageEvent turns events from
 * fragments and other screens into login, filter, station detail, navigation and order pages, and
 * myLocation keeps the last fix for navigation.
 */
package com.up72.beiqi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.up72.beiqi.activity.mine.setting.PasswordExpirationResetActivity;
import com.up72.common.activity.BaseActivity;
import com.up72.common.activity.WebViewActivity;
import com.up72.common.activity.login.LoginActivity;
import com.up72.common.charge.ChargingInfoActivity;
import com.up72.common.eventbus.LocalSuccessMessage;
import com.up72.common.eventbus.MessageEventBus;
import com.up72.common.flutterr.BaseFlutterActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.model.UserChargeStatusModel;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.scan.BaseScanActivity;
import com.up72.common.util.IntentUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.dialog.CustomNavigationBottommDialog;
import com.up72.common.util.view.ProtocalDialog;
import com.up72.find.fragment.FindFragment;
import com.up72.publicpile.PubilcPileFragment;
import com.up72.publicpile.activity.FilterChargePileActivity;
import com.up72.publicpile.model.StationPriceInfoModel;
import com.up72.publicpile.utils.AliMapUtil;
import com.up72.publicpile.view.StationDetailBottomDialog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: 地图, 发现, 私桩, 我的 四个标签页和扫码充电
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab indexes; they also index tabBtnIds, tabImgIds, tabTextIds and fragments, so those four
     * arrays must keep this order.
     */
    public static final int TAB_MAIN = 0;
    public static final int TAB_MEETING = 1;
    public static final int TAB_PRIVACY = 2;
    public static final int TAB_MINE = 3;
    /**
     * Preference flag written once the protocol dialog is accepted; until then onCreate shows the
     * dialog on every start.
     */
    private static final String KEY_AGREE_PROTOCOL = "agree_protocol";

    private final int[] tabBtnIds = {R.id.main_btn, R.id.meeting_btn, R.id.privacy_btn, R.id.mine_btn};
    private final int[] tabImgIds = {R.id.main_btn_img, R.id.meeting_btn_img, R.id.privacy_btn_img, R.id.mine_btn_img};
    private final int[] tabTextIds = {R.id.main_btn_text, R.id.meeting_btn_text, R.id.privacy_btn_text, R.id.mine_btn_text};
    /**
     * One fragment per tab, filled by selectTab; an entry stays null until that tab is first shown
     * or found again by its tag.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab yet, so the first selectTab call is never skipped by its same-tab check.
     */
    private int currentTab = -1;
    private StationDetailBottomDialog stationDetailDialog;//地图页充电站详情
    /**
     * Set by LOCATION_LOCAL_SUCESS events; while it is null, navigation starts from the
     * destination itself.
     */
    private LocalSuccessMessage myLocation;//最近一次定位
    private ActivityResultLauncher<String> cameraPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the first tab is added, so events posted by the tab fragments or by
        // onProtocolAgreed reach onMessageEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        for (int id : tabBtnIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.scan_btn).setOnClickListener(this);
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started; the callback runs after the system permission prompt.
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                presentScanAction();
            } else {
                showTipDialog("请到设置授权相机权限");
            }
        });
        selectTab(TAB_MAIN);
        // Only a stored agreement skips the dialog; a new install, or a user who declined last
        // time, reads false here.
        if (PrefsUtil.read(this, KEY_AGREE_PROTOCOL, false)) {
            ChargeApplication.getInstance().initBugly();
            // Posted, so the map tab added above has its view and listens before the events go out.
            getWindow().getDecorView().post(this::onProtocolAgreed);
        } else {
            showProtocolDialog();
        }
    }

    /**
     * 首次使用: 用户协议和隐私政策
     */
    private void showProtocolDialog() {
        final ProtocalDialog dialog = new ProtocalDialog(this);
        dialog.bindProtocalPrensent(new ProtocalDialog.ProtocolDialogPresent() {
            @Override
            public void clickBtnAction(int index) {
                dialog.dismiss();
                // Index 1 is agreement; any other index calls finish without writing anything, so
                // the dialog comes back on the next start.
                if (index == 1) {
                    PrefsUtil.write(MainActivity.this, KEY_AGREE_PROTOCOL, true);
                    // 同意隐私政策后才读取设备标识 (AppUtils.getDevicesIdStr)
                    PrefsUtil.write(MainActivity.this, "firstInstallComing", true);
                    ChargeApplication.getInstance().initBugly();
                    EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.APP_FIRST_AGREE_PROTOCOL, null));
                    // Called directly rather than posted, since a tap on the dialog comes after
                    // the map tab added in onCreate is in place.
                    onProtocolAgreed();
                } else {
                    finish();
                }
            }

            @Override
            public void clickPrivacyUrl(String index) {
                // The dialog passes which document to show as a string, which is forwarded
                // unchanged as the webType extra.
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("webType", index);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 已同意协议: 初始化地图, 定位并同步站点
     */
    private void onProtocolAgreed() {
        // Posted in this order; subscribers that run on the posting thread receive them in the
        // same order.
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.AMAP_INIT, null));
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.START_LOCATION_FIND, null));
        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.SYNC_STATION_DATA, null));
        checkChargingOrderStatus();
    }

    /**
     * 启动后查询一次用户的充电订单状态（InitComingStatus 由 ChargeApplication 每次启动时置为 true）
     */
    private void checkChargingOrderStatus() {
        // At most one query per app start: the flag is cleared before the request, so later calls
        // return here even if the request fails; a logged-out user makes no query and the flag
        // stays set.
        if (!PrefsUtil.read(this, "InitComingStatus", false) || !UserShared.isLogin()) {
            return;
        }
        PrefsUtil.write(this, "InitComingStatus", false);
        ApiRequestClient.requestService.getUserChargeVerify(UserShared.getAccessToken()).enqueue(new BaseCallBackAdapter<ResponseBody>() {
            @Override
            protected void ok(ResponseEntity entity) {
                // Only code 200 is acted on; other codes and the empty error callback post
                // nothing. Status 2 posts GO_CHARGING_PROGRESS_STATUS, which this activity handles
                // itself by opening ChargingInfoActivity; any other non-zero status posts
                // CHARGING_ORDER_STATUS, and 0 posts CHARGING_ORDER_NO_STATUS, both of which reach
                // the default branch of onMessageEvent here.
                if (entity.getCode() == 200) {
                    UserChargeStatusModel statusModel = EntityUtils.gson.fromJson(entity.getData(), UserChargeStatusModel.class);
                    if (statusModel.getStatus() == 2) {
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.GO_CHARGING_PROGRESS_STATUS, statusModel));
                    } else if (statusModel.getStatus() != 0) {
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGING_ORDER_STATUS, statusModel));
                    } else {
                        EventBus.getDefault().post(new MessageEventBus(MessageEventBus.EventType.CHARGING_ORDER_NO_STATUS, statusModel));
                    }
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }

    /**
     * 扫码充电：先确认相机权限
     */
    private void clickScanAction() {
        // Without camera permission the launcher asks first and its callback opens the scanner or
        // a settings hint; with it the scanner opens at once.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            presentScanAction();
        }
    }

    private void presentScanAction() {
        Intent intent = new Intent(this, BaseScanActivity.class);
        intent.putExtra("scanType", "publicPile");
        startActivity(intent);
    }

    /**
     * 有未完成的充电订单：待支付与占位订单去订单详情，充电中去充电详情
     */
    private void goChargingOrder(MessageEventBus event) {
        UserChargeStatusModel statusModel = (UserChargeStatusModel) event.object;
        // The event object must be a UserChargeStatusModel. Any type other than the two tested,
        // here GO_CHARGING_PLACEHOLDER_ORDER_UNPAY_STATUS, opens the occupy page; for example
        // order id 42 gives the route occupyOrderDetail?id=42.
        if (event.types == MessageEventBus.EventType.GO_CHARGING_PROGRESS_STATUS) {
            Intent intent = new Intent(this, ChargingInfoActivity.class);
            intent.putExtra("orderId", statusModel.getOrderId());
            startActivity(intent);
        } else if (event.types == MessageEventBus.EventType.GO_CHARGING_ORDER_UNPAY_STATUS) {
            BaseFlutterActivity.openFlutter(this, "chargeOrderDetail?id=" + statusModel.getOrderId());
        } else {
            BaseFlutterActivity.openFlutter(this, "occupyOrderDetail?id=" + statusModel.getOrderId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons map to tabs by their position in tabBtnIds, so a click on the third button
        // selects index 2 (TAB_PRIVACY); the scan button is not a tab and is checked after the
        // loop.
        for (int i = 0; i < tabBtnIds.length; i++) {
            if (id == tabBtnIds[i]) {
                selectTab(i);
                return;
            }
        }
        if (id == R.id.scan_btn) {
            clickScanAction();
        }
    }

    /**
     * 切换标签页: 第一次显示时创建页面, 其余页面隐藏
     */
    public void selectTab(int index) {
        // Tapping the current tab again does nothing, so its fragment is neither re-added nor
        // recreated.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After recreation the FragmentManager restores fragments under their tags while
                // this array starts empty, so the lookup by tag keeps a tab from being added
                // twice.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // Every other existing fragment is hidden, not removed, so each keeps its views and
            // state.
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        // Example: the first switch from tab 0 to tab 2 hides tab 0, creates tab 2 with createTab,
        // adds it to main_fragment under tag tab2, then marks image and text 2 as selected and the
        // others as not selected.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_fragment, fragments[index], "tab" + index);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets this run from event callbacks after onSaveInstanceState
        // without throwing; such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabBtnIds.length; i++) {
            findViewById(tabImgIds[i]).setSelected(i == index);
            findViewById(tabTextIds[i]).setSelected(i == index);
        }
        // Set only after the transaction, so getCurrentTab reports the tab that is now shown.
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 标签页内容
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_MAIN:
                return new PubilcPileFragment();
            case TAB_MEETING:
                return new FindFragment();
            case TAB_PRIVACY:
                // 私桩: 未绑定桩时为绑定引导页, 否则为桩控制页 (1 7kW, 2 20kW, 3 两者)
                int deviceBindType = PrefsUtil.read(this, "user_bind_device_status", 0);
                if (deviceBindType == 0) {
                    return new com.up72.privatepile.ui.PrivacyPileFragment();
                }
                Fragment control = new com.up72.privatepile.ui.PrivacyPileControlFragment();
                Bundle args = new Bundle();
                args.putInt("deviceBindType", deviceBindType);
                control.setArguments(args);
                return control;
            case TAB_MINE:
                return new MineFragment();
            default:
                return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        switch (event.types) {
            case REFRESS_LOGIN_AGIN:
                // 登录已过期: 先退出再登录
                UserShared.logout();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case USER_GO_LOGIN:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case PASSWORD_EXPIRED:
                Intent reset = new Intent(this, PasswordExpirationResetActivity.class);
                // The event object must be the String token; it is passed on as the token extra.
                reset.putExtra("token", (String) event.object);
                startActivity(reset);
                break;
            case CHARGE_Filter_Activity://打开充电站筛选
                startActivity(new Intent(this, FilterChargePileActivity.class));
                break;
            case CHARGE_STATION_DETAILINF://充电站详情
                // The previous detail dialog is closed first, with its dismiss listener cleared so
                // that closing it for a replacement doesn't run the listener; at most one detail
                // dialog is open.
                if (stationDetailDialog != null) {
                    stationDetailDialog.setOnDismissListener(null);
                    stationDetailDialog.dismiss();
                }
                stationDetailDialog = new StationDetailBottomDialog(this, (StationPriceInfoModel) event.object);
                stationDetailDialog.show();
                break;
            case CHARGE_STATION_DETAILINF_DOWN_SLIDE://拖动地图时收起充电站详情
                // Only a dialog that is showing slides down; with no dialog, or a closed one, the
                // event is ignored.
                if (stationDetailDialog != null && stationDetailDialog.isShowing()) {
                    stationDetailDialog.slideDown();
                }
                break;
            case LOCATION_LOCAL_SUCESS://定位结果，作为导航起点
                myLocation = (LocalSuccessMessage) event.object;
                break;
            case LOCAL_NAVIGATE_MAP://导航到充电站
                showNavigationDialog((LocalSuccessMessage) event.object);
                break;
            case GO_CHARGING_ORDER_UNPAY_STATUS:
            case GO_CHARGING_PROGRESS_STATUS:
            case GO_CHARGING_PLACEHOLDER_ORDER_UNPAY_STATUS:
                goChargingOrder(event);
                break;
            case GO_MAIN:
            case INTENT_MAIN:
            case FLUTTER_GO_MAIN:
                // Then shows the map tab whichever tab was active; if it is already shown,
                // selectTab returns early.
                ActivityLifecycleMonitor.cancelToActivity(MainActivity.class);
                selectTab(TAB_MAIN);
                break;
            default:
                break;
        }
    }

    /**
     * 选择地图客户端导航到充电站
     */
    private void showNavigationDialog(LocalSuccessMessage destination) {
        // Before any location fix, start equals destination, so the route begins at the station
        // itself.
        final LocalSuccessMessage start = myLocation != null ? myLocation : destination;
        CustomNavigationBottommDialog dialog = new CustomNavigationBottommDialog(this);
        dialog.bindPresent(type -> {
            // Type 1 opens the Baidu map client, and any other type opens AMap.
            if (type == 1) {
                // Positions go through AliMapUtil.gd2bd first because this URI declares
                // coord_type=bd09ll; the names are URI-encoded since they follow a "|" inside one
                // query value and may hold any text.
                double[] startBd = AliMapUtil.gd2bd(start.getLat(), start.getLon());
                double[] endBd = AliMapUtil.gd2bd(destination.getLat(), destination.getLon());
                String uri = "baidumap://map/direction?origin=" + startBd[0] + "," + startBd[1] + "|" + Uri.encode(start.getAddressName())
                        + "&destination=" + endBd[0] + "," + endBd[1] + "|" + Uri.encode(destination.getAddressName())
                        + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo";
                IntentUtils.startUri(this, Uri.parse(uri), "手机未安装百度地图客户端");
            } else {
                // This URI takes the latitude and longitude from the location messages
                // unconverted.
                String uri = "androidamap://route?sourceApplication=softname&slat=" + start.getLat() + "&slon=" + start.getLon()
                        + "&sname=" + Uri.encode(start.getAddressName()) + "&dlat=" + destination.getLat() + "&dlon=" + destination.getLon()
                        + "&dname=" + Uri.encode(destination.getAddressName()) + "&dev=0&m=0&t=0";
                IntentUtils.startUri(this, Uri.parse(uri), "手机未安装高德地图客户端");
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the activity while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
