// Stand-in for the host's clean-MVP MvpBaseActivity: a BaseActivity that on create shows the layout from
// createLayout and makes its presenter and navigator.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {
    private P presenter;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    protected abstract int createLayout();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = (P) createPresenter();
        createNavigator();
    }

    public P getPresenter() {
        return presenter;
    }
}
