/*
 * Forwards a CycleInfoDto to observers of the "cycleInfoDto_key" channel from BindingAdapters and
 * keeps no state of its own.
 */
package com.gd.cin.dj.kbs.viewmodel;

import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.qy.shortapp.base.BaseViewModel;

public class CycleViewModel extends BaseViewModel {

    public void loadVideo(CycleInfoDto dto) {
        BindingAdapters.get("cycleInfoDto_key").post(dto);
    }

}
