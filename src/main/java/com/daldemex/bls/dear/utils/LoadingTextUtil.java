/*
 * Puts a spinning CircularProgressDrawable on one side of any TextView, sized and colored from
 * resource IDs, and removes it again. Any resource argument passed as 0 falls back to the same
 * defaults the loading dialog uses. Resources are read through the top activity from
 * ActivityUtils, so a foreground activity must exist when showTextViewLoading is called.
 */
package com.daldemex.bls.dear.utils;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.CircularProgressDrawable;

public class LoadingTextUtil {

    public static void showTextViewLoading(TextView textView,int position,
                                           @DimenRes int compoundPadding,
                                           @DimenRes int drawableWidth,
                                           @DimenRes int drawableHeight,
                                           @DimenRes int backData,
                                           @ColorRes int backLoadingColor,
                                           @ColorRes int colorRunLoading) {
        Resources resources = ActivityUtils.getTopActivity().getResources();
        // 0 is never a valid resource ID, so it means "use the default"; e.g. 0 for both
        // drawableWidth and drawableHeight gives a dp_40_750 square.
        int cp = (int) resources.getDimension(compoundPadding==0?R.dimen.dp_18_750:compoundPadding);
        int dw = (int) (drawableWidth==0?resources.getDimension(R.dimen.dp_40_750):resources.getDimension(drawableWidth));
        int dh = (int) (drawableHeight==0?resources.getDimension(R.dimen.dp_40_750):resources.getDimension(drawableHeight));
        int bd = (int) resources.getDimension(backData==0?R.dimen.dp_6_750:backData);
        int color333 = resources.getColor(backLoadingColor==0?R.color.color333333:backLoadingColor);
        int colorFF = resources.getColor(colorRunLoading==0?R.color.colorFFD123:colorRunLoading);
        CircularProgressDrawable drawable = new CircularProgressDrawable(color333, colorFF, bd);
        drawable.start();
        // setCompoundDrawables draws with the drawable's existing bounds, so these must be set
        // before attaching it.
        drawable.setBounds(0, 0, dw, dh);
        textView.setCompoundDrawablePadding(cp);
        //0 左  1 上  2 右  3 下
        switch (position){
            case 0:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawables(null,drawable,  null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public static void hideTextViewLoading(TextView textView){
        // Clears all four compound drawables, not only the spinner, so any other drawables on the
        // view are removed too.
        textView.setCompoundDrawablePadding(0);
        textView.setCompoundDrawables(null, null, null, null);
    }
}
