/*
 * Device-management screen for three Bluetooth sensor kinds. A fixed list shows each kind with its
 * saved device and connection status, and tapping an unconnected kind opens a scan panel where
 * nearby devices are found and one can be connected. initParams builds the three-entry list and
 * both adapters, initView attaches them and sets up the spinning search animation, and
 * initListener hooks up the clicks. The shared fields currentScanDeviceType, scanResultList and
 * isConnect hold the panel's state: the scan callback fills scanResultList, item clicks start a
 * connect, and connection events arriving in onEventBusCome update both lists and reload saved
 * state through initData.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.jakewharton.rxbinding2.view.RxView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BleDeviceConnectStatueInfoBean;
import com.daldemex.bls.dear.ble.MyScanCallback;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.gen.AppDaoOperation;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.webshop.WebShopActivity;
import com.daldemex.bls.dear.utils.permission.DialogHelper;
import com.daldemex.bls.dear.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备管理
 */

public class BleDeviceManageActivity extends MVPBaseActivity<BleDeviceManageContract.View, BleDeviceManagePresenter> implements BleDeviceManageContract.View {
    //设备列表
    @BindView(R.id.rv_device_manager_list)
    RecyclerView rvDeviceManagerList;

    /**
     * Right-hand title icon, made visible in initTitle; a click opens the shop page in its app
     * when installed, otherwise in WebShopActivity.
     */
    @BindView(R.id.title_btn_right_1)
    ImageView titleBtnRight1;
    //设备列表Layout
    @BindView(R.id.ll_device_list)
    LinearLayout llDeviceList;
    //搜索设备Layout
    @BindView(R.id.ll_device_connect)
    LinearLayout llDeviceConnect;
    /**
     * List of devices found by the current scan, backed by scanResultList through
     * deviceScanAdapter.
     */
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    //header搜索按钮
    @BindView(R.id.btn_search_device)
    ImageView headerBtnSearchDevice;
    //header搜索按钮1
    @BindView(R.id.btn_search_device_1)
    TextView headerBtnSearchDevice1;
    //返回设备列表按钮
    @BindView(R.id.btn_gone_device_connect)
    View btnGoneDeviceConnect;

    @BindView(R.id.btn_iv_back)
    ImageButton btnIvBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    //旋转动画
    ObjectAnimator animator;
    //子监听
    ChildScanCallback childScanCallback;
    //设备扫描类型
    BLEConst.BleDeviceType currentScanDeviceType = null;
    //是否正在连接
    private boolean isConnect = false;

    /**
     * Creates the adapters that initView attaches. The entry order fixes the row order of the
     * device-management list.
     */
    @Override
    protected void initParams() {
        childScanCallback = new ChildScanCallback();
        //初始化三种额设备
        deviceManageList = new ArrayList<DeviceManageAdapter.DeviceManageBean>() {
            private static final long serialVersionUID = 5215836214710917398L;

            {
                // Replaces the empty list made by the field initializer. The first integer differs
                // per entry (0, 2, 3) and is passed to DeviceManageBean as given; device and
                // status start null until initData fills them.
                add(new DeviceManageAdapter.DeviceManageBean(0, BLEConst.BleDeviceType.RidingEquipment, null, null));
                add(new DeviceManageAdapter.DeviceManageBean(2, BLEConst.BleDeviceType.HeartEquipment, null, null));
                add(new DeviceManageAdapter.DeviceManageBean(3, BLEConst.BleDeviceType.CadenceEquipment, null, null));
            }
        };
        // deviceScanAdapter wraps the same scanResultList instance that the scan callback and
        // event handler change, so each change needs only notifyDataSetChanged, not a new adapter.
        deviceManageAdapter = new DeviceManageAdapter(deviceManageList, mResources);
        deviceScanAdapter = new DeviceScanAdapter(scanResultList);
    }

