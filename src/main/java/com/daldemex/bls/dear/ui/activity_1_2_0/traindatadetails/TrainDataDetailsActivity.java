/*
 * Shows one finished ride: a header with avatar, name, start time and an eight-tile summary grid,
 * above a list of charts for power, heart rate, cadence and speed. initParams works out from the
 * intent where the ride comes from. initData then does one of three things: parses a just-saved
 * local file, reads a cached or downloaded file, or requests per-second samples from the server by
 * did. File bytes are split into typed protobuf blocks on a worker thread, while server samples
 * arrive through MyHandler. Both paths fill entityList, hand it to bottomAdapter and dismiss the
 * loader. Tile values in topBeanList are written off the main thread and shown by notifying
 * topAdapter on it.
 */
package com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.PlanDetailsBean;
import com.daldemex.bls.dear.constant.ConstFilePath;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.AppDataRidingDetailRes;
import com.daldemex.bls.dear.response.AppDataRidingFitRes;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.FormatUtil;
import com.daldemex.bls.dear.utils.TrainFormulaUtil;
import com.daldemex.bls.dear.utils.Wanlu;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrainDataDetailsActivity extends
        MVPBaseActivity<TrainDataDetailsContract.View, TrainDataDetailsPresenter> implements
        TrainDataDetailsContract.View {

    /**
     * Message code that view_onRequestResult sends with the server sample list as obj;
     * MyHandler.handleMessage dispatches on it.
     */
    private static final int Msg_URL_App_Data_Riding_Fit = 0;

    @BindView(R.id.tips_back)
    ImageView tipsBack;
    @BindView(R.id.tips)
    ConstraintLayout tips;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.v_title_bar_back)
    ImageView vTitleBarBack;
    @BindView(R.id.v_title_bar_text)
    TextView vTitleBarText;
    @BindView(R.id.v_title_bar_empty)
    View vTitleBarEmpty;

    /**
     * When true, initData reads fileName from the local training save folder, and the tiles are
     * computed from the samples by onShowTopDataByTrainOver.
     */
    private boolean isFromTrainOver = false;
    /**
     * When true, the ride file and its summary figures come from planFinishBean instead of
     * infoBean.
     */
    private boolean isFromPlan = false;
    private String fileName;
    /**
     * Becomes true once the tips overlay is closed; while it is false the overlay is shown.
     */
    private boolean showTips;
    private BottomAdapter bottomAdapter;
    private ViewHolder headerHolder;

    /**
     * Summary for a ride opened from the data list; it stays null when the screen opens right
     * after training.
     */
    private AppDataRidingDetailRes.DaysBean.InfoBean infoBean;
    private PlanDetailsBean.DataBean.FinishInfoBean planFinishBean;
    /**
     * Non-empty only for a list ride without a file address; then the samples are fetched from the
     * server instead of from a file.
     */
    private String did;
    private TopAdapter topAdapter;
    private View headerView;
    /**
     * Eight summary tiles in fixed order. Both summary methods write them by index 0 to 7, so
     * reordering this list changes which value lands in which tile.
     */
    private List<TopAdapter.TopBean> topBeanList;


    @Override
    protected void initParams() {
        super.initParams();

        // Every path ends by dismissing this loader.
        mLoadingPageUtil.show();
        // Holds the activity weakly, so a queued server result does not keep a closed screen
        // reachable.
        myHandler = new MyHandler(this);

        // Same preference key that initListener writes when the tips are dismissed.
        showTips = SPUtils.getInstance().getBoolean("SP_Show_TrainDataDetails_Tips", false);
        isFromPlan = getIntent().getBooleanExtra("DaysBeanByFromPlan", false);
        isFromTrainOver = getIntent().getBooleanExtra("DaysBeanIsFromTrainOver", false);
        fileName = getIntent().getStringExtra("DaysBeanByFromTrainOver");

        if (isFromPlan) {
            planFinishBean = (PlanDetailsBean.DataBean.FinishInfoBean) getIntent().
                    getSerializableExtra("DaysBeanByFromPlanDetail");
            // Clearing did first leaves did empty, so a plan ride always takes the file branch of
            // initData.
            planFinishBean.setDid("");
            did = planFinishBean.getDid();
        } else {
            // After training no summary bean is passed, so infoBean stays null and only fileName
            // is used.
            if (!isFromTrainOver) {
                infoBean = (AppDataRidingDetailRes.DaysBean.InfoBean) getIntent().getSerializableExtra
                        ("DaysBean");
            }

            if (infoBean != null) {
                // A list ride with a file address keeps did null and is read from its file;
                // without an address, its did selects the server request.
                if (ObjectUtils.isEmpty(infoBean.getFileAddr())) {
                    did = infoBean.getDid();
                }
            }
        }

        // The anonymous subclass initializer fills every tile with "--". A placeholder stays for
        // any value never computed, such as NP, TSS, IF and VI for a short session.
        topBeanList = new ArrayList<TopAdapter.TopBean>() {
            private static final long serialVersionUID = -3191142343623906263L;

            {
                add(new TopAdapter.TopBean("里程(公里)", "--"));
                add(new TopAdapter.TopBean("时长", "--"));
                add(new TopAdapter.TopBean("NP(瓦)", "--"));
                add(new TopAdapter.TopBean("TSS", "--"));
                add(new TopAdapter.TopBean("IF", "--"));
                add(new TopAdapter.TopBean("VI", "--"));
                add(new TopAdapter.TopBean("W/Kg", "--"));
                add(new TopAdapter.TopBean("消耗(千卡)", "--"));
            }
        };
        topAdapter = new TopAdapter(topBeanList);
        // Built here because initView adds headerView to bottomAdapter and fills headerHolder, and
        // the data paths later write the start time into it.
        headerView = View.inflate(getContext(), R.layout.header_adapter_train_data_details, null);
        headerHolder = new ViewHolder(headerView);
        // Four columns lay the eight tiles out in two rows.
        headerHolder.rvDetailData.setLayoutManager(new GridLayoutManager(getContext(), 4));
        headerHolder.rvDetailData.setAdapter(topAdapter);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_train_data_details;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Binds the @BindView fields of the activity; the header holder binds itself in its own
        // constructor.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        vTitleBarText.setText("我的数据");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vTitleBarEmpty
                .getLayoutParams();
        // The spacer takes the status bar height so the title row sits below the status bar.
        layoutParams.height = BarUtils.getStatusBarHeight();
        vTitleBarEmpty.setLayoutParams(layoutParams);

        vTitleBarBack.setVisibility(View.VISIBLE);
        vTitleBarBack.setOnClickListener(view -> {
            // Result code 1002 is returned both here and from onBackPressed, so both exits look
            // the same to the caller.
            setResult(1002);
            finish();
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tips.setVisibility(showTips ? View.GONE : View.VISIBLE);

        RequestOptions opt = new RequestOptions().centerInside().priority(Priority.HIGH)
                .placeholder(R.mipmap.icon_74).error(R.mipmap.icon_74).circleCrop();
        // Falls back to the placeholder icon when the user has no thumbnail; Glide also shows that
        // icon while loading and on error.
        Glide.with(mActivity).load(AccountUtils.getUserInfo_Thumb() == null ? R.mipmap.icon_74 :
                AccountUtils.getUserInfo_Thumb())
                .apply(opt)
                .into(headerHolder.ivHeader);
        headerHolder.tvUsername.setText(AccountUtils.getUserInfo_Nickname());

        bottomAdapter = new BottomAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(bottomAdapter);
        // The header becomes the first row of the chart list, so it scrolls together with the
        // charts.
        bottomAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tipsBack.setOnClickListener(view -> {
            // Storing true makes initView hide the overlay on later visits.
            SPUtils.getInstance().put("SP_Show_TrainDataDetails_Tips", true);
            tips.setVisibility(View.GONE);
        });
    }

    /**
     * Filled by onDeserialize from the blocks of one file. onReadProtoFile needs a header, a start
     * block, an end block and at least one record before it builds charts.
     */
    private Wanlu.Header wanLuHeader;
    private Wanlu.ActStart wanLuStart;
    private Wanlu.ActEnd wanLuEnd;
    private List<Wanlu.Record> wanLuRecordList = new ArrayList<>();
    /**
     * Chart rows for bottomAdapter, filled by either the file path or the server path and then
     * passed to setNewData.
     */
    private List<BottomAdapter.BottomMultiItemEntity> entityList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        //查看刚刚结束的训练ing
        if (isFromTrainOver) {
            onReadProtoFile(new File(ConstFilePath.ConstFilePath_SAVE_TRAIN_FILE_PARENT_FILE,
                    fileName));
        } else {
            if (ObjectUtils.isEmpty(did)) {

                //本地已有该文件直接进行读取
                String dir = Environment.getExternalStorageDirectory().getPath() + "/Daldemex/Buf/";
                // Downloaded ride files are kept in this folder and reused on later visits.
                File dirPath = new File(dir);
                if (!dirPath.exists()) {
                    dirPath.mkdir();
                }
                // The cached name is the file key without its "Buf/", the name a download saves
                // under. A key shorter than 4 chars throws.
                File fileExit = new File(dir + (isFromPlan ? planFinishBean.getFileKey() :
                        infoBean.getFileKey()).substring(4));

                // A cached copy skips the download entirely.
                if (fileExit.exists()) {
                    onReadProtoFile(fileExit);
                } else {
                    // FileCallback saves into dir under the same stripped name, so the next visit
                    // finds the file as fileExit.
                    OkGo.get(isFromPlan ? planFinishBean.getFileAddr() : infoBean.getFileAddr()).
                            execute(new FileCallback(dir, (isFromPlan ? planFinishBean.getFileKey() :
                                    infoBean.getFileKey()).substring(4)) {

                                @Override
                                public void onSuccess(Response<File> response) {
                                    onReadProtoFile(response.body());
                                }

                                @Override
                                public void onError(Response<File> response) {
                                    super.onError(response);
                                    // On a failed download the loader is dismissed and no chart is
                                    // shown.
                                    mLoadingPageUtil.dismiss();
                                    LogUtils.i("下载失败" + response.message() + "---" + response.getException().toString());
                                }

                                @Override
                                public void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                }
                            });
                }
            } else {
                // The did is the only path argument; the reply arrives in view_onRequestResult.
                mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.
                                URL_App_Data_Riding_Fit, CacheMode.NO_CACHE,
                        new ArrayList<String>() {
                            private static final long serialVersionUID = -218868063609734969L;

                            {
                                add(did);
                            }
                        }, null, null, null);
            }
        }
    }

    //开始读取Proto文件
    private void onReadProtoFile(File file) {
        // Reading, parsing and list building run on a new thread, and the result is applied on the
        // main thread. The chain is bound through bindLifecycleOnDestroy.
        Observable.create(emitter -> {
            int size;
            byte[] buf = new byte[1000];
            byte[][] b = new byte[1][1];
            ByteArrayOutputStream bos;
            try {
                FileInputStream fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream(1000);
                // The whole file is copied into memory in 1000-byte chunks before parsing.
                while ((size = fis.read(buf)) != -1) {
                    bos.write(buf, 0, size);
                }
                fis.close();
                bos.close();
                b[0] = bos.toByteArray();

                if (b[0] == null) {
                    return;
                }

                //开始解析
                onDeserialize(b[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A parse exception above is only printed, so whatever records were parsed before it
            // still count here. Missing any of the header, start or end blocks, or having no
            // records, ends with no charts shown.
            if (wanLuHeader == null || wanLuStart == null || wanLuEnd == null ||
                    ObjectUtils.isEmpty(wanLuRecordList)) {
                emitter.onNext("");
                return;
            }

            // Start time is the header timestamp plus the first record's offset, in seconds.
            // Appending "000" turns it into milliseconds: 1600000000 plus 5 becomes 1600000005000.
            // This runs on a worker, so the text is set through runOnUiThread.
            runOnUiThread(() -> headerHolder.tvTrainTime.setText(TimeUtils.millis2String(Long.valueOf(wanLuHeader.getTimestamp() + wanLuRecordList.get(0).getTimestampoffset() + "000"), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA))));

            //功率
            List<Double> listP = new ArrayList<>();
            //心率
            List<Double> listH = new ArrayList<>();
            //踏频
            List<Double> listC = new ArrayList<>();
            //速度
            List<Double> listS = new ArrayList<>();

            double maxPower = 0;

            double maxHeart = 0;

            double maxCadence = 0;

            double maxSpeed = 0;

            // One pass builds a series for each channel and tracks its maximum. A channel whose
            // maximum stays 0, for example when every value is zero or negative, gets no chart.
            for (Wanlu.Record recordBean : wanLuRecordList) {
                listP.add((double) recordBean.getPower());
                if (maxPower <= recordBean.getPower()) {
                    maxPower = recordBean.getPower();
                }
                listH.add((double) recordBean.getHeart());
                if (maxHeart <= recordBean.getHeart()) {
                    maxHeart = recordBean.getHeart();
                }

                listC.add((double) recordBean.getCadence());
                if (maxCadence <= recordBean.getCadence()) {
                    maxCadence = recordBean.getCadence();
                }

                // Speed is divided by 1000 for the chart and negatives become 0, so 25000 becomes
                // 25.0; maxSpeed compares the raw value.
                listS.add((double) (recordBean.getSpeed() <= 0 ? 0 : recordBean.getSpeed() / 1000d));
                if (maxSpeed <= recordBean.getSpeed()) {
                    maxSpeed = recordBean.getSpeed();
                }
            }

            // The first argument is the row type passed to BottomAdapter: 1 power, 2 and 3 heart
            // rate, 4 cadence, 5 speed.
            if (maxPower > 0) {
                //有功率数据
                entityList.add(new BottomAdapter.BottomMultiItemEntity(1,
                        listP));

                // Tiles are filled only when power exists. After training they come from the
                // samples. Otherwise they come from the summary bean, with distance equal to the
                // last record's distance over 100000 rounded to 2 places, e.g. 2534567 gives
                // 25.35.
                if (isFromTrainOver) {
                    runOnUiThread(() -> onShowTopDataByTrainOver(listP));
                } else {
                    runOnUiThread(() -> onShowTopDataByList(listP, ConvertUtil.convertNum(wanLuRecordList.get(wanLuRecordList.size() -
                                    1).getDistance() / 100000d, 2,
                            ConvertUtil.ChildConvertUtil.ConvertNumType.round),
                            CommonUtils.secToTime2(listP.size())));
                }
            }
            if (maxHeart > 0) {
                //有心率数据
                entityList.add(new BottomAdapter.BottomMultiItemEntity(2,
                        listH));
            }
            // Heart data adds a second row, of type 3, built from the same listH.
            if (maxHeart > 0) {
                entityList.add(new BottomAdapter.BottomMultiItemEntity(3,
                        listH));
            }
            if (maxCadence > 0) {
                //踏频
                entityList.add(new BottomAdapter.BottomMultiItemEntity(4
                        , listC));
            }
            if (maxSpeed > 0) {
                //速度
                entityList.add(new BottomAdapter.BottomMultiItemEntity(5,
                        listS));
            }

            // Emitting makes the main thread call setNewData and dismiss the loader; this also
            // happens after the early emit with an empty entityList.
            emitter.onNext("");
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(bindLifecycleOnDestroy())
                .subscribe(aObject -> {
                    bottomAdapter.setNewData(entityList);
                    mLoadingPageUtil.dismiss();
                });
    }

    /**
     * The data is a chain of blocks. Each block is a type byte, then a length byte read as
     * unsigned 0 to 255, then that many payload bytes. Type 01 is the header, 02 the start, 03 the
     * end and 04 one record; other types are skipped. For example, 04 03 x y z parses one record
     * from 3 bytes.
     */
    private void onDeserialize(byte[] data)
            throws IOException {
        // The loop stops once 2 or fewer bytes remain, so a trailing 1 or 2 bytes are ignored.
        while (data.length > 2) {
            String versionType = ConvertUtils.bytes2HexString(new byte[]{data[0]});

            int length = Integer.valueOf(ConvertUtils.bytes2HexString(new byte[]{data[1]}), 16);

            byte[] ss = new byte[length];

            // A length running past the end throws here. onReadProtoFile prints the exception and
            // keeps the blocks parsed before it.
            System.arraycopy(data, 2, ss, 0, length);

            switch (versionType) {
                case "01":
                    // A later header, start or end block replaces an earlier one, while records
                    // accumulate in file order.
                    wanLuHeader = Wanlu.Header.parseFrom(ss);
                    break;
                case "02":
                    wanLuStart = Wanlu.ActStart.parseFrom(ss);
                    break;
                case "03":
                    wanLuEnd = Wanlu.ActEnd.parseFrom(ss);
                    break;
                case "04":
                    wanLuRecordList.add(Wanlu.Record.parseFrom(ss));
                    break;
                default:
            }

            // The bytes after this block become the new data; 10 bytes with a length of 3 leave 5.
            byte[] ss3 = new byte[data.length - length - 2];

            System.arraycopy(data, length + 2, ss3, 0, data.length - length - 2);

            data = ss3;
        }
    }

    @Override
    public void view_onRequestResult(NetRequestType type, int requestUrl,
                                     Request<String, ? extends Request> request,
                                     Response<String> response, String data) {
        super.view_onRequestResult(type, requestUrl, request, response, data);

        // Only riding-fit replies are handled here, after the base class has seen the reply.
        if (requestUrl == ConstUrl.URL_App_Data_Riding_Fit.urlIndex) {
            switch (type) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    AppDataRidingFitRes appDataRidingFitRes = mGson.fromJson(data, AppDataRidingFitRes.class);
                    if (appDataRidingFitRes.getCode() == 200) {
                        // The sample list is posted to myHandler, whose handleMessage charts it.
                        myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_App_Data_Riding_Fit,
                                appDataRidingFitRes.getData()));
                    } else {
                        // For a non-200 code an error tip is shown and nothing is charted; FINISH
                        // still dismisses the loader.
                        mTopTips.setMessage(TopTipsView.TipsIconType.Error, "数据解析失败")
                                .showTips();
                    }
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
            }
        }
    }

    //计算上面的图标
    private void onShowTopDataByList(List<Double> listP, String s, String time) {
        // A one-element array lets the lambdas below add into it; the sum is used only when AP is
        // missing.
        double[] d = {0};
        if (isFromPlan) {
            Observable.create(emitter -> {
                // A zero AP is replaced by the mean power and written back into the bean, so the
                // VI and W/kg tiles use it. For example, 200, 220 and 240 give 220.
                if (planFinishBean.getAP() == 0) {
                    int size = listP.size();
                    for (int i = 0; i < size; i++) {
                        d[0] = d[0] + listP.get(i);
                    }
                    planFinishBean.setAP(d[0] / listP.size());
                }
                topBeanList.get(0).setValue(s);
                // The time tile comes from the bean, not from the sample count.
                topBeanList.get(1).setValue(CommonUtils.secToTime2(planFinishBean.getTime()));
                topBeanList.get(2).setValue(FormatUtil.decimalTransform(planFinishBean.getNP(), 1));
                topBeanList.get(3).setValue(FormatUtil.decimalTransform(planFinishBean.getTSS(), 1));
                // IF = NP/FTP and VI = NP/AP, each 0 when its divisor is 0; a zero weight gives
                // Infinity or NaN text.
                topBeanList.get(4).setValue(FormatUtil.decimalTransform(planFinishBean.getFTP() == 0 ? 0 : planFinishBean.getNP() / planFinishBean.getFTP(), 2));
                // The plan VI divides the raw NP and AP values.
                topBeanList.get(5).setValue(FormatUtil.decimalTransform(planFinishBean.getAP() == 0 ? 0 : planFinishBean.getNP() / planFinishBean.getAP(), 2));
                // W/kg divides AP by the weight stored in the bean.
                topBeanList.get(6).setValue(FormatUtil.decimalTransform(planFinishBean.getAP() / planFinishBean.getWeight(), 1));
                topBeanList.get(7).setValue(FormatUtil.decimalTransform(planFinishBean.getCal(), 1));
                emitter.onNext("");
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .as(bindLifecycleOnDestroy())
                    .subscribe(aObject -> {
                        // Tile values were set on the worker thread; notifying on the main thread
                        // redraws them.
                        topAdapter.notifyDataSetChanged();
                    });
        } else {
            Observable.create(emitter -> {
                if (infoBean.getAP() == 0) {
                    int size = listP.size();
                    for (int i = 0; i < size; i++) {
                        d[0] = d[0] + listP.get(i);
                    }
                    infoBean.setAP(d[0] / listP.size());
                }
                topBeanList.get(0).setValue(s);
                // The list path casts the bean time to int seconds before formatting.
                topBeanList.get(1).setValue(CommonUtils.secToTime2((int) infoBean.getTime()));
                topBeanList.get(2).setValue(FormatUtil.decimalTransform(infoBean.getNP(), 1));
                topBeanList.get(3).setValue(FormatUtil.decimalTransform(infoBean.getTSS(), 1));
                topBeanList.get(4).setValue(FormatUtil.decimalTransform(infoBean.getFTP() == 0 ? 0 : infoBean.getNP() / infoBean.getFTP(), 2));
                // Here NP and AP are each rounded to one decimal before dividing. For example,
                // 210.46 and 180.04 become 210.5 / 180.0, giving 1.17.
                topBeanList.get(5).setValue(FormatUtil.decimalTransform(infoBean.getAP() == 0 ? 0 : Double.valueOf(FormatUtil.decimalTransform(infoBean.getNP(), 1)) / Double.valueOf(FormatUtil.decimalTransform(infoBean.getAP(), 1)), 2));
                topBeanList.get(6).setValue(FormatUtil.decimalTransform(infoBean.getAP() / infoBean.getWeight(), 1));
                topBeanList.get(7).setValue(FormatUtil.decimalTransform(infoBean.getCal(), 1));
                emitter.onNext("");
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .as(bindLifecycleOnDestroy())
                    .subscribe(aObject -> {
                        topAdapter.notifyDataSetChanged();
                    });
        }
    }

    //计算上面的图标
    private void onShowTopDataByTrainOver(List<Double> listP) {
        // Computes the tiles from the samples alone. Distance is wanLuEnd's total distance over
        // 100000 (2534567 gives 25.35), and the time tile treats the sample count as seconds.
        Observable.create(emitter -> {
            // avP becomes the whole-number total of all samples, truncated at each step, not an
            // average. Calories are that total over 990: 3600 samples at 200 W total 720000,
            // giving about 727.3.
            int avP = 0;
            for (int i = 0, size = listP.size(); i < size; i++) {
                avP = (int) (avP + listP.get(i));
            }
            //卡路里
            double cal = avP / 990d;
            //平均功率
            double averagePower = (double) avP / listP.size();
            //W/KG
            double W1 = averagePower / AccountUtils.getUserInfo_Weight();
            // NP-based tiles need more than 30 samples; otherwise they keep "--". TSS is seconds ×
            // NP × IF / FTP / 36. For example, 3600 samples with NP 200 and FTP 250 give IF 0.8
            // and TSS 64.0.
            if (listP.size() > 30) {
                //NP
                double NP = TrainFormulaUtil.getNP_PowerList_Double(listP);
                //IF
                double IF = NP / AccountUtils.getUserInfo_Ftp();
                //TSS
                double TSS = (listP.size() * NP * IF / AccountUtils.getUserInfo_Ftp()) / 36;

                //NP
                topBeanList.get(2).setValue(CommonUtils.getADecimal45(NP, 1));
                //TSS
                topBeanList.get(3).setValue(CommonUtils.getADecimal45(TSS, 1));
                //IF
                topBeanList.get(4).setValue(CommonUtils.getADecimal45(IF, 2));
                //VI
                topBeanList.get(5).setValue(CommonUtils.getADecimal45(NP / averagePower, 2));
            }

            //里程
            topBeanList.get(0).setValue(FormatUtil.decimalTransform((wanLuEnd.getTotaldistance() / 1000d / 100d), 2));

            //时长
            topBeanList.get(1).setValue(CommonUtils.secToTime2(listP.size()));

            //W/KG
            topBeanList.get(6).setValue(CommonUtils.getADecimal45(W1, 1));

            //千卡
            topBeanList.get(7).setValue(CommonUtils.getADecimal45(cal, 1));

            emitter.onNext("");
        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(bindLifecycleOnDestroy())
                .subscribe(aObject -> topAdapter.notifyDataSetChanged());
    }

    /**
     * Receives the server sample list on the handler's thread and builds the charts and tiles from
     * it for the weakly held activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TrainDataDetailsActivity> activity;

        public MyHandler(TrainDataDetailsActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final TrainDataDetailsActivity mActivity = activity.get();

            switch (msg.what) {
                case Msg_URL_App_Data_Riding_Fit:
                    handler_URL_App_Data_Riding_Fit(mActivity, msg.obj);
                    break;
                default:
            }
        }


        private void handler_URL_App_Data_Riding_Fit(TrainDataDetailsActivity mActivity, Object
                object) {
            // Samples are padded to one per second first, so the list size serves as the ride
            // duration in seconds.
            List<AppDataRidingFitRes.DataBean> dataBeanList = getDesList((List<AppDataRidingFitRes.DataBean>) object);

            if (ObjectUtils.isEmpty(dataBeanList)) {
                return;
            }
            // The first sample's T is in seconds; appending "000" makes milliseconds, as in the
            // file path.
            mActivity.headerHolder.tvTrainTime.setText(TimeUtils.millis2String(Long.valueOf(dataBeanList.get(0).getT() + "000"), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)));

            //功率
            List<Double> listP = new ArrayList<>();
            //心率
            List<Double> listH = new ArrayList<>();
            //踏频
            List<Double> listC = new ArrayList<>();
            //速度
            List<Double> listS = new ArrayList<>();

            double maxPower = 0;

            double maxHeart = 0;

            double maxCadence = 0;

            double maxSpeed = 0;

            for (AppDataRidingFitRes.DataBean recordBean : dataBeanList) {
                listP.add(recordBean.getP());
                if (maxPower <= recordBean.getP()) {
                    maxPower = recordBean.getP();
                }
                listH.add(recordBean.getH());
                if (maxHeart <= recordBean.getH()) {
                    maxHeart = recordBean.getH();
                }

                listC.add(recordBean.getC());
                if (maxCadence <= recordBean.getC()) {
                    maxCadence = recordBean.getC();
                }

                // Server speed is charted as is, with negatives shown as 0, unlike the file path,
                // which divides by 1000.
                listS.add((double) (recordBean.getS() <= 0 ? 0 : recordBean.getS()));
                if (maxSpeed <= recordBean.getS()) {
                    maxSpeed = recordBean.getS();
                }
            }

            if (maxPower > 0) {
                //有功率数据
                mActivity.entityList.add(new BottomAdapter.BottomMultiItemEntity(1,
                        listP));

                // Distance is the last sample's D over 1000 rounded to 2 places, e.g. 25340 gives
                // 25.34; the other tiles come from infoBean or planFinishBean.
                mActivity.onShowTopDataByList(listP, ConvertUtil.convertNum(dataBeanList.get(dataBeanList.size() -
                                1).getD() / 1000d, 2,
                        ConvertUtil.ChildConvertUtil.ConvertNumType.round),
                        CommonUtils.secToTime2(listP.size()));
            }
            if (maxHeart > 0) {
                //有心率数据
                mActivity.entityList.add(new BottomAdapter.BottomMultiItemEntity(2,
                        listH));
            }
            if (maxHeart > 0) {
                mActivity.entityList.add(new BottomAdapter.BottomMultiItemEntity(3,
                        listH));
            }
            if (maxCadence > 0) {
                //踏频
                mActivity.entityList.add(new BottomAdapter.BottomMultiItemEntity(4
                        , listC));
            }
            if (maxSpeed > 0) {
                //速度
                mActivity.entityList.add(new BottomAdapter.BottomMultiItemEntity(5,
                        listS));
            }
            // This path fills the chart list directly instead of going through an Observable.
            mActivity.bottomAdapter.setNewData(mActivity.entityList);
            mActivity.mLoadingPageUtil.dismiss();
        }

        //按秒补齐缺失的数据点
        private List<AppDataRidingFitRes.DataBean> getDesList(List<AppDataRidingFitRes.DataBean> dataBeanList) {
            // Null or empty input returns an empty list, which makes the caller return without
            // charting.
            List<AppDataRidingFitRes.DataBean> localList = new ArrayList<>();
            if (ObjectUtils.isEmpty(dataBeanList)) {
                return localList;
            }
            AppDataRidingFitRes.DataBean dataBean0 = dataBeanList.get(0);
            localList.add(dataBean0);

            for (int i = 1, size = dataBeanList.size(); i < size; i++) {
                // tianCha is the number of missing seconds between neighbours. For T values of 10
                // then 13 it is 2, so the previous record is appended twice more, its T advanced
                // by one each time, before record 13.
                int tianCha = dataBeanList.get(i).getT() - dataBeanList.get(i - 1).getT() - 1;

                if (tianCha > 0) {

                    AppDataRidingFitRes.DataBean dataBean = dataBeanList.get(i - 1);

                    for (int j = 0, tcSize = tianCha; j < tcSize; j++) {
                        dataBean.setT(dataBean.getT() + 1);
                        localList.add(dataBean);
                    }
                }
                localList.add(dataBeanList.get(i));
            }
            return localList;
        }
    }

    private MyHandler myHandler;


    /**
     * Header views of the chart list, bound by the generated binding class when the holder is
     * constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_train_time)
        TextView tvTrainTime;
        @BindView(R.id.rv_detail_data)
        RecyclerView rvDetailData;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the same result code 1002 as the title bar back button.
        setResult(1002);
        finish();
    }
}
