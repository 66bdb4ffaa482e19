/*
 * Hosts the four-tab main screen. It swaps four fragments into fl_content through the presenter,
 * which reports the new tab back through view_switchBottomBar so that indexBottomBarOld is current
 * for the next switch. On start it finishes every other activity, schedules Bluetooth enabling,
 * and checks for upgrades. It also runs two background jobs: one offers to resume an unfinished
 * training, the other uploads locally stored training files and reports progress as sticky events.
 * Event-bus codes switch tabs or hide the bottom bar, and exiting needs a second back press within
 * two seconds.
 */
package com.daldemex.bls.dear.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.clj.fastble.BleManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstClass;
import com.daldemex.bls.dear.constant.ConstPlan;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.gen.AppDaoOperation_Train;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.GetQNUploadTokenRes;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.daldemex.bls.dear.ui.fragment_1_2_0.active.ActiveFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.course.CourseFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.me.MeFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.plan.PlanFragment;
import com.daldemex.bls.dear.ui.view.dialog.UnFinishTrainDialog;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;
import com.daldemex.bls.dear.utils.UMengUtil;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends MVPBaseActivity<HomeContract.View, HomePresenter> implements HomeContract.View {
    /**
     * Its visibility also decides whether onBackPressed reacts at all.
     */
    @BindView(R.id.ll_bottom_bar)
    public LinearLayout llBottomBar;
    @BindView(R.id.btn_bottom_bar_1)
    TextView btnBottomBar1;
    @BindView(R.id.btn_bottom_bar_2)
    TextView btnBottomBar2;
    @BindView(R.id.btn_bottom_bar_3)
    TextView btnBottomBar3;
    @BindView(R.id.btn_bottom_bar_4)
    TextView btnBottomBar4;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * -1 means no tab has been selected yet. Only view_switchBottomBar changes it, after the
     * presenter has switched.
     */
    int indexBottomBarOld = -1;//底部bar
    /**
     * Built once in initFvb and reused on every switch. Positions 0 to 3 match btnBottomBar1 to 4
     * and the index passed to presenter_switchBottomBar.
     */
    public Fragment[] bottomBarFragments;
    public TextView[] bottomBarTvs;
    public HomeContract.HomeBean.BottomBarData bottomBarDatas;

    /**
     * This is static, so it is shared by every HomeActivity instance. It stays true for 2000 ms
     * after a first back press.
     */
    private static boolean isExit = false;
    /**
     * Any message clears isExit. onBackPressed posts one with a 2000 ms delay, which closes the
     * exit window.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void initRoot() {
        super.initRoot();
        // Finishing every activity that is not a HomeActivity leaves this screen as the only one
        // in ActivityUtils' list.
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList != null && activityList.size() > 0) {
            for (Activity activity : activityList) {
                if (!(activity instanceof HomeActivity)) {
                    ActivityUtils.finishActivity(activity);
                }
            }
        }

        // Signs the analytics profile in with the stored mobile number.
        UMengUtil.uMengProfileSignIn(AccountUtils.getUserInfo_Mobile());
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The no-argument Handler uses the calling thread's looper. Bluetooth is requested 2000 ms
        // later.
        new Handler().postDelayed(() -> BleManager.getInstance().enableBluetooth(), 2000);
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Binding must come before getBottomBarTvs, which receives the bound TextViews.
        ButterKnife.bind(this);
        // Each fragment is created once here, so its instance lives as long as this activity and
        // is reused on every tab switch.
        bottomBarFragments = new Fragment[]{
                ActiveFragment.newInstance("", ""),
                PlanFragment.newInstance("", ""),
                CourseFragment.newInstance("", ""),
                MeFragment.newInstance("", "")
        };
        bottomBarTvs = mPresenter.getBottomBarTvs(
                getActivity(),
                btnBottomBar1,
                btnBottomBar2,
                btnBottomBar3,
                btnBottomBar4
        );
        // Read once here and passed unchanged into every switch call.
        bottomBarDatas = mPresenter.presenter_getBottomBarData(getActivity());
    }

    @Override
    protected void initView() {
        super.initView();
        // Index 0, with indexBottomBarOld still -1, selects the first tab on first display.
        mPresenter.presenter_switchBottomBar(
                0,
                indexBottomBarOld,
                bottomBarTvs,
                bottomBarDatas,
                getSupportFragmentManager(),
                bottomBarFragments,
                R.id.fl_content);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // throttleFirst passes one click and drops the others inside 500 ms; for example, clicks
        // at 0, 200 and 600 ms let the 0 and 600 ms clicks through. The subscriptions end on
        // destroy, and each handler clears ConstPlan.isAddPlan before switching.
        RxView.clicks(btnBottomBar1).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            ConstPlan.isAddPlan = false;
            mPresenter.presenter_switchBottomBar(0, indexBottomBarOld, bottomBarTvs, bottomBarDatas, getSupportFragmentManager(), bottomBarFragments, R.id.fl_content);
        });
        RxView.clicks(btnBottomBar2).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            ConstPlan.isAddPlan = false;
            mPresenter.presenter_switchBottomBar(1, indexBottomBarOld, bottomBarTvs, bottomBarDatas, getSupportFragmentManager(), bottomBarFragments, R.id.fl_content);
        });
        RxView.clicks(btnBottomBar3).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            ConstPlan.isAddPlan = false;
            mPresenter.presenter_switchBottomBar(2, indexBottomBarOld, bottomBarTvs, bottomBarDatas, getSupportFragmentManager(), bottomBarFragments, R.id.fl_content);
        });
        RxView.clicks(btnBottomBar4).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy()).subscribe(o -> {
            ConstPlan.isAddPlan = false;
            mPresenter.presenter_switchBottomBar(3, indexBottomBarOld, bottomBarTvs, bottomBarDatas, getSupportFragmentManager(), bottomBarFragments, R.id.fl_content);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The flag lives on App, so the Bugly upgrade check runs once while the flag stays true,
        // not every time this activity is created.
        if (!App.getInstance().isCheckUpdate) {
            Beta.checkUpgrade(false, false);
            App.getInstance().setCheckUpdate(true);
        }
        //检测手机是否已经和蓝牙设备建立连接
        App.getBLEUtil().onCheckBleDeviceConnected();
        //没有上传的训练数据上传
        checkUnUploadTrainData();
        //查询未结束训练
        checkUnFinishedTrain();

        // The flag is stored only in onPositive, so closing the dialog any other way shows it
        // again on the next initData. Only version names containing "1.3.0" get the dialog.
        if(!SPUtils.getInstance().getBoolean("SP_Show_WX_LOGIN_DIALOG",false)){
            if( AppUtils.getAppVersionName().contains("1.3.0")){
                new MaterialDialog.Builder(getContext())
                        .content("因顽鹿运动账户主体变更，原绑定微信失效，为了你能正常使用相关功能，需在账户管理中，解绑原绑定微信后重新绑定。")
                        .positiveText("确定")
                        .positiveColor(mResources.getColor(R.color.color_4E9BF4))
                        .canceledOnTouchOutside(false)
                        .onPositive((dialog, which) -> {
                            SPUtils.getInstance().put("SP_Show_WX_LOGIN_DIALOG",true);
                        }).show();
            }
        }

    }

    /**
     * 查询未结束训练
     */
    private void checkUnFinishedTrain() {
        // The emitter is called only when a record exists; with none, neither onNext nor
        // onComplete fires and no dialog appears.
        Observable.<ConstClass.TrainRootChildBean>create(emitter -> {
            ConstClass.TrainRootChildBean trainRootChildBean = AppDaoOperation_Train.queryUnFinishTrainDataRootBean();
            if (trainRootChildBean != null) {
                emitter.onNext(trainRootChildBean);
                emitter.onComplete();
                return;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).as(HomeActivity.this.bindLifecycleOnDestroy()).subscribe(rootChildBean -> {
            Gen_TrainData_Root_Bean rootBean = rootChildBean.getRootBean();
            List<Gen_TrainData_Child_Bean> childBeanList = rootChildBean.getChildBeanList();
            runOnUiThread(() -> {
                // The displayed value is the number of child records plus one; for example, 59
                // records pass 60 to intToTimeHMS.
                UnFinishTrainDialog unFinishTrainDialog = new UnFinishTrainDialog(HomeActivity.this.getContext(), ConvertUtil.intToTimeHMS(childBeanList.size() + 1), () -> {
                    Intent intent = new Intent();
                    intent.putExtra("Is_UnFinish_Train", true);
                    intent.putExtra("Is_UnFinish_Train_Data_FileName", rootBean.getFile_name());
                    // Type 1 opens TrainFreeActivity and any other type opens TrainCourseActivity.
                    // Both receive the file name of the stored record.
                    intent.setClass(HomeActivity.this.getContext(), rootBean.getType() == 1 ? TrainFreeActivity.class : TrainCourseActivity.class);
                    HomeActivity.this.getContext().startActivity(intent);
                });
                unFinishTrainDialog.show();
            });
        });
    }

    /**
     * 上传没有上传的训练数据
     */
    private void checkUnUploadTrainData() {
        // One-element arrays let the lambdas and the anonymous Observer update the counts.
        // noUploadNum holds the total; the other two tally per-file results.
        final int[] noUploadNum = {0};
        final int[] noUploadNum_Success = {0};
        final int[] noUploadNum_Fail = {0};
        // Each emission is Boolean[]{isFileResult, flag}: {false,false} means uploads are
        // starting, {false,true} means there is no network, {true,true} means one file was
        // uploaded, and {true,false} means one file failed.
        Observable.<Boolean[]>create(emitter -> {
            List<ConstClass.TrainRootChildBean> rootChildBeanList = AppDaoOperation_Train.queryUnUploadTrainDataRootBeanList();
            // A null or empty list returns without emitting, so no upload event is sent.
            if (ObjectUtils.isEmpty(rootChildBeanList)) {
                return;
            }
            // The total is set before the first emission, so onNext compares against the real
            // count.
            noUploadNum[0] = rootChildBeanList.size();
            emitter.onNext(new Boolean[]{false, false});
            // When offline, no file is tried and the stream completes. Event 11 is never sent in
            // this case.
            if (!NetworkUtils.isConnected()) {
                emitter.onNext(new Boolean[]{false, true});
                emitter.onComplete();
                return;
            }
            for (int i = 0, size = rootChildBeanList.size(); i < size; i++) {
                ConstClass.TrainRootChildBean rootChildBean = rootChildBeanList.get(i);
                Gen_TrainData_Root_Bean rootBean = rootChildBean.getRootBean();
                List<Gen_TrainData_Child_Bean> childBeanList = rootChildBean.getChildBeanList();
                final String file_name = rootBean.getFile_name();
                // The same key is used for the token request, the storage upload and the later
                // summary post.
                String uploadKey = "Buf/" + file_name;
                String md5_str = "SALT_PREFIX." + uploadKey + ".SALT_SUFFIX";
                // The code is the lowercase MD5 hex of the key wrapped in a fixed prefix and
                // suffix. It is sent alongside the key in the token request.
                String code = EncryptUtils.encryptMD5ToString(md5_str).toLowerCase();

                // Produces the file to upload and the end-of-activity values used later for the
                // summary.
                TrainDataCalculationUtil.TrainFileParamData trainFileParamData = TrainDataCalculationUtil.getTrainFileParamData(file_name, rootBean, childBeanList);

                JSONObject jsonObject_QNUploadToken = new JSONObject();
                jsonObject_QNUploadToken.put("key", uploadKey);
                jsonObject_QNUploadToken.put("code", code);
                GetQNUploadTokenRes res_QNUploadToken;
                try {
                    // execute() blocks until the response arrives, which this io-scheduler thread
                    // can afford. The token request goes to entry 14 of Interface.urlList, with
                    // the stored user token as Authorization.
                    Response<String> qnUploadToken_Response = OkGo.<String>post(Interface.urlList.get(14).address)
                            .isMultipart(true)
                            .headers("Authorization", AccountUtils.getUserInfo_Token())
                            .upJson(jsonObject_QNUploadToken)
                            .converter(new StringConvert())
                            .adapt()
                            .execute();
                    // A missing body (the request failed) makes res_QNUploadToken null; that file then
                    // counts as failed like any other refused token.
                    res_QNUploadToken = mGson.fromJson(qnUploadToken_Response.body(), GetQNUploadTokenRes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception counts as one failed file, and the loop moves on to the next
                    // record.
                    emitter.onNext(new Boolean[]{true, false});
                    continue;
                }
                if (res_QNUploadToken != null && res_QNUploadToken.getCode() == 200) {
                    // Files over 1 MiB are uploaded in 512 KiB pieces; for example, a 3 MiB file
                    // goes up as 6 chunks. The connect timeout is 10 and the response timeout is
                    // 20. Scheme and region come from ConstUrl.
                    Configuration config = new Configuration.Builder()
                            .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                            .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                            .connectTimeout(10)           // 链接超时
                            .useHttps(ConstUrl.QN_UseHttps)               // 是否使用https上传域名
                            .responseTimeout(20)          // 服务器响应超时
                            .zone(ConstUrl.QN_Zone)        // 设置区域
                            .build();
                    UploadManager uploadManager = new UploadManager(config);
                    // put returns at once and the handler runs later, so the loop can request the
                    // next file's token before this upload ends. The last argument passes no extra
                    // upload options.
                    uploadManager.put(
                            trainFileParamData.getFile(),
                            uploadKey,
                            res_QNUploadToken.getData(),
                            (key, info, response) -> {
                                if (info.isOK()) {
                                    // For type 3 with at least train_duration_time minus 5 child
                                    // records, this passes 95% of the average power, truncated.
                                    // For example, a duration of 1800 needs 1795 records, and an
                                    // average of 213 gives 202. Otherwise it passes the first
                                    // record's ftp.
                                    TrainDataCalculationUtil.TrainHeaderJsonParam trainHeaderJsonParam =
                                            TrainDataCalculationUtil.getTrainHeaderJsonParam(
                                                    childBeanList,
                                                    file_name,
                                                    rootBean.getWid(),
                                                    rootBean.getCid(),
                                                    rootBean.getType(),
                                                    uploadKey,
                                                    rootBean.getType() == 3 && childBeanList.size() >= rootBean.getTrain_duration_time() - 5 ?
                                                            (int) (trainFileParamData.getActEndParamData().getAvgPower() * 0.95) :
                                                            childBeanList.get(0).getFtp(),
                                                    rootBean,
                                                    trainFileParamData.getActEndParamData());
                                    // Posts the training summary to entry 15 of Interface.urlList,
                                    // with the headers built by getTrainHeaderJsonParam.
                                    OkGo.<String>post(Interface.urlList.get(15).address)
                                            .headers(trainHeaderJsonParam.getHttpHeaders())
                                            .isMultipart(true)
                                            .upJson(trainHeaderJsonParam.getJsonObject())
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response.body());
                                                        if (jsonObject.getInt("code") == 200) {
                                                            emitter.onNext(new Boolean[]{true, true});
                                                            // Local data is deleted only after the server
                                                            // answers code 200, so a failed file stays stored
                                                            // for the next run of this check.
                                                            AppDaoOperation_Train.deleteTrainData(file_name);
                                                        } else {
                                                            emitter.onNext(new Boolean[]{true, false});
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        emitter.onNext(new Boolean[]{true, false});
                                                    }
                                                }

                                                @Override
                                                public void onError(Response<String> response) {
                                                    emitter.onNext(new Boolean[]{true, false});
                                                }
                                            });
                                } else {
                                    emitter.onNext(new Boolean[]{true, false});
                                }
                            },
                            null);
                } else {
                    emitter.onNext(new Boolean[]{true, false});
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(HomeActivity.this.bindLifecycleOnDestroy()).subscribe(new Observer<Boolean[]>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean[] results) {
                // Event 13 announces the start of uploading; event 12 reports no network.
                if (!results[0]) {
                    if (!results[1]) {
                        EventBusUtils.sendStickyEvent(new Event(13));//开始上传
                    } else {
                        EventBusUtils.sendStickyEvent(new Event(12));//没有网络
                    }
                } else {
                    if (results[1]) {
                        noUploadNum_Success[0]++;
                    } else {
                        noUploadNum_Fail[0]++;
                    }
                    // The result event is sent once, when success plus fail equals the number of
                    // pending files; every file reports once, a failed token request included.
                    if (noUploadNum_Fail[0] + noUploadNum_Success[0] == noUploadNum[0]) {
                        // Event 11 carries {successes, failures}; for example, 3 pending files
                        // with 2 uploaded and 1 failed send {2,1}.
                        EventBusUtils.sendStickyEvent(new Event(11, new int[]{noUploadNum_Success[0], noUploadNum_Fail[0]}));//返回上传结果
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void view_switchBottomBar(int indexBottomBarOld) {//这个方法如果没有切换成功（只是点击不会做任何操作，那么不会调用，反之切换成功才会调用这个方法，刷新底部bar的选中状态）
        this.indexBottomBarOld = indexBottomBarOld;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // The event data must be an Integer tab index, or the cast throws.
            case 0:
                mPresenter.presenter_switchBottomBar(
                        (int) event.getData(),
                        indexBottomBarOld,
                        bottomBarTvs,
                        bottomBarDatas,
                        getSupportFragmentManager(),
                        bottomBarFragments,
                        R.id.fl_content);
                break;
            // 91 hides the bottom bar and 92 shows it again. While it is hidden, back presses are
            // ignored.
            case 91:
                llBottomBar.setVisibility(View.GONE);
                break;
            case 92:
                llBottomBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Code 9 is checked after the switch and also returns to the first tab.
        if(event.getCode() == 9){
            mPresenter.presenter_switchBottomBar(0, indexBottomBarOld, bottomBarTvs, bottomBarDatas, getSupportFragmentManager(), bottomBarFragments, R.id.fl_content);
        }
    }

    @Override
    public void onBackPressed() {
        if (llBottomBar.getVisibility() == View.GONE) {
            return;
        }
        // A press at 0 s shows the toast, and a press at 1.5 s finishes the activity. A press at
        // 2.5 s instead shows the toast again, because the delayed message has already cleared
        // isExit.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出顽鹿运动");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_home;
    }

}
