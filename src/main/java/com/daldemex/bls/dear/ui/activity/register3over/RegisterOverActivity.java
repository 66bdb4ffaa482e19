/*
 * Shows the screen that ends registration. It reads two boolean intent extras that decide whether
 * its message is hidden or replaced, and it opens the user-info screen when the finish button is
 * tapped. Because back presses are swallowed, the button is the only way forward.
 */
package com.daldemex.bls.dear.ui.activity.register3over;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.ui.activity.perfectuserinfo0name.PerfectUserInfoActivity;

public class RegisterOverActivity extends MVPBaseActivity<RegisterOverContract.View, RegisterOverPresenter> implements RegisterOverContract.View {


    boolean editUserInfoAgain = false;
    private boolean isBindWxChat;

    /**
     * The super call is left out, so the back key does nothing and the user stays on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Both extras default to false when the starting intent leaves them out.
        editUserInfoAgain = getIntent().getBooleanExtra("EditUserInfoAgain", false);
        isBindWxChat = getIntent().getBooleanExtra("Register_bind_Wxchat", false);
    }

    @Override
    protected void initFvb() {
        super.initFvb();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Needs temp1 bound by initFvb and both flags read by initParams. If both flags are true,
        // the text is replaced but stays invisible.
        if (editUserInfoAgain) {
            temp1.setVisibility(View.INVISIBLE);
        }
        if (isBindWxChat){
            temp1.setText("恭喜您完成账户绑定");
        }
    }

    @OnClick(R.id.btn_over)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PerfectUserInfoActivity.class);
        getActivity().startActivity(intent);
    }

    @BindView(R.id.temp_1)
    TextView temp1;
    @BindView(R.id.btn_over)
    TextView btnOver;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register_over;
    }
}
