/*
 * Connects the person-info layout to its activity. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches the seven clickable rows (header, name, sex,
 * birthday, height, weight, FTP) to the matching activity handlers. Those row views are also kept
 * in this object's own fields, so unbind can detach their listeners later. Construction must
 * happen after the layout is set. unbind may run only once, and afterwards the activity's view
 * fields are null.
 */
package com.daldemex.bls.dear.ui.activity.personinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a second unbind call detects that.
     */
    private PersonInfoActivity target;
    /**
     * Clickable row views kept only so unbind can clear their click listeners. unbind nulls the
     * activity's own btn fields first, so these fields are then the only remaining handles.
     */
    private View viewBtnWeight;
    private View viewBtnHeader;
    private View viewBtnName;
    private View viewBtnBirthday;
    private View viewBtnHeight;
    private View viewBtnSex;
    private View viewBtnFtp;

    /**
     * Binds against the window's decor view, so each id is searched across the activity's whole
     * view hierarchy. The content view must already be inflated, or the required lookups below
     * fail.
     */
    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the id is missing or the view has
        // a different class. A layout change that drops or retypes one of these views therefore
        // breaks at bind time, not later as a null.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        // Each clickable row is found once as a plain View and then cast for the activity field.
        // The uncast reference goes into this object's field for unbind. The same pattern repeats
        // for every row below.
        view = Utils.findRequiredView(source, R.id.btn_header, "field 'btnHeader' and method 'onBtnHeaderClicked'");
        target.btnHeader = Utils.castView(view, R.id.btn_header, "field 'btnHeader'", RelativeLayout.class);
        viewBtnHeader = view;
        // Clicks go through ButterKnife's debouncing listener, which forwards to doClick, so rapid
        // repeated taps are filtered before they reach the activity handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnHeaderClicked();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_name, "field 'btnName' and method 'onBtnNameClicked'");
        target.btnName = Utils.castView(view, R.id.btn_name, "field 'btnName'", RelativeLayout.class);
        viewBtnName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNameClicked();
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex' and method 'onBtnSexClicked'");
        target.btnSex = Utils.castView(view, R.id.btn_sex, "field 'btnSex'", RelativeLayout.class);
        viewBtnSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSexClicked();
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_birthday, "field 'btnBirthday' and method 'onBtnBirthdayClicked'");
        target.btnBirthday = Utils.castView(view, R.id.btn_birthday, "field 'btnBirthday'", RelativeLayout.class);
        viewBtnBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBirthdayClicked();
            }
        });
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_height, "field 'btnHeight' and method 'onBtnHeightClicked'");
        target.btnHeight = Utils.castView(view, R.id.btn_height, "field 'btnHeight'", RelativeLayout.class);
        viewBtnHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnHeightClicked();
            }
        });
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_weight, "field 'btnWeight' and method 'onBtnWeightClicked'");
        target.btnWeight = Utils.castView(view, R.id.btn_weight, "field 'btnWeight'", RelativeLayout.class);
        viewBtnWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnWeightClicked();
            }
        });
        target.tvFtp = Utils.findRequiredViewAsType(source, R.id.tv_ftp, "field 'tvFtp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ftp, "field 'btnFtp' and method 'onBtnFtpClicked'");
        target.btnFtp = Utils.castView(view, R.id.btn_ftp, "field 'btnFtp'", RelativeLayout.class);
        viewBtnFtp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFtpClicked();
            }
        });
        // The version and UID rows are bound for display only and get no click listener, so unbind
        // has nothing to detach for them.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        target.tvUID = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUID'", TextView.class);
        target.llUID = Utils.findRequiredViewAsType(source, R.id.ll_uid, "field 'llUID'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.ivHeader = null;
        target.btnHeader = null;
        target.tvName = null;
        target.btnName = null;
        target.tvSex = null;
        target.btnSex = null;
        target.tvBirthday = null;
        target.btnBirthday = null;
        target.tvHeight = null;
        target.btnHeight = null;
        target.tvWeight = null;
        target.btnWeight = null;
        target.tvFtp = null;
        target.btnFtp = null;
        target.tvVersion = null;
        target.llVersion = null;
        target.tvUID = null;
        target.llUID = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity through the captured target.
        viewBtnHeader.setOnClickListener(null);
        viewBtnHeader = null;
        viewBtnName.setOnClickListener(null);
        viewBtnName = null;
        viewBtnSex.setOnClickListener(null);
        viewBtnSex = null;
        viewBtnBirthday.setOnClickListener(null);
        viewBtnBirthday = null;
        viewBtnHeight.setOnClickListener(null);
        viewBtnHeight = null;
        viewBtnWeight.setOnClickListener(null);
        viewBtnWeight = null;
        viewBtnFtp.setOnClickListener(null);
        viewBtnFtp = null;
    }
}
