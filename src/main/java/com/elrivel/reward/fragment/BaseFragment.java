/*
 * Inflates the layout chosen through setLayout, binds ButterKnife views to it, then runs
 * initViewState and loadData in that order before returning the view. onDestroyView unbinds and
 * clears rootView, so a null rootView tells subclasses that no view exists.
 */
package com.elrivel.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类: 子类在onCreateView里通过setLayout指定布局, 布局创建并绑定控件后依次调用
 * initViewState和loadData
 */
public class BaseFragment extends Fragment {

    protected View rootView;
    private int layoutResId;
    private Unbinder unbinder;

    public void setLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no layout set (0), the fragment falls back to Fragment's default, which returns no
        // view, and neither hook runs.
        if (layoutResId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutResId, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViewState();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }

    /**
     * 初始化控件状态, 控件已绑定
     */
    protected void initViewState() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }
}
