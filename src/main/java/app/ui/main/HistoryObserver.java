/*
 * Sorts history records into today, yesterday and earlier groups, then gives the three lists to
 * the activity's history controller. Each record's formatted day is compared with the current day
 * and with the day one 24-hour span back. Subscription, error and completion are ignored.
 */
package app.ui.main;

import com.gd.cin.dj.kbs.HistoryActivity;
import com.gd.cin.dj.kbs.dto.DjInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HistoryObserver implements Observer<List<DjInfo>> {
    public final HistoryActivity activity;

    public HistoryObserver(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<DjInfo> result) {
        long currentTimeMillis = System.currentTimeMillis();
        String date = HistoryActivity.formatTime(currentTimeMillis, "yyyy-MM-dd");
        String yesterdayDate = HistoryActivity.formatTime(currentTimeMillis - (24 * 60 * 60 * 1000), "yyyy-MM-dd");

        ArrayList<DjInfo> todayList = new ArrayList<>();
        ArrayList<DjInfo> yesterdayList = new ArrayList<>();
        ArrayList<DjInfo> beforeList = new ArrayList<>();
        for (DjInfo djInfo : result) {
            String curDate = HistoryActivity.formatTime(djInfo.timeStamp, "yyyy-MM-dd");
            // Days are compared as yyyy-MM-dd strings. A record goes to yesterdayList only if its
            // day differs from today's. Anything else, including a day after today, goes to
            // beforeList.
            if (curDate.endsWith(date)) {
                todayList.add(djInfo);
            } else if (curDate.endsWith(yesterdayDate)) {
                yesterdayList.add(djInfo);
            } else {
                beforeList.add(djInfo);
            }
        }
        activity.historyController.setData(todayList, yesterdayList, beforeList);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
