/*
 * Hosts four child pages under a tab strip with a pager that cannot be swiped. initParams builds
 * the page list and a title array that pair up by index. initFvb binds the views and initListener
 * hands both lists to the tab layout, so the lists must exist before that call. Hide and show
 * changes and resumes are passed on to every child page once isInitData is set. The binding is
 * released in initOnDestroyView.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.active;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.ChildFragSlidingTabLayout;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1.ActiveChild1Fragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.activechild2.ActiveChild2Fragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.activechild3.ActiveChild3Fragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.activechild4.ActiveChild4Fragment;
import com.zalmeno.blslib.view.ControlScrollViewPager;

import java.util.ArrayList;

/**
 * 活动
 */
public class ActiveFragment extends MVPBaseFragment<ActiveContract.View, ActivePresenter> implements ActiveContract.View {
    @BindView(R.id.v_title_bar_empty)
    android.view.View vTitleBarEmpty;
    @BindView(R.id.v_title_bar_text)
    TextView vTitleBarText;
    @BindView(R.id.tl_top_bar)
    ChildFragSlidingTabLayout tlTopBar;
    @BindView(R.id.vp_view)
    ControlScrollViewPager vpView;

    /**
     * Holds four pages whose order matches titleArrayList; index k is the page behind title k.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private String[] titleArrayList;

    private Unbinder unbinder;

    public ActiveFragment() {
        // Required empty public constructor
    }

    /**
     * 对外提供方法
     *
     * @param param1
     * @param param2
     * @return A new instance of fragment ActiveFragment.
     */
    public static ActiveFragment newInstance(String param1, String param2) {
        // The two strings are stored in the arguments under the keys param1 and param2.
        ActiveFragment fragment = new ActiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    //初始化参数
    @Override
    protected void initParams() {
        // An anonymous ArrayList subclass filled by an instance initializer; it declares
        // serialVersionUID because ArrayList is Serializable.
        fragmentArrayList = new ArrayList<Fragment>() {
            private static final long serialVersionUID = -1148269148867253878L;

            {
                add(ActiveChild1Fragment.newInstance("", ""));
                add(ActiveChild2Fragment.newInstance("", ""));
                add(ActiveChild3Fragment.newInstance("", ""));
                add(ActiveChild4Fragment.newInstance("", ""));
            }
        };
        // There must be one title for each page in fragmentArrayList, in the same order.
        titleArrayList = new String[]{"室内骑行", "室内跑步", "自由有氧", "动感单车"};
    }

    @Override
    protected void initFvb(android.view.View fragmentRootView) {
        // The returned Unbinder is kept so initOnDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, fragmentRootView);
    }

    @Override
    protected void initTitle() {
        // Sets the spacer to the status bar height so the title sits below it; the cast needs the
        // spacer's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vTitleBarEmpty.getLayoutParams();
        lp.height = BarUtils.getStatusBarHeight();
        vTitleBarEmpty.setLayoutParams(lp);

        // Always shows the first tab's title, whichever tab is selected.
        vTitleBarText.setText("室内骑行");
    }

    @Override
    protected void initView() {
        // Swiping is turned off, so pages change only through the tab strip.
        vpView.setCanScroll(false);
        tlTopBar.setTextfont(Typeface.createFromAsset(mContext.getAssets(), "font/source_han_sans_cn_medium.otf"));
    }

    @Override
    protected void initListener() {
        // Uses the fragment and title lists from initParams, and the child fragment manager so the
        // pages are nested in this fragment.
        tlTopBar.setViewPager(vpView, titleArrayList, getChildFragmentManager(), fragmentArrayList);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOnDestroyView() {
        // After this the bound view fields are null; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 使用hide和show后的回调，转发给所有子页面
     *
     * @param hidden
     */
    @Override
    protected void initOnHiddenChanged(boolean hidden) {
        super.initOnHiddenChanged(hidden);
        // Children are notified only once initialization is done, and null entries are skipped.
        if (isInitData) {
            for (int i = 0, s = fragmentArrayList.size(); i < s; i++) {
                if (fragmentArrayList.get(i) != null) {
                    fragmentArrayList.get(i).onHiddenChanged(hidden);
                }
            }
        }
    }

    /**
     * 恢复时通知所有子页面为显示状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // On resume every child is told it is visible by passing false, even if it was hidden
        // before.
        if (isInitData) {
            for (int i = 0, s = fragmentArrayList.size(); i < s; i++) {
                if (fragmentArrayList.get(i) != null) {
                    fragmentArrayList.get(i).onHiddenChanged(false);
                }
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_active;
    }
}
