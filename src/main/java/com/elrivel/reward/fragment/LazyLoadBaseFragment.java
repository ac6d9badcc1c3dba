/*
 * Defers a page's setup until it is actually shown. Resume, unhide and ViewPager visibility all
 * funnel into tryLoad, which runs initView once, when every visibility condition holds at the same
 * moment. isLoaded makes repeated signals harmless.
 */
package com.elrivel.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment: 布局在onCreateView时创建, initView只在页面第一次对用户可见时调用一次
 * (已resume、未隐藏、且在ViewPager中为当前页). 视图重建后会再次调用.
 */
public abstract class LazyLoadBaseFragment extends BaseFragment {

    private boolean isLoaded = false;
    protected String fragmentName;

    /**
     * Creates the fragment with its column id and name in the arguments ("id", "name").
     */
    public static <T extends LazyLoadBaseFragment> T newInstance(Class<T> clazz, String id, String name) {
        T fragment;
        try {
            // Class.newInstance needs an accessible no-argument constructor; a class without one
            // fails here, and the checked exception is rethrown unchecked.
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before BaseFragment inflates, so it is read from getLayoutRes
        // on every view creation.
        setLayout(getLayoutRes());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a rebuilt view gets initView again on its next qualifying signal.
        isLoaded = false;
    }

    private void tryLoad() {
        // rootView is null before inflation and after onDestroyView, so a signal arriving then is
        // ignored and the next qualifying one loads.
        if (!isLoaded && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            initView(rootView);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);
}
