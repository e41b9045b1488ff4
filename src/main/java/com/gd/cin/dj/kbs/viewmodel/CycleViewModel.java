package com.gd.cin.dj.kbs.viewmodel;

import lib.base.core.app.common.util.AppUtils;

import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.qy.shortapp.base.BaseViewModel;

public class CycleViewModel extends BaseViewModel {

    public void loadVideo(CycleInfoDto dto) {
        AppUtils.channel("cycleInfoDto_key").send(dto);
    }

}
