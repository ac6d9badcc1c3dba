/*
 * Shows a paged step ranking list in a pull-to-refresh RecyclerView, together with the user's own
 * rank, which is fetched only with page 1. onCreate builds the adapter, registers the listeners
 * and then loads. The page field is shared by the refresh and load-more listeners and by the
 * request callbacks: it is reset or advanced before each load and stepped back when a later page
 * fails or is empty. Each list response is a wrapper whose getList supplies the items. A tap
 * reported by the adapter passes its steps value to the coin dialog and logs a click event.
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
import com.elrivel.reward.Vo.StepRankItemVo;
import com.elrivel.reward.Vo.StepRankVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.rank.adapter.StepRankAdapter;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.model.StepControlModel;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.util.Subscriber;

public class StepRankActivity extends BaseBusinessActivity {
    @BindView(R.id.smart_step_rank)
    public SmartRefreshLayout smart_step_rank;
    @BindView(R.id.rv_step_rank)
    public RecyclerView rv_step_rank;
    @BindView(R.id.smart_step_rank_footer)
    public ClassicsFooter smart_step_rank_footer;
    /**
     * Created in onCreate before initListener, which registers its tap callback on it.
     */
    private StepRankAdapter stepRankAdapter;
    /**
     * Built on the first tap and reused on later taps, keeping the first tap's ad id.
     */
    private VideoAdDialogUseManager1 redPacketAdDialog;
    /**
     * Current 1-based page. It is stepped back by one whenever a requested later page fails or is
     * empty.
     */
    private int page = 1;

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
                // Resetting to 1 makes the response replace the list, and makes loadData fetch the
                // own rank again.
                page = 1;
                loadData();
            }
        });

        smart_step_rank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; an empty or failed response undoes the
                // increment.
                page++;
                loadData();
            }
        });
        stepRankAdapter.setOnUpClickListener(new StepRankAdapter.OnUpClickListener() {
            @Override
            public void upClick(int steps) {
                String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
                // The steps value from the tap is shown as the coin figure in the dialog.
                showGoldDialogBefare(adId, steps);
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_home");
                busyPointForClickVo.setSource("page_home");
                busyPointForClickVo.setItemId(adId);
                busyPointForClickVo.setButtonType("button_walk_rank_praise");
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(StepRankActivity.this, busyPointForClickVo);
            }
        });
    }

    @Override
    protected void loadData() {
        StepControlModel.getStepRankList(page, new Subscriber<StepRankVo>() {
            @Override
            public void onNext(StepRankVo stepRankVo) {
                // If the bound fields are null when the response arrives, the views are looked up
                // again so the calls below have a target.
                if (smart_step_rank == null) {
                    smart_step_rank = findViewById(R.id.smart_step_rank);
                }
                if (rv_step_rank == null) {
                    rv_step_rank = findViewById(R.id.rv_step_rank);
                }

                // A null wrapper on a later page ends paging; on page 1 it does nothing.
                if (stepRankVo == null) {
                    if (page > 1) {
                        page--;
                        smart_step_rank.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Page 1 ends the refresh and replaces the adapter's items with the wrapper's
                    // list.
                    if (page == 1) {
                        smart_step_rank.finishRefresh();
                        stepRankAdapter.setRankVoList(stepRankVo.getList());
                    } else {
                        // A null or empty list on a later page means the end: for example, page 5
                        // returning nothing sets page back to 4 and shows no-more-data.
                        if (stepRankVo.getList() != null && stepRankVo.getList().size() > 0) {
                            stepRankAdapter.addRankVoList(stepRankVo.getList());
                            smart_step_rank.finishLoadMore();
                        } else {
                            page--;
                            smart_step_rank.finishLoadMoreWithNoMoreData();
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page steps back and ends load-more without no-more-data, so
                // pulling again retries it.
                if (page > 1) {
                    page--;
                    smart_step_rank.finishLoadMore();
                }
            }
        });
        // Only page-1 loads also fetch the user's own rank.
        if (page != 1) {// 我的排名不需要重新请求
            return;
        }
        StepControlModel.getMyRank(new Subscriber<StepRankItemVo>() {
            @Override
            public void onNext(StepRankItemVo stepRankItemVo) {
                // A null own rank keeps the entry the adapter already has.
                if (stepRankAdapter != null && stepRankItemVo != null) {
                    stepRankAdapter.setMyRank(stepRankItemVo);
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
        stepRankAdapter = new StepRankAdapter(this);
        // Configures rv_step_rank, which must already be bound after setContentView.
        rv_step_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_step_rank.setAdapter(stepRankAdapter);

        initListener();
        loadData();
    }
}
