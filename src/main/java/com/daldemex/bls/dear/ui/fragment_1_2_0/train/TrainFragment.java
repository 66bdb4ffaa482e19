/*
 * Fragment tied to TrainPresenter through the MVP base class; its only behavior is naming its
 * layout resource.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.train;

import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.mvp.MVPBaseFragment;

public class TrainFragment extends MVPBaseFragment<TrainContract.View, TrainPresenter>
        implements TrainContract.View {
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_train_1_2_0;
    }
}
