/*
 * Shows two pages in a ViewPager with a circle indicator: a two-value page first and a four-metric
 * page second. setPage1Datas and setPage2Datas forward their values to the matching page.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.adapter.VpAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class VpTopView extends ConstraintLayout {
    private VpTopChild1View vpTopChild1View;
    private VpTopChild2View vpTopChild2View;

    public VpTopView(Context context) {
        // This constructor only calls super and inflates nothing, so both page fields stay null
        // and both setters do nothing.
        super(context, null);
    }

    public VpTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_vp_top, this, true);

        ViewPager vpPage = findViewById(R.id.vp_page);
        CircleIndicator vpIndicator = findViewById(R.id.vp_indicator);

        vpTopChild1View = new VpTopChild1View(context);
        vpTopChild2View = new VpTopChild2View(context);
        // The page list is not kept in a field, so the two pages are fixed once the constructor
        // finishes.
        VpAdapter vpBottomAdapter = new VpAdapter(new ArrayList<View>(){
            private static final long serialVersionUID = 633205380105396257L;
            {
                add(vpTopChild1View);
                add(vpTopChild2View);
            }
        });
        vpPage.setAdapter(vpBottomAdapter);
        vpIndicator.setViewPager(vpPage);
        // Registering the indicator's observer lets the dots follow any change reported by the
        // adapter.
        vpBottomAdapter.registerDataSetObserver(vpIndicator.getDataSetObserver());
    }

    public void setPage1Datas(String s, String s0) {
        if (vpTopChild1View != null){
            vpTopChild1View.setTvItemValue(s, s0);
        }
    }

    public void setPage2Datas(String avgPower, String avgHr, String press, String intensity) {
        if (vpTopChild2View != null){
            vpTopChild2View.setValues(avgPower, avgHr, press, intensity);
        }
    }
}
