/*
 * Shows a paged leaderboard whose top row is the current user's own entry, fed by
 * NetUtils.tixianGoldRank and driven by a SmartRefreshLayout. onCreate inflates the layout and
 * then calls initViewState, initListener and loadData in that order. Pull-to-refresh resets
 * pageIndex to 1, and load-more increments it; both then call loadData. The callback replaces the
 * list on page 1 or appends on later pages, and steps pageIndex back when a later page returns a
 * null or empty list.
 */
package com.elrivel.reward.business.tixianrank;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;

import java.util.List;

public class TixianGoldRankActivity extends BaseBusinessActivity {
    private SmartRefreshLayout smart_step_rank;
    private TixianGoldRankAdapter goldRankAdapter;
    /**
     * One-based page number that the next loadData asks for; it is raised before a load-more
     * request and lowered again if that page yields nothing.
     */
    private int pageIndex = 1;

    @Override
   protected void initListener() {
        smart_step_rank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
        smart_step_rank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request because loadData reads the field directly; the
                // callback undoes it when the page turns out empty.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
   protected void initViewState() {
        smart_step_rank = (SmartRefreshLayout) findViewById(R.id.smart_step_rank);
        RecyclerView rv_step_rank = (RecyclerView) findViewById(R.id.rv_step_rank);
        goldRankAdapter = new TixianGoldRankAdapter(this);
        rv_step_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_step_rank.setAdapter(goldRankAdapter);
    }

    @Override
    protected void loadData() {
        // The result arrives as an untyped Object, and only a TixianGoldRankVo is acted on.
        NetUtils.tixianGoldRank(pageIndex, new McnCallBack() {
            @Override
            public void callBack(Object o) {
                if (o instanceof TixianGoldRankVo) {
                    TixianGoldRankVo rankVo = (TixianGoldRankVo) o;
                    List<TixianGoldRankItemVo> wcRankList = rankVo.getWcRankList();
                    if (wcRankList == null) {  // 当加载到最后一页时，会出现null，这里修正pageIndex;
                        // On page 1 a null list just returns and keeps the rows already shown. On
                        // later pages the counter steps back: a load-more that moved pageIndex
                        // from 3 to 4 restores 3, so the next attempt asks for page 4 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            smart_step_rank.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    }
                    // Both the initial load and pull-to-refresh arrive here, so the whole list is
                    // replaced rather than appended.
                    if (pageIndex == 1) { // 为第一页数据时，首先更新我的排名，再重新设置列表。
                        TixianGoldRankItemVo myRank = rankVo.getMyRank();
                        if (goldRankAdapter != null && myRank != null) {
                            goldRankAdapter.setMyRank(myRank);
                        }
                        smart_step_rank.finishRefresh();
                        goldRankAdapter.setRankVoList(wcRankList);
                    } else {
                        // Later pages keep the earlier rows, and an empty page is treated the same
                        // as reaching the end of the data.
                        if (wcRankList.size() > 0) {
                            goldRankAdapter.addRankVoList(wcRankList);
                            smart_step_rank.finishLoadMore();
                        } else {  // 当没有更多数据时，返回数组为空，这里修正pageIndex。
                            pageIndex--;
                            smart_step_rank.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
    }

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_gold_rank);
        setPageTitle("提现排行榜");
        // initViewState must come first because initListener and loadData dereference
        // smart_step_rank and goldRankAdapter, which it assigns.
        initViewState();
        initListener();
        loadData();
    }
}
