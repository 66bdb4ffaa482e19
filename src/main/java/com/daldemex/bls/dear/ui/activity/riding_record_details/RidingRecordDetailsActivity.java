/*
 * Shows one locally saved ride. The ride is picked by the file name passed in the intent and
 * looked up in the DAO table, and its JSON train data is parsed to fill the duration and the
 * average and maximum power, heart rate and cadence. The code relies on the base activity calling
 * initParams before initData, and initFvb before initTitle and initData, so the file name and the
 * bound views exist when they are used. Every early return leaves the remaining text views at
 * their layout defaults.
 */
package com.daldemex.bls.dear.ui.activity.riding_record_details;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.bean.TemporarySavedTrainData;
import com.daldemex.bls.dear.bean.TemporarySavedTrainDataList;
import com.daldemex.bls.dear.gen.DaoManager;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenDataDao;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.TrainFormulaUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 运动记录详情：本地保存的一次骑行（每秒一条数据）
 */
public class RidingRecordDetailsActivity extends MVPBaseActivity<RidingRecordDetailsContract.View, RidingRecordDetailsPresenter> implements RidingRecordDetailsContract.View {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_avg_power)
    TextView tvAvgPower;
    @BindView(R.id.tv_max_power)
    TextView tvMaxPower;
    @BindView(R.id.tv_avg_heart)
    TextView tvAvgHeart;
    @BindView(R.id.tv_max_heart)
    TextView tvMaxHeart;
    @BindView(R.id.tv_avg_cadence)
    TextView tvAvgCadence;
    @BindView(R.id.tv_max_cadence)
    TextView tvMaxCadence;

    /**
     * Value of the "FileName" intent extra; null when the extra is absent, and then initData
     * returns before touching any view.
     */
    private String fileName;

    @Override
    protected void initParams() {
        super.initParams();
        fileName = getIntent().getStringExtra("FileName");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_riding_record_details;
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The back action finishes the activity whatever type the title bar passes to the
        // callback.
        viewTitle.setTitle("运动详情").setBackClick(type -> getActivity().finish());
    }

    @Override
    protected void initData() {
        super.initData();
        if (fileName == null) {
            return;
        }
        // Only the first record whose saved file name matches is used; with no match the whole
        // screen keeps its layout defaults.
        List<TemporarySavedTrainGenData> beans = DaoManager.getInstance().getDaoSession().getTemporarySavedTrainGenDataDao().queryBuilder()
                .where(TemporarySavedTrainGenDataDao.Properties.SaveFileName.eq(fileName)).limit(1).list();
        if (beans.size() == 0) {
            return;
        }
        TemporarySavedTrainGenData bean = beans.get(0);

        // Records whose action type equals the indoor-workout literal are titled by their course
        // type, all others by the action type itself; a null action type falls to the second
        // branch.
        String title = "室内运动".equals(bean.getActionType()) ? bean.getCourseType() : bean.getActionType();
        tvName.setText("室内骑行" + " - " + title);
        // Start time is shown to the second on a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        tvStartTime.setText(simpleDateFormat.format(bean.getStartTime()));

        TemporarySavedTrainDataList dataList = null;
        // Malformed JSON is logged and leaves dataList null, which the next check treats like an
        // empty list, so the name and start time stay filled while every figure keeps its default.
        try {
            dataList = mGson.fromJson(bean.getTrainData(), TemporarySavedTrainDataList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.temporarySavedTrainDataList == null || dataList.temporarySavedTrainDataList.size() == 0) {
            return;
        }
        List<TemporarySavedTrainData> list = dataList.temporarySavedTrainDataList;

        // 每秒保存一条数据，条数即运动秒数
        tvDuration.setText(CommonUtils.secToTime2(list.size()));
        // Each figure is rounded to the nearest whole number before formatting; for example, an
        // average power of 152.6 becomes "153W" and 152.4 becomes "152W".
        tvAvgPower.setText(String.format(Locale.CHINA, "%dW", Math.round(TrainFormulaUtil.getAveragePower(list))));
        tvMaxPower.setText(String.format(Locale.CHINA, "%dW", Math.round(TrainFormulaUtil.getMaxPower(list))));
        tvAvgHeart.setText(String.format(Locale.CHINA, "%dbpm", Math.round(TrainFormulaUtil.getAverageHeart(list))));
        tvMaxHeart.setText(String.format(Locale.CHINA, "%dbpm", Math.round(TrainFormulaUtil.getMaxHeart(list))));
        tvAvgCadence.setText(String.format(Locale.CHINA, "%drpm", Math.round(TrainFormulaUtil.getAverageCadence(list))));
        tvMaxCadence.setText(String.format(Locale.CHINA, "%drpm", Math.round(TrainFormulaUtil.getMaxCadence(list))));
    }
}
