/*
 * Hosts two VpBottomChartView pages in a ViewPager with a circle indicator. Page 0 is the type 1
 * step-window chart and page 1 is the type 0 whole-course chart, and the pager opens on page 0.
 * Time, tips and zoom are forwarded to both charts, while course data goes only to the chart of
 * the matching type. resetView swaps in fresh charts and a fresh adapter, and setVpSingle removes
 * or restores the step-window page in the live page list.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.VpAdapter;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyStepsBean;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean.MyTipsBean;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class VpBottomView extends ConstraintLayout {

    private ViewPager vpPage;
    private CircleIndicator vpIndicator;

    /**
     * Backing list of the adapter; setVpSingle changes it in place and then notifies the adapter.
     */
    private List<View> viewList;                //ViewPager视图
    private VpAdapter vpBottomAdapter;          //ViewPager适配器
    private VpBottomChartView vpBottomChartView1;
    private VpBottomChartView vpBottomChartView2;
    /**
     * Kept so that resetView can build new charts after construction.
     */
    private Context context;

    /**
     * This constructor builds the same views and page list as the attribute constructor, with no
     * attributes.
     */
    public VpBottomView(Context context) {
        this(context, null);
    }

    public VpBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //当前趋势
        vpBottomChartView1 = new VpBottomChartView(context);
        vpBottomChartView1.setChartType(0);

        //当前环节
        vpBottomChartView2 = new VpBottomChartView(context);
        vpBottomChartView2.setChartType(1);

        // An anonymous ArrayList subclass whose initializer puts the type 1 chart first, so it
        // becomes page 0.
        viewList = new ArrayList<View>(){
            private static final long serialVersionUID = -6778668612879468896L;
            {
                add(vpBottomChartView2);
                add(vpBottomChartView1);
            }
        };
        // The adapter is built before the layout is inflated; the pager and indicator can be
        // looked up only after the inflate below.
        vpBottomAdapter = new VpAdapter(viewList);

        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_vp_bottom, this, true);
        vpPage = findViewById(R.id.vp_page);
        vpIndicator = findViewById(R.id.vp_indicator);

        vpPage.setAdapter(vpBottomAdapter);
        // The indicator is attached after the adapter is set. Registering its observer lets the
        // dots follow page-count changes made by setVpSingle.
        vpIndicator.setViewPager(vpPage);
        vpBottomAdapter.registerDataSetObserver(vpIndicator.getDataSetObserver());
        vpPage.setCurrentItem(0);
    }

    /**更新页面时间*/
    public void setCurrentTime(int currentTime, List<Gen_TrainData_Child_Bean> netList, List<Integer> pauseTimeList) {
        // Both charts receive every tick, and each one picks its own branch from its type.
        if (vpBottomChartView1 != null){
            vpBottomChartView1.updateCurrentTime(currentTime, netList, pauseTimeList);
        }
        if (vpBottomChartView2 != null){
            vpBottomChartView2.updateCurrentTime(currentTime, netList, pauseTimeList);
        }
    }

    /**设置提示数据*/
    public void setChartTips(SparseArray<MyTipsBean> tipsMap){
        if (vpBottomChartView1 != null){
            vpBottomChartView1.setTipsMap(tipsMap);
        }
        if (vpBottomChartView2 != null){
            vpBottomChartView2.setTipsMap(tipsMap);
        }
    }

    public void setZoomRatio(int zoom) {
        if (vpBottomChartView1 != null){
            vpBottomChartView1.setZoomRatio(zoom);
        }
        if (vpBottomChartView2 != null){
            vpBottomChartView2.setZoomRatio(zoom);
        }
    }

    /**设置第1个图表数据*/
    public void setChart1BaseData(List<MyStepsBean> stepList) {
        // Empty or null lists stop here, so the chart, which reads list elements, never receives
        // them.
        if (vpBottomChartView1 != null && !ObjectUtils.isEmpty(stepList)){
            vpBottomChartView1.setChart1BaseData(stepList);
        }
    }

    /**设置第2个图表数据*/
    public void setChart2BaseData(List<MyStepsBean> stepList, int currentTime) {
        if (vpBottomChartView2 != null && !ObjectUtils.isEmpty(stepList)){
            vpBottomChartView2.setChart2BaseData(stepList, currentTime);
        }
    }

    /**
     * Builds new chart views and a new adapter. Data, tips and zoom set earlier are not carried
     * over and must be set again. viewList is replaced by the new page list, so setVpSingle acts
     * on the shown adapter.
     */
    public void resetView(){
        vpBottomChartView1 = null;
        vpBottomChartView2 = null;

        vpBottomChartView1 = new VpBottomChartView(context);
        vpBottomChartView1.setChartType(0);

        vpBottomChartView2 = new VpBottomChartView(context);
        vpBottomChartView2.setChartType(1);

        vpBottomAdapter = new VpAdapter(viewList = new ArrayList<View>(){
            private static final long serialVersionUID = -6778668612879468896L;
            {
                add(vpBottomChartView2);
                add(vpBottomChartView1);
            }
        });

        vpPage.setAdapter(vpBottomAdapter);
        vpIndicator.setViewPager(vpPage);
        vpBottomAdapter.registerDataSetObserver(vpIndicator.getDataSetObserver());
    }

    /**
     * single removes the current-step page. Otherwise, a one-page list gets that page back, and the
     * data change is notified after the re-insert.
     */
    public void setVpSingle(boolean single) {
        if (single && viewList.size() == 2){
            viewList.remove(0);
            vpBottomAdapter.notifyDataSetChanged();
        }else if (!single && viewList.size() == 1){
            // The restored page is whatever vpBottomChartView2 currently holds, which after
            // resetView is the newly built chart.
            viewList.add(0, vpBottomChartView2);
            vpBottomAdapter.notifyDataSetChanged();
        }
    }
}
