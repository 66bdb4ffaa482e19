/*
 * Declares the MVP interfaces for the riding date-data screen. The view exposes a top-bar switch
 * callback. The presenter takes the fragment's widgets directly: it switches top-bar tabs, fills
 * the summary text fields for one chart item or for an all-type total, and builds lists of chart
 * beans.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;
import com.daldemex.bls.dear.response.AppDataRidingRes;
import com.daldemex.bls.dear.ui.view.scroll.BottomScrollView;

import java.text.ParseException;
import java.util.List;

public class TrainDateDataRidingContract {
    interface View extends BaseView {
        void view_switchTopBar(int tag);
    }

    interface Presenter extends BasePresenter<View> {
        void presenter_switchTopBar(int tag, BottomScrollView topBarScrollView, Drawable[] topBarBackgroundResIdArray, TextView[] topBarTextViewArray, Resources resources);

        void presenter_showDetailData(RidingChartAdapter.RidingDataAdapterBean item, String date, TextView tvTime, TextView tvKacl, TextView tvKm, TextView tvNum, TextView tvDays, TextView tvFooter, TextView tvDetailDataTitle);

        void presenter_showDetailDataForTypeAll(AppDataRidingRes.InfoBean infoBean, TextView tvTime, TextView tvKacl, TextView tvKm, TextView tvNum, TextView tvDays, TextView tvFooter);

        /**
         * Both list builders work from date strings and may throw ParseException, which callers
         * must handle.
         */
        List<RidingChartAdapter.RidingDataAdapterBean> presenter_getAddDaysTempAdapterBeanList(List<RidingChartAdapter.RidingDataAdapterBean> beans, String day, int days, int index) throws ParseException;

        List<RidingChartAdapter.RidingDataAdapterBean> presenter_getAddNowDayTempAdapterBeanList(List<RidingChartAdapter.RidingDataAdapterBean> beans, String nowTime) throws ParseException;
    }
}
