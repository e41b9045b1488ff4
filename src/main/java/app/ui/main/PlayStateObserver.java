/*
 * Records each emitted value as the play screen's unlockedIndex; the subscribe, error and
 * completion callbacks do nothing.
 */
package app.ui.main;

import com.gd.cin.dj.kbs.PlayActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//播放状态监听
public class PlayStateObserver implements Observer<Integer> {
    //播放界面
    public final PlayActivity playActivity;

    public PlayStateObserver(PlayActivity playActivity) {
        this.playActivity = playActivity;
    }

    @Override
    public void onNext(Integer value) {
        playActivity.unlockedIndex = value;
        // For example, 0 becomes 3 while 5 stays 5, so unlockedIndex is never 0 after onNext.
        if (playActivity.unlockedIndex == 0) {
            //值为0时改为3
            playActivity.unlockedIndex = 3;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
