/*
 * Presenter for an indoor-riding statistics screen that turns riding records into chart rows and
 * text-view contents for day, week, month and year views, keyed by the type codes "d", "w", "m"
 * and "y". presenter_switchTopBar restyles the tab row and hands the chosen index to the view.
 * presenter_getAddNowDayTempAdapterBeanList can put a placeholder row for the current period at
 * the head of a row list. presenter_getAddDaysTempAdapterBeanList expands a list into one row per
 * period between two second-based timestamps, copying day/week data and summing month/year data.
 * The two detail methods write one selected row, or an all-time total, into the text views and
 * show "0" when a row has no info.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.response.AppDataRidingRes;
import com.daldemex.bls.dear.ui.view.scroll.BottomScrollView;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.FormatUtil;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainDateDataRidingPresenter extends BasePresenterImpl<TrainDateDataRidingContract.View> implements TrainDateDataRidingContract.Presenter {
    @Override
    public void presenter_switchTopBar(int i, BottomScrollView bottomScrollView, Drawable[] drawables, TextView[] tvTopBarItem, Resources resources) {
        // Every tab is first reset to drawables[5] and grey text, so drawables needs at least six
        // entries, and the previously selected tab loses its highlight before the new one is
        // styled.
        for (TextView tvItem : tvTopBarItem) {
            tvItem.setBackground(drawables[5]);
            tvItem.setTextColor(resources.getColor(R.color.color_999999));
        }
        // Index i selects both the tab and its own highlight drawable, so i must be valid in
        // tvTopBarItem and in drawables.
        tvTopBarItem[i].setTextColor(resources.getColor(R.color.colorWhite));
        tvTopBarItem[i].setBackground(drawables[i]);
        bottomScrollView.fullScroll(ScrollView.FOCUS_UP);
        // mView comes from BasePresenterImpl; the view is told about the switch only after the
        // tabs are restyled and the scroll view is back at the top.
        mView.view_switchTopBar(i);
    }

    /**
     * Makes sure the first row of the list stands for the current day, week, month or year,
     * inserting a row with null info at index 0 when the list is empty or its head belongs to
     * another period. The passed list is changed in place and also returned; an unknown type code
     * returns it untouched.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public List<RidingChartAdapter.RidingDataAdapterBean> presenter_getAddNowDayTempAdapterBeanList(List<RidingChartAdapter.RidingDataAdapterBean> dataAdapterBeanList, String typeDateChart) throws ParseException {
        Date currentDateDate = TimeUtils.getNowDate();
        Calendar currentDay = Calendar.getInstance(Locale.CHINA);
        currentDay.setTime(currentDateDate);
        String nowDayString = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        switch (typeDateChart) {
            case "d":
                // The head row is compared with today's "yyyy-MM-dd" string, so only a row dated
                // exactly today counts as the current day.
                if (ObjectUtils.isEmpty(dataAdapterBeanList) || !TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)).equals(dataAdapterBeanList.get(0).getDate())) {
                    dataAdapterBeanList.add(0, new RidingChartAdapter.RidingDataAdapterBean(nowDayString, currentDateDate, null));
                }
                break;
            case "w":
                // 当前日期所在的周数
                int weekNum = TimeUtil.getWeekNum(currentDateDate);
                String weekStartHeader = TimeUtil.getStartDayOfWeekNo(currentDay.get(Calendar.YEAR), weekNum);
                // The week-start string is parsed back with "yyyy-MM-dd", so TimeUtil must return
                // it in that form; a head row dated on any other day of this week still triggers
                // an insert.
                if (ObjectUtils.isEmpty(dataAdapterBeanList) || !weekStartHeader.equals(dataAdapterBeanList.get(0).getDate())) {
                    dataAdapterBeanList.add(0, new RidingChartAdapter.RidingDataAdapterBean(weekStartHeader, TimeUtil.stringToDate(weekStartHeader, "yyyy-MM-dd"), null));
                }
                break;
            case "m":
                // The first eight characters of "yyyy-MM-dd" are "yyyy-MM-", so comparing them
                // checks year and month, and appending "01" yields the first day of the month.
                String temMonthString = nowDayString.substring(0, 8);
                if (ObjectUtils.isEmpty(dataAdapterBeanList) || !dataAdapterBeanList.get(0).getDate().substring(0, 8).equals(temMonthString)) {
                    dataAdapterBeanList.add(0, new RidingChartAdapter.RidingDataAdapterBean(temMonthString + "01", TimeUtil.stringToDate(temMonthString + "01", "yyyy-MM-dd"), null));
                }
                break;
            case "y":
                // The first five characters "yyyy-" compare only the year, and appending "01-01"
                // yields New Year's day as the placeholder's date.
                String szYear = nowDayString.substring(0, 5);
                if (ObjectUtils.isEmpty(dataAdapterBeanList) || !dataAdapterBeanList.get(0).getDate().substring(0, 5).equals(szYear)) {
                    dataAdapterBeanList.add(0, new RidingChartAdapter.RidingDataAdapterBean(szYear + "01-01", TimeUtil.stringToDate(szYear + "01-01", "yyyy-MM-dd"), null));
                }
                break;
        }
        return dataAdapterBeanList;
    }

    /**
     * Builds a new list with one row per period between begin and end, both Unix times in seconds.
     * With more than one input row, the period dates come from TimeUtil for the whole range; with
     * exactly one, only that row's date is used. The input list needs at least one row, since
     * get(0) throws IndexOutOfBoundsException on an empty list.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public List<RidingChartAdapter.RidingDataAdapterBean> presenter_getAddDaysTempAdapterBeanList(List<RidingChartAdapter.RidingDataAdapterBean> dataAdapterBeanList, String typeDateChart, int begin, int end) throws ParseException {
        List<Date> nowDays = new ArrayList<>();
        if (dataAdapterBeanList.size() > 1) {
            // Appending "000" to the decimal text multiplies by 1000 into a long, turning seconds
            // into milliseconds without int overflow: 86400 becomes "86400000", one day in
            // milliseconds.
            long beginDate = Long.parseLong(String.valueOf(begin) + "000");
            long endDate = Long.parseLong(String.valueOf(end) + "000");
            Date end1 = new Date(endDate);
            Date begin1 = new Date(beginDate);

            LogUtils.a("---" + end1 + "---" + begin1);
            LogUtils.a("---" + beginDate + "---" + endDate);

            // Each TimeUtil range helper takes the end date first and the begin date second; an
            // unknown type code leaves nowDays empty, so the result is empty.
            switch (typeDateChart) {
                case "d":
                    nowDays = TimeUtil.getAllDays(end1, begin1);
                    break;
                case "w":
                    nowDays = TimeUtil.getAllWeekDays(end1, begin1);
                    break;
                case "m":
                    nowDays = TimeUtil.getAllMonthDays(end1, begin1);
                    break;
                case "y":
                    nowDays = TimeUtil.getAllYearDays(end1, begin1);
                    break;
            }
        } else {
            nowDays.add(TimeUtil.stringToDate(dataAdapterBeanList.get(0).getDate(), "yyyy-MM-dd"));
        }
        List<RidingChartAdapter.RidingDataAdapterBean> addDaysTempAdapterBeanList = new ArrayList<>();
        // Day and week rows copy info from an input row dated on the same calendar day, leaving
        // null where none matches; month and year rows are totals instead.
        switch (typeDateChart) {
            case "d":
            case "w":
                for (int i = 0, size = nowDays.size(); i < size; i++) {
                    RidingChartAdapter.RidingDataAdapterBean ridingDataAdapterBean = new RidingChartAdapter.RidingDataAdapterBean();
                    ridingDataAdapterBean.setDate(TimeUtil.getDateStr(nowDays.get(i), "yyyy-MM-dd"));
                    ridingDataAdapterBean.setRealDate(nowDays.get(i));
                    ridingDataAdapterBean.setInfoBean(null);
                    // Every input row is scanned, so if several fall on the same day the last
                    // one's info wins; a weekly row matches only when its real date is exactly the
                    // day generated for that week.
                    for (int j = 0, len = dataAdapterBeanList.size(); j < len; j++) {
                        Calendar a = Calendar.getInstance(Locale.CHINA);
                        a.setTime(nowDays.get(i));
                        Calendar b = Calendar.getInstance(Locale.CHINA);
                        b.setTime(dataAdapterBeanList.get(j).getRealDate());
                        if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
                                a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
                                a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)) {
                            ridingDataAdapterBean.setInfoBean(dataAdapterBeanList.get(j).getInfoBean());
                        }
                    }
                    addDaysTempAdapterBeanList.add(ridingDataAdapterBean);
                }
                break;
            case "m":
            case "y":
                int size = nowDays.size();
                // For months, the last generated date is dropped when its month differs from
                // begin's month; only the month field is compared, not the year, and only that one
                // trailing entry is checked. A single-row input whose month differs from begin's
                // therefore yields an empty result.
                if (typeDateChart.equals("m")) {
                    Calendar ac = Calendar.getInstance(Locale.CHINA);
                    ac.setTime(nowDays.get(size - 1));
                    long beginDate = Long.parseLong(String.valueOf(begin) + "000");
                    Date begin1 = new Date(beginDate);
                    Calendar bc = Calendar.getInstance(Locale.CHINA);
                    bc.setTime(begin1);
                    if (ac.get(Calendar.MONTH) != bc.get(Calendar.MONTH)) {
                        nowDays.remove(size - 1);
                    }
                }
                LogUtils.i(new Gson().toJson(dataAdapterBeanList));
                LogUtils.i(new Gson().toJson(nowDays));
                for (int i = 0, msize = nowDays.size(); i < msize; i++) {

                    Calendar c = Calendar.getInstance(Locale.CHINA);
                    c.setTime(nowDays.get(i));
                    LogUtils.a("++++++++" + c.get(Calendar.YEAR) + "  " + c.get(Calendar.MONTH) + "  " + c.get(Calendar.DAY_OF_MONTH));

                    RidingChartAdapter.RidingDataAdapterBean ridingDataAdapterBean = new RidingChartAdapter.RidingDataAdapterBean();
                    ridingDataAdapterBean.setDate(TimeUtil.getDateStr(nowDays.get(i), "yyyy-MM-dd"));
                    ridingDataAdapterBean.setRealDate(nowDays.get(i));
                    ridingDataAdapterBean.setInfoBean(null);
                    // A fresh zeroed total per period, so periods without records get zero values
                    // rather than null info, unlike day and week rows.
                    AppDataRidingRes.InfoBean infoBean = new AppDataRidingRes.InfoBean(0.0, 0.0, 0.0, 0, 0);
                    for (int j = 0, len = dataAdapterBeanList.size(); j < len; j++) {
                        Calendar source = Calendar.getInstance(Locale.CHINA);
                        source.setTime(nowDays.get(i));
                        Calendar target = Calendar.getInstance(Locale.CHINA);
                        target.setTime(dataAdapterBeanList.get(j).getRealDate());
                        if (typeDateChart.equals("m")) {
                            if (source.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                                    source.get(Calendar.MONTH) == target.get(Calendar.MONTH)) {
                                // Input rows in the same year and month add their cal, days,
                                // distance, num and time to the total; a row with null info adds
                                // zero.
                                infoBean.setCal(infoBean.getCal() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getCal()));
                                infoBean.setDays(infoBean.getDays() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0 : dataAdapterBeanList.get(j).getInfoBean().getDays()));
                                infoBean.setDistance(infoBean.getDistance() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getDistance()));
                                infoBean.setNum(infoBean.getNum() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0 : dataAdapterBeanList.get(j).getInfoBean().getNum()));
                                infoBean.setTime(infoBean.getTime() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getTime()));
                            }
                        } else if (typeDateChart.equals("y")) {
                            // For years only the year is compared, so every row of that year adds
                            // to the one total.
                            if (source.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
                                infoBean.setCal(infoBean.getCal() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getCal()));
                                infoBean.setDays(infoBean.getDays() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0 : dataAdapterBeanList.get(j).getInfoBean().getDays()));
                                infoBean.setDistance(infoBean.getDistance() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getDistance()));
                                infoBean.setNum(infoBean.getNum() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0 : dataAdapterBeanList.get(j).getInfoBean().getNum()));
                                infoBean.setTime(infoBean.getTime() + (dataAdapterBeanList.get(j).getInfoBean() == null ? 0.0 : dataAdapterBeanList.get(j).getInfoBean().getTime()));
                            }
                        }
                        // The same total object is set on the row on each pass of the inner loop,
                        // so the row ends up holding it whenever the input list has at least one
                        // row.
                        ridingDataAdapterBean.setInfoBean(infoBean);
                    }
                    addDaysTempAdapterBeanList.add(ridingDataAdapterBean);
                }
                break;
        }

        LogUtils.i("-------------------------");
        LogUtils.i(new Gson().toJson(addDaysTempAdapterBeanList));
        return addDaysTempAdapterBeanList;
    }

    /**
     * Fills the detail panel for one chart row: a period title in tvRidingDate built from the
     * row's date strings, then the six figures from its info, or "0" in each when info is null. An
     * unknown type code leaves the title empty.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void presenter_showDetailData(RidingChartAdapter.RidingDataAdapterBean ridingDataAdapterBean, String type, TextView tvRidingHours, TextView tvRidingDate, TextView tvRidingK, TextView tvRidingCal, TextView tvRidingDistance, TextView tvRidingCount, TextView tvRidingDays) {
        StringBuilder builder = new StringBuilder();
        switch (type) {
            case "d":
                builder.append("室内骑行数据(");
                // substring(5) drops "yyyy-" from "yyyy-MM-dd", and replacing dashes gives
                // "MM/dd".
                builder.append(ridingDataAdapterBean.getDate().substring(5).replaceAll("-", "/"));
                builder.append(")");
                break;
            case "w":
                Calendar end = Calendar.getInstance(Locale.CHINA);
                end.setTime(ridingDataAdapterBean.getRealDate());
                // A week spans the row's real date plus six days, so the title shows seven days as
                // "MM/dd-MM/dd".
                end.add(Calendar.DATE, 6);
                String endDate = TimeUtil.getDateStr(end.getTime(), "yyyy-MM-dd");
                String start = ridingDataAdapterBean.getDate().substring(5).replaceAll("-", "/");
                String end1 = endDate.substring(5).replaceAll("-", "/");
                builder.append("室内骑行数据(");
                builder.append(start);
                builder.append("-");
                builder.append(end1);
                builder.append(")");
                break;
            case "m":
                // Year and month are read from characters 0–4 and 5–7 of the row date, the month
                // as 1 to 12; the returned last-day string is sliced from index 5, so it must be
                // in "yyyy-MM-dd" form, giving a title like "MM/01-MM/dd".
                String mEnd = TimeUtil.getLastDayOfMonth(Integer.parseInt(ridingDataAdapterBean.getDate().substring(0, 4)), Integer.parseInt(ridingDataAdapterBean.getDate().substring(5, 7)));
                builder.append("室内骑行数据(");
                builder.append(ridingDataAdapterBean.getDate().substring(5, 7));
                builder.append("/01-");
                builder.append(mEnd.substring(5).replaceAll("-", "/"));
                builder.append(")");
                break;
            case "y":
                // Asking for the last day of month 12 gives the year's end, so the title runs from
                // 01/01 to the last day of December.
                String yEnd = TimeUtil.getLastDayOfMonth(Integer.parseInt(ridingDataAdapterBean.getDate().substring(0, 4)), 12);
                builder.append("室内骑行数据(");
                builder.append("01/01-");
                builder.append(yEnd.substring(5).replaceAll("-", "/"));
                builder.append(")");
                break;
        }
        tvRidingDate.setText(builder.toString());
        AppDataRidingRes.InfoBean infoBean = ridingDataAdapterBean.getInfoBean();
        if (infoBean == null) {
            tvRidingHours.setText("0");
            tvRidingK.setText("0");
            tvRidingCal.setText("0");
            tvRidingDistance.setText("0");
            tvRidingCount.setText("0");
            tvRidingDays.setText("0");
        } else {
            String timeS;
            // The time value is shown in units of 60: zero gives "0", any value from just above 0
            // up to 60 gives "1", and larger values are divided by 60 and converted with 0
            // decimals, so 130 gives about 2.17 before conversion.
            if (infoBean.getTime() == 0) {
                timeS = "0";
            } else if (infoBean.getTime() <= 60) {
                timeS = "1";
            } else {
                timeS = ConvertUtil.convertNum(infoBean.getTime() * 1.0 / 60.0, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round);
            }
            tvRidingHours.setText(timeS);
            // tvRidingK receives the same time text as tvRidingHours, only passed through
            // changeTenThousandToK.
            tvRidingK.setText(FormatUtil.changeTenThousandToK(timeS, 0));
            tvRidingCal.setText(FormatUtil.changeTenThousandToK(infoBean.getCal() * 1.0, 1));
            // Values are multiplied by 1.0 to force double arithmetic; distance is also divided by
            // 1000 first, so 2500 is formatted as 2.5 with 2 as the second argument.
            tvRidingDistance.setText(FormatUtil.changeTenThousandToK(infoBean.getDistance() * 1.0 / 1000.0, 2));
            tvRidingCount.setText(FormatUtil.changeTenThousandToK(infoBean.getNum(), 0));
            tvRidingDays.setText(FormatUtil.changeTenThousandToK(infoBean.getDays(), 0));
        }
    }

    /**
     * Fills the panel for the all-time total with a fixed title, using the same scaling as
     * presenter_showDetailData but without a tvRidingK field.
     */
    @Override
    public void presenter_showDetailDataForTypeAll(AppDataRidingRes.InfoBean infoBean, TextView tvRidingDate, TextView tvRidingHours, TextView tvRidingCal, TextView tvRidingDistance, TextView tvRidingCount, TextView tvRidingDays) {
        tvRidingDate.setText("室内骑行总数据");
        if (null == infoBean) {
            tvRidingHours.setText("0");
            tvRidingCal.setText("0");
            tvRidingDistance.setText("0");
            tvRidingCount.setText("0");
            tvRidingDays.setText("0");
        } else {
            Object tempTime;
            // Here a time of zero also falls under the 60 limit, so any total time up to 60 shows
            // "1".
            if (infoBean.getTime() <= 60) {
                tempTime = "1";
            } else {
                // tempTime is an Object holding either the String "1" or a Double quotient, so
                // changeTenThousandToK receives both kinds; the quotient is not rounded
                // beforehand, unlike the per-row panel.
                tempTime = infoBean.getTime() * 1.0 / 60.0;
            }
            tvRidingHours.setText(FormatUtil.changeTenThousandToK(tempTime, 0));
            tvRidingCal.setText(FormatUtil.changeTenThousandToK(infoBean.getCal() * 1.0, 1));
            tvRidingDistance.setText(FormatUtil.changeTenThousandToK(infoBean.getDistance() * 1.0 / 1000.0, 2));
            tvRidingCount.setText(FormatUtil.changeTenThousandToK(infoBean.getNum(), 0));
            tvRidingDays.setText(FormatUtil.changeTenThousandToK(infoBean.getDays(), 0));
        }
    }
}
