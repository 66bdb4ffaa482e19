/*
 * Shows riding training statistics for five kinds of period: a day, week, month, year or all time.
 * They appear as a horizontal snapping chart of periods, a summary of the selected period and a
 * paged list of rides below it. Switching a tab requests chart data, and the handler turns the
 * reply into bars, selects the newest, fills the summary and asks for the first list page.
 * Snapping to a bar reloads its list; snapping to the first bar also fetches older bars, which are
 * merged and prepended. Network callbacks pass replies as messages to a main-looper handler, and
 * tab switches and snaps cancel pending requests and reset the shared paging counters.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.response.AppDataRidingDetailRes;
import com.daldemex.bls.dear.response.AppDataRidingRes;
import com.daldemex.bls.dear.ui.view.scroll.BottomScrollView;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.FixLinearSnapHelper;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the View of the riding contract: the presenter fills the summary TextViews and styles
 * the top bar, while this class owns the chart and list data, the paging counters and the request
 * parameters.
 */
public class TrainDateDataRidingFragment extends MVPBaseFragment<TrainDateDataRidingContract.View, TrainDateDataRidingPresenter> implements TrainDateDataRidingContract.View {


    @BindView(R.id.top_bar_btn_0)
    TextView topBarBtn0;
    @BindView(R.id.top_bar_btn_1)
    TextView topBarBtn1;
    @BindView(R.id.top_bar_btn_2)
    TextView topBarBtn2;
    @BindView(R.id.top_bar_btn_3)
    TextView topBarBtn3;
    @BindView(R.id.top_bar_btn_4)
    TextView topBarBtn4;
    @BindView(R.id.top_bar_ll)
    LinearLayout topBarLl;
    @BindView(R.id.rv_chart_list)
    RecyclerView rvChartList;
    @BindView(R.id.tv_list_train_time)
    TextView tvListTrainTime;

