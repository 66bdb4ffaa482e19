/*
 * A test screen with two ButterKnife-bound buttons that requests the storage permission group on
 * start and ignores the result. The second button appends a sample activity file named 11.proto to
 * the external storage root. Each entry in the file is a type byte, then a length from
 * CommonUtils.intToBytes, then a serialized Wanlu message: a header (01), an activity start (02),
 * 1000 records (04) and an activity end (03).
 */
package com.daldemex.bls.dear.test;

import android.Manifest;
import android.os.Environment;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.zalmeno.blslib.base.BaseActivity;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.PermissionManageUtil;
import com.daldemex.bls.dear.utils.Wanlu;

import java.io.File;

public class TestActivity extends BaseActivity {


    @BindView(R.id.btn_button1)
    Button btnButton1;
    @BindView(R.id.btn_button2)
    Button btnButton2;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        // Attaches the fields and @OnClick methods, which is done through
        // TestActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The switch has no cases, so the permission status is never acted on.
        PermissionManageUtil.requestPermissions(new PermissionManageUtil.PermissionManageCallback() {
            @Override
            public void getPermissionStatue(PermissionManageUtil.PMStatue status, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                switch (status) {

                }
            }
        }, Manifest.permission_group.STORAGE);
    }

    @OnClick(R.id.btn_button1)
    public void onBtnButton1Clicked() {
    }

    @OnClick(R.id.btn_button2)
    public void onBtnButton2Clicked() {
        // Every write below appends, so each click adds another full 1003-entry sequence after
        // whatever the file already holds.
        File file = new File(Environment.getExternalStorageDirectory(), "11.proto");
        // Seconds since the epoch truncated to int. The offsets that follow are counted relative
        // to this value.
        int header = (int) (System.currentTimeMillis() / 1000);
        Wanlu.Header build = Wanlu.Header.newBuilder().setVersion(1).setTimestamp(header).setPlatform(3).build();

        // Every entry uses the same framing: one type byte, then the payload length, then the
        // serialized message bytes.
        byte[] prefix = ConvertUtils.hexString2Bytes("01");
        byte[] dataLength = CommonUtils.intToBytes(build.toByteArray().length);
        byte[] timeByte = build.toByteArray();


        byte[] pIndex = CommonUtils.byteMergerAll(prefix, dataLength, timeByte);

        FileIOUtils.writeFileFromBytesByStream(file, pIndex, true);

        // The offset is the number of whole seconds since the header was built in this same click,
        // so it is normally 0.
        Wanlu.ActStart actStart = Wanlu.ActStart.newBuilder()
                .setTimestampoffset((int) (System.currentTimeMillis() / 1000) - header)
                .setActtype(1)
                .build();
        byte[] aPrefix = ConvertUtils.hexString2Bytes("02");
        byte[] aDataLength = CommonUtils.intToBytes(actStart.toByteArray().length);
        byte[] aByte = actStart.toByteArray();
        byte[] aIndex = CommonUtils.byteMergerAll(aPrefix, aDataLength, aByte);
        FileIOUtils.writeFileFromBytesByStream(file, aIndex, true);

        int timeoffset = 0;
        // Record offsets run from 1 to 1000. Each sensor field is set to the loop index i, while
        // altitude and position are 0.
        for (int i = 0; i < 1000; i++) {
            Wanlu.Record.Builder record_temp = Wanlu.Record.newBuilder();
            timeoffset++;
            record_temp.setTimestampoffset(timeoffset);
            record_temp.setPower(i);
            record_temp.setSpeed(i);
            record_temp.setCadence(i);
            record_temp.setHeart(i);
            record_temp.setDistance(i);
            record_temp.setSlope(i);
            record_temp.setTargetpower(i);
            record_temp.setAltitude(0);
            record_temp.setPositionlat(0);
            record_temp.setPositionlong(0);

            Wanlu.Record record = record_temp.build();
            byte[] rPrefix = ConvertUtils.hexString2Bytes("04");
            byte[] rDataLength = CommonUtils.intToBytes(record.toByteArray().length);
            byte[] rByte = record.toByteArray();
            byte[] rIndex = CommonUtils.byteMergerAll(rPrefix, rDataLength, rByte);
            FileIOUtils.writeFileFromBytesByStream(file, rIndex, true);


        }

        Wanlu.ActEnd.Builder actEnd_temp = Wanlu.ActEnd.newBuilder();
        // After the loop timeoffset is 1000, so the end entry's offset is 1001. Each following ++
        // then yields the next totals in turn, from totalascent 1002 up to avgheart 1014.
        timeoffset++;
        actEnd_temp.setTimestampoffset(timeoffset);
        actEnd_temp.setRecordid("1111");

        actEnd_temp.setTotalascent(++timeoffset);


        actEnd_temp.setTotaldistance(++timeoffset);

        actEnd_temp.setTotalelapsedtime(++timeoffset);

        actEnd_temp.setTotaltime(++timeoffset);

        actEnd_temp.setTotalcalories(++timeoffset);

        actEnd_temp.setMaxpower(++timeoffset);

        actEnd_temp.setMaxspeed(++timeoffset);

        actEnd_temp.setMaxcadence(++timeoffset);

        actEnd_temp.setMaxheart(++timeoffset);

        actEnd_temp.setAvgcadence(++timeoffset);

        actEnd_temp.setAvgspeed(++timeoffset);

        actEnd_temp.setAvgpower(++timeoffset);

        actEnd_temp.setAvgheart(++timeoffset);


        Wanlu.ActEnd actEnd = actEnd_temp.build();

        // Type 03 marks the end entry, which is written last even though records use 04.
        byte[] aPrefix2 = ConvertUtils.hexString2Bytes("03");
        byte[] aDataLength2 = CommonUtils.intToBytes(actEnd.toByteArray().length);
        byte[] aByte2 = actEnd.toByteArray();
        byte[] aIndex2 = CommonUtils.byteMergerAll(aPrefix2, aDataLength2, aByte2);
        FileIOUtils.writeFileFromBytesByStream(file, aIndex2, true);
    }
}
