package support.core.widget;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runs the pending hide on the bar.
 */
public final class HideProgressTask implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    @Override // java.lang.Runnable
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        // Clearing the flag lets a later hide be posted again.
        contentLoadingProgressBar.mPostedHide = false;
        // A value of -1 means no show time is recorded.
        contentLoadingProgressBar.mStartTime = -1L;
        contentLoadingProgressBar.setVisibility(8);
    }

    public HideProgressTask(ContentLoadingProgressBar contentLoadingProgressBar) {
        this.progressBar = contentLoadingProgressBar;
    }
}
