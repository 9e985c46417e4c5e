/*
 * Lets the user pick a nearby Bluetooth LE charging pile, log in to it and bind it to the account.
 * A scan fills mDevices through mSearchResponse. Tapping a row runs a fixed chain of callbacks:
 * connectDevice parses the GATT profile into the four UUID fields, mMtuResponse enables
 * notifications, mNotifyRsp.onResponse writes the login frame, and mNotifyRsp.onNotify reads the
 * pile's replies. mDevice and the UUID fields are shared by the later steps, so each step relies
 * on the earlier ones having filled them. A successful login either posts the bind through
 * bindByBuletooth or, for a pile already bound, unsubscribes and passes the connection details on
 * through mUnnotifyRsp, while a 40-second TimeCount and a copyable debug log dialog run alongside.
 */
package com.up72.privatepile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.BQSDKApplication;
import com.up72.privatepile.R;
import com.up72.privatepile.adapter.DevicesAdapterV3;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.bluetooth.Utils;
import com.up72.publicpile.route.event.ClickEvent;
import com.up72.privatepile.event.SdkEvent;
import com.up72.privatepile.library.connect.listener.BluetoothStateListener;
import com.up72.privatepile.library.connect.options.BleConnectOptions;
import com.up72.privatepile.library.connect.response.BleConnectResponse;
import com.up72.privatepile.library.connect.response.BleMtuResponse;
import com.up72.privatepile.library.connect.response.BleNotifyResponse;
import com.up72.privatepile.library.connect.response.BleUnnotifyResponse;
import com.up72.privatepile.library.connect.response.BleWriteResponse;
import com.up72.privatepile.library.model.BleGattProfile;
import com.up72.privatepile.library.search.SearchRequest;
import com.up72.privatepile.library.search.SearchResult;
import com.up72.privatepile.library.search.response.SearchResponse;
import com.up72.privatepile.library.utils.BluetoothLog;
import com.up72.privatepile.manager.ClientManager;
import com.up72.privatepile.manager.SDKUserManager;
import com.up72.privatepile.model.BuleDataModel;
import com.up72.privatepile.model.OffLineBind;
import com.up72.privatepile.model.PileUserModel;
import com.up72.privatepile.model.UserInterfaceStyle;
import com.up72.privatepile.netservice.PileService;
import com.up72.privatepile.task.Task;
import com.up72.privatepile.utils.BluetoothUtils;
import com.up72.privatepile.utils.NetUtils;
import com.up72.privatepile.widget.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描蓝牙
 */
public class SelectBluetoothActivityV3 extends BaseActivity {

    private RecyclerView recyclerView;

    //适配器
    private DevicesAdapterV3 adapter;

