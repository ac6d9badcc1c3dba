/*
 * Shows a paged gold ranking list in a pull-to-refresh RecyclerView, and fetches the user's own
 * rank together with the first page. onCreate creates the adapter, then calls initListener and
 * then loadData; initListener must come after the adapter exists because it registers a callback
 * on it. The refresh listener, the load-more listener and both request callbacks share the page
 * field. The listeners set or advance it before calling loadData, and the callbacks step it back
 * when a later page is empty or fails. A tap reported by the adapter opens a reward-video coin
 * dialog and logs a click event.
 */
package com.elrivel.reward.business.rank;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.GoldRankItemVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.rank.adapter.GoldRankAdapter;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.model.GoldControlModel;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.util.Subscriber;

import java.util.List;

public class GoldRankActivity extends BaseBusinessActivity {
    @BindView(R.id.smart_step_rank)
    public SmartRefreshLayout smart_step_rank;
    @BindView(R.id.rv_step_rank)
    public RecyclerView rv_step_rank;
    @BindView(R.id.smart_step_rank_footer)
    public ClassicsFooter smart_step_rank_footer;
    /**
     * Created in onCreate; it is null before then, and initListener dereferences it.
     */
    private GoldRankAdapter goldRankAdapter;
    /**
     * Created lazily on the first tap and reused afterwards, so the ad id and the other
     * constructor arguments from that first tap stay fixed.
     */
    private VideoAdDialogUseManager1 redPacketAdDialog;
    /**
     * The 1-based page being requested. For example, after two load-mores it is 3, and if page 3
     * then fails or comes back empty it returns to 2.
     */
    private int page = 1;

    /**
     * Creates the dialog manager only once, then shows the coin dialog with the given coin count
     * placed inside the message text. An adId passed on a later call has no effect.
     */
    private void showGoldDialogBefare(String adId, int coin) {
        if (redPacketAdDialog == null) {
            redPacketAdDialog = new VideoAdDialogUseManager1(this, adId, 3, 30037, "stepRankLike", "stepRankLike");
        }
        redPacketAdDialog.showDoubleCoinBeforeDialog("恭喜获得" + coin + "金币", 3, "", "");
    }

    @Override
    protected void initViewState() {
    }

    @Override
    protected void initListener() {
        smart_step_rank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData replace the list rather than append to it, and
                // makes it request the user's own rank again.
                page = 1;
                loadData();
            }
        });

        smart_step_rank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the callbacks undo the increment if the page brings
                // nothing, so the next load-more asks for the same page again.
                page++;
                loadData();
            }
        });
        goldRankAdapter.setOnUpClickListener(new GoldRankAdapter.OnUpClickListener() {
            @Override
            public void upClick(int gold) {
                // Looked up on every tap. It becomes the click event's item id, but it reaches the
                // dialog only when the manager is first created.
                String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
                showGoldDialogBefare(adId, gold);
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_home");
                busyPointForClickVo.setSource("page_home");
                busyPointForClickVo.setItemId(adId);
                busyPointForClickVo.setButtonType("button_walk_rank_praise");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(GoldRankActivity.this, busyPointForClickVo);
            }
        });
    }

    @Override
    protected void loadData() {
        // The callbacks read page when the response arrives, not when the request was made.
        GoldControlModel.getGoldRankList(page, new Subscriber<List<GoldRankItemVo>>() {
            @Override
            public void onNext(List<GoldRankItemVo> goldRankItemVos) {
                // A null result on a later page ends paging with no-more-data; a null result on
                // page 1 changes nothing.
                if (goldRankItemVos == null) {
                    if (page > 1) {
                        page--;
                        if (smart_step_rank != null) {
                            smart_step_rank.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // Page 1 replaces the adapter's whole list and ends the refresh animation, but
                    // only while both the layout and the adapter are still present.
                    if (page == 1) {
                        if (smart_step_rank != null && goldRankAdapter != null) {
                            smart_step_rank.finishRefresh();
                            goldRankAdapter.setRankVoList(goldRankItemVos);
                        }
                    } else {
                        // Later pages append when they are non-empty. An empty page means the end:
                        // for example, page 4 returning [] sets page back to 3 and shows the
                        // footer's no-more-data state.
                        if (goldRankItemVos != null && goldRankItemVos.size() > 0) {
                            if (smart_step_rank != null && goldRankAdapter != null) {
                                goldRankAdapter.addRankVoList(goldRankItemVos);
                                smart_step_rank.finishLoadMore();
                            }
                        } else {
                            page--;
                            if (smart_step_rank != null) {
                                smart_step_rank.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page ends load-more normally instead of with no-more-data, so the
                // user can pull again to retry the same page.
                if (page > 1) {
                    page--;
                    if (smart_step_rank != null) {
                        smart_step_rank.finishLoadMore();
                    }
                }
            }
        });
        // Load-more requests skip the own-rank fetch.
        if (page != 1) {// 我的排名不需要重新请求
            return;
        }
        GoldControlModel.getMyGoldRank(new Subscriber<GoldRankItemVo>() {
            @Override
            public void onNext(GoldRankItemVo goldRankItemVo) {
                // A null own rank leaves whatever own-rank entry the adapter already holds.
                if (goldRankAdapter != null && goldRankItemVo != null) {
                    goldRankAdapter.setMyRank(goldRankItemVo);
                }
            }

            @Override
            public void onCompleted() {
            }

            // Errors from the own-rank request are ignored.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_rank);
        setPageTitle("排行榜");
        // Must be created before initListener runs.
        goldRankAdapter = new GoldRankAdapter(this);
        rv_step_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_step_rank.setAdapter(goldRankAdapter);

        initListener();
        loadData();
    }
}
