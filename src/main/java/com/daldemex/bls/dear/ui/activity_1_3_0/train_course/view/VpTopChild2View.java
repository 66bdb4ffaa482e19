/*
 * Shows four metric cells in a single four-column row, each with a value above its label. Values
 * start as the placeholder "- -". setValues overwrites the value slot of each pair in place and
 * refreshes the adapter. The fixed order is average power, average heart rate, training stress and
 * intensity factor.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;

import java.util.ArrayList;
import java.util.List;

public class VpTopChild2View extends ConstraintLayout {
    /**
     * Each array is {value, label}. The adapter is given this same list, so in-place edits appear
     * after notifyDataSetChanged.
     */
    private List<String[]> values;
    private Adapter adapter;

    public VpTopChild2View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_vp_top_1, this, true);

        RecyclerView rvList = findViewById(R.id.rv_list);
        values = new ArrayList<String[]>(){
            private static final long serialVersionUID = 3275613444077395496L;
            {
                add(new String[]{"- -", "平均功率"});
                add(new String[]{"- -", "平均心率"});
                add(new String[]{"- -", "训练压力"});
                add(new String[]{"- -", "强度因子"});
            }
        };
        adapter = new Adapter(values);
        // Four columns put all four cells in one row.
        rvList.setLayoutManager(new GridLayoutManager(context, 4));
        rvList.setAdapter(adapter);
    }

    public void setValues(String avgPower, String avgHr, String press, String intensity) {
        if (!ObjectUtils.isEmpty(values)){
            // String.valueOf on a null argument yields the text "null", so a null value is shown
            // as that word rather than as empty.
            values.get(0)[0] = String.valueOf(avgPower);
            values.get(1)[0] = String.valueOf(avgHr);
            values.get(2)[0] = String.valueOf(press);
            values.get(3)[0] = String.valueOf(intensity);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds element 0 of each pair to tv_value and element 1 to tv_key.
     */
    private class Adapter extends BaseQuickAdapter<String[], BaseViewHolder>{

        Adapter(List<String[]> data) {
            super(R.layout.view_activity_train_course_vp_top_1_adapter_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String[] strings) {
            TextView tvValue = holder.getView(R.id.tv_value);
            TextView tvKey = holder.getView(R.id.tv_key);
            tvValue.setText(strings[0]);
            tvKey.setText(strings[1]);
        }
    }
}