    //数据集合
    private List<SearchResult> mDevices = new ArrayList<>();
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches it to resume
     * with the scan.
     */
    private int REQUEST_ENABLE_BT=1 ;
    /**
     * 1 while a login reply should still be acted on. It is set to 0 once the pile is bound or
     * found already bound, so a later "AA 01 00" reply does not repeat the login handling.
     */
    private int isBluetooth=1;
    /**
     * Countdown that bounds a connect attempt; startLoading replaces it, and stopLoading and
     * onDestroy cancel it.
     */
    private TimeCount mTimeCount;
    /**
     * Row the user tapped. connectDevice, the MTU, notify, write and unnotify calls and the
     * timeout disconnect all use its address, so it must be set before connectDevice runs.
     */
    private SearchResult mDevice;
    // 设备名和地址
    private String currentDevName;
    /**
     * Name and address are filled only after a successful login reply, then sent by
     * bindByBuletooth or stored with an offline bind.
     */
    private String currentDevAddress;
    /**
     * The four UUID strings come from splitting the profile text in connectDevice. Both service
     * fields take the same first field, and all four are lower-cased before UUID.fromString parses
     * them.
     */
    private String uuidWriteService;///写服务UUID
    private String uuidwrite;//写UUID
    private String uuidRead;//通知UUID
    private String uuidReadService;///通知服务UUID
    /**
     * Text decoded from a fixed slice of the login reply; sent with the bind request or saved with
     * the offline bind.
     */
    private String powerCode;
    private boolean isBluetoothSuss;
    /**
     * Parsed from the stored user JSON in bluetoothDataReport; bindByBuletooth reads its user id,
     * so that report must have run first.
     */
    private PileUserModel pileUserModel;
    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    private BluetoothStateListener mBluetoothStateListener;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_buletooth_listv2;
    }

    @Override
    protected void initView() {
        initTitle(R.mipmap.ic_new_back, "蓝牙连接");
        // The state listener only logs; it does not restart scanning or reconnect.
        ClientManager.getClient(this).registerBluetoothStateListener(mBluetoothStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                BluetoothLog.v(String.format("onBluetoothStateChanged %b", openOrClosed));
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // May launch the system enable-Bluetooth prompt instead of scanning, in which case the
        // scan starts from onActivityResult.
        checkBleSupportAndInitialize();
        adapter = new DevicesAdapterV3(mDevices, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Any touch on the list turns off the adapter's delayed start animation. Returning
                // false leaves the touch to the rows, so item clicks still work.
                adapter.setDelayStartAnimation(false);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        findViewById(R.id.btn_ble_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string adds no log line, and true opens the debug dialog.
                bleDebugWindow("",true);
            }
        });
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new DevicesAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's isClick flag acts as its connected state and decides between
                // connecting and disconnecting.
                mDevice = mDevices.get(position);
                if (!mDevice.isClick() ) {
                    showLoading("蓝牙连接中，请稍后");
                    // Only one row is marked at a time, so every row is cleared before this one is
                    // set.
                    for (int i = 0; i < mDevices.size(); i++) {
                        mDevices.get(i).setClick(false);
                    }
                    mDevice.setClick(true);
                    adapter.notifyDataSetChanged();
                    // 40 becomes a 40,000 ms countdown ticking each second. If it runs out,
                    // TimeCount.onFinish shows the failure dialog and disconnects.
                    startLoading(40, "蓝牙连接中，请稍后");
                    connectDevice();
                } else {
                    showToast("正在关闭与" + mDevice.getName() + "的蓝牙连接");
                    mDevice.setClick(false);
                    // Clearing the saved address stops this device from being pre-marked on the
                    // next scan.
                    PrefsUtil.write(SelectBluetoothActivityV3.this,"bleDevice","");
                    adapter.notifyDataSetChanged();
                    ClientManager.getClient(SelectBluetoothActivityV3.this).disconnect(mDevice.getAddress());
                }
            }
        });
    }

    // ======================= 下面为入口 ======================================================================

    /**
     * 第一步，检查是否支持BLE
     */
    private void checkBleSupportAndInitialize() {
        if (!BluetoothUtils.isSupportBle(this)) {
            showToast("该设备不支持蓝牙");
        } else {
             if (!BluetoothUtils.isBlueEnable(this)) {
                //请求用户打开
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
            } else {
                 searchDevice();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //第二步，申请打开
        if (requestCode == REQUEST_ENABLE_BT) {
            // Any result for this request starts the scan, whether or not the user allowed
            // Bluetooth.
            searchDevice();
        }
    }

    //第三步，搜索设备
    private void searchDevice() {
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(5000, 2).build();
        ClientManager.getClient(this).search(request, mSearchResponse);
    }

    /**
     * 搜索到蓝牙的回调
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {

        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Only named devices whose name contains XD, BD or BJ are listed; nameless ones are
            // skipped.
            if (device.getName() != null && (device.getName().contains("XD") || device.getName().contains("BD")
                    || device.getName().contains("BJ"))) {
                // contains, using SearchResult's equality, keeps repeated scan hits from being
                // added twice.
                if (!mDevices.contains(device)) {
                    // A device whose address matches the one saved after the last login is shown
                    // as already connected.
                    String bleAddress = PrefsUtil.read(SelectBluetoothActivityV3.this,"bleDevice","");
                    if (!TextUtils.isEmpty(bleAddress) && bleAddress.equals(device.getAddress())){
                        device.setClick(true);
                    }
                    mDevices.add(device);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onSearchStopped() {

        }

        @Override
        public void onSearchCanceled() {

        }

    };

    // 第四步，连接并获取通知
    private void connectDevice() {
        // Up to 3 connect retries with a 20 s timeout and 3 service-discovery retries with a 10 s
        // timeout; the 40 s timer started by the caller keeps running meanwhile.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        ClientManager.getClient(this).connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // A non-zero code ends the chain here with no callback, so the failure only
                // surfaces when TimeCount expires.
                if (code == 0) {
                    // The profile text is split on "@". Field 0 becomes both service UUIDs, field
                    // 1 the write characteristic and field 2 the notify characteristic; fewer than
                    // three fields would throw here.
                    String bleGattProfile = BluetoothUtils.bleGattProfile(data);
                    uuidReadService = bleGattProfile.split("@")[0].toLowerCase();
                    uuidRead = bleGattProfile.split("@")[2].toLowerCase();
                    uuidWriteService = bleGattProfile.split("@")[0].toLowerCase();
                    uuidwrite = bleGattProfile.split("@")[1].toLowerCase();
                    bleDebugWindow("UUID 发送："+uuidwrite,false);
                    bleDebugWindow("UUID 接收："+uuidRead,false);
                    Log.d("sssss", uuidRead+"---"+uuidwrite);
                    // 517 is the MTU asked for. The notify subscription is made only from
                    // mMtuResponse, so it follows a completed MTU request.
                    ClientManager.getClient(SelectBluetoothActivityV3.this).requestMtu(mDevice.getAddress(), 517, mMtuResponse);
                }
            }
        });
    }

     //蓝牙写请求回调函数
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        // Write results are not checked; the login outcome is judged only from the notified reply.
        @Override
        public void onResponse(int code) {
        }
    };


    //设置MTU回调函数
    private final BleMtuResponse mMtuResponse = new BleMtuResponse() {
        @Override
        public void onResponse(int code, Integer data) {
            if (code == 0) {
                bleDebugWindow("设置MTU成功，最大传输字节517",false);
                ClientManager.getClient(SelectBluetoothActivityV3.this).notify(mDevice.getAddress(), UUID.fromString(uuidReadService), UUID.fromString(uuidRead), mNotifyRsp);
            } else {
                // A failed MTU request is only logged, so notifications are not enabled and no
                // login is sent; the countdown then ends the attempt.
                bleDebugWindow("设置MTU失败",false);
            }
        }
    };
    /**
     * Handles both the subscription result, where onResponse sends the login frame, and each reply
     * the pile notifies afterwards through onNotify.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {

            // 数据回复
            Log.d("ssssss", String.format("%s", formatMsgContent(value)));
            Log.d("ssssss", String.format("%s", formatMsgContent(value)));
            Log.d("ssssss","蓝牙接收成功");
            // Replies are matched as spaced hex text such as "AA 01 00".
            String replyData = formatMsgContent(value);
            bleDebugWindow("蓝牙回复数据："+replyData,false);
            Log.d("蓝牙+++++",replyData);
            // Each reply is queued, and bluetoothDataReport uploads the queue at once with type 0
            // and the stored pile id.
            getDoBuleStrs.add(replyData);
            bluetoothDataReport(PrefsUtil.read(SelectBluetoothActivityV3.this,"curPileId",""),0);
            // The contains checks run in this order and the first match wins; a reply matching
            // none of them shows the connection-failure dialog.
            if(replyData.contains("AA 01 00")){
                if(isBluetooth==1){
                    //登录成功
                    stopLoading();
                    // Saving the address lets the next scan pre-mark this device; it is cleared
                    // again on user disconnect or timeout.
                    PrefsUtil.write(SelectBluetoothActivityV3.this,"bleDevice",mDevice.getAddress());
                    currentDevName = mDevice.getName();
                    currentDevAddress = mDevice.getAddress();
                    // With spaces removed, hex characters 100 to 129 (15 bytes) are decoded to
                    // text. A reply shorter than 130 hex characters makes substring throw.
                    powerCode = Utils.hexStringToString2("" + replyData.replace(" ", "").substring(100, 130)).replace(" ", "");
                    cancelLoading();
                    //未绑桩时进行绑桩
                    if(PrefsUtil.read(SelectBluetoothActivityV3.this,"isBind7kw",0)==0){
                        // Without a network the tip is shown and bindByBuletooth saves the bind
                        // for OfflineManager to send later.
                        if(!NetUtils.IsHaveInternet()){
                            initTipsDialog("当前网络不通畅\n待网络畅通后进入到私桩页面\n自动发送绑定信息完成绑定");
                            bindByBuletooth(1);
                        }else{
                            bindByBuletooth(1);
                        }
                    } else{
                        // Already bound, so login handling stops, the notification is dropped and
                        // the screen closes; mUnnotifyRsp posts the connection details.
                        isBluetooth=0;
                        ClientManager.getClient(SelectBluetoothActivityV3.this).unnotify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                                UUID.fromString(uuidRead), mUnnotifyRsp);
                        finish();
                    }
                }
            }else if(replyData.contains("AA 01 01")){
                // Wrong password and wrong pile id end the attempt the same way: countdown
                // stopped, loading hidden, message shown.
                cancelLoading();
                stopLoading();
                showToast("密码错误，请重新输入");
            }else if(replyData.contains("AA 01 02")){
                cancelLoading();
                stopLoading();
                showToast("蓝牙登录失败,桩编号错误");
            }else if(replyData.contains("AA 02 00")){
                showToast("蓝牙修改密码成功");
            }else if(replyData.contains("AA 05 00")){
                // 不做处理
            }else if(replyData.contains("AA 02 01")){
                showToast("蓝牙旧密码错误");
            }else if(replyData.contains("AA 02 02")){
                showToast("参数存储失败");
            }else{
                initNormalDialog();
            }
        }

        @Override
        public void onResponse(int code) {
            // Notifications are live only now, so the login frame is written here and its replies
            // arrive through onNotify.
            if (code == 0) {
                byte[] loginData = getBlueToothLoginHex();
                bleDebugWindow("蓝牙发送登录数据："+formatMsgContent(loginData),false);
                // 登录
                ClientManager.getClient(SelectBluetoothActivityV3.this).write(mDevice.getAddress(), UUID.fromString(uuidWriteService), UUID.fromString(uuidwrite), loginData, mWriteRsp);
            } else {
                // A failed subscription is only logged; no login is sent and the countdown decides
                // the outcome.
                bleDebugWindow("注册通知监听失败",false);
            }
        }
    };
    /**
     * 组装蓝牙登录数据：密码、桩编号和当前时间
     *
     * @return 登录数据字节数组
     */
    private byte[] getBlueToothLoginHex() {
        // Password and pile id come from preferences and are turned into hex text by
        // Utils.str2HexStr.
        String pwd = Utils.str2HexStr(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
        String pileNun = Utils.str2HexStr(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
        Log.d("pile==", pileNun);
        Calendar instance = Calendar.getInstance();
        int y = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int m = instance.get(Calendar.MONTH) + 1;
        int d = instance.get(Calendar.DAY_OF_MONTH);
        int h = instance.get(Calendar.HOUR_OF_DAY);
        int mins = instance.get(Calendar.MINUTE);
        int s = instance.get(Calendar.SECOND);
        // Timestamp part: "0" followed by the hex of year, month, day, hour, minute and second, in
        // that order.
        String year = "0" + Utils.toHex(y) + Utils.toHex(m) + Utils.toHex(d) + Utils.toHex(h) + Utils.toHex(mins) + Utils.toHex(s);
        String s1 = pwd + pileNun + year;
        // The frame wraps password, pile id and time with the fixed length value 28 and command
        // code 5501, and the hex text is then turned into bytes.
        String writeData = getWriteData(28, "5501",s1);
        return writeOptionByte(writeData);
    }
    /**
     * Returns null for empty text (after a toast) or when conversion throws; text that
     * Utils.isAtCmd accepts gets CR LF appended first.
     */
    private byte[] writeOptionByte(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "发送数据不能为空", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (Utils.isAtCmd(text)) {
            text += "\r\n";
        }

        byte[] data = null;
        try {
            // hexString2Bytes itself returns null for odd-length text, so a null result can come
            // from either path.
            data = hexString2Bytes(text);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("--------------------->write text exception");
        }
        return data;
    }
    /**
     * 将十六进制字符串src，以每两个字符转换为一个字节
     * 如："2B44EFD9" --> byte[]{0x2B, 0x44, 0xEF, 0xD9}
     *
     * @param src String
     * @return byte[]
     */
    public static byte[] hexString2Bytes(String src) {
        // Null, empty and odd-length input all return null instead of throwing.
        if (src == null || src.equals("")) {
            return null;
        }
        if (src.length() % 2 != 0) {
            return null;
        }
        // Upper-casing lets lower-case hex digits match the table in charToByte.
        src = src.toUpperCase();
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        char[] tmp = src.toCharArray();
        for (int i = 0; i < l; i++) {
            // Worked example: "2B" gives charToByte('2') = 2 and charToByte('B') = 11, so (2 << 4)
            // | 11 = 43 = 0x2B.
            ret[i] = (byte) (charToByte(tmp[i * 2]) << 4 | charToByte(tmp[i * 2 + 1]));
        }
        return ret;

    }
    private static byte charToByte(char c) {
        // indexOf gives the digit value 0 to 15; a character outside the table gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    /**
     * Frame layout: FFFF, packet number 00, length, command code, content, one checksum byte, then
     * 16 as end marker. The length is passed in by the caller and is not counted from value.
     */
    private String getWriteData(int length,String type,String value) {
        //包头FFFF，包序00，再加长度
        String hLen = "FFFF" + "00" + Utils.toHex(length);
        String hCmd = type;//命令码
        String hex = hLen + hCmd;
        hex += value;//内容的16进制字符串

        //校验和：包序、长度、命令码和内容逐字节相加后取低8位
        String checkHex = "00" + Utils.toHex(length) + type + value;
        Log.d("ss--",checkHex.length()+"");
        int sum=0;
        // Each two-character pair is parsed by hexToAddshi and summed; pairs 00, 1C, 55, 01 give 0
        // + 28 + 85 + 1 = 114.
        for (int i = 0; i < checkHex.length(); i+=2) {
            char[] chars = (checkHex.substring(i,i+2)).toCharArray();
            sum += hexToAddshi(chars);
        }
        Log.d("sum--",sum+"--");
        // % 256 keeps the low 8 bits, so a sum of 300 becomes 44.
        int i = sum % 256;
        Log.d("yu--",i+"--");
        String check = Utils.toHex(i);
        hex += check;//添加和校验字节
        hex += "16";//结束符
        return hex;
    }

    /**
     * Parses a hex digit array of any length, most significant digit first, in either case;
     * ['1','C'] gives 1*16 + 12 = 28.
     */
    private int hexToAddshi(char[] hex) {
        int n = 0;
        for (int i = 0; i < String.valueOf(hex).length(); i++) {
            int c = hex[i];
            // Letters are shifted so 'A' or 'a' becomes 10 and 'F' or 'f' becomes 15; any other
            // character is treated as a decimal digit.
            if (c>='A'&&c<='F')
                c-='A'-10;
            else if (c>='a'&&c<='f')
                c-='a'-10;
            else
                c-='0';
            n *= 16;
            n += c;
        }
        return n;
    }


    //把获取的蓝牙信息转换成字符串
    private String formatMsgContent(byte[] value) {
        // The resulting text is what onNotify matches against and what the debug log shows.
        return Utils.ByteArraytoHex(value);
    }

   //启动计时器
    public void startLoading(int time,String msg) {
        // An earlier countdown is cancelled first so its ticks and finish stop reaching this
        // screen.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // time is in seconds; 40 gives 40,000 ms with 1,000 ms ticks.
        mTimeCount = new TimeCount(time*1000, 1000,msg);
        mTimeCount.start();
    }

    //关闭计时器
    public void stopLoading() {
        if (mTimeCount != null) {
            // cancel stops further ticks, and onFinish is then called by hand so loading is hidden
            // at once. The failure branch in onFinish runs only if seconds is 0 at that moment.
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    // 时间计时器
    public class TimeCount extends CountDownTimer {
        /**
         * Whole seconds left as of the last tick; it stays 0 until the first tick arrives.
         */
        private long seconds;
        private boolean isFinish;
        private String  tipPre;

        public TimeCount(long millisInFuture, long countDownInterval,String tipPre) {
            super(millisInFuture, countDownInterval);
            this.tipPre = tipPre;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 39,400 ms left gives 39.
            seconds = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            isFinish = true;
            cancelLoading();
            // seconds is 0 when no tick has raised it yet or the last tick reported under 1,000
            // ms. The attempt is then treated as failed, the saved device cleared and the
            // connection dropped.
            if(seconds==0){
                initNormalDialog();
                PrefsUtil.write(SelectBluetoothActivityV3.this,"bleDevice","");
                ClientManager.getClient(SelectBluetoothActivityV3.this).disconnect(mDevice.getAddress());
            }
        }

        public boolean isFinish() {
            return isFinish;
        }
    }

    private Dialog normalDialog;
    private TextView normalTitle;
    /**
     * Replies waiting to be uploaded; bluetoothDataReport empties it as soon as its request is
     * subscribed.
     */
    private List<String> getDoBuleStrs= new ArrayList<>();

    /**
     * A new dialog is built on each call. Retry restarts loading, the 40 s countdown and
     * connectDevice with the same mDevice, then closes the dialog.
     */
    private void initNormalDialog() {
        View normalDialogView = LayoutInflater.from(this).inflate(R.layout.layout_clear_dialog, null);
        normalDialog = new Dialog(this, R.style.dialog);
        normalDialog.setContentView(normalDialogView);
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        TextView tvConfirm = (TextView) normalDialogView.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) normalDialogView.findViewById(R.id.tvCancel);
        normalTitle = (TextView) normalDialogView.findViewById(R.id.tvTitle);
        normalTitle.setText("蓝牙连接失败，请稍后重试");
        UserInterfaceStyle interfaceStyle = SDKUserManager.getInstance().getUserModel().userInterfaceStyle;
        normalTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvConfirm.setText("重试");
        tvCancel.setText("取消");
        tvCancel.setVisibility(View.VISIBLE);
        View view = normalDialogView.findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("蓝牙连接中，请稍后");
                startLoading(40,"蓝牙连接中，请稍后");
                connectDevice();
                normalDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        });
        // Skipped when the activity is finishing or destroyed, so a late reply or timer callback
        // does not show a dialog on a closed screen.
        if (!isFinishing() && !isDestroyed()) {
            normalDialog.show();
        }
    }
    private Dialog tipsDialog;
    private TextView tipsTitle;

    /**
     * Informational dialog whose two buttons both just dismiss it.
     */
    private void initTipsDialog(String tipsStr) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_charge_phone_dialog, null);
        tipsDialog = new Dialog(this, R.style.dialog_no_animation);
        tipsDialog.setContentView(dialogView);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = tipsDialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is the screen width minus 200 pixels.
        params.width = dm.widthPixels - 200;
        tipsDialog.getWindow().setAttributes(params);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setText("知道了");
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tipsTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        // Text of 20 or more characters on a single line is left aligned; shorter or multi-line
        // text is centred, so the offline tip, which contains newlines, is centred.
        if (tipsStr.length() >= 20 && !tipsStr.contains("\n")) {
            tipsTitle.setGravity(Gravity.START);
        } else {
            tipsTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        tipsTitle.setText(tipsStr);
        UserInterfaceStyle interfaceStyle =  SDKUserManager.getInstance().getUserModel().userInterfaceStyle;
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }
    /**
     * Uploads the queued replies with the given pile id and type. It also reloads pileUserModel
     * from the stored user JSON, which bindByBuletooth depends on.
     */
    private void bluetoothDataReport(String equipment,int type) {
        // With nothing queued, no request is made and pileUserModel is left as it was.
        if(getDoBuleStrs.size()==0){
            return;
        }
        String isStartChargeInfo = PrefsUtil.read(this,"private_pile_user_info", "");
        pileUserModel = new Gson().fromJson(isStartChargeInfo, PileUserModel.class);
        BuleDataModel buleDataModel = new BuleDataModel();
        buleDataModel.setEquipmentId(equipment);
        buleDataModel.setOperatorId(BQSDKApplication.operatorId);
        buleDataModel.setUserId(pileUserModel.getUserId());
        buleDataModel.setDataList(getDoBuleStrs);
        buleDataModel.setType(type);
        // The JSON is built before subscribing, so clearing the list in onSubscribe does not
        // remove entries from this request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(buleDataModel));
        Task.createPile(PileService.class).bluetoothDataReport(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The list is cleared when the request starts, not on success, so entries
                        // from a failed upload are not sent again.
                        getDoBuleStrs.clear();
                    }
                    @Override
                    public void onNext(Object object) {
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * mType 1 adds powerCode to the request and, in every branch, writes back the stored pile id
     * and password.
     */
    private void bindByBuletooth(int mType) {
        boolean isConnected = NetUtils.IsHaveInternet();
        // Online: send the bind to the server. Offline: store the same fields locally as an
        // OffLineBind.
        if (NetUtils.IsHaveInternet()&&isConnected) {
            showLoading("正在绑定中...");
            Map<String, Object> map = new HashMap<>();
            map.put("equipmentId", PrefsUtil.read(this, "curPileId", ""));
            map.put("loginPwd", PrefsUtil.read(this, "curPilePass", ""));
            // pileUserModel was loaded by the bluetoothDataReport call made for the login reply
            // just before this.
            map.put("userId", pileUserModel.getUserId());
            map.put("bluetoothName", currentDevName);
            if(mType==1){
                map.put("powerCode", powerCode);
            }
            map.put("macPath", currentDevAddress);
            map.put("bluetoothPassword", PrefsUtil.read(this, "curPilePass", ""));

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            Task.createPile(PileService.class).bindByBuletooth(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object object) {
                            if(mType==1){
                                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPileId", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
                                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPilePass", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            }
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothName", currentDevName);
                            // isBind7kw = 1 makes the next login reply take the already-bound
                            // path.
                            PrefsUtil.write(SelectBluetoothActivityV3.this,"isBind7kw",1);
                            PrefsUtil.write(SelectBluetoothActivityV3.this,"bind7kw",1);
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curDevAddress", currentDevAddress);
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothPassword", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            // Stops login handling, drops the notification so mUnnotifyRsp posts
                            // the connection details, and finishes through bindPieSuccess.
                            isBluetooth=0;
                            ClientManager.getClient(SelectBluetoothActivityV3.this).unnotify(mDevice.getAddress(), UUID.fromString(uuidReadService),
                                    UUID.fromString(uuidRead), mUnnotifyRsp);
                            bindPieSuccess();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is handled like having no network: the same fields
                            // are saved in an OffLineBind stamped with the current time.
                            e.printStackTrace();
                            showToast(e.getMessage());
                            cancelLoading();
                            if(mType==1){
                                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPileId", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
                                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPilePass", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            }
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothName", currentDevName);
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curDevAddress", currentDevAddress);
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "powerCode", powerCode);
                            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothPassword", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            OffLineBind bind = new OffLineBind();
                            bind.setEquipmentId(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
                            bind.setUserId(pileUserModel.getUserId());
                            bind.setLoginPwd(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            bind.setBluetoothName(currentDevName);
                            bind.setMacPath(currentDevAddress);
                            bind.setPowerCode(powerCode);
                            bind.setBluetoothPassword(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
                            bind.setCreateTime(System.currentTimeMillis());
                            bind.save(SelectBluetoothActivityV3.this);
                        }

                        @Override
                        public void onComplete() {
                            // Loading is hidden here on success; the error path hides it itself.
                            cancelLoading();
                        }
                    });
        }else{
            // No network: nothing is sent, and the bind fields are stored locally as in the error
            // path.
            cancelLoading();
            if(mType==1){
                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPileId", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
                PrefsUtil.write(SelectBluetoothActivityV3.this, "curPilePass", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
            }
            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothName", currentDevName);
            PrefsUtil.write(SelectBluetoothActivityV3.this, "curDevAddress", currentDevAddress);
            PrefsUtil.write(SelectBluetoothActivityV3.this, "powerCode", powerCode);
            PrefsUtil.write(SelectBluetoothActivityV3.this, "curBluetoothPassword", PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
            OffLineBind bind = new OffLineBind();
            bind.setEquipmentId(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPileId", ""));
            bind.setUserId(pileUserModel.getUserId());
            bind.setLoginPwd(PrefsUtil.read(SelectBluetoothActivityV3.this, "curPilePass", ""));
            bind.setBluetoothName(currentDevName);
            bind.setMacPath(currentDevAddress);
            bind.setPowerCode(powerCode);
            bind.setBluetoothPassword(PrefsUtil.read( SelectBluetoothActivityV3.this, "curPilePass", ""));
            bind.setCreateTime(System.currentTimeMillis());
            bind.save(SelectBluetoothActivityV3.this);
        }
    }
    private void bindPieSuccess() {
        showToast("绑桩成功");
        // Other screens learn of the new bind through this EventBus event, and RESULT_OK tells the
        // caller.
        EventBus.getDefault().post(new SdkEvent(SdkEvent.PRIVACY_PILE_ADD_SUCCESS));
        PrefsUtil.write(this,"mobilephone", SDKUserManager.getInstance().getUserModel().mobile);
        setResult(RESULT_OK);
        finish();
    }
    // 取消通知后的回调
    private final BleUnnotifyResponse mUnnotifyRsp = new BleUnnotifyResponse() {
        // Only a successful unsubscribe posts DO_BLUETOOTH_CONNECTS with the device and all four
        // UUIDs, so the receiver gets them after notifications here are off.
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DO_BLUETOOTH_CONNECTS, null, mDevice, uuidWriteService, uuidwrite, uuidReadService, uuidRead));
                finish();
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Dismisses the debug dialog, cancels the countdown and unregisters the listener from
        // initView; no disconnect is made here.
        super.onDestroy();
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        ClientManager.getClient(this).unregisterBluetoothStateListener(mBluetoothStateListener);
    }
    private AlertDialog alertDialog;
    private List<String> bleData;
    /**
     * Lazily builds one debug dialog whose list is backed by bleData; each call may append a line
     * and may show the dialog.
     */
    private void bleDebugWindow(String content,boolean isShowDlg) {
        if (alertDialog==null){
            bleData = new ArrayList<>();
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, bleData);
            alertDialog = new AlertDialog.Builder(this).setTitle("调试窗口，调试期间请勿退出该页面")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // Tapping a line copies that line to the clipboard.
                                cmb.setPrimaryClip(ClipData.newPlainText("Label",  bleData.get(which)));
                                ToastUtils.show("复制成功："+ bleData.get(which));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show("复制失败");
                            }
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }).create();
        }
        // Empty content adds no line, which is how the debug button opens the dialog without
        // logging.
        if(!TextUtils.isEmpty(content)){
            bleData.add(content);
        }
        // Calls from the BLE callbacks pass false, so lines are collected silently until the user
        // opens the window.
        if(!alertDialog.isShowing()&&isShowDlg){
            alertDialog.show();
        }
        // The ArrayAdapter wraps bleData, so notifying it shows lines added while the dialog is
        // open.
        if(alertDialog.getListView().getAdapter()!=null&&alertDialog.getListView().getAdapter() instanceof ArrayAdapter){
            ((ArrayAdapter) alertDialog.getListView().getAdapter()).notifyDataSetChanged();
        }
    }
}
