/*
 * Shows one course's detail screen: a list whose header holds an image, the title, three labels
 * and an intro, with a footer below. The class id, price and a first header image come from the
 * intent. initData requests the course by that id, and view_onRequestResult shows and hides the
 * loading page. On success it posts the JSON to MyHandler, whose handler0Event parses it and fills
 * the header and adapter. While the list scrolls, the top title bar fades in and the header's own
 * back button and title fade out.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.course_detail;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.HandleUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Const;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.response.CourseDetailListRes_1_2_0;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.adapter.CourseDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseDetail2Activity extends MVPBaseActivity<CourseDetail2Contract.View, CourseDetail2Presenter>
        implements CourseDetail2Contract.View {


    private static final int Msg_URL_WORKOUT_CLASS = 0;
    /**
     * Computed once when the class loads and shared by all instances. The adapter callback uses it
     * to judge how close a view is to the bottom of the screen.
     */
    private static final int screenHeight = ScreenUtils.getScreenHeight();
    /**
     * Comes from the "Price_1" extra, or 0 if absent, and is passed to the adapter once data
     * arrives.
     */
    public double coursePrice = 0;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_statue_bar)
    View titleStatueBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_root)
    ConstraintLayout titleRoot;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private CourseDetailAdapter courseDetailAdapter;
    private String intentClassId;
    private View headerView;
    private HeaderViewHolder header;
    private View footView;
    private View footViewMore;
    private String image_large;

    //数据
    private List<CourseDetailListRes_1_2_0.DataBean.ContentBean> contentBeanList = null;
    /**
     * Pixel height taken from a dimen resource. The adapter callback uses twice this value as both
     * its threshold and its scroll distance.
     */
    private int rootItemHeight = 0;
    /**
     * Created in the field initializer with this activity, so it exists before any request result
     * can be posted to it.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int initLayoutId() {
        return R.layout.activity_course_detail_2;
    }

    @Override
    protected void initParams() {
        super.initParams();
        image_large = getIntent().getStringExtra("Image_1");
        // A missing extra gives 0, so the id becomes "0". It is kept as text for the request
        // parameters and parsed back to an int for the adapter.
        intentClassId = String.valueOf(getIntent().getIntExtra("Course_Detail_List_Data", 0));
        coursePrice = getIntent().getDoubleExtra("Price_1", 0);
        rootItemHeight = mResources.getDimensionPixelSize(R.dimen.dp_150_750);
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleStatueBar.getLayoutParams();
        // Sizes the spacer to the status bar height so the title row sits below the status bar.
        layoutParams.height = BarUtils.getStatusBarHeight();
        titleStatueBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar starts fully transparent. onScrolled raises its alpha as the header leaves
        // the screen.
        titleRoot.setAlpha(0f);
        // The list is still null at this point. Real items arrive later through setNewData in
        // handler0Event.
        courseDetailAdapter = new CourseDetailAdapter(contentBeanList);
        courseDetailAdapter.setPreLoadNumber(10);

        // Inflating with no parent drops the layout's root layout params, so the next line sets
        // match-parent width and wrap-content height explicitly.
        headerView = getLayoutInflater().inflate(R.layout.header_view_course_detail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header = new HeaderViewHolder(headerView);
        RequestOptions options =
                new RequestOptions()
                        .centerInside()
                        .priority(Priority.HIGH)
                        .placeholder(R.mipmap.placeholder_1)
                        .error(R.mipmap.placeholder_1);

        // Sets the intent image as the header background. handler0Event later starts a second load
        // for the server image, and whichever finishes last sets the background.
        Glide.with(this).load(image_large).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                header.headerRlTop.setBackground(resource);
            }
        });

        footView = getLayoutInflater().inflate(R.layout.foot2, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mResources.getDimension(R.dimen.dp_34_750)));
        footViewMore = getLayoutInflater().inflate(R.layout.foot_view_course_detail_list, null);
        footViewMore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(courseDetailAdapter);
        // The header and the "more" footer are added after the adapter is attached. They show even
        // while the list is empty.
        courseDetailAdapter.addHeaderView(headerView);
        courseDetailAdapter.addFooterView(footViewMore);

    }

    @Override
    protected void initListener() {
        super.initListener();
        btnBack.setOnClickListener(view -> getActivity().finish());
        header.headerBtnBack.setOnClickListener(view -> getActivity().finish());
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View first = rvList.getChildAt(0);
                // While the header (adapter position 0) is the first child, top is its offset,
                // which is zero or negative. Once the header has scrolled away, top is minus the
                // list height, which pushes both fades to their limits.
                int top = rvList.getChildAdapterPosition(first) == 0 ? first.getTop() : -rvList.getHeight();
                // For example, a top of -40 gives the title bar alpha 0.4, while the header's back
                // button and title get 1 - 40/80 = 0.5. A top of -80 or less makes those two fully
                // transparent.
                titleRoot.setAlpha(Math.abs(top * 1f) / 100f);
                header.headerBtnBack.setAlpha(1f - Math.abs(top * 1f) / 80f);
                header.headerTvTitle.setAlpha(1f - Math.abs(top * 1f) / 80f);
            }
        });
        courseDetailAdapter.setAdapterCallback(view -> {
            try {
                int top = view.getTop();
                // If the view's top is closer to the screen bottom than two item heights, the list
                // scrolls up by two item heights. For example, with a screen height of 1920 and an
                // item height of 150, a top of 1700 leaves 220, which is less than 300, so it
                // scrolls by 300.
                if (screenHeight * 1.0 - top * 1.0 < rootItemHeight * 2) {
                    rvList.scrollBy(0, rootItemHeight * 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A GET to the workout-class URL with no caching, passing the class id as the only entry
        // in the parameter list.
        mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_WORKOUT_CLASS, CacheMode.NO_CACHE,
                new ArrayList<String>() {
                    private static final long serialVersionUID = -85309893920959063L;

                    {
                        add(intentClassId);
                    }
                }, null, null, null);
    }

    @Override
    public void view_onRequestResult(NetRequestType netRequestType, int urlIndex, Request<String, ? extends Request> request, Response<String> response, String resultData) {
        super.view_onRequestResult(netRequestType, urlIndex, request, response, resultData);
        // Only callbacks for this URL are handled. START and FINISH bracket the request with the
        // loading page.
        if (urlIndex == ConstUrl.URL_WORKOUT_CLASS.urlIndex) {
            switch (netRequestType) {
                case START:
                    mLoadingPageUtil.show();
                    break;
                case SUCCESS:
                    // Passes the raw JSON as message 0. handler0Event reads it back with
                    // String.valueOf(msg.obj) and parses it.
                    myHandler.sendMessage(Message.obtain(myHandler, Msg_URL_WORKOUT_CLASS, resultData));
                    break;
                case FINISH:
                    mLoadingPageUtil.hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the views inside the inflated header layout. The constructor binds them through the
     * generated CourseDetail2Activity$HeaderViewHolder_ViewBinding.
     */
    static class HeaderViewHolder {
        @BindView(R.id.header_btn_back)
        ImageView headerBtnBack;
        @BindView(R.id.header_tv_title)
        TextView headerTvTitle;
        @BindView(R.id.header_label_1)
        TextView headerLabel1;
        @BindView(R.id.header_label_2)
        TextView headerLabel2;
        @BindView(R.id.header_label_3)
        TextView headerLabel3;
        @BindView(R.id.header_rl_top)
        ConstraintLayout headerRlTop;
        @BindView(R.id.header_tv_introduce)
        TextView headerTvIntroduce;
        @BindView(R.id.header_cl_introduce)
        ConstraintLayout headerClIntroduce;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * As a static nested class it has no implicit reference to the activity. It reaches the
     * activity's fields through the object parameter that HandleUtils passes in.
     */
    private static class MyHandler extends HandleUtils<CourseDetail2Activity> {
        MyHandler(CourseDetail2Activity courseDetail2Activity) {
            super(courseDetail2Activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handler0Event(CourseDetail2Activity object, Message msg) {
            super.handler0Event(object, msg);
            // Parses the JSON with the activity's Gson into the response type, then takes its data
            // section for every update below.
            CourseDetailListRes_1_2_0 courseDetailListRes = object.mGson.fromJson(String.valueOf(msg.obj), CourseDetailListRes_1_2_0.class);
            // 整理UI

            CourseDetailListRes_1_2_0.DataBean data = courseDetailListRes.getData();
            RequestOptions options =
                    new RequestOptions()
                            .centerInside()
                            .priority(Priority.NORMAL)
                            .placeholder(R.mipmap.placeholder_1)
                            .error(R.mipmap.placeholder_1);

            // Loads the server's detail image into the header background with normal priority. It
            // may replace the image the intent supplied in initView.
            Glide.with(object).load(data.getThumb_detail()).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @javax.annotation.Nullable Transition<? super Drawable> transition) {
                    object.header.headerRlTop.setBackground(resource);
                }
            });

            object.tvTitle.setText(data.getClassname());
            object.header.headerTvTitle.setText(data.getClassname());
            object.header.headerLabel1.setText(data.getType() + "");
            // The numeric difficulty is turned into display text through the
            // Const.CourseDifficultyLevel lookup.
            object.header.headerLabel2.setText(Const.CourseDifficultyLevel.get(data.getDifficulty()));
            object.header.headerLabel3.setText(data.getPublisher());

            // An empty intro hides the whole intro section, and a non-empty one shows it with the
            // text.
            if (ObjectUtils.isEmpty(data.getIntro())) {
                object.header.headerClIntroduce.setVisibility(View.GONE);
            } else {
                object.header.headerClIntroduce.setVisibility(View.VISIBLE);
                object.header.headerTvIntroduce.setText(data.getIntro());
            }

            object.contentBeanList = data.getContent();
            // Courses with at most two items are flagged as single, so 2 items give true and 3
            // give false.
            object.courseDetailAdapter.setSingle(object.contentBeanList.size() <= 2);
            // Parses the id string back into an int. A missing extra gives 0 here as well.
            object.courseDetailAdapter.setCid(Integer.parseInt(object.intentClassId));
            object.courseDetailAdapter.setPrice(object.coursePrice);
            // Hands the list to the adapter last, after the flag, class id and price it may need
            // to render the items are set.
            object.courseDetailAdapter.setNewData(object.contentBeanList);

        }


    }
}
