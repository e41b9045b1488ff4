/*
 * Shows the home grid, with a history row, paged video lists that carry an ad entry, and a coin
 * panel when coins are enabled. The controller asks for pages through loadPage, which fetches from
 * the view model and returns results with controller.setData. loadHistory fills the history row on
 * resume, on an accepted pull-to-refresh and on a refresh message. With coins enabled, initView
 * makes no immediate controller.refresh; RefreshObserver refreshes when its channel fires.
 */
package app.ui.fragment;

import app.databinding.ListRefreshBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.model.BaseFragment;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.ui.GoldCoinPanel;
import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.PlayActivity;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.controller.HomeController;
import com.gd.cin.dj.kbs.dto.AppVideoDto;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.dto.HomeTitleDto;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeFragment extends BaseFragment<ListRefreshBinding, HomeViewModel> implements HomeController.PageCallback, SwipeRefreshLayout.OnRefreshListener, HomeViewModel.HomeEventCallback {
    public static final int DEFAULT_VALUE = 0;
    public HomeController controller;
    public GoldCoinPanel coinPanel;
    /**
     * Minimum gap in milliseconds between accepted pull-to-refresh requests, checked in onRefresh.
     */
    public long refreshInterval = 5000;
    /**
     * Time of the last accepted refresh. It starts at 0, so the first pull always passes.
     */
    public long lastRefreshTime;

    @Override
    public int getLayoutResId() {
        return R.layout.as;
    }

    @Override
    public void initView() {
        if (viewModel != null) {
            viewModel.setEventCallback(this);
        }
        // Three columns. HomeSpanSizeLookup decides which positions take a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        controller = new HomeController(this);
        controller.setPageCallback(this);
        controller.setViewModel(viewModel);
        controller.setActivity(getActivity());
        controller.setHomeTitle();
        binding.recyclerView.setAdapter(controller.getAdapter());
        binding.refreshLayout.setOnRefreshListener(this);
        // Without coins the list loads at once. Otherwise the two channel observers are registered
        // and the coin panel is built.
        if (!BindingAdapters.getUserInfo().isCoinEnabled()) {
            controller.refresh();
        } else {
            BindingAdapters.getChannel("minefragment_goldview_key", String.class)
                    .observe(this, new HomeCoinRefreshObserver(this));
            BindingAdapters.getChannel("homefragment_refresh", String.class)
                    .observe(this, new RefreshObserver(this));
            coinPanel = new GoldCoinPanel(getActivity(), 200);
            coinPanel.createView(binding.coinPanelLayout);
            GoldCoinSdk.getInstance().refreshUser(null);
        }

    }

    @Override
    public void onRefresh() {
        // With refreshInterval 5000, a pull 3000 ms after the last accepted one shows a toast,
        // stops the spinner and loads nothing.
        long interval = System.currentTimeMillis() - lastRefreshTime;
        if (interval < refreshInterval) {
            Toast.makeText(getActivity(), R.string.hk, Toast.LENGTH_SHORT).show();
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        // Only accepted refreshes reset the timer, so rejected pulls don't lengthen the wait.
        lastRefreshTime = System.currentTimeMillis();
        loadHistory();
        controller.refresh();
    }

    /**
     * Rebuilds the history section under a title row that allows seeing more. Errors are ignored
     * and make no call to the controller.
     */
    public final void loadHistory() {
        viewModel.getHistoryData().subscribe(new Observer<List<DjInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DjInfo> djInfoList) {
                HomeTitleDto homeTitleDto = new HomeTitleDto();
                homeTitleDto.title = getString(R.string.hp);
                homeTitleDto.canSeeMore = true;
                controller.setHistoryData(homeTitleDto, djInfoList);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts PlayActivity with the item stored under the bundle key "dp_info". It uses the
     * fragment's activity as the context, so it must be called while the fragment is attached.
     */
    public void openPlayer(DjInfo djInfo) {
        Context activity = getActivity();
        Intent intent = new Intent(activity, PlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dp_info", djInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void loadPage(final int index) {
        // The controller's index is zero-based and the request is one-based, with nine items per
        // page. Index 0 asks for page 1.
        viewModel.getDjData(index + 1, 9)
                .subscribe(new Observer<AppVideoDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Pages are requested on the paging thread; the view is changed on the main thread.
                        binding.emptyText.post(() -> binding.emptyText.setVisibility(View.GONE));
                    }

                    @Override
                    public void onNext(AppVideoDto dto) {
                        if (dto != null && dto.appVideos != null) {
                            // A page of nine or more videos gets one ad entry appended after them,
                            // so a full page holds ten items.
                            if (dto.appVideos.size() >= 9) {
                                DjInfo adDjInfo = new DjInfo();
                                adDjInfo.isAD = true;
                                dto.appVideos.add(adDjInfo);
                            }
                            // The page is stored under the same one-based number that was
                            // requested.
                            controller.setData(index + 1, dto.appVideos);
                        }
                        // Stops the pull-to-refresh spinner after a page arrives, even when the
                        // result was null and nothing was stored.
                        if (binding.refreshLayout.isRefreshing()) {
                            binding.refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the empty message is shown and the spinner is stopped.
                        // onSubscribe hides the message again on the next request.
                        binding.emptyText.setVisibility(View.VISIBLE);
                        if (binding.refreshLayout.isRefreshing()) {
                            binding.refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Removes the view model's reference to this fragment, so its events no longer reach
            // it after destruction.
            viewModel.clearEventCallback();
        }
    }

}
