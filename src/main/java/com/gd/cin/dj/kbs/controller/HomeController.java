/*
 * Builds the home feed: a history section, made of a title and a horizontal carousel of up to
 * three entries plus a load-more tile, or two placeholders when there is no history, then a fixed
 * title and then the paged DjInfo items managed by the base paging controller. Pages are asked for
 * through a PageCallback, and setData feeds each answer back, submitting the first non-empty page
 * as the initial list and later pages as appended data. A short final page is topped up with blank
 * entries, and refresh() clears the list and counters so paging begins again.
 */
package com.gd.cin.dj.kbs.controller;

import app.ui.fragment.HomeFragment;
import home.historyblock.HomeAdViewItem;
import home.historyblock.HomeBlockNullViewItem;
import home.historyblock.HomeBlockViewItem;
import home.historyblock.HomeHistoryBlockViewItem;
import home.historyblock.HomeTitleNullViewItem;
import home.historyblock.HomeTitleViewItem;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.CarouselModel_;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.dto.HomeTitleDto;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;
import com.qy.shortapp.base.BasePageingEpoxyController;

import java.util.ArrayList;
import java.util.List;

public class HomeController extends BasePageingEpoxyController<DjInfo> {
    private HomeViewModel homeViewModel;

    private HomeTitleDto historyTitleDto;

    private HomeTitleDto homeTitleDto;

    private List<DjInfo> djInfos;

    /**
     * Entries received since the last refresh; setData uses it to work out how many blank entries
     * the final page needs.
     */
    private int sumListSize;
    private PageCallback mPageCallback;
    /**
     * False until the first non-empty page is submitted, which decides between setInitData and
     * setAfterData.
     */
    private boolean isNotInit;
    /**
     * Set by refresh() and cleared by loadInitData, so further refresh calls in between are
     * ignored.
     */
    private boolean isRefreshing;

    /**
     * Handed to ad items and used by setHomeTitle to read its string, so it must be set before
     * either is needed.
     */
    private Activity mActivity;

