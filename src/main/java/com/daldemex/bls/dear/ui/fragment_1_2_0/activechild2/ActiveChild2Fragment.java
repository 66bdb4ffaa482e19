/*
 * A fragment that inflates fragment_active_child_2 and is paired with ActiveChild2Presenter. It
 * adds no behaviour of its own. Each init hook other than the layout id is overridden with an
 * empty body that does not call super, so any base-class work in those steps does not run.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild2;

import android.os.Bundle;
import android.view.View;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;

public class ActiveChild2Fragment extends MVPBaseFragment<ActiveChild2Contract.View, ActiveChild2Presenter> implements ActiveChild2Contract.View {

    public ActiveChild2Fragment() {
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ActiveChild2Fragment.
     */
    public static ActiveChild2Fragment newInstance(String param1, String param2) {
        ActiveChild2Fragment fragment = new ActiveChild2Fragment();
        // param1 and param2 go into the arguments Bundle under the keys "param1" and "param2", so
        // they survive when the system re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_active_child_2;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initFvb(View view) {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