    @BindView(R.id.tv_detail_data_title)
    TextView tvDetailDataTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.rv_detail_data_list)
    RecyclerView rvDetailDataList;
    private Unbinder unbinder;

    /**
     * Period codes indexed by top-bar position, so tab 0 sends "d" and tab 4 sends "a";
     * requestDataDetailList and the reply handlers branch on these same strings.
     */
    private static final String[] timeDataType = {"d", "w", "m", "y", "a"};
    private TextView[] topBarBtns;
    private Drawable[] topBarBtnBgs;
    /**
     * Code of the selected tab, set in view_switchTopBar and sent as "type" when older chart data
     * is fetched from the first bar.
     */
    private String currentTimeDataType;

    /**
     * Bound to the main looper so reply handling, which updates adapters and views, runs on the UI
     * thread.
     */
    private MyHandler myHandler = new MyHandler(Looper.getMainLooper());
    private RidingChartAdapter ridingChartAdapter;
    /**
     * Chart bars ordered oldest to newest: the last entry is the current period and older periods
     * are inserted at index 0. The snap listener indexes it by the snapped position.
     */
    private List<RidingChartAdapter.RidingDataAdapterBean> ridingChartAdapterDatas = new ArrayList<>();
    private FixLinearSnapHelper fixLinearSnapHelper;
    private RidingDateDataAdapter dataAdapter;

    /**
     * Message codes for MyHandler, one per request URL, so view_onRequestResult can hand each
     * reply body to the matching parser.
     */
    private static final int Msg_URL_APP_DATA_RIDING = 0;//图表数据
    private static final int Msg_URL_App_Data_Riding_Detail = 1;//最下面的list数据
    private static final int Msg_URL_APP_DATA_RIDING_Continue = 2;//左右滑动时重回请求新数据

    /**
     * param1 carries the index of the tab to open first, which initData parses as an int.
     */
    public static TrainDateDataRidingFragment newInstance(String param1, String param2) {//提供mParam1保存点击的Tab
        TrainDateDataRidingFragment fragment = new TrainDateDataRidingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_train_date_data_riding;
    }

    @Override
    protected void initParams() {
        super.initParams();
        View view = View.inflate(mContext, R.layout.foot_adapter_train_date_data_riding, null);
    }

    @Override
    protected void initFvb(View rootView) {
        super.initFvb(rootView);
        // Binds the @BindView fields; the two arrays below read those fields, so they must be
        // built after this call.
        unbinder = ButterKnife.bind(this, rootView);

        // Six backgrounds for five buttons; they are passed unchanged to the presenter, which
        // decides how they map onto the buttons.
        topBarBtnBgs = new Drawable[]{
                mResources.getDrawable(R.drawable.shape_train_date_data_1)
                , mResources.getDrawable(R.drawable.shape_train_date_data_2)
                , mResources.getDrawable(R.drawable.shape_train_date_data_2)
                , mResources.getDrawable(R.drawable.shape_train_date_data_2)
                , mResources.getDrawable(R.drawable.shape_train_date_data_3)
                , mResources.getDrawable(R.drawable.shape_train_date_data_0)
        };
        // Order matters: array index i is the same i given to presenter_switchTopBar and later
        // used to pick timeDataType[i].
        topBarBtns = new TextView[]{
                topBarBtn0
                , topBarBtn1
                , topBarBtn2
                , topBarBtn3
                , topBarBtn4
        };

    }

    /**
     * initRvDateDataHeader creates ridingChartAdapter and fixLinearSnapHelper, which initListener
     * and the reply handlers use afterwards.
     */
    @Override
    protected void initView() {
        super.initView();

        initRvDateDataHeader();

        dataAdapter = new RidingDateDataAdapter(mContext, ridingDateDayBeanList);
        rvDetailDataList.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off the inner list's own nested scrolling so the outer BottomScrollView scrolls
        // the whole page and its bottom detection drives paging.
        rvDetailDataList.setNestedScrollingEnabled(false);
        rvDetailDataList.setAdapter(dataAdapter);
        View inflate_empty = View.inflate(mContext, R.layout.empty_adapter_train_date_data_riding, null);
        // The empty view shows whenever ridingDateDayBeanList has no entries, such as after a tab
        // switch clears it or a reply reports zero pages.
        dataAdapter.setEmptyView(inflate_empty);
    }

    /**
     * Needs initFvb and initView to have run first, since it dereferences scrollView and
     * fixLinearSnapHelper.
     */
    @Override
    protected void initListener() {
        super.initListener();
        // throttleFirst passes the first tap and drops further taps on the same button for 500 ms,
        // so a quick double tap starts one tab switch; each subscription ends when the fragment is
        // destroyed.
        RxView.clicks(topBarBtn0).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy())
                .subscribe(o -> mPresenter.presenter_switchTopBar(0, scrollView, topBarBtnBgs, topBarBtns, mResources));
        RxView.clicks(topBarBtn1).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy())
                .subscribe(o -> mPresenter.presenter_switchTopBar(1, scrollView, topBarBtnBgs, topBarBtns, mResources));
        RxView.clicks(topBarBtn2).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy())
                .subscribe(o -> mPresenter.presenter_switchTopBar(2, scrollView, topBarBtnBgs, topBarBtns, mResources));
        RxView.clicks(topBarBtn3).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy())
                .subscribe(o -> mPresenter.presenter_switchTopBar(3, scrollView, topBarBtnBgs, topBarBtns, mResources));
        RxView.clicks(topBarBtn4).throttleFirst(500, TimeUnit.MILLISECONDS).as(bindLifecycleOnDestroy())
                .subscribe(o -> mPresenter.presenter_switchTopBar(4, scrollView, topBarBtnBgs, topBarBtns, mResources));

        // Runs whenever the horizontal chart settles on an item; positions outside the bar list
        // are ignored before any index is used.
        fixLinearSnapHelper.setOnSnapListener(position -> {
            if (position < 0 || position > ridingChartAdapterDatas.size() - 1) {
                return;
            }

            if (position == 0) {
                // Reaching the oldest bar loads earlier periods, but only while that bar's start,
                // in seconds, is after the account's registration time.
                if (ridingChartAdapterDatas.get(0).getRealDate().getTime() / 1000 > AccountUtils.getUserInfo_Reg_time()) {
                    HttpParams httpParams = new HttpParams();
                    // Subtracting 1 ms before dividing asks for data ending just before the oldest
                    // bar; a bar at 5,000 ms gives 4,999 / 1000 = 4 seconds.
                    httpParams.put("from", (ridingChartAdapterDatas.get(0).getRealDate().getTime() - 1) / 1000);
                    httpParams.put("type", currentTimeDataType);
                    mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_APP_DATA_RIDING_Continue, CacheMode.NO_CACHE, null, null, httpParams, null);
                }
            }

            RidingChartAdapter.RidingDataAdapterBean currentAdapterBean;
            // Leaves exactly one bar selected, the snapped one, before the chart is redrawn.
            for (int i = 0, size = ridingChartAdapterDatas.size(); i < size; i++) {
                if (i != position) {
                    if (ridingChartAdapterDatas.get(i).isSelect()) {
                        ridingChartAdapterDatas.get(i).setSelect(false);
                    }
                }

                if (i == position) {
                    ridingChartAdapterDatas.get(i).setSelect(true);
                }
            }
            ridingChartAdapter.notifyDataSetChanged();


            currentAdapterBean = ridingChartAdapterDatas.get(position);

            // A new bar starts a new list query, so paging restarts at page 1 and every pending
            // OkGo request is cancelled before the summary is refreshed and page 1 is requested.
            page_current=1;
            page_count=1;
            OkGo.getInstance().cancelAll();
            mPresenter.presenter_showDetailData(currentAdapterBean, ridingChartAdapter.getDateType(), this.tvListTrainTime, this.tvDetailDataTitle, this.tvTime, this.tvKcal, this.tvDistance, this.tvNum, this.tvDays);
            // Remembers the date the list was requested for; the first page uses it, while later
            // pages use the date of the last loaded day.
            currentBottomListStartDat = currentAdapterBean.getDate();
            requestDataDetailList(currentBottomListStartDat, ridingChartAdapter.getDateType(),page_current);

        });
        // Fires both when the outer scroll reaches the bottom and when it leaves it; only the
        // bottom case requests another page, while both keep the footer visibility and text
        // current.
        scrollView.setOnScrollToBottomLintener(isBottom -> {
            if (isBottom) {
                // The footer is hidden while the list is empty and shown once it has at least one
                // day.
                if (ridingDateDayBeanList == null || ridingDateDayBeanList.size() == 0) {
                    tvFooter.setVisibility(View.GONE);
                } else {
                    tvFooter.setVisibility(View.VISIBLE);
                }
                // page_current has already moved past each loaded page, so loading ends when it
                // exceeds page_count. With page_count 3, the first reply sets page_current to 2,
                // pages 2 and 3 are then requested, and at 4 the footer shows the end text. A
                // single-page result always shows the end text.
                if(page_count==1 || page_current >= page_count+1) {
                    tvFooter.setText("没有更多了～");
                }else{
                    tvFooter.setText("数据加载中～");
                    if( page_current < page_count+1){
                        LogUtils.i("-------------   " + ridingDateDayBeanList.get(ridingDateDayBeanList.size()-1).getDate());
                        // The next page is asked for with the date of the last loaded day and the
                        // chart's current type, so requestDataDetailList builds its range from
                        // that day.
                        requestDataDetailList(
                                ridingDateDayBeanList.get(ridingDateDayBeanList.size()-1).getDate()
                                ,ridingChartAdapter.getDateType()
                                ,page_current
                        );
                    }
                }


            } else {
                // Leaving the bottom only refreshes the footer; no request is sent here.
                if (ridingDateDayBeanList == null || ridingDateDayBeanList.size() == 0) {
                    tvFooter.setVisibility(View.GONE);
                } else {
                    tvFooter.setVisibility(View.VISIBLE);
                }
                if(page_count==1 || page_current >= page_count+1) {
                    tvFooter.setText("没有更多了～");
                }else{
                    tvFooter.setText("数据加载中～");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The starting tab comes from mParam1, which must hold an integer string; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        mPresenter.presenter_switchTopBar(Integer.parseInt(mParam1), scrollView, topBarBtnBgs, topBarBtns, mResources);
    }

    /**
     * Date string of the bar whose list was last requested; set to "" for the all-time tab, where
     * no date is parsed.
     */
    private String currentBottomListStartDat = null;
    /**
     * Turns a date string and period code into a range of whole seconds and requests one page of
     * the ride list. "to" carries the period's first second and "from" its last. For codes other
     * than "a" the string must be non-null and in yyyy-MM-dd form; a null date returns without a
     * request, and any parse error is caught and logged, so nothing is sent.
     */
    private void requestDataDetailList(String nowDateDaysStr,String currentTimeDataType,int page) {
        try {
            String to,from;
            to=from="";
            if(!currentTimeDataType.equals("a")){
                if(nowDateDaysStr==null){
                    return;
                }
            }


            int year=0,month=0,day=0;

            // Characters 0–3 give the year, 5–6 the month and 8 onward the day; the month drops by
            // 1 because Calendar months start at 0, so "03" becomes 2.
            if(!currentTimeDataType.equals("a")){
                year=Integer.parseInt(nowDateDaysStr.substring(0,4));
                month=Integer.parseInt(nowDateDaysStr.substring(5,7))-1;
                day=Integer.parseInt(nowDateDaysStr.substring(8));
            }

            switch (currentTimeDataType){
                case "d":
                    Calendar startDayCalendar = Calendar.getInstance(Locale.CHINA);
                    startDayCalendar.set(year, month, day, 0, 0, 1);


                    Calendar endDayCalendar = Calendar.getInstance(Locale.CHINA);
                    endDayCalendar.set(year, month, day, 23, 59, 59);

                    // Each bound is milliseconds divided by 1000 and cast to int, giving whole
                    // seconds for the request.
                    to=String.valueOf((int) (startDayCalendar.getTimeInMillis() / 1000));
                    from=String.valueOf((int) (endDayCalendar.getTimeInMillis() / 1000));
                    break;

                // The week range is based on the week number TimeUtil returns for the parsed date.
                case"w":
                    Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
                    nowCalendar.set(year, month, day, 0, 0, 1);
                    Date nowDate = new Date(nowCalendar.getTimeInMillis());
                    LogUtils.i("-------------------------       " + nowDate);
                    int weekNo = TimeUtil.getWeekNum(nowDate);
                    // A January date whose week number is above 30 belongs to a week counted in
                    // the previous year, so the year drops by one before the week's bounds are
                    // looked up.
                    if (month == 0) {
                        if (weekNo > 30) {
                            year--;
                            nowCalendar.set(year, 11, 31, 0, 0, 1);
                        }
                    }
                    LogUtils.i("---     " + weekNo);
                    // On one device model, week 1 uses a fixed range and leaves the switch early.
                    // Other weeks are shifted down by one when TimeUtil's week 1 of the year does
                    // not begin on day 1 of that year.
                    if(android.os.Build.MODEL.equals("MI 4LTE")){
                        Calendar fromStartCalendar = TimeUtil.getStartDayCalendarOfWeekNo(year, 1);
                        if (weekNo == 1) {
                            Calendar toStartCalendar = Calendar.getInstance(Locale.CHINA);
                            toStartCalendar.set(2018, 11, 31, 0, 0, 1);
                            to=String.valueOf((int) (toStartCalendar.getTimeInMillis() / 1000));
                            LogUtils.i("--------     1   " + toStartCalendar.getTime());

                            Calendar toend = Calendar.getInstance(Locale.CHINA);
                            toend.set(2019, 0, 6, 23, 59, 59);
                            from=String.valueOf((int) (toend.getTimeInMillis() / 1000));
                            LogUtils.i("--------     2   " + toStartCalendar.getTime());

                            break;
                        }
                        if(fromStartCalendar.get(Calendar.DAY_OF_YEAR) != 1){
                            weekNo--;
                        }
                    }

                    // The start and end days come from TimeUtil for the adjusted year and week;
                    // the clock fields are then forced to 00:00:01 and 23:59:59 so the range spans
                    // whole days.
                    Calendar startCalendar = TimeUtil.getStartDayCalendarOfWeekNo(year, weekNo);
                    startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    startCalendar.set(Calendar.MINUTE, 0);
                    startCalendar.set(Calendar.SECOND, 1);
                    to=String.valueOf((int) (startCalendar.getTimeInMillis() / 1000));
                    LogUtils.i("--------     1   " + startCalendar.getTime());

                    Calendar endCalendar = TimeUtil.getEndDayCalendarOfWeekNo(year, weekNo);
                    endCalendar.set(Calendar.HOUR_OF_DAY , 23);
                    endCalendar.set(Calendar.MINUTE,59);
                    endCalendar.set(Calendar.SECOND, 59);
                    from=String.valueOf((int) (endCalendar.getTimeInMillis() / 1000));
                    LogUtils.i("--------     2   " + endCalendar.getTime());

                    break;
                case"m":
                    Calendar monthStartCalendar = TimeUtil.getFirstDayCalendarOfMonth(year, month + 1);
                    // TimeUtil receives month + 1, the parsed month back in its 1-based form; the
                    // clock fields set here and below stretch the range over the whole month.
                    monthStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    monthStartCalendar.set(Calendar.MINUTE, 0);
                    monthStartCalendar.set(Calendar.SECOND, 1);
                    to=String.valueOf((int) (monthStartCalendar.getTimeInMillis() / 1000));

                    Calendar monthEndCalenday = TimeUtil.getEndDayCalendarOfMonth(year, month + 1);
                    monthEndCalenday.set(Calendar.HOUR_OF_DAY, 23);
                    monthEndCalenday.set(Calendar.MINUTE, 59);
                    monthEndCalenday.set(Calendar.SECOND, 59);
                    from=String.valueOf((int) (monthEndCalenday.getTimeInMillis() / 1000));
                    break;
                case"y":
                    Calendar yearStartCalendar = Calendar.getInstance(Locale.CHINA);
                    yearStartCalendar.set(year, 0, 1, 0, 0, 1);
                    to=String.valueOf((int) (yearStartCalendar.getTimeInMillis() / 1000));

                    Calendar yearEndCalendar = Calendar.getInstance(Locale.CHINA);
                    // The end starts from the parsed date so the year is right, then moves to the
                    // year's last day, 365 or 366 in a leap year, at 23:59:59.
                    yearEndCalendar.set(year, month, day, 0, 0, 1);
                    yearEndCalendar.set(Calendar.DAY_OF_YEAR, yearEndCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                    yearEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    yearEndCalendar.set(Calendar.MINUTE, 59);
                    yearEndCalendar.set(Calendar.SECOND, 59);
                    from=String.valueOf((int) (yearEndCalendar.getTimeInMillis() / 1000));
                    break;
                case"a":
                    from=String.valueOf((int) (System.currentTimeMillis() / 1000));
                    // The all-time code ignores the date and asks for everything from 0 up to the
                    // current second.
                    to="0";
                    break;
            }

            // "p" is the 1-based page number; the reply comes back through view_onRequestResult
            // under Msg_URL_App_Data_Riding_Detail.
            HttpParams httpParams = new HttpParams();
            httpParams.put("from", from);
            httpParams.put("to", to);
            httpParams.put("p", page);
            mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_App_Data_Riding_Detail, CacheMode.NO_CACHE, null, null, httpParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the screen for the tab at currentTopBarIndex. It clears the ride list, resets paging,
     * cancels pending requests and asks for chart data ending at the current second;
     * handler_msg_url_app_data_riding handles the reply. An index outside 0–4 throws from
     * timeDataType.
     */
    @Override
    public void view_switchTopBar(int currentTopBarIndex) {

        ridingDateDayBeanList.clear();
        dataAdapter.notifyDataSetChanged();
        // Tab 4 has no bars, so its chart row is hidden before any reply arrives.
        llRvChartList.setVisibility(currentTopBarIndex==4 ? View.GONE : View.VISIBLE);
        currentTimeDataType = timeDataType[currentTopBarIndex];

        page_current=1;
        page_count=1;
        OkGo.getInstance().cancelAll();
        HttpParams httpParams = new HttpParams();
        httpParams.put("from", System.currentTimeMillis() / 1000);
        httpParams.put("type", timeDataType[currentTopBarIndex]);
        mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_APP_DATA_RIDING, CacheMode.NO_CACHE, null, null, httpParams, null);
    }

    /**
     * Paging state shared by the scroll listener, the snap listener, tab switching and the list
     * reply handler: page_current is the next page to request and page_count is the total the
     * server last reported.
     */
    private int page_current=1;
    private int page_count=1;
    /**
     * Each request reports its states here. For each of the three URLs, START shows the loading
     * page, FINISH hides it, and SUCCESS posts the raw body to myHandler under that URL's message
     * code; other states are ignored.
     */
    @Override
    public void view_onRequestResult(NetRequestType state, int requestIndex, Request<String, ? extends Request> request, Response<String> response, String result) {
        super.view_onRequestResult(state, requestIndex, request, response, result);
        if(requestIndex== ConstUrl.URL_APP_DATA_RIDING.urlIndex){
            switch (state) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS://网络请求成功
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_DATA_RIDING, result));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        }else if(requestIndex== ConstUrl.URL_App_Data_Riding_Detail.urlIndex){
            switch (state) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS://网络请求成功
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_App_Data_Riding_Detail, result));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        }else if(requestIndex== ConstUrl.URL_APP_DATA_RIDING_Continue.urlIndex){
            switch (state) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS://网络请求成功
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_APP_DATA_RIDING_Continue, result));
                    break;
                case FINISH:
                    mLoadingPageUtil.dismiss();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Parses replies and applies them to the chart, summary and list; a reply whose code is not
     * 200 is dropped and leaves everything unchanged.
     */
    private final class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        /**
         * Dispatches on msg.what. Chart replies are mapped with Gson to check the code, and the
         * detailed handling runs inside try/catch, so a missing field is logged rather than
         * crashing.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Msg_URL_APP_DATA_RIDING:
                    AppDataRidingRes appDataRidingRes = mGson.fromJson(String.valueOf(msg.obj), AppDataRidingRes.class);
                    if (appDataRidingRes.getCode() != 200) {
                        return;
                    }
                    try {
                        handler_msg_url_app_data_riding(appDataRidingRes.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Msg_URL_App_Data_Riding_Detail:
                    try {
                        JSONObject object = new JSONObject(String.valueOf(msg.obj));
                        if (object.getInt("code") == 200) {
                            JSONObject data = object.getJSONObject("data");
                            // Zero pages means no rides in the range: the list is emptied and
                            // page_current stays where it was.
                            if(data.getInt("page_count")==0){
                                ridingDateDayBeanList.clear();
                                dataAdapter.notifyDataSetChanged();
                                return;
                            }
                            // The "days" object maps each key to an object with time, date and an
                            // "info" array of rides.
                            handler_msg_url_app_data_riding_detail(data.getInt("page_count") ,data.getJSONObject("days"));
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Msg_URL_APP_DATA_RIDING_Continue:
                    AppDataRidingRes appDataRidingResContinue = mGson.fromJson(String.valueOf(msg.obj), AppDataRidingRes.class);
                    if (appDataRidingResContinue.getCode() != 200) {
                        return;
                    }
                    try {
                        handler_msg_url_app_data_riding_continue(appDataRidingResContinue.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Appends one page of days to ridingDateDayBeanList. It stores the page count, clears the
         * list for the first page of a query or a single-page result, then advances page_current.
         * With page_count 2, the first reply moves page_current from 1 to 2 and the second from 2
         * to 3. A third would reach 4, exceed 3 and be ignored.
         */
        private void handler_msg_url_app_data_riding_detail(int page_count,JSONObject days) throws Exception {
                    TrainDateDataRidingFragment.this.page_count=page_count;
                    if(TrainDateDataRidingFragment.this.page_count==1|| TrainDateDataRidingFragment.this.page_current==1){//清空数据
                        ridingDateDayBeanList.clear();
                    }

                    TrainDateDataRidingFragment.this.page_current++;
                    if(TrainDateDataRidingFragment.this.page_current>TrainDateDataRidingFragment.this.page_count+1){
                        return;
                    }

                    AppDataRidingDetailRes.DaysBean daysBean;
                    AppDataRidingDetailRes.DaysBean.InfoBean infoBean;
                    List<AppDataRidingDetailRes.DaysBean.InfoBean> infoBeanList;
                    JSONArray infoArray;
                    JSONObject timeAndDateAndInfoObject,infoObejct;
                    Iterator<String> iterator = days.keys();
                    while (iterator.hasNext()) {
                        String next = iterator.next();

                        timeAndDateAndInfoObject=days.getJSONObject(next);
                        infoArray = timeAndDateAndInfoObject.getJSONArray("info");
                        infoBeanList = new ArrayList<>();
                        for (int i = 0,length=infoArray.length(); i < length; i++) {
                            infoBean = new AppDataRidingDetailRes.DaysBean.InfoBean();

                            // getInt, getDouble, getString and getBoolean throw JSONException for
                            // a missing or mistyped field, which ends this method through the
                            // catch in handleMessage and skips the adapter refresh below.
                            infoObejct= (JSONObject) infoArray.get(i);
                            infoBean.setType(infoObejct.getInt("type"));
                            infoBean.setTime(infoObejct.getDouble("time"));
                            infoBean.setName(infoObejct.getString("name"));
                            infoBean.setFileKey(infoObejct.getString("fileKey"));
                            infoBean.setFileAddr(infoObejct.getString("fileAddr"));
                            infoBean.setDid(infoObejct.getString("did"));
                            infoBean.setCal(infoObejct.getDouble("cal"));
                            infoBean.setWeight(infoObejct.getDouble("weight"));
                            infoBean.setTag(infoObejct.getString("tag"));
                            infoBean.setTSS(infoObejct.getDouble("TSS"));
                            infoBean.setFTP(infoObejct.getDouble("FTP"));
                            infoBean.setAP(infoObejct.getDouble("AP"));
                            infoBean.setNP(infoObejct.getDouble("NP"));
                            infoBean.setFinish_status(infoObejct.getBoolean("finish_status"));
                            infoBeanList.add(infoBean);
                        }

                        daysBean = new AppDataRidingDetailRes.DaysBean();
                        daysBean.setTime(timeAndDateAndInfoObject.getDouble("time"));
                        daysBean.setDate(timeAndDateAndInfoObject.getString("date"));
                        daysBean.setInfo(infoBeanList);

                        // A day can span two pages. When the new day's date equals the last stored
                        // day's date, its rides are appended to that entry instead of adding a
                        // duplicate day; only the last stored entry is compared.
                        if(ridingDateDayBeanList.size()>0){
                            if(ridingDateDayBeanList.get(ridingDateDayBeanList.size()-1).getDate().equals(daysBean.getDate())){
                                ridingDateDayBeanList.get(ridingDateDayBeanList.size()-1).getInfo().addAll(infoBeanList);
                            }else{
                                ridingDateDayBeanList.add(daysBean);
                            }
                        }else{
                            ridingDateDayBeanList.add(daysBean);
                        }

                    }


                    dataAdapter.setNewData(ridingDateDayBeanList);

                    // An empty list also hides the footer, so no end or loading text shows under
                    // the empty view.
                    if(ObjectUtils.isEmpty(ridingDateDayBeanList)){
                        tvFooter.setVisibility(View.GONE);
                    }

        }

        /**
         * Handles older chart data requested from the first bar. It builds bars as
         * handler_msg_url_app_data_riding does and merges the newest fetched bar into the current
         * first bar when both fall in one period. It then prepends the rest and rescales the
         * chart. The local ridingChartAdapterDatas shadows the field, so the field is reached
         * through TrainDateDataRidingFragment.this.
         */
        private void handler_msg_url_app_data_riding_continue(AppDataRidingRes.DataBean data) throws Exception {
            String info = String.valueOf(data.getInfo());
            String type = data.getType();
            int from = data.getFrom();
            int to = data.getTo();

            JSONObject appDataRidingObject = new JSONObject(info);
            Iterator<String> timeKeyIterator = appDataRidingObject.keys();
            RidingChartAdapter.RidingDataAdapterBean ridingDataAdapterBean;
            List<RidingChartAdapter.RidingDataAdapterBean> ridingDataAdapterBeans = new ArrayList<>();
            String homeTimeKey;
            AppDataRidingRes.InfoBean homeTimeValue;
            int totalMaxTime = 0;
            while (timeKeyIterator.hasNext()) {
                homeTimeKey = timeKeyIterator.next();

                homeTimeValue = mGson.fromJson(appDataRidingObject.getString(homeTimeKey), AppDataRidingRes.InfoBean.class);

                // Tracks the largest time among the fetched bars, truncated to int, to compare
                // with the adapter's current maximum.
                if (homeTimeValue.getTime() > totalMaxTime) {
                    totalMaxTime = (int) homeTimeValue.getTime();
                }

                // Each key is a yyyy-MM-dd period date, kept both as text and as a parsed Date for
                // the period comparisons below.
                ridingDataAdapterBean = new RidingChartAdapter.RidingDataAdapterBean(
                        homeTimeKey//天
                        , TimeUtil.stringToDate(homeTimeKey, "yyyy-MM-dd")//天
                        , homeTimeValue//数据
                );
                ridingDataAdapterBeans.add(ridingDataAdapterBean);
            }

            // Two presenter calls turn the parsed bars into the final list for the from..to range;
            // that result, not the raw reply, is what gets merged and prepended.
            List<RidingChartAdapter.RidingDataAdapterBean> nowDayTempAdapterBeans
                    = ((TrainDateDataRidingPresenter) mPresenter).presenter_getAddNowDayTempAdapterBeanList(ridingDataAdapterBeans,type);

            List<RidingChartAdapter.RidingDataAdapterBean> ridingChartAdapterDatas
                    = ((TrainDateDataRidingPresenter) mPresenter).presenter_getAddDaysTempAdapterBeanList(nowDayTempAdapterBeans, type, from, to);//再根据起始-结束来填充天数list

            int ridingChartAdapterDatas_size = ridingChartAdapterDatas.size();

            Calendar firstDataCalendar = Calendar.getInstance(Locale.CHINA);
            Calendar lastDataCalendar = Calendar.getInstance(Locale.CHINA);

            // firstDataCalendar is the oldest bar already shown and lastDataCalendar the newest
            // fetched one; the switch tests whether both fall in the same day, week, month or
            // year.
            firstDataCalendar.setTime(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getRealDate());
            lastDataCalendar.setTime(ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getRealDate());

            switch (type) {
                case "d":
                    // For days, year, month and day of year must all match.
                    if (firstDataCalendar.get(Calendar.YEAR) == lastDataCalendar.get(Calendar.YEAR)
                            &&
                            firstDataCalendar.get(Calendar.MONTH) == lastDataCalendar.get(Calendar.MONTH)
                            &&
                            firstDataCalendar.get(Calendar.DAY_OF_YEAR) == lastDataCalendar.get(Calendar.DAY_OF_YEAR)
                    ) {//将新数据的最后一项合并到ridingChartAdapterDatas的[0]

                        handler_on_get_data(ridingChartAdapterDatas, ridingChartAdapterDatas_size);
                    }
                    break;
                case "w":
                    // For weeks, the same year and the same TimeUtil week number count as one
                    // period.
                    if (firstDataCalendar.get(Calendar.YEAR) == lastDataCalendar.get(Calendar.YEAR)
                            &&
                            TimeUtil.getWeekNum(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getRealDate()) == TimeUtil.getWeekNum(ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getRealDate())
                    ) {//将新数据的最后一项合并到ridingChartAdapterDatas的[0]

                        handler_on_get_data(ridingChartAdapterDatas, ridingChartAdapterDatas_size);

                    }
                    break;
                case "m":
                    if (firstDataCalendar.get(Calendar.YEAR) == lastDataCalendar.get(Calendar.YEAR)
                            &&
                            firstDataCalendar.get(Calendar.MONTH) == lastDataCalendar.get(Calendar.MONTH)
                    ) {//将新数据的最后一项合并到ridingChartAdapterDatas的[0]
                        handler_on_get_data(ridingChartAdapterDatas, ridingChartAdapterDatas_size);

                    }
                    break;
                case "y":
                    if (firstDataCalendar.get(Calendar.YEAR) == lastDataCalendar.get(Calendar.YEAR)) {//将新数据的最后一项合并到ridingChartAdapterDatas的[0]
                        handler_on_get_data(ridingChartAdapterDatas, ridingChartAdapterDatas_size);
                    }
                    break;
            }

            // Fetched bars go in front, so the existing bars keep their order after them and the
            // list stays oldest first.
            TrainDateDataRidingFragment.this.ridingChartAdapterDatas.addAll(0, ridingChartAdapterDatas);

            // Whichever maximum time is larger, the adapter's current one or totalMaxTime, becomes
            // the shared scale for old and new bars.
            ridingChartAdapter.setBaseData(type, ridingChartAdapter.getMaxTime() > totalMaxTime ? ridingChartAdapter.getMaxTime() : totalMaxTime);

            ridingChartAdapter.setNewData(TrainDateDataRidingFragment.this.ridingChartAdapterDatas);

            // The target position grows with the number of inserted bars, so the view stays near
            // the bars that were already shown instead of jumping to the oldest.
            rvChartList.scrollToPosition(ridingChartAdapterDatas.size() + 3);
        }

        /**
         * Merges the newest fetched bar into the current first bar and removes it from the fetched
         * list. If the first bar has no data, it takes the fetched InfoBean. If both have data,
         * time, num, distance, days and cal are summed, so 30 plus 20 gives 50. If only the first
         * has data, it is kept. The fetched bar is removed in every case.
         */
        private void handler_on_get_data(List<RidingChartAdapter.RidingDataAdapterBean> ridingChartAdapterDatas, int ridingChartAdapterDatas_size) {
            if (TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean() == null) {
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).setInfoBean(ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean());
            } else if (ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean() != null) {
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().setTime(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().getTime() + ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean().getTime());
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().setNum(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().getNum() + ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean().getNum());
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().setDistance(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().getDistance() + ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean().getDistance());
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().setDays(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().getDays() + ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean().getDays());
                TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().setCal(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(0).getInfoBean().getCal() + ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getInfoBean().getCal());
            }
            ridingChartAdapterDatas.remove(ridingChartAdapterDatas_size - 1);
        }

        /**
         * Handles a fresh chart reply after a tab switch. The all-time type has no bars: its
         * totals go straight to the summary and the list is requested without a date. Other types
         * replace the bars, mark the last as current and selected, and show its summary. They then
         * request the list for its date with page_current, which the tab switch reset to 1.
         */
        private void handler_msg_url_app_data_riding(AppDataRidingRes.DataBean data) throws Exception {
            String info = String.valueOf(data.getInfo());

            llRvChartList.setVisibility(data.getType().equals("a") ? View.GONE : View.VISIBLE);
            if (data.getType().equals("a")) {
                AppDataRidingRes.InfoBean infoBean;
                // An info body containing "[]" is treated as no data, so the summary receives
                // null.
                if (info.contains("[]")) {
                    infoBean = null;
                } else {
                    infoBean = mGson.fromJson(info, AppDataRidingRes.InfoBean.class);
                }
                mPresenter.presenter_showDetailDataForTypeAll(infoBean, tvDetailDataTitle, tvTime, tvKcal, tvDistance, tvNum, tvDays);

                currentBottomListStartDat = "";
                ridingChartAdapter.setDateType(data.getType());
                requestDataDetailList(currentBottomListStartDat,data.getType(),page_current);//请求list

                return;
            }

            String type = data.getType();
            int from = data.getFrom();
            int to = data.getTo();

            JSONObject appDataRidingObject = new JSONObject(info);
            Iterator<String> timeKeyIterator = appDataRidingObject.keys();
            RidingChartAdapter.RidingDataAdapterBean ridingDataAdapterBean;
            List<RidingChartAdapter.RidingDataAdapterBean> ridingDataAdapterBeans = new ArrayList<>();

            String homeTimeKey;
            AppDataRidingRes.InfoBean infoBean;
            int totalMaxTime = 0;
            while (timeKeyIterator.hasNext()) {
                homeTimeKey = timeKeyIterator.next();

                infoBean = mGson.fromJson(appDataRidingObject.getString(homeTimeKey), AppDataRidingRes.InfoBean.class);

                if (infoBean.getTime() > totalMaxTime) {
                    totalMaxTime = (int) infoBean.getTime();
                }
                ridingDataAdapterBean = new RidingChartAdapter.RidingDataAdapterBean(
                        homeTimeKey//天
                        , TimeUtil.stringToDate(homeTimeKey, "yyyy-MM-dd")//天
                        , infoBean//数据
                );
                ridingDataAdapterBeans.add(ridingDataAdapterBean);
            }

            List<RidingChartAdapter.RidingDataAdapterBean> nowDayTempAdapterBeans
                    = ((TrainDateDataRidingPresenter) mPresenter).presenter_getAddNowDayTempAdapterBeanList(ridingDataAdapterBeans, type);

            // Assigns the field itself, replacing the previous tab's bars instead of appending to
            // them.
            ridingChartAdapterDatas
                    = ((TrainDateDataRidingPresenter) mPresenter).presenter_getAddDaysTempAdapterBeanList(nowDayTempAdapterBeans, type, from, to);//再根据起始-结束来填充天数list

            // If the presenter returns an empty list, size - 1 is -1 and the get below throws,
            // which handleMessage catches and logs.
            int ridingChartAdapterDatas_size = ridingChartAdapterDatas.size();

            //设置最后一个为当前时间
            TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).setCurrentTime(true);
            TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).setSelect(true);

            ridingChartAdapter.setBaseData(type, totalMaxTime);
            ridingChartAdapter.setNewData(ridingChartAdapterDatas);

            rvChartList.scrollToPosition(ridingChartAdapterDatas.size() + 1);
            mPresenter.presenter_showDetailData(TrainDateDataRidingFragment.this.ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1), type, tvListTrainTime, tvDetailDataTitle, tvTime, tvKcal, tvDistance, tvNum, tvDays);
            // Scrolls the whole page back to the top because the summary and list are about to
            // change.
            scrollView.fullScroll(View.FOCUS_UP);//数据有变化，恢复滚去顶部

            requestDataDetailList(ridingChartAdapterDatas.get(ridingChartAdapterDatas_size - 1).getDate(),data.getType(),page_current);//请求list
        }

    }

    /**
     * One entry per day, each holding that day's rides; shared by the list adapter, the scroll
     * listener and the page handler.
     */
    private List<AppDataRidingDetailRes.DaysBean> ridingDateDayBeanList = new ArrayList<>();
    @BindView(R.id.scroll_view)
    BottomScrollView scrollView;
    @BindView(R.id.ll_rv_chart_list)
    LinearLayout llRvChartList;
    @BindView(R.id.tv_footer)
    TextView tvFooter;

    /**
     * Builds the horizontal chart with a blank spacer before and after the bars, each (screen
     * width − dp_150_750) / 2 pixels wide. It attaches FixLinearSnapHelper so scrolling settles on
     * one item and reports it to the snap listener. A 1080 px screen and a 200 px dimension give
     * 440 px spacers.
     */
    private void initRvDateDataHeader() {
        ridingChartAdapter = new RidingChartAdapter(getContext(), mResources);
        int headerWidth = (int) ((ScreenUtils.getScreenWidth() - mResources.getDimension(R.dimen.dp_150_750)) / 2f);

        //头数据
        View view_header = View.inflate(getContext(), R.layout.header_adapter_riding_data, null);
        View v_header = view_header.findViewById(R.id.v_header);
        RelativeLayout.LayoutParams lp_v_header = (RelativeLayout.LayoutParams) v_header.getLayoutParams();
        lp_v_header.width = headerWidth;
        v_header.setLayoutParams(lp_v_header);

        //尾数据
        View view_footer = View.inflate(getContext(), R.layout.header_adapter_riding_data, null);
        View v_footer = view_footer.findViewById(R.id.v_header);
        RelativeLayout.LayoutParams lp_v_footer = (RelativeLayout.LayoutParams) v_header.getLayoutParams();
        lp_v_footer.width = headerWidth;
        v_footer.setLayoutParams(lp_v_footer);

        ridingChartAdapter.addHeaderView(view_header, 0, 0);
        ridingChartAdapter.addFooterView(view_footer, 0, 0);
        ridingChartAdapter.setHeaderViewAsFlow(true);
        ridingChartAdapter.setFooterViewAsFlow(true);

        rvChartList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        fixLinearSnapHelper = new FixLinearSnapHelper();
        fixLinearSnapHelper.attachToRecyclerView(rvChartList);

        rvChartList.setAdapter(ridingChartAdapter);
    }

    /**
     * Releases the ButterKnife view bindings when the view is destroyed; the fragment and its
     * lists can outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