    public HomeController(@NonNull LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void addModels(@NonNull List<? extends EpoxyModel<?>> models) {
        // With no history, two placeholder titles stand in for the history title and carousel.
        if (djInfos == null || djInfos.size() == 0){
            HomeTitleNullViewItem firstPlaceholder = new HomeTitleNullViewItem();
            firstPlaceholder.id("home_null_item_1");
            firstPlaceholder.addTo(this);

            HomeTitleNullViewItem secondPlaceholder = new HomeTitleNullViewItem();
            secondPlaceholder.id("home_null_item_2");
            secondPlaceholder.addTo(this);
        }else {
            HomeTitleViewItem homeTitleViewItem = new HomeTitleViewItem();
            homeTitleViewItem.id("home_title_history_0");

            homeTitleViewItem.homeTitleDto = historyTitleDto;

            homeTitleViewItem.homeViewModel = homeViewModel;

            homeTitleViewItem.addTo(this);

            // The carousel shows at most three entries; a history of two entries gives size 2.
            int size = 3;
            if (djInfos.size() < 3){
                size = djInfos.size();
            }

            List<HomeHistoryBlockViewItem> listHistory = new ArrayList<>();
            for (int i=0;i<size;i++){
                DjInfo djInfo = djInfos.get(i);
                HomeHistoryBlockViewItem homeHistoryBlockViewItem = new HomeHistoryBlockViewItem();
                homeHistoryBlockViewItem.id(djInfo._id + djInfo.hashCode());

                homeHistoryBlockViewItem.homeViewModel = homeViewModel;
                homeHistoryBlockViewItem.djInfo = djInfo;
                listHistory.add(homeHistoryBlockViewItem);
            }

            // The load-more tile carries only the view model, no djInfo, and sits after the
            // history entries.
            if (size != 0){
                HomeHistoryBlockViewItem homeHistoryBlockViewItem = new HomeHistoryBlockViewItem();
                homeHistoryBlockViewItem.id("load_more_id");
                homeHistoryBlockViewItem.homeViewModel = homeViewModel;
                listHistory.add(homeHistoryBlockViewItem);
            }

            CarouselModel_ historyCarousel = new CarouselModel_();
            historyCarousel.id("carousel_main");
            historyCarousel.models(listHistory);
            historyCarousel.addTo(this);
        }

        // Added in both branches, just before the paged items that super.addModels appends.
        HomeTitleViewItem homeTitleViewItem = new HomeTitleViewItem();
        homeTitleViewItem.id("home_title_haoju_yoy");

        homeTitleViewItem.homeTitleDto = homeTitleDto;

        homeTitleViewItem.homeViewModel = homeViewModel;

        homeTitleViewItem.addTo(this);
        // Calling the base class last keeps the paged models below every header item.
        super.addModels(models);
    }

    @Override
    public void loadBeforeData(int page) {
        // Both page directions go through the same callback with the page number; with no callback
        // set, nothing loads.
        if (mPageCallback != null){
            mPageCallback.loadPage(page);
        }
    }

    @Override
    public void loadAfterData(int page) {
        if (mPageCallback != null){
            mPageCallback.loadPage(page);
        }
    }

    @Override
    public void loadInitData() {
        // Clearing the flag here lets a later refresh() go ahead once the first page has been
        // requested.
        isRefreshing = false;
        if (mPageCallback != null){
            mPageCallback.loadPage(0);
        }
    }

    @NonNull
    @Override
    public EpoxyModel<?> buildItemModel(int i, @Nullable DjInfo djInfo) {
        // Ads are checked first; a non-ad entry with an empty title becomes a blank placeholder
        // block.
        if (!djInfo.isAD){
            if (!TextUtils.isEmpty(djInfo.title)){
                HomeBlockViewItem homeBlockViewItem = new HomeBlockViewItem();
                homeBlockViewItem.id(djInfo.uid + djInfo.hashCode());

                homeBlockViewItem.homeViewModel = homeViewModel;

                homeBlockViewItem.djInfo = djInfo;
                return homeBlockViewItem;
            }else {
                HomeBlockNullViewItem homeBlockViewItem = new HomeBlockNullViewItem();
                homeBlockViewItem.id("home_no_data_null_view_" + i+djInfo.hashCode());
                return homeBlockViewItem;
            }
        }else {
            HomeAdViewItem homeAdViewItem = new HomeAdViewItem();
            // Ad ids depend only on position, so position 4 gives "home_ad_viewitem_4".
            homeAdViewItem.id("home_ad_viewitem_"+i);
            homeAdViewItem.activity = mActivity;
            return homeAdViewItem;
        }
    }

    /**
     * Ignored while a refresh is pending, and clearing isNotInit makes the next non-empty page
     * replace the list through setInitData; the entry count starts again.
     */
    public void refresh() {
        if (!isRefreshing){
            isRefreshing = true;
            submitList(null);
            isNotInit = false;
            sumListSize = 0;
            refreshData();
        }
    }

    public void setHomeTitle(){
        homeTitleDto = new HomeTitleDto();
        // Reads its string from mActivity, so setActivity must have been called first.
        homeTitleDto.title = mActivity.getString(R.string.be);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setViewModel(HomeViewModel homeViewModel) {
        this.homeViewModel = homeViewModel;
    }

    public void setData(int page, List<DjInfo> list){
        if (list == null || list.size() == 0){
            // An empty answer after the first page changes nothing, leaving the loading flag as it
            // was.
            if (!isNotInit){
                // First page came back empty: show the empty view and stop the refresh indicator
                if (mPageCallback != null) {
                    // The cast needs the callback to be a HomeFragment, or it throws
                    // ClassCastException.
                    HomeFragment homeFragment = (HomeFragment) mPageCallback;
                    homeFragment.binding.emptyText.setVisibility(View.VISIBLE);
                    if (homeFragment.binding.refreshLayout.isRefreshing()) {
                        homeFragment.binding.refreshLayout.setRefreshing(false);
                    }
                }
            }
        }else {
            sumListSize += list.size();
            // A page shorter than getPageSize() ends paging, and a full page keeps loading
            // enabled.
            if (list.size() < getPageSize()){
                setCanLoad(false);
                // Pad the last page with empty items so the row count is a multiple of 3
                sumListSize = sumListSize - (page-1);
                int slideLength = sumListSize % 3;
                int addSize = 3 - slideLength;
                if (addSize != 0 && addSize != 3){
                    for (int i=0;i<addSize;i++){
                        list.add(new DjInfo());
                    }
                }
            }else {
                setCanLoad(true);
            }

            // The first non-empty page after a refresh replaces the list, and later pages are
            // appended.
            if (!isNotInit){
                setInitData(list);
                isNotInit = true;
            }else {
                setAfterData(list);
            }
        }
    }

    /**
     * Replaces the history title and entries together and requests a rebuild of the header part.
     */
    public void setHistoryData(HomeTitleDto homeTitleDto, List<DjInfo> list){
        historyTitleDto = homeTitleDto;
        djInfos = list;
        requestModelBuild();
    }

    public void setPageCallback(PageCallback pageCallback){
        mPageCallback = pageCallback;
    }

    /**
     * The controller casts it to HomeFragment to reach the fragment's binding.
     */
    public interface PageCallback{
        void loadPage(int index);
    }

}
