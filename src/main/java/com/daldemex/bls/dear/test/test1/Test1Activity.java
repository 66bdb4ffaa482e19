/*
 * A test screen whose two buttons together build an activity data file, upload it to Qiniu storage
 * and then report the upload to the server. The first button names the file from the current time
 * and user id, derives the storage key and asks the server for an upload token. onRequestNetResult
 * stores that token in qnToken. The second button runs on a fresh HandlerThread: it appends a
 * header, a start block, 1000 sample records and an end block to the file as type-tagged,
 * length-prefixed blocks, uploads the file under the same key with the stored token and, on
 * success, posts a summary request. The file, key and token are shared fields, so the first button
 * and its token response must come before the second button.
 */
package com.daldemex.bls.dear.test.test1;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.GetQNUploadTokenRes;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.Wanlu;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity half of the MVP pair; mPresenter and mGson come from the base class, and the init
 * hooks are overridden here.
 */
public class Test1Activity extends MVPBaseActivity<Test1Contract.View, Test1Presenter> implements Test1Contract.View {


    /**
     * Filled in by Test1Activity_ViewBinding when ButterKnife.bind runs in initFvb.
     */
    @BindView(R.id.btn_button1)
    Button btnButton1;
    @BindView(R.id.btn_button2)
    Button btnButton2;

    @Override
    protected void initFvb() {
        super.initFvb();
        // Binding after super sets both button fields and attaches the @OnClick handlers; without
        // it neither button reacts.
        ButterKnife.bind(this);
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick(R.id.btn_button1)
    public void onBtnButton1Clicked() {
        Long i = System.currentTimeMillis();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.CHINA);
        // The name has one-second resolution, so two clicks in the same second by the same user
        // give the same name and key.
        strFileName = "Freecycle-" + simpleDate.format(new Date(i)) + "-" + AccountUtils.getUserInfo_Uid();
        // The file sits at the root of external storage and is only ever appended to, never
        // truncated.
        file = new File(Environment.getExternalStorageDirectory(), strFileName);
        // The token request below and the later upload both use this same key.
        qnFileKey = "Buf/" + strFileName;
        // The key, wrapped in a fixed prefix and suffix, is MD5-hashed to lowercase hex and sent
        // as "code" beside the key; the reply comes back through onRequestNetResult under index
        // 14.
        String str = EncryptUtils.encryptMD5ToString("<SALT_PREFIX>" + qnFileKey + "<SALT_SUFFIX>").toLowerCase();

        /*
          获取终端数据上传token
         */
        mPresenter.requestPostNetData(Interface.urlList.get(14).index, Interface.urlList.get(14).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                new PostBody("key", qnFileKey),
                new PostBody("code", str));
    }

