/*
 * A ConstraintLayout that shows four separately inflated notice pages in a ViewPager with a dot
 * indicator beneath it. The pages are kept in a fixed list, and an inner PagerAdapter adds and
 * removes those same view instances as the pager asks for them. Each page selection is recorded in
 * index. A tap on the fourth page is passed to the listener set through setOnUserNoticeListener,
 * if one is set at the time of the tap.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class UserNoticeView extends ConstraintLayout {
    /**
     * Called when the last page is tapped; while it is null, taps do nothing.
     */
    private OnUserNoticeListener onUserNoticeListener;
    /**
     * Position of the most recently selected page, starting at the first page (0).
     */
    private int index = 0;

    /**
     * Constructor for creation from code; its body matches the XML constructor below, so any
     * change to page setup has to be made in both.
     */
    public UserNoticeView(Context context) {
        super(context);
        // Attaches the container layout to this view first, so vp_notice and vp_indicator can be
        // found below.
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice, this, true);

        // Pages are inflated without attaching (attachToRoot false) because the adapter adds them
        // to the pager itself, and a view can only have one parent.
        View noticeView0 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_0, this, false);
        View noticeView1 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_1, this, false);
        View noticeView2 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_2, this, false);
        View noticeView3 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_3, this, false);

        VpAdapter vpAdapter = new VpAdapter(new ArrayList<View>() {
            private static final long serialVersionUID = -3218376151409957953L;

            {
                add(noticeView0);
                add(noticeView1);
                add(noticeView2);
                add(noticeView3);
            }
        });
        ViewPager viewPager = findViewById(R.id.vp_notice);
        viewPager.setAdapter(vpAdapter);

        // The adapter is set before the indicator binds, so the indicator can read the page count
        // and draw one dot per page.
        CircleIndicator circleIndicator = findViewById(R.id.vp_indicator);
        circleIndicator.setViewPager(viewPager);
        // Lets the indicator redraw its dots if the adapter reports a data change.
        vpAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the fourth page (position 3) reacts to taps, so the listener fires only after the
        // user has reached the end of the notice.
        noticeView3.setOnClickListener(view -> {
            if(onUserNoticeListener!=null){
                onUserNoticeListener.onListener();
            }
        });
    }

    /**
     * Constructor used when the view is inflated from XML; it builds the same pager, indicator and
     * tap handling as the constructor above.
     */
    public UserNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice, this, true);

        View noticeView0 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_0, this, false);
        View noticeView1 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_1, this, false);
        View noticeView2 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_2, this, false);
        View noticeView3 = LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_user_notice_3, this, false);

        VpAdapter vpAdapter = new VpAdapter(new ArrayList<View>() {
            private static final long serialVersionUID = -3218376151409957953L;

            {
                add(noticeView0);
                add(noticeView1);
                add(noticeView2);
                add(noticeView3);
            }
        });
        ViewPager viewPager = findViewById(R.id.vp_notice);
        viewPager.setAdapter(vpAdapter);

        CircleIndicator circleIndicator = findViewById(R.id.vp_indicator);
        circleIndicator.setViewPager(viewPager);
        vpAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        noticeView3.setOnClickListener(view -> {
            if (onUserNoticeListener != null) {
                onUserNoticeListener.onListener();
            }

        });
    }

    public void setOnUserNoticeListener(OnUserNoticeListener onUserNoticeListener) {
        this.onUserNoticeListener = onUserNoticeListener;
    }

    /**
     * Serves pages from the given list, where each position always maps to the same view instance,
     * so the view itself is returned as the page key and isViewFromObject compares by identity.
     */
    public class VpAdapter extends PagerAdapter {
        private List<View> views;

        VpAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key returned by instantiateItem is the view itself, so it can be cast back and
            // detached.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adding the same instance again relies on destroyItem having detached it earlier,
            // because addView throws for a view that still has a parent.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Callback for a tap on the last notice page.
     */
    public interface OnUserNoticeListener {
        void onListener();
    }
}
