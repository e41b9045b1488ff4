/*
 * Shows the history list in a RecyclerView whose adapter comes from a HistoryController bound to
 * the activity's HistoryViewModel. In initView the activity registers itself as the view model's
 * callback. On each onResume it subscribes a HistoryObserver that wraps itself, so the history is
 * fetched again every time the screen comes back to the foreground. The back button closes the
 * screen.
 */
package com.gd.cin.dj.kbs;

import app.ui.main.HistoryObserver;
import app.databinding.HistoryPageBindingBase;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gd.cin.dj.kbs.controller.HistoryController;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;
import com.qy.shortapp.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryActivity extends BaseActivity<HistoryPageBindingBase, HistoryViewModel> implements  HistoryViewModel.HistoryCallback, View.OnClickListener {
    public HistoryController historyController;
    public static final int defaultValue = 0;

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String formatTime(long currentTimeMillis, String format) {
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        viewModel.setCallback(this);
        historyController = new HistoryController();
        historyController.setViewModel(viewModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(historyController.getAdapter());
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.getHistory().subscribe(new HistoryObserver(this));
    }
}