    @OnClick(R.id.btn_button2)
    public void onBtnButton2Clicked() {
        // Each click starts its own thread, so the file writes and the upload start run off the UI
        // thread.
        HandlerThread handlerThread = new HandlerThread("test-handler-thread");
        handlerThread.start();
        Handler mhandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Seconds since the epoch, cast to int for the header; the start block's offset is
                // measured from this value.
                long createTime = System.currentTimeMillis() / 1000;
                Wanlu.Header header = Wanlu.Header.newBuilder()
                        .setVersion(1)
                        .setTimestamp((int) createTime)
                        .setPlatform(3)
                        .build();

                // Every block is a one-byte type tag (01 header, 02 start, 04 record, 03 end),
                // then the length from CommonUtils.intToBytes, then the message bytes, appended in
                // that order.
                byte[] headType = ConvertUtils.hexString2Bytes("01");
                byte[] hBtye = header.toByteArray();
                byte[] one = CommonUtils.byteMergerAll(headType, CommonUtils.intToBytes(hBtye.length), hBtye);
                // Because writes append, a second click on this button adds another full block
                // sequence to the same file.
                FileIOUtils.writeFileFromBytesByStream(file, one, true);


                Wanlu.ActStart actStart = Wanlu.ActStart.newBuilder()
                        .setTimestampoffset(((int) (System.currentTimeMillis() / 1000) - (int) createTime))
                        .setActtype(1)
                        .build();
                byte[] actStartType = ConvertUtils.hexString2Bytes("02");
                byte[] aSBtye = actStart.toByteArray();
                byte[] two = CommonUtils.byteMergerAll(actStartType, CommonUtils.intToBytes(aSBtye.length), aSBtye);
                FileIOUtils.writeFileFromBytesByStream(file, two, true);

                // Running offset counter: records get 1 to 1000, then each end-block field takes
                // the next value, so the end offset is 1001 and avgheart is 1014.
                int aa = 0;
                for (int i = 0; i < 1000; i++) {
                    Wanlu.Record.Builder record = Wanlu.Record.newBuilder();
                    record.setTimestampoffset(++aa);
                    // Sample values equal the loop index, 0 to 999; altitude and position stay 0.
                    record.setPower(i);
                    record.setSpeed(i);
                    record.setCadence(i);
                    record.setHeart(i);
                    record.setDistance(i);
                    record.setSlope(i);
                    record.setTargetpower(i);
                    record.setAltitude(0);
                    record.setPositionlat(0);
                    record.setPositionlong(0);
                    Wanlu.Record re = record.build();
                    byte[] recordType = ConvertUtils.hexString2Bytes("04");
                    byte[] reBtye = re.toByteArray();
                    byte[] three = CommonUtils.byteMergerAll(recordType, CommonUtils.intToBytes(re.toByteArray().length), reBtye);
                    FileIOUtils.writeFileFromBytesByStream(file, three, true);
                }
                Wanlu.ActEnd.Builder actEnd = Wanlu.ActEnd.newBuilder();
                actEnd.setTimestampoffset(++aa);
                actEnd.setRecordid("1111");
                actEnd.setTotalascent(++aa);
                actEnd.setTotaldistance(++aa);
                actEnd.setTotalelapsedtime(++aa);
                actEnd.setTotaltime(++aa);
                actEnd.setTotalcalories(++aa);
                actEnd.setMaxpower(++aa);
                actEnd.setMaxspeed(++aa);
                actEnd.setMaxcadence(++aa);
                actEnd.setMaxheart(++aa);
                actEnd.setAvgcadence(++aa);
                actEnd.setAvgspeed(++aa);
                actEnd.setAvgpower(++aa);
                actEnd.setAvgheart(++aa);
                Wanlu.ActEnd aa1 = actEnd.build();
                byte[] aa1Type = ConvertUtils.hexString2Bytes("03");
                byte[] aa1Btye = aa1.toByteArray();
                byte[] aa1Bytes = CommonUtils.byteMergerAll(aa1Type, CommonUtils.intToBytes(aa1.toByteArray().length), aa1Btye);
                FileIOUtils.writeFileFromBytesByStream(file, aa1Bytes, true);

                // With these values, a 3 MiB file would go up as six 512 KiB chunks.
                Configuration config = new Configuration.Builder()
                        .chunkSize(512 * 1024)  //分片上传时，每片的大小
                        .putThreshhold(1024 * 1024)  //启用分片上传阀值
                        .connectTimeout(10) //链接超时（秒）
                        .useHttps(ConstUrl.QN_UseHttps)    //是否使用https上传域名
                        .responseTimeout(60)    //服务器响应超时（秒）
                        .zone(ConstUrl.QN_Zone)       //设置区域
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // qnToken must already hold the token from the first button's request; the final
                // null passes no extra upload options.
                uploadManager.put(file, qnFileKey, qnToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Only a successful upload sends the summary request (index 15), which
                        // carries the uploaded key as fileKey and fixed values elsewhere; a failed
                        // upload is dropped without notice.
                        if (info.isOK()) {
                            mPresenter.requestPostNetData(Interface.urlList.get(15).index, Interface.urlList.get(15).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                    new PostBody("type", 1),
                                    new PostBody("time", 1),
                                    new PostBody("cal", 1),
                                    new PostBody("fileKey", qnFileKey),
                                    new PostBody("ftp", 1),
                                    new PostBody("np", 1),
                                    new PostBody("tss", 1),
                                    new PostBody("distance", 1),
                                    new PostBody("startRidingTime", 1111111111111L),
                                    new PostBody("avgPower", 1),
                                    new PostBody("maxPower", 1),
                                    new PostBody("wid", 1),
                                    new PostBody("is_finished", true),
                                    new PostBody("elevation", 1),
                                    new PostBody("avgHeart", 1),
                                    new PostBody("maxHeart", 1),
                                    new PostBody("cid", 1),
                                    new PostBody("deviceInfo", "{\"uuid\" : \"0E93FB68-A02F-4412-A32A-D5D7C0409521\"}"),
                                    new PostBody("type", 1),
                                    new PostBody("type", 1)
                                    );
                        }
                    }
                }, null);
                // Ends this click's thread once the current message finishes, so no looper is left
                // running.
                handlerThread.quitSafely();
            }
        };
        // The empty message only triggers handleMessage on the new thread; its what value is never
        // read.
        mhandler.sendEmptyMessage(0);
    }

    /**
     * Set by the token response and read by the upload; it stays null until a reply with code 200
     * arrives.
     */
    String qnToken = null;
    /**
     * These three are set by the first button and read by the second.
     */
    private File file;
    private String qnFileKey;
    private String strFileName;

    @Override
    public void onRequestNetResult(int index, RequestResultState requestResult, String response, Response okHttpResponse) {
        // Dispatches on the request index; other indexes reach only the base handler.
        super.onRequestNetResult(index, requestResult, response, okHttpResponse);
        if (index == Interface.urlList.get(14).index) {
            // Non-success states for the token request are ignored, leaving qnToken unchanged.
            if (requestResult == RequestResultState.onSuccess) {
                GetQNUploadTokenRes getQNUploadTokenRes = mGson.fromJson(response, GetQNUploadTokenRes.class);
                // Any other code shows a short toast and keeps the earlier token.
                if (getQNUploadTokenRes.getCode() == 200) {
                    qnToken = getQNUploadTokenRes.getData();
                } else
                    ToastUtils.showShort("运动数据上传失败");
            }

        } else if (index == Interface.urlList.get(15).index) {
            if (requestResult == RequestResultState.onSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when "code" is missing or not numeric, and so
                    // does a non-JSON body; the catch only prints the trace.
                    if (jsonObject.getInt("code") == 200) {
                        LogUtils.i("上传成功");
                    } else
                        LogUtils.i("上传失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int initLayoutId() {
        // This layout must contain btn_button1 and btn_button2, or the view binding throws.
        return R.layout.activity_text;
    }

}
