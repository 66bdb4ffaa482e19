/*
 * Binds one chart column per list item. Each bean's time sets its bar height as a share of a
 * shared maximum, and its date string becomes a label whose format depends on the period type: d,
 * w, m or y. setBaseData must run before items bind, because convert reads both the period type
 * and maxTime. Each bean's current-period flag swaps the label for a relative word, and its
 * selection flag picks the label color.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.response.AppDataRidingRes;
import com.daldemex.bls.dear.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RidingChartAdapter extends BaseQuickAdapter<RidingChartAdapter.RidingDataAdapterBean, BaseViewHolder> {
    private Context context;
    private Resources resources;
    private String dateType;
    /**
     * Divisor for every bar height. It stays 0 until setBaseData or setMaxTime supplies the
     * period's largest time.
     */
    private int maxTime = 0;
    /**
     * Maps a two-digit month key ("01" to "12") to its Chinese month name for 'm' labels. It is
     * built in an instance initializer of an anonymous HashMap subclass, which is why it declares
     * its own serialVersionUID.
     */
    private final HashMap<String, String> monthConversionMap = new HashMap<String, String>() {
        private static final long serialVersionUID = 6011807677677406883L;

        {
            put("01", "一月");
            put("02", "二月");
            put("03", "三月");
            put("04", "四月");
            put("05", "五月");
            put("06", "六月");
            put("07", "七月");
            put("08", "八月");
            put("09", "九月");
            put("10", "十月");
            put("11", "十一月");
            put("12", "十二月");
        }
    };

    public RidingChartAdapter(Context context, Resources resources) {
        // Passes a null list, so items must be supplied later through the base adapter's data
        // methods.
        super(R.layout.item_adapter_riding_data, null);
        this.context = context;
        this.resources = resources;
    }

    @Override
    protected void convert(BaseViewHolder holder, RidingDataAdapterBean bean) {
        TextView tvDate = holder.getView(R.id.tv_date);
        View vView = holder.getView(R.id.v_view);
        holder.getView(R.id.v_base);
        // A missing info record or a zero count hides the bar instead of drawing one.
        if (bean.getInfoBean() == null || bean.getInfoBean().getNum() == 0) {
            vView.setVisibility(View.GONE);
        } else {
            vView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams viewParams = (ConstraintLayout.LayoutParams) vView.getLayoutParams();
            // bar height scales with this entry's time relative to the longest one
            viewParams.height = (int) (context.getResources().getDimension(R.dimen.dp_440_750) * 1.0D / maxTime * bean.getInfoBean().getTime());
            vView.setLayoutParams(viewParams);
        }
        switch (dateType) {
            case "d":
                if (bean.isCurrentTime) {
                    tvDate.setText("今日");
                } else {
                    // Drops the first five characters (the yyyy- prefix) and turns the remaining
                    // dashes into slashes, so a yyyy-MM-dd date reads MM/dd.
                    tvDate.setText(bean.getDate().substring(5).replaceAll("-", "/"));
                }
                break;
            case "w":
                Calendar calendar = Calendar.getInstance();
                // The end of the range is realDate plus six days, so week items must have realDate
                // set. The start label still comes from the date string.
                calendar.setTime(bean.getRealDate());
                calendar.add(Calendar.DATE, 6);
                String sunday = TimeUtil.getDateStr(calendar.getTime(), "yyyy-MM-dd");
                String monday = bean.getDate().substring(5).replaceAll("-", "/");
                String sundayText = sunday.substring(5).replaceAll("-", "/");
                if (bean.isCurrentTime) {
                    tvDate.setText("本周");
                } else {
                    tvDate.setText(monday + "-" + sundayText);
                }
                break;
            case "m":
                if (bean.isCurrentTime) {
                    tvDate.setText("本月");
                } else {
                    // Characters 5 and 6 of a yyyy-MM-dd date are the month number used as the map
                    // key.
                    tvDate.setText(monthConversionMap.get(bean.getDate().substring(5, 7)));
                }
                break;
            case "y":
                if (bean.isCurrentTime) {
                    tvDate.setText("今年");
                } else {
                    // The first four characters are taken as the year.
                    tvDate.setText(bean.getDate().substring(0, 4));
                }
                break;
            // Any other type leaves the label text as it was.
            default:
                break;
        }
        // Only the color differs between selected and unselected items. Both branches set the same
        // size, given in raw pixels from a dimension resource.
        if (bean.isSelect) {
            tvDate.setTextColor(resources.getColor(R.color.color_666666));
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_24_750));
        } else {
            tvDate.setTextColor(resources.getColor(R.color.color_b2b2b2));
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_24_750));
        }
        tvDate.setIncludeFontPadding(false);
    }

    /**
     * Sets both values that convert depends on. Call it before items bind whenever the period type
     * or the maximum changes.
     */
    public void setBaseData(String dateType, int maxTime) {
        this.dateType = dateType;
        LogUtils.i("----------  " + dateType);
        this.maxTime = maxTime;
    }

    /**
     * One chart column: the date text used for the label, an optional Date used for week ranges,
     * the riding totals that size the bar, and two flags that choose the label text and color.
     */
    public static class RidingDataAdapterBean {
        private String date;
        private Date realDate;
        private AppDataRidingRes.InfoBean infoBean = null;
        private String strStartToEndDay;
        /**
         * When true, convert shows a relative label for today, this week, this month or this year
         * instead of the date.
         */
        private boolean isCurrentTime = false;
        private boolean isSelect = false;

        public RidingDataAdapterBean() {
        }

        public RidingDataAdapterBean(String date, AppDataRidingRes.InfoBean infoBean) {
            this.date = date;
            this.infoBean = infoBean;
        }

        public RidingDataAdapterBean(String date, Date realDate, AppDataRidingRes.InfoBean infoBean) {
            this.date = date;
            this.realDate = realDate;
            this.infoBean = infoBean;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Date getRealDate() {
            return realDate;
        }

        public void setRealDate(Date realDate) {
            this.realDate = realDate;
        }

        public AppDataRidingRes.InfoBean getInfoBean() {
            return infoBean;
        }

        public void setInfoBean(AppDataRidingRes.InfoBean infoBean) {
            this.infoBean = infoBean;
        }

        public String getStrStartToEndDay() {
            return strStartToEndDay;
        }

        public void setStrStartToEndDay(String strStartToEndDay) {
            this.strStartToEndDay = strStartToEndDay;
        }

        public boolean isCurrentTime() {
            return isCurrentTime;
        }

        public void setCurrentTime(boolean currentTime) {
            isCurrentTime = currentTime;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }
}
