/*
 * Shows a paged list of wallet gold entries in a RecyclerView, filtered by an integer type read
 * from the fragment arguments. initViewState attaches the list and its adapter. loadData creates
 * the WalletGoldItemModel once and observes the LiveData from getGoldListData. Each list it
 * receives is stamped with the type, advances pageNum, and ends paging when it is short. loadMore
 * sends the current page number to the same model through loadNetData.
 */
package com.elrivel.reward.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.WalletGoldItemVo;
import com.elrivel.reward.adapter.WalletGoldContentAdapter;
import com.elrivel.reward.fragment.BaseFragment;
import com.elrivel.reward.model.WalletGoldItemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletGoldFragment extends BaseFragment {

    /**
     * Created lazily by loadData or getModel; loadData also uses its null state to register the
     * observer only once.
     */
    private WalletGoldItemModel homeChildNewsModel;

    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    private int type;
    /**
     * Zero-based page index sent as page_no; it moves up by one for every non-null list the
     * observer receives.
     */
    private int pageNum =0;
    private boolean canLoadMore = true;
    private WalletGoldContentAdapter homeChildContentAdapter;
    private static final int pageSize = 10;

    /**
     * Returns null once the fragment is detached or has no activity, so callers must check the
     * result; otherwise it reuses the fragment-scoped model, creating it on first use.
     */
    private WalletGoldItemModel getModel() {
        if (isDetached() || getActivity() == null) {
            return null;
        }
        if (homeChildNewsModel == null) {
            homeChildNewsModel = ViewModelProviders.of(WalletGoldFragment.this).get(WalletGoldItemModel.class);
        }
        return homeChildNewsModel;
    }


    private void setListener() {
    }

    @Override
    protected void initViewState() {
        super.initViewState();
        if (getActivity() == null) {
            return;
        }
        setListener();
        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter outlives view recreation and is reattached to the new RecyclerView rather
        // than rebuilt.
        if (homeChildContentAdapter == null) {
            homeChildContentAdapter = new WalletGoldContentAdapter(getContext());
        }
        swipe_target.setAdapter(homeChildContentAdapter);
        // vertical divider
        swipe_target.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        swipe_target.setHasFixedSize(true);
        swipe_target.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {
        if (homeChildNewsModel == null) {
            homeChildNewsModel = ViewModelProviders.of(this).get(WalletGoldItemModel.class);
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("page_size", pageSize);
            params.put("page_no", pageNum);
            // With the fragment as lifecycle owner, changes arrive only while it is at least
            // started, and observation ends when it is destroyed.
            homeChildNewsModel.getGoldListData(params).observe(this, new Observer<List<WalletGoldItemVo>>() {
                @Override
                public void onChanged(List<WalletGoldItemVo> itemVos) {
                    // A null list is ignored entirely: no page advance and no change to
                    // canLoadMore.
                    if (itemVos != null) {
                        for (WalletGoldItemVo itemVo : itemVos) {
                            itemVo.setLayoutType(type);
                        }
                    }
                    if (itemVos != null) {
                        pageNum += 1;
                        // With pageSize 10: a reply of 10 items keeps paging open; 4 items are
                        // appended and paging stops; 0 items stops paging without touching the
                        // adapter.
                        if (itemVos.size() == 0) {
                            canLoadMore = false;
                        } else {
                            if (itemVos.size() < pageSize) {
                                canLoadMore = false;
                            }
                            if (pageNum == 0) {
                                homeChildContentAdapter.update(itemVos);
                            } else {
                                homeChildContentAdapter.addTail(itemVos);
                            }
                        }
                    }
                }
            });
        }
    }

    public void loadMore() {
        // Returns without a request when detached, when an earlier reply ended the list, or when
        // getModel yields null.
        if (isDetached() || getActivity() == null) {
            return;
        }
        if (!canLoadMore) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page_size", pageSize);
        // pageNum counts the pages already received, so after the first reply for page 0 this asks
        // for page 1.
        params.put("page_no", pageNum);
        WalletGoldItemModel itemModel = getModel();
        if (itemModel != null) {
            itemModel.loadNetData(params);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(R.layout.fragment_wallet_gold);
        // Without arguments, type keeps its current value (0 for a new instance) and is still sent
        // as the filter.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        canLoadMore = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
