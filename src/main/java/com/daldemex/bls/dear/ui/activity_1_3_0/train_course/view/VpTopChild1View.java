/*
 * Inflates a page with two key/value rows and lets callers set the two value texts; the key texts
 * come from the layout.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldemex.bls.dear.R;

public class VpTopChild1View extends ConstraintLayout {
    private TextView tvItem1Value;
    private TextView tvItem2Value;

    public VpTopChild1View(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_activity_train_course_vp_top_0, this, true);

        TextView tvItem1Key = findViewById(R.id.tv_item_1_key);
        tvItem1Value = findViewById(R.id.tv_item_1_value);

        TextView tvItem2Key = findViewById(R.id.tv_item_2_key);
        tvItem2Value = findViewById(R.id.tv_item_2_value);
    }

    /**
     * Both values are replaced together; each target view is null-checked first.
     */
    public void setTvItemValue(String value1, String value2){
        if (tvItem1Value != null){
            tvItem1Value.setText(value1);
        }
        if (tvItem2Value != null){
            tvItem2Value.setText(value2);
        }
    }
}
