package com.gd.cin.dj.kbs.viewmodel;

import com.qy.shortapp.base.BaseViewModel;

/**
 * The welcome screen's view model; the screen keeps no state of its own.
 */
public class WelComViewModel extends BaseViewModel {
}
