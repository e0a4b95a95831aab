/*
 * Shows a paged list of wallet gold items of one type in a RecyclerView. onCreateView reads the
 * type and resets hasMore, initViews builds the list and its adapter, and loadData subscribes once
 * to the view model's LiveData. That subscription handles every page that arrives. loadMore only
 * asks for the next page, using the shared pageNo and hasMore. Each request asks for 10 items per
 * page.
 */
package com.bb.lucky.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bb.lucky.R;
import com.bb.lucky.Vo.WalletGoldItemVo;
import com.bb.lucky.adapter.WalletGoldAdapter;
import com.bb.lucky.base.BaseFragment;
import com.bb.lucky.model.WalletGoldViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletGoldFragment extends BaseFragment {

    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;

    /**
     * The adapter is created once and kept, so a recreated view reuses the items already loaded.
     */
    private WalletGoldAdapter adapter;
    private WalletGoldViewModel viewModel;
    /**
     * Read from the "type" argument, defaulting to 0; it is sent with each request and stamped on
     * each item as its layout type.
     */
    private int type;

    /**
     * Counts the non-null responses handled so far and is sent as page_no, so the first request
     * asks for page 0.
     */
    private int pageNo = 0;
    private boolean hasMore = true;

    /**
     * Returns null while the fragment is detached or has no activity; otherwise it creates the
     * view model lazily through the same provider that loadData uses.
     */
    private WalletGoldViewModel getViewModel() {
        if (isDetached() || getActivity() == null) return null;
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(WalletGoldViewModel.class);
        }

        return viewModel;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Without an activity the list is left without a layout manager or adapter.
        if (getActivity() == null) return;
        setupLayout();

        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));

        if (adapter == null) {
            adapter = new WalletGoldAdapter(getContext());
        }
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        swipe_target.setHasFixedSize(true);
        swipe_target.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {
        // The view model null check means the observer is registered at most once for this
        // fragment instance; later calls add nothing.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(WalletGoldFragment.this).get(WalletGoldViewModel.class);

            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("page_size", 10);
            params.put("page_no", pageNo);

            viewModel.observeGoldItems(params).observe(WalletGoldFragment.this, new Observer<List<WalletGoldItemVo>>() {
                @Override
                public void onChanged(List<WalletGoldItemVo> walletGoldItemVos) {
                    if (walletGoldItemVos != null) {
                        for (WalletGoldItemVo itemVo : walletGoldItemVos) {
                            // Each item gets the list type so the adapter can pick its layout.
                            itemVo.setLayoutType(type);
                        }
                    }

                    if (walletGoldItemVos != null) {
                        // pageNo grows for every non-null response, including an empty one.
                        pageNo++;

                        // Worked example: an empty list sets hasMore false without touching the
                        // adapter; 7 items set hasMore false and are shown; 10 items leave hasMore
                        // true.
                        if( 0 == walletGoldItemVos.size() ) {
                            hasMore = false;
                        } else {
                            // 不足一页说明没有更多数据
                            if( walletGoldItemVos.size() < 10 ) {
                                hasMore = false;
                            }

                            // Because pageNo was just incremented, the first response (pageNo 0
                            // becomes 1) replaces the adapter data; the second (1 becomes 2) and
                            // every later one are appended.
                            if( 1 == pageNo ) {
                                adapter.setData(walletGoldItemVos);
                            } else {
                                adapter.addData(walletGoldItemVos);
                            }
                        }
                    }
                }
            });
        }
    }

    public void loadMore() {
        // Does nothing once a short or empty page has cleared hasMore.
        if (isDetached() || getActivity() == null || !hasMore) return;

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page_size", 10);
        params.put("page_no", pageNo);

        WalletGoldViewModel localViewModel = getViewModel();
        if (localViewModel != null) {
            // This only sends the request; pageNo and the adapter change only in the observer that
            // loadData registered.
            localViewModel.requestGoldItems(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_wallet_gold);

        if (getArguments() != null)
            type = getArguments().getInt("type", 0);

        // hasMore is reset on every view creation, while pageNo keeps its count.
        hasMore = true;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupLayout() {
    }
}
