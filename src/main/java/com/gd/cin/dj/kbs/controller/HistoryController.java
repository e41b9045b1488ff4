/*
 * Builds a history list in three groups, today, yesterday and earlier, each shown as a time header
 * followed by one block item per DjInfo. Every setter replaces one group or all three and requests
 * a rebuild, and a null or empty group is skipped together with its header. A no-data item is
 * added at the end on every build. Block items share the view model given through setViewModel.
 */
package com.gd.cin.dj.kbs.controller;

import home.historyblock.HistoryBlockViewItem;
import home.historyblock.HistoryTimeViewItem;
import home.historyblock.HomeNoDataViewItem;

import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;
import com.qy.shortapp.base.BaseNormalEpoxyController;

import java.util.List;

public class HistoryController extends BaseNormalEpoxyController {
    private List<DjInfo> todayList;
    private List<DjInfo> yesterdayList;
    private List<DjInfo> earlierList;
    private List<DjInfo> mList;

    private HistoryViewModel mHistoryViewModel;

    @Override
    public void buildModels() {
        // Each group's header has a fixed id, so it keeps the same id across rebuilds while the
        // group stays non-empty.
        if (todayList != null && todayList.size() != 0){
            HistoryTimeViewItem historyTimeViewItem = new HistoryTimeViewItem();
            historyTimeViewItem.id("history_time_today_id");

            String timeText = MyApplication.instance.getString(R.string.i8);
            historyTimeViewItem.text = timeText;

            historyTimeViewItem.addTo(this);

            for (DjInfo djInfo : todayList) {
                HistoryBlockViewItem historyBlockViewItem = new HistoryBlockViewItem();
                // The id joins uid and _id as text, so uid 12 and _id 3 give "12_3".
                String historyId = djInfo.uid+"_"+djInfo._id;
                historyBlockViewItem.id(historyId);

                historyBlockViewItem.djInfo = djInfo;
                historyBlockViewItem.historyViewModel = mHistoryViewModel;
                historyBlockViewItem.addTo(this);
            }
        }

        // Built in the same way as the today group, with its own header id and string; the fixed
        // order of these blocks puts today first, then yesterday, then earlier.
        if (yesterdayList != null && yesterdayList.size() != 0){
            HistoryTimeViewItem historyTimeViewItem = new HistoryTimeViewItem();
            historyTimeViewItem.id("history_time_yesterday_id");

            String timeText = MyApplication.instance.getString(R.string.ol);
            historyTimeViewItem.text = timeText;

            historyTimeViewItem.addTo(this);

            for (DjInfo djInfo : yesterdayList) {
                HistoryBlockViewItem historyBlockViewItem = new HistoryBlockViewItem();
                String historyId = djInfo.uid+"_"+djInfo._id;
                historyBlockViewItem.id(historyId);

                historyBlockViewItem.djInfo = djInfo;
                historyBlockViewItem.historyViewModel = mHistoryViewModel;
                historyBlockViewItem.addTo(this);
            }
        }

        // Last group, built the same way with its own header id and string.
        if (earlierList != null &&earlierList.size() != 0){
            HistoryTimeViewItem historyTimeViewItem = new HistoryTimeViewItem();
            historyTimeViewItem.id("history_time_earli_id");

            String timeText = MyApplication.instance.getString(R.string.b4);
            historyTimeViewItem.text = timeText;

            historyTimeViewItem.addTo(this);

            for (DjInfo djInfo : earlierList) {
                HistoryBlockViewItem historyBlockViewItem = new HistoryBlockViewItem();
                String historyId = djInfo.uid+"_"+djInfo._id;
                historyBlockViewItem.id(historyId);

                historyBlockViewItem.djInfo = djInfo;
                historyBlockViewItem.historyViewModel = mHistoryViewModel;
                historyBlockViewItem.addTo(this);
            }
        }

        // Not conditional on the groups, so it is added even when they hold entries and always
        // comes after the last group.
        HomeNoDataViewItem homeNoDataViewItem = new HomeNoDataViewItem();
        homeNoDataViewItem.id("history_no_data_food_view");
        homeNoDataViewItem.addTo(this);
    }

    /**
     * Replaces all three groups at once, giving one rebuild request instead of three.
     */
    public void setData(List<DjInfo> todayList, List<DjInfo> yesterdayList, List<DjInfo> earlierList){
        this.todayList = todayList;
        this.yesterdayList = yesterdayList;
        this.earlierList = earlierList;
        requestModelBuild();
    }

    /**
     * Each single-group setter leaves the other two groups as they were.
     */
    public void setTodayData(List<DjInfo> djInfos){
        this.todayList = djInfos;
        requestModelBuild();
    }

    public void setYesterdayData(List<DjInfo> djInfos){
        this.yesterdayList = djInfos;
        requestModelBuild();
    }

    public void setEarlierData(List<DjInfo> djInfos){
        this.earlierList = djInfos;
        requestModelBuild();
    }

    /**
     * No rebuild is requested here; the new view model reaches block items at the next build.
     */
    public void setViewModel(HistoryViewModel historyViewModel) {
        mHistoryViewModel = historyViewModel;
    }
}
