/*
 * Renders each saved ride as a row with a name line and a start date-time, using a custom holder
 * whose views ButterKnife binds. The adapter is created without data, and the activity fills it
 * later through setNewData.
 */
package com.daldemex.bls.dear.ui.activity.riding_record;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.gen.TemporarySavedTrainGenData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RidingRecordingListAdapter extends BaseQuickAdapter<TemporarySavedTrainGenData, RidingRecordingListAdapter.ViewHolder> {
    private Context context;

    public RidingRecordingListAdapter(Context context) {
        super(R.layout.item_rinding_recording_list, null);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, TemporarySavedTrainGenData item) {
        String title;

        // Indoor records use their course type as the title and others use their action type, so
        // an indoor record with course type X shows as "室内骑行 - X".
        if (item.getActionType().equals("室内运动")){
            title=item.getCourseType();
        }else {
            title=item.getActionType();
        }

        helper.tvName.setText("室内骑行"+" - "+title);

        // The date and the time go together into tvTimeYMD as one string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time1 = simpleDateFormat.format(item.getStartTime());

        helper.tvTimeYMD.setText(time1);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time_y_m_d)
        TextView tvTimeYMD;
        @BindView(R.id.tv_time_h_m_s)
        TextView tvTimeHMS;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        ViewHolder(View view) {
            super(view);
            // Binds the annotated fields through the generated
            // RidingRecordingListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
