package support.core.widget;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ShowProgressTask implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    @Override // java.lang.Runnable
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        // Cleared first so another show can be posted.
        contentLoadingProgressBar.mPostedShow = false;
        // If the bar was dismissed while this show was pending, it stays hidden and no start time
        // is stored.
        if (!contentLoadingProgressBar.mDismissed) {
            contentLoadingProgressBar.mStartTime = System.currentTimeMillis();
            contentLoadingProgressBar.setVisibility(0);
        }
    }

    public ShowProgressTask(ContentLoadingProgressBar contentLoadingProgressBar) {
        this.progressBar = contentLoadingProgressBar;
    }
}
