/*
 * Turns a list of CycleInfoDto into one CycleBlockViewItem each, all sharing the view model given
 * through setViewModel. Only setData requests a rebuild, so the view model is picked up at the
 * next build.
 */
package com.gd.cin.dj.kbs.controller;

import home.historyblock.CycleBlockViewItem;

import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;
import com.qy.shortapp.base.BaseNormalEpoxyController;

import java.util.List;

public class CycleController extends BaseNormalEpoxyController {
    private List<CycleInfoDto> mBlockCycleInfo;

    private CycleViewModel mCycleViewModel;

    @Override
    public void buildModels() {
        if (mBlockCycleInfo == null) return;

        for (CycleInfoDto dto : mBlockCycleInfo) {
            CycleBlockViewItem cycleBlockViewItem = new CycleBlockViewItem();
            // The item id adds the entry's hash code to id plus uid, so id 5, uid 7 and hash 100
            // give 112.
            int uid = dto.id + dto.uid;
            cycleBlockViewItem.id(dto.hashCode()+uid);
            cycleBlockViewItem.cycleInfo = dto;
            cycleBlockViewItem.cycleViewModel = mCycleViewModel;
            cycleBlockViewItem.addTo(this);
        }
    }

    public void setData(List<CycleInfoDto> list){
        mBlockCycleInfo = list;
        requestModelBuild();
    }

    public void setViewModel(CycleViewModel cycleViewModel) {
        mCycleViewModel = cycleViewModel;
    }
}
