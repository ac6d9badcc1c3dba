/*
 * Base activity for one paged list. onCreate sets the shared layout, reads the subclass's extras,
 * binds views, loads the first page and only then attaches listeners. Subclasses supply the
 * adapter and extras and override loadData to fetch page pageNum of size pageSize, using isRefresh
 * to tell a reload from the next page. Pull-to-refresh resets to page 1 and load-more advances
 * pageNum. Both gestures start disabled until a subclass calls setRefreshMode.
 */
package com.elrivel.reward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrivel.reward.R;

/**
 * 通用的简单列表界面
 */
public abstract class AbsSimpleListActivity extends BaseBusinessActivity implements OnRefreshListener,
        OnLoadMoreListener {
    protected SmartRefreshLayout swp_refresh;
    protected RecyclerView swipe_target;
    protected View ll_no_data;
    protected TextView tv_no_data;
    protected ImageView iv_no_data;
    protected int pageNum = 1;
    protected int pageSize = 10;
    protected boolean isRefresh = true;
    protected FrameLayout fl_root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_simple_list);
        // Runs before views are looked up, so the extras are in place before getAdapter and
        // loadData run.
        getExtra();
        initViewState();
        // The first load uses the field defaults, pageNum 1 and isRefresh true, and runs before
        // any listener is attached.
        loadData();
        initListener();
    }

    @Override
    protected void initViewState() {
        ll_no_data = findViewById(R.id.ll_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        iv_no_data = findViewById(R.id.iv_no_data);
        fl_root = findViewById(R.id.fl_root);
        swp_refresh = findViewById(R.id.swp_refresh);
        swipe_target = findViewById(R.id.swipe_target);
        // Both gestures start off; a subclass must call setRefreshMode, for example from
        // initViewComplete, to enable them.
        setRefreshMode(false, false);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter is called only here, once, and the RecyclerView keeps that instance.
        swipe_target.setAdapter(getAdapter());
        initViewComplete();
    }

    /**
     * Hook that runs after all view fields are bound and the adapter is set; empty by default.
     */
    protected void initViewComplete() {

    }

    @Override
    protected void initListener() {
        swp_refresh.setOnRefreshListener(this);
        swp_refresh.setOnLoadMoreListener(this);
        swipe_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int itemFinalVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
                    int itemCount = lm.getItemCount();
                    if (itemCount - itemFinalVisibleItemPosition < 1) {
                        swp_refresh.autoLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Does nothing by default, so without an override refresh and load-more only change pageNum
     * and isRefresh.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh(RefreshLayout smartRefreshLayout) {
        // Set before loadData so the override can tell a reload from a next-page load.
        isRefresh = true;
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout smartRefreshLayout) {
        isRefresh = false;
        // Advanced before loading, so a load-more from page 1 asks for page 2.
        pageNum++;
        loadData();
    }

    /**
     * The null check makes a call before initViewState, when swp_refresh is still unbound, do
     * nothing.
     */
    public void setRefreshMode(boolean isCanRefresh, boolean isCanLoad) {
        if (null != swp_refresh) {
            swp_refresh.setEnableRefresh(isCanRefresh);
            swp_refresh.setEnableLoadMore(isCanLoad);
        }
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * Runs straight after setContentView and before initViewState, so the view fields are still
     * null at that point.
     */
    protected abstract void getExtra();

}
