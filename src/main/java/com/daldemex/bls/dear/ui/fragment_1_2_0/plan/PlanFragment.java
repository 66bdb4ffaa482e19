/*
 * Shows a calendar of training plans and the list of plans for the selected day. Selecting a day,
 * or resuming the fragment, stores the day in date and updates the labels and add buttons. It then
 * asks the presenter for the month's marked days and that day's plan details. Results come back
 * through view_onRequestResult, which shows or dismisses the loading page and posts success bodies
 * to MyHandler. Its handlers fill the adapter, set calendar marks, or reload both after a delete,
 * and the add and long-press delete actions are offered only for today or later.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.plan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.HandleUtils;
import com.zalmeno.blslib.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.adapter.PlanAdapter;
import com.daldemex.bls.dear.bean.PlanDetailsBean;
import com.daldemex.bls.dear.constant.ConstPlan;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.ui.activity.train_detail.TrainDetailActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragment extends MVPBaseFragment<PlanContract.View, PlanPresenter> implements PlanContract.View {
    /**
     * Message codes for MyHandler; their values 0, 1 and 2 line up with handler0Event (day
     * details), handler1Event (month marks) and handler2Event (delete result).
     */
    private static final int DETAILSSUCCESS = 0;
    private static final int PLANSUCCESS = 1;
    private static final int DELETESUCCESS = 2;

    @BindView(R.id.rl_plan_frag)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_date_plan)
    TextView tvDate;
    @BindView(R.id.cl_plan_frag)
    LinearLayout linearLayout;
    @BindView(R.id.rv_plan)
    RecyclerView rv;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_today_plan)
    TextView todayTv;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    /**
     * Path-parameter list shared by both GET requests; each request method clears it first, so it
     * holds exactly one entry: the date string, or the date plus "/detail".
     */
    private ArrayList<String> planParams = new ArrayList<>();
    private PlanAdapter adapter;
    /**
     * Backing list given to the adapter; it is rebuilt from planDetailsBean on each successful
     * detail load and emptied on a failed one.
     */
    private List<PlanDetailsBean.DataBean> planDetailsList = new ArrayList<>();
    /**
     * Last parsed detail response; the click and long-click handlers index into its data list by
     * adapter position, so it has to match what the list shows.
     */
    private PlanDetailsBean planDetailsBean = new PlanDetailsBean();

    private Unbinder unbinder;
    private TextView selectDateEmptyTv;
    private ImageView addEmptyIv;
    private ImageView addHeaderIv;
    private TextView selectDateHeaderTv;
    private TextView emptyViewText;

    /**
     * Today's date is captured once, when the fragment is constructed; isBeforeToday compares
     * against these three fields, not the live clock.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Currently selected day as year-month-day, with a 1-based month and no zero padding. It is
     * the request parameter and the date handed to ConstPlan when adding a plan, and the
     * long-click handler splits it back into numbers.
     */
    public String date = year + "-" + month + "-" + day;

    private MyHandler handler = new MyHandler(this);

    /**
     * Creates the fragment with two string arguments, stored in its Bundle under "param1" and
     * "param2".
     */
    public static PlanFragment newInstance(String param1, String param2) {
        PlanFragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFvb(View fvb) {
        // Keeps the Unbinder so that initOnDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, fvb);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initTitle() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the top bar down by the status bar height plus a fixed dimension, so it is not
        // drawn under the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(Objects.requireNonNull(getActivity())) + mResources.getDimensionPixelSize(R.dimen.dp_20_750);
        relativeLayout.setLayoutParams(params);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlanAdapter(R.layout.plan_item);
        rv.setAdapter(adapter);
        // The empty, header and footer views are inflated with no parent and handed to the
        // adapter. The text and add-button views inside them are kept in fields so that
        // initViewStatus can change them for each selected day.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.plan_empty_item, null);
        emptyViewText = emptyView.findViewById(R.id.empty_text);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.plan_header_item, null);
        adapter.setEmptyView(emptyView);
        adapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.plan_footer, null);
        adapter.addFooterView(footerView);
        selectDateEmptyTv = emptyView.findViewById(R.id.tv_select_date_plan_empty);
        addEmptyIv = emptyView.findViewById(R.id.iv_plan_add_empty);
        selectDateHeaderTv = headerView.findViewById(R.id.tv_select_date_plan_header);
        addHeaderIv = headerView.findViewById(R.id.iv_plan_add_header);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initListener() {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // Both callbacks do the same work. They update date and the labels first, because
                // the two requests below read date.
                initViewStatus(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                initPlanMonth();
                initPlanDetails();
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
//                日期更新
                initViewStatus(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                initPlanMonth();
                initPlanDetails();
            }
        });
        // A month change shows the year/month heading. When the current month comes into view,
        // both plan labels go back to the today wording, but date is not changed.
        calendarView.setOnMonthChangeListener((year, month) -> {
            tvDate.setText(String.valueOf(year) + "年" + month + "月");
            if (year == Calendar.getInstance().get(Calendar.YEAR) && month == (Calendar.getInstance().get(Calendar.MONTH) + 1)) {
                selectDateEmptyTv.setText("今日运动计划");
                selectDateHeaderTv.setText("今日运动计划");
            }
        });
        // throttleFirst drops further taps within 500 ms of a handled one, and the subscription is
        // tied to the fragment's destroy lifecycle. A tap records the add-plan flag and the
        // selected date in ConstPlan, then sends two events.
        RxView.clicks(addEmptyIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    ConstPlan.isAddPlan = true;
                    ConstPlan.date = date;
                    EventBusUtils.sendEvent(new Event<>(0, "HIDE", 2));
                    EventBusUtils.sendEvent(new Event<>(91));
                });
        RxView.clicks(addHeaderIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .as(bindLifecycleOnDestroy())
                .subscribe(o -> {
                    ConstPlan.isAddPlan = true;
                    ConstPlan.date = date;
                    EventBusUtils.sendEvent(new Event<>(0, "HIDE", 2));
                    EventBusUtils.sendEvent(new Event<>(91));
                });

        // One list is reused across long-presses. It is cleared on confirm, so the delete request
        // carries only the pid of the pressed item.
        ArrayList<String> planPidList = new ArrayList<>();
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // date is parsed back into year, month and day, and deletion is offered only when that
            // day is today or later. True is returned either way, so the long-press is always
            // consumed.
            if (isBeforeToday(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]), Integer.parseInt(date.split("-")[2]))) {
                // Two confirmations run in sequence: the presenter's popup, then a dialog. Only
                // the dialog's positive button sends the DEL_TRAIN_PLAN POST, with no cache.
                mPresenter.presenter_showPlanDelPopupWindow(getActivity(), view1 -> {
                    new MaterialDialog.Builder(mActivity)
                            .content("确定要删除该计划？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .contentColor(mResources.getColor(R.color.color_333333))
                            .positiveColor(mResources.getColor(R.color.color007AFF))
                            .negativeColor(mResources.getColor(R.color.color_333333))
                            .onPositive((dialog, which) -> {
                                planPidList.clear();
                                planPidList.add(String.valueOf(planDetailsBean.getData().get(position).getPid()));
                                mPresenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.DEL_TRAIN_PLAN, CacheMode.NO_CACHE, planPidList, null, null, null);
                            })
                            .show();

                });
            }
            return true;
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only taps on the item's main layout react. A finished plan opens the training data
            // details with its finish info as a Serializable extra. An unfinished one sets
            // ConstPlan.isFromPlan and opens the training detail with the plan pid, wid, name and
            // a price of 0.
            if (view.getId() == R.id.ll_plan_item) {
                if (planDetailsBean.getData().get(position).isIs_finished()) {
                    startActivity(new Intent(getActivity(), TrainDataDetailsActivity.class).putExtra("DaysBeanByFromPlan", true).putExtra("DaysBeanByFromPlanDetail", (Serializable) planDetailsBean.getData().get(position).getFinish_info()));
                } else {
                    ConstPlan.isFromPlan = true;
                    startActivity(new Intent(getActivity(), TrainDetailActivity.class).putExtra("C_ID", planDetailsBean.getData().get(position).getPid()).putExtra("W_ID", planDetailsBean.getData().get(position).getInfo().getWid()).putExtra("T_Name", planDetailsBean.getData().get(position).getInfo().getName()).putExtra("Course_Detail_List_Data_Price", 0));
                }
            }
        });
        todayTv.setOnClickListener(v -> {
            // Scrolls the calendar back to the current day and sets both plan labels to the today
            // wording.
            calendarView.scrollToCurrent();
            selectDateEmptyTv.setText("今日运动计划");
            selectDateHeaderTv.setText("今日运动计划");
        });
    }

    /**
     * Requests the plan list for the selected day; the single path parameter is date followed by
     * "/detail".
     */
    private void initPlanDetails() {
        planParams.clear();
        this.planParams.add(this.date + "/detail");
        this.mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_PLAN_DETAILS, null, planParams, null, null, null);
    }

    /**
     * Requests the month data for the selected date; handler1Event reads its data object as date
     * keys mapped to a mode number.
     */
    private void initPlanMonth() {
        planParams.clear();
        this.planParams.add(this.date);
        this.mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_MONTH_PLAN, null, planParams, null, null, null);
    }

    /**
     * Runs on every calendar selection. It stores the new date, hides the back-to-today button
     * when the day is today, and otherwise titles both plan labels with the month and day. The add
     * buttons and the add prompt show only for today or later; past days get the other empty text.
     */
    private void initViewStatus(int year, int month, int day) {
        date = year + "-" + month + "-" + day;
        if (year == Calendar.getInstance().get(Calendar.YEAR) && month == (Calendar.getInstance().get(Calendar.MONTH) + 1) && day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            todayTv.setVisibility(View.GONE);
        } else {
            todayTv.setVisibility(View.VISIBLE);
        }
        if (year == Calendar.getInstance().get(Calendar.YEAR) && month == (Calendar.getInstance().get(Calendar.MONTH) + 1) && day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            selectDateEmptyTv.setText("今日运动计划");
            selectDateHeaderTv.setText("今日运动计划");
        } else {
            selectDateEmptyTv.setText(new StringBuffer().append(month).append("月").append(day).append("日运动计划"));
            selectDateHeaderTv.setText(new StringBuffer().append(month).append("月").append(day).append("日运动计划"));
        }
        if (isBeforeToday(year, month, day)) {
            addEmptyIv.setVisibility(View.VISIBLE);
            addHeaderIv.setVisibility(View.VISIBLE);
            emptyViewText.setText("今天还没有添加运动计划，\n赶紧添加一个吧");
        } else {
            addEmptyIv.setVisibility(View.GONE);
            addHeaderIv.setVisibility(View.GONE);
            emptyViewText.setText("今日无训练计划\n逝去之日不可追，未来加油吧~");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        tvDate.setText(date);
    }

    //判断传入的日期是否为今天或今天之后
    private boolean isBeforeToday(int year, int month, int day) {
        // Returns true when the given day is today or later, compared field by field with the
        // captured date. An earlier year, or an earlier month in the same year, gives false. A
        // later year or later month gives true whatever the day. Within the same month, today and
        // any later day give true, while a day one less than today gives false.
        if (year < this.year) {
            return false;
        } else if (year == this.year) {
            if (month < this.month) {
                return false;
            } else if (month == this.month) {
                return day >= this.day;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int uriIndex, Request<String, ? extends Request> request, Response<String> response, String e) {
        // Each of the three requests is matched by its url index. START and FINISH show and
        // dismiss the shared loading page. SUCCESS forwards the string e to MyHandler as the
        // message object, where it is parsed as JSON.
        super.view_onRequestResult(netRequestType, uriIndex, request, response, e);
        if (uriIndex == ConstUrl.URL_PLAN_DETAILS.urlIndex) {
            switch (netRequestType) {
                case START:
                    this.mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    handler.sendMessage(handler.obtainMessage(DETAILSSUCCESS, e));
                    break;
                case FAIL:
                    // On a failed detail load the list is cleared and the adapter told, so the
                    // previous day's plans are not left under the new day.
                    this.planDetailsList.clear();
                    this.adapter.notifyDataSetChanged();
                    break;
                case FINISH:
                    this.mLoadingPageUtil.dismiss();
                    break;
            }
        }
        if (uriIndex == ConstUrl.URL_MONTH_PLAN.urlIndex) {
            switch (netRequestType) {
                case START:
                    this.mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    handler.sendMessage(handler.obtainMessage(PLANSUCCESS, e));
                    break;
                // A failed month or delete request has no handling here, so the calendar marks and
                // list stay as they were.
                case FAIL:
                    break;
                case FINISH:
                    this.mLoadingPageUtil.dismiss();
                    break;
            }
        }
        if (uriIndex == ConstUrl.DEL_TRAIN_PLAN.urlIndex) {
            switch (netRequestType) {
                case START:
                    this.mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    handler.sendMessage(handler.obtainMessage(DELETESUCCESS, e));
                    break;
                case FAIL:
                    break;
                case FINISH:
                    this.mLoadingPageUtil.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void initOnResume() {
        // Reloads the month marks and day details on every resume, for the last selected date
        // (today on first show).
        initPlanMonth();
        initPlanDetails();
    }

    @Override
    protected void initOnPause() {

    }

    @Override
    protected void initOnHiddenChanged(boolean hidden) {
    }

    @Override
    protected void initOnDestroy() {

    }

    @Override
    protected void initOnDestroyView() {
        // After this call the bound view fields are null, so nothing may touch them until the view
        // is rebuilt and bound again.
        unbinder.unbind();
    }

    /**
     * Builds a calendar mark for one day. Mode 1 gets a text scheme, modes 2 and 3 each get an
     * empty scheme with their own color, and any other mode returns the day with no scheme set.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int mode, int year, int month, int day) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        if (mode == 1) {
            calendar.setScheme("训");
        } else if (mode == 2) {
            calendar.setScheme("");
            calendar.setSchemeColor(mResources.getColor(R.color.color_ff6854));
        } else if (mode == 3) {
            calendar.setScheme("");
            calendar.setSchemeColor(mResources.getColor(R.color.color_56d7ba));
        }
        return calendar;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_plan;
    }

    private static class MyHandler extends HandleUtils<PlanFragment> {

        public MyHandler(PlanFragment activity) {
            super(activity);
        }

        @Override
        public void handler0Event(PlanFragment activity, Message msg) {
            super.handler0Event(activity, msg);
            // Replaces the list with the parsed day details. The list is cleared and the adapter
            // told first; the list is then filled from data when that is non-empty and handed to
            // the adapter with setNewData.
            activity.planDetailsList.clear();
            activity.adapter.notifyDataSetChanged();
            activity.planDetailsBean = new Gson().fromJson(msg.obj.toString(), PlanDetailsBean.class);
            if (activity.planDetailsBean.getData().size() != 0) {
                activity.planDetailsList.addAll(activity.planDetailsBean.getData());
            }
            activity.adapter.setNewData(activity.planDetailsList);
        }


        @Override
        public void handler1Event(PlanFragment activity, Message msg) {
            super.handler1Event(activity, msg);

            try {
                // Each key of the data object is split on "-" into year, month and day, and its
                // int value picks the mark mode. The marks are stored under the calendar's
                // toString and passed to setSchemeDate as one map; only JSONException is caught.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                Iterator<String> tIterator = jsonObjectData.keys();
                HashMap<String, com.haibin.calendarview.Calendar> map;
                map = new HashMap<>();
                while (tIterator.hasNext()) {
                    String next = tIterator.next();
                    String[] split = next.split("-");
                    map.put(activity.getSchemeCalendar(jsonObjectData.getInt(next), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])).toString(), activity.getSchemeCalendar(jsonObjectData.getInt(next), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])));
                }
                activity.calendarView.setSchemeDate(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handler2Event(PlanFragment activity, Message msg) {
            super.handler2Event(activity, msg);
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // A code of 200 in the body counts as success: the day list and month marks are
                // reloaded and a toast is shown. Other codes change nothing on screen, and an
                // unparsable body only prints a stack trace.
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    activity.initPlanDetails();
                    activity.initPlanMonth();
                    ToastUtils.showShort(activity.getString(R.string.delete_success));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
