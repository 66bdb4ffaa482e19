/*
 * Shows riding records grouped by day. Each outer row prints the day's month and day and its total
 * duration, then fills a nested list with one row per session from that day. Session rows show
 * name, tag, time, TSS and IF. Tapping a session requests file permissions before opening the
 * detail activity with that session's record.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.response.AppDataRidingDetailRes;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.utils.CommonUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;
import com.daldemex.bls.dear.utils.permission.DialogHelper;
import com.daldemex.bls.dear.utils.permission.PermissionUtil;

import java.util.List;
import java.util.Locale;

public class RidingDateDataAdapter extends BaseQuickAdapter<AppDataRidingDetailRes.DaysBean, BaseViewHolder> {

    /**
     * Used to build the nested layout managers and to start the detail activity from the child
     * adapter.
     */
    Context context;

    RidingDateDataAdapter(Context context, @Nullable List<AppDataRidingDetailRes.DaysBean> data) {
        super(R.layout.item_adapter_riding_date_data_0, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppDataRidingDetailRes.DaysBean bean) {
        TextView tv1 = holder.getView(R.id.tv_1);
        TextView tv2 = holder.getView(R.id.tv_2);
        RecyclerView rvList = holder.getView(R.id.rv_list);
        // Each bind gives the nested list a fresh layout manager and, below, a fresh child adapter
        // over that day's sessions.
        rvList.setLayoutManager(new LinearLayoutManager(context));
        String time = bean.getDate();
        // Assumes a yyyy-MM-dd date: characters 5 and 6 are the month, and everything from index 8
        // is the day. parseInt drops leading zeros, so "03" prints as 3, and any other format
        // throws NumberFormatException.
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8));
        tv1.setText(String.format(Locale.CHINA, "%d月%d日", month, day));
        // The time is cast to int before formatting, which drops any fraction.
        tv2.setText(String.format("总时长：%s", CommonUtils.secToTime2((int) bean.getTime())));
        rvList.setAdapter(new RidingDateDataChildAdapter(bean.getInfo()));
    }

    /**
     * Inner, non-static class, so its click handler can reach the outer context.
     */
    class RidingDateDataChildAdapter extends BaseQuickAdapter<AppDataRidingDetailRes.DaysBean.InfoBean, BaseViewHolder> {

        RidingDateDataChildAdapter(List<AppDataRidingDetailRes.DaysBean.InfoBean> list) {
            super(R.layout.item_adapter_riding_date_data_1, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, AppDataRidingDetailRes.DaysBean.InfoBean bean) {
            ConstraintLayout clRoot = holder.getView(R.id.cl_root);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvType = holder.getView(R.id.tv_type);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvTss = holder.getView(R.id.tv_tss);
            TextView tvIf = holder.getView(R.id.tv_if);
            // The name falls back to the tag when it is empty. Types 8 and 23 get a suffix: the
            // FTP rounded to whole watts when finish_status is true, otherwise an unfinished-test
            // note. All other types get no suffix.
            tvName.setText(String.format("%s%s", ObjectUtils.isEmpty(bean.getName()) ? bean.getTag() : bean.getName(),
                    (bean.getType() == 8 || bean.getType() == 23) ?
                            (bean.isFinish_status() ?
                                    (" (FTP:" + ConvertUtil.convertNum(bean.getFTP(), 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round) + "W)") :
                                    "(未完成测试)") :
                            ""));
            tvType.setText(String.format("[%s]", bean.getTag()));
            tvTime.setText(String.format("时长：%s", CommonUtils.secToTime2((int) bean.getTime())));
            // TSS is shown to one decimal place.
            tvTss.setText(String.format("TSS：%s", CommonUtils.getADecimal45(bean.getTSS(), 1)));
            // IF is NP/FTP to 2 decimals, e.g. NP 200 and FTP 250 give 0.80. An FTP of 0 gives an
            // IF of 0.
            tvIf.setText(String.format("IF：%s", CommonUtils.getADecimal45(bean.getFTP() == 0 ? 0 : bean.getNP() / bean.getFTP(), 2)));
            // Tapping a session asks for the file permissions first; the detail screen opens only
            // after they are granted.
            clRoot.setOnClickListener(v -> PermissionUtils.permission(ConstVariable.FILE_PERMISSION_LIST)
                    .rationale(DialogHelper::showRationaleDialog)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            Intent intent = new Intent(context, TrainDataDetailsActivity.class);
                            // Passes the flag as false along with the bean itself. putExtra
                            // accepts the bean only if its type is Serializable or Parcelable.
                            intent.putExtra("DaysBeanIsFromTrainOver", false);
                            intent.putExtra("DaysBean", bean);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // A permanent denial shows a dialog pointing to app settings, since
                            // asking again would not bring up the system prompt. An ordinary
                            // denial requests the permissions again.
                            if (!permissionsDeniedForever.isEmpty()) DialogHelper.showOpenAppSettingDialog();
                            else PermissionUtil.applyForPermission(ConstVariable.FILE_PERMISSION_LIST);
                        }
                    }).theme(ScreenUtils::setFullScreen).request());
        }
    }
}