    @Override
    protected void initFvb() {
        // Binds every @BindView field; initView and initListener dereference these views and would
        // throw NullPointerException if they ran unbound.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        //设置标题
        tvTitle.setText("设备管理");
        titleBtnRight1.setVisibility(View.VISIBLE);
        RxView.clicks(btnIvBack).as(bindLifecycleOnDestroy()).subscribe(o ->
                finish()
        );
        // throttleFirst drops repeat clicks within one second, so a double tap starts one intent,
        // not two.
        RxView.clicks(titleBtnRight1).throttleFirst(1, TimeUnit.SECONDS)
                .as(bindLifecycleOnDestroy()).subscribe(o -> {
            //跳转到淘宝商店
            if (AppUtils.isAppInstalled("com.taobao.taobao")) {
                // With the store app installed, an explicit intent opens its shop page directly;
                // otherwise WebShopActivity gets the web address in the "WebShopUrl" extra.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=68577784");
                intent.setData(uri);
                intent.setClassName("com.taobao.taobao", "com.taobao.android.shop.activity.ShopHomePageActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), WebShopActivity.class);
                intent.putExtra("WebShopUrl", "https://magene.taobao.com/");
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // One full turn per second, repeated without end at constant speed; it stops only when
        // end() is called by the icon click or by onScanFinish.
        animator = ObjectAnimator.ofFloat(headerBtnSearchDevice, "rotation", 0f, 360F);
        animator.setDuration(1000);                          //时间
        animator.setInterpolator(new LinearInterpolator());  //匀速运动
        animator.setRepeatCount(ObjectAnimator.INFINITE);    //重复次数
        animator.setRepeatMode(ObjectAnimator.RESTART);      //重复模式（重新重来）
        // The listener swaps the two header buttons: the spinning icon while the animation runs,
        // the text button once it ends. Starting or ending the animator therefore also changes
        // which click handler the user can reach.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                headerBtnSearchDevice.setVisibility(View.VISIBLE);
                headerBtnSearchDevice1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                headerBtnSearchDevice1.setVisibility(View.VISIBLE);
                headerBtnSearchDevice.setVisibility(View.GONE);
            }
        });
        rvDeviceManagerList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceManagerList.setAdapter(deviceManageAdapter);
        rvDeviceList.setAdapter(deviceScanAdapter);
    }

    @Override
    protected void initListener() {
        //头部静止状态点击
        RxView.clicks(headerBtnSearchDevice).throttleFirst(500, TimeUnit.MILLISECONDS)
                .as(bindLifecycleOnDestroy()).subscribe(o -> {
            // Clicking the spinning icon cancels the scan. end() is guarded by isStarted, so the
            // end listener that brings back the text button only fires for a running animation.
            deviceScanAdapter.removeAllFooterView();
            deviceScanAdapter.isUseEmpty(false);
            App.getBLEUtil().stopScanBleDevice();
            if (animator.isStarted()) {
                animator.end();
            }
        });
        //头部动画点击
        RxView.clicks(headerBtnSearchDevice1).throttleFirst(500, TimeUnit.MILLISECONDS)
                .as(bindLifecycleOnDestroy()).subscribe(o -> {
            // A new scan first clears the buy-link footer left by the last onScanFinish and
            // empties scanResultList, so the duplicate check in onScanning starts fresh.
            deviceScanAdapter.removeAllFooterView();
            deviceScanAdapter.isUseEmpty(false);
            scanResultList.clear();
            deviceScanAdapter.notifyDataSetChanged();
            //开始搜索
            App.getBLEUtil().scanBleDevice(currentScanDeviceType, childScanCallback);
            //开始动画
            if (animator != null) {
                // Starting the animator fires onAnimationStart, which shows the spinning icon and
                // hides this text button until the scan ends.
                animator.start();
            }
        });
        //返回按钮点击
        RxView.clicks(btnGoneDeviceConnect).as(bindLifecycleOnDestroy()).subscribe(o -> {
            // Clearing the scan type marks that no kind is being searched. The presenter gets
            // View.GONE and a null type to close the scan panel.
            currentScanDeviceType = null;
            mPresenter.presenter_connectAnimation(llDeviceList, animator, View.GONE, llDeviceConnect, btnGoneDeviceConnect, null, childScanCallback, scanResultList, deviceScanAdapter);
        });
        //设备列表点击监听
        deviceManageAdapter.setOnItemClickListener((adapter, view, position) -> {
            //如果相信要进行连接或者断开操作, 则重置isConnect
            isConnect = false;
            // Resetting isConnect lets a device in the next scan be tapped even if an earlier
            // connect attempt never reported back.
            deviceScanAdapter.removeAllFooterView();
            deviceScanAdapter.isUseEmpty(false);
            onClickItemDeviceManageAdapter(position);
        });
        //搜到的设备列表的item点击监听
        deviceScanAdapter.setOnItemClickListener((adapter, view, position) -> {
            //停止扫描
            App.getBLEUtil().stopScanBleDevice();
            // isConnect blocks repeated taps: only the first tap after a reset issues a connect.
            // It stays set until onEventBusCome sees success or failure, or a device-list row is
            // tapped.
            if (isConnect) {
                return;
            }
            isConnect = true;
            //因为开始持续RecyclerView没有重绘, 延迟一点
            new Handler().postDelayed(() -> {
                // The 200 ms delay lets the list redraw after the scan stops.
                // scanResultList.get(position) is evaluated inside the delayed block, so it
                // indexes the list as it is at that moment.
                headerBtnSearchDevice1.setVisibility(View.INVISIBLE);
                //如果设备正在连接, 不允许再连接其他设备
                if (BleManager.getInstance().getConnectState(scanResultList.get(position).getBleDevice()) == BluetoothProfile.STATE_CONNECTING) {
                    // A device already in STATE_CONNECTING is not connected again; the user only
                    // gets a short toast.
                    ToastUtils.showShort("此设备正在连接中...");
                } else {
                    //开始连接
                    App.getBLEUtil().connectBleDevice(scanResultList.get(position).getBleDevice());
                }
            }, 200);
        });
    }

    //============================================设备列表======================================
    private void onClickItemDeviceManageAdapter(int position) {
        //权限/蓝牙开启判断
        PermissionUtils.permission(Const.BlueTooth_PERMISSION_LIST)
                .rationale(DialogHelper::showRationaleDialog)
                .callback(new PermissionUtils.FullCallback() {
                    // Runs only after all Bluetooth permissions are granted. If Bluetooth is off
                    // it asks to turn it on and the tap ends there, so the row must be tapped
                    // again afterwards; an unconnected kind opens the scan panel for that kind.
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (!BleManager.getInstance().isBlueEnable()) {
                            App.getBLEUtil().openBluetooth(getActivity());
                        } else {
                            //如果设备已经连接
                            if (App.getBLEUtil().getConnectBleDevice(deviceManageList.get(position).getBleDeviceType()) != null) {
                                // A kind with a connected device only offers disconnect, confirmed
                                // through a dialog. The positive action reads deviceManageList at
                                // position when confirmed.
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .titleColor(mResources.getColor(R.color.color_333333))
                                        .content("确定要断开此设备么？")
                                        .contentColor(mResources.getColor(R.color.color_999999))
                                        .positiveText("确定")
                                        .positiveColor(mResources.getColor(R.color.color3086FF))
                                        .negativeText("取消")
                                        .negativeColor(mResources.getColor(R.color.color_b2b2b2))
                                        .onPositive((dialog, which) -> App.getBLEUtil().disconnectBleDevice(deviceManageList.get(position).getBleDeviceType()))
                                        .show();
                            } else {
                                //设备未连接
                                currentScanDeviceType = deviceManageList.get(position).getBleDeviceType();
                                //开始动画
                                mPresenter.presenter_connectAnimation(llDeviceList, animator, View.VISIBLE, llDeviceConnect, btnGoneDeviceConnect, currentScanDeviceType, childScanCallback, scanResultList, deviceScanAdapter);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Permissions denied forever can only be changed in system settings, so
                        // that dialog is shown; otherwise the request is made again through
                        // PermissionUtil.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog();
                        } else {
                            PermissionUtil.applyForPermission(Const.BlueTooth_PERMISSION_LIST);
                        }
                    }
                }).request();
    }

    //设备列表
    List<DeviceManageAdapter.DeviceManageBean> deviceManageList = new ArrayList<>();
    /**
     * Adapter over deviceManageList, created in initParams.
     */
    private DeviceManageAdapter deviceManageAdapter;

    @Override
    protected void initData() {
        // Rebuilds each row's device and status from the saved record for its kind. If a record
        // has a device, a BluetoothDevice is looked up by the saved address and attached to it,
        // and the saved status is copied. A missing record or missing device clears both fields.
        // onEventBusCome also calls this after each connection event.
        int length = deviceManageList.size();
        //遍历查看那些设备已经连接
        for (int i = 0; i < length; i++) {
            //检查此类型设备是否已经设置过
            BLEConst.BleTypeDeviceBean bleTypeDeviceBean = AppDaoOperation.getDaoBleConnectData(deviceManageList.get(i).getBleDeviceType());
            if (bleTypeDeviceBean != null) {
                if (bleTypeDeviceBean.getBleDevice() != null) {
                    // getRemoteDevice needs the saved address to be a valid MAC string; otherwise
                    // BluetoothAdapter throws IllegalArgumentException.
                    BluetoothDevice btDevice = App.getBLEUtil().getBluetoothAdapter().getRemoteDevice(bleTypeDeviceBean.getBleAddress());
                    bleTypeDeviceBean.getBleDevice().setDevice(btDevice);
                    //用数据库中的连接状态更新列表
                    deviceManageList.get(i).setBleDevice(bleTypeDeviceBean.getBleDevice());
                    deviceManageList.get(i).setConnectStatue(bleTypeDeviceBean.getConnectStatue());
                } else {
                    deviceManageList.get(i).setBleDevice(null);
                    deviceManageList.get(i).setConnectStatue(null);
                }
            } else {
                deviceManageList.get(i).setBleDevice(null);
                deviceManageList.get(i).setConnectStatue(null);
            }
        }
        //更新适配器
        deviceManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventBusCome(Event event) {
        // Only events with code 7 are handled. Their data must be a
        // BleDeviceConnectStatueInfoBean, or the cast throws ClassCastException.
        super.onEventBusCome(event);
        //蓝牙连接信息
        if (event.getCode() == 7) {
            BleDeviceConnectStatueInfoBean bleDeviceFailInfoBean = (BleDeviceConnectStatueInfoBean) event.getData();
            BleDevice bleDevice = bleDeviceFailInfoBean.getDevice();
            BLEConst.BleDeviceConnectStatue bleDeviceConnectStatue = bleDeviceFailInfoBean.getConnectStatue();
            // Any status except onConnectStart sets isConnect, which blocks scan-list taps.
            // Success and failure below clear it again, so only other statuses leave taps blocked.
            if (bleDeviceConnectStatue != BLEConst.BleDeviceConnectStatue.onConnectStart) {
                isConnect = true;
            }
            //如果连接成功
            if (bleDeviceConnectStatue == BLEConst.BleDeviceConnectStatue.onConnectSuccess) {
                // On success the scan panel is hidden directly, without the presenter animation.
                llDeviceConnect.setVisibility(View.GONE);
                isConnect = false;
            }
            //如果连接失败
            if (bleDeviceConnectStatue == BLEConst.BleDeviceConnectStatue.onConnectFail) {
                // On failure the text button comes back, so a new scan can be started.
                headerBtnSearchDevice1.setVisibility(View.VISIBLE);
                headerBtnSearchDevice.setVisibility(View.GONE);
                isConnect = false;
            }
            // Only the scan entry whose MAC matches the event's device keeps the status; every
            // other entry is reset to null.
            int length = scanResultList.size();
            //更新设备的状态
            for (int i = 0; i < length; i++) {
                if (scanResultList.get(i).getBleDevice().getMac().equals(bleDevice.getMac())) {
                    scanResultList.get(i).setConnectStatue(bleDeviceConnectStatue);
                } else {
                    scanResultList.get(i).setConnectStatue(null);
                }
            }
            //更新适配器
            deviceScanAdapter.notifyDataSetChanged();
            // Then reloads the saved state into the device-management list.
            initData();
        }
    }

    //============================================搜索设备列表======================================
    //搜索设备页面列表
    DeviceScanAdapter deviceScanAdapter;
    /**
     * Results of the current scan, shared by the scan callback, the item click, the event handler
     * and onDeviceBuy; cleared before each new scan.
     */
    List<DeviceScanAdapter.DeviceScanBean> scanResultList = new ArrayList<>();

    //搜索设备监听
    class ChildScanCallback implements MyScanCallback {
        @Override
        public void onScanStart(BLEConst.BleDeviceType bleDeviceType, String serverUUID, boolean success) {
            // Hides the text button when a scan starts; the success flag is not checked.
            headerBtnSearchDevice1.setVisibility(View.GONE);
        }

        @Override
        public void onScanning(BLEConst.BleDeviceType bleDeviceTypes, String serverUUID, BleDevice result) {
            //检查是否重复
            if (!ObjectUtils.isEmpty(scanResultList) && checkScanResultList(result)) {
                return;
            }
            // New entries start with 0 and a null status; only onEventBusCome sets the status.
            scanResultList.add(new DeviceScanAdapter.DeviceScanBean(0, result, null));
            deviceScanAdapter.notifyDataSetChanged();
        }

        @Override
        public void onScanFinish(BLEConst.BleDeviceType bleDeviceTypes, String serverUUID, List<BleDevice> scanResultList) {
            // The parameter scanResultList shadows the field of the same name; onDeviceBuy still
            // reads the field.
            headerBtnSearchDevice1.setVisibility(View.VISIBLE);
            //停止动画
            if (animator != null) {
                animator.end();
            }
            //添加一个设备购买链接
            onDeviceBuy(bleDeviceTypes);
        }

        /**
         * Compares MAC strings one by one and returns true on the first match.
         */
        private boolean checkScanResultList(BleDevice result) {
            int length = scanResultList.size();
            for (int i = 0; i < length; i++) {
                if (scanResultList.get(i).getBleDevice().getMac().equals(result.getMac())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 添加一个设备购买连接
     */
    private void onDeviceBuy(BLEConst.BleDeviceType bleDeviceTypes) {
        // Builds a footer with a buy button for the scanned kind. The spacer uses dp_480_750 when
        // nothing was found and dp_380_750 when results are listed. Each finished scan adds one
        // such footer, which is why the scan and item clicks remove all footers first.
        View buyDeviceView = View.inflate(getContext(), R.layout.empty_ble_device_scan, null);
        ConstraintLayout temp_0 = buyDeviceView.findViewById(R.id.temp_0);
        TextView btn_buy = buyDeviceView.findViewById(R.id.btn_buy);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) temp_0.getLayoutParams();
        if (ObjectUtils.isEmpty(scanResultList)) {
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.dp_480_750);
        } else {
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.dp_380_750);
        }
        temp_0.setLayoutParams(layoutParams);
        btn_buy.setOnClickListener(v -> {
            // url stays empty for a kind not in the switch. A null bleDeviceTypes makes the switch
            // throw NullPointerException at click time.
            String url = "";
            switch (bleDeviceTypes) {
                case RidingEquipment:
                    url = "https://item.taobao.com/item.htm?spm=2013.1.20141001.1.40d022a3uO6cgN&id=562680691125";
                    break;
                case HeartEquipment:
                    url = "https://item.taobao.com/item.htm?spm=a1z38n.10677092.0.0.49721deb3ihYBz&id=545890584881";
                    break;
                case CadenceEquipment:
                    url = "https://item.taobao.com/item.htm?spm=2013.1.3.6.5aaa28c1j2LZWN&id=561266544635";
                    break;
            }
            //跳转到淘宝商店
            if (AppUtils.isAppInstalled("com.taobao.taobao")) {
                // Same choice between the store app and WebShopActivity as the title button, but
                // it opens the product detail screen for the chosen item address.
                Intent intent = new Intent();
                intent.setAction("Android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);//商品地址
                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), WebShopActivity.class);
                intent.putExtra("WebShopUrl", url);
                getActivity().startActivity(intent);
            }
        });

        // The footer sits below the scan results in the scan list.
        deviceScanAdapter.addFooterView(buyDeviceView);
    }

    @Override
    protected int initLayoutId() {
        // Layout that holds every view bound by the @BindView fields.
        return R.layout.activity_ble_device_manager;
    }


}
