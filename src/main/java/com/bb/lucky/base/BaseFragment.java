/*
 * Subclasses must call setLayoutId before onCreateView. With none set the id stays 0 and inflation
 * fails.
 */
package com.bb.lucky.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout set by setLayoutId, binds it with ButterKnife, then runs initViews and loadData.
 */
public class BaseFragment extends Fragment {

    private int layoutId;
    private Unbinder unbinder;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so the ButterKnife fields are already set in initViews and loadData.
        // Both run again every time the view is recreated, such as on return from the back stack.
        initViews();
        loadData();
        return view;
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // After unbinding, the bound view fields no longer refer to this view, so callbacks
            // that arrive after onDestroyView must not touch them.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
