/*
 * Pairs a preload MediaLoadTask with an integer action code, both public fields set by the
 * constructor, and renders them as multi-line text for logs.
 */
package app.media.action;

import com.bytedance.vcloud.preload.MediaLoadTask;

/*
 * 媒体文件加载的行为
 */
public class MediaLoadAction {

    public MediaLoadAction(MediaLoadTask task, int action) {
        this.mTask = task;
        this.mAction = action;
    }
    /**
     * 资源加载任务
     */
    public MediaLoadTask mTask = null;
    /**
     * 行为
     */
    public int mAction = 0;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n MediaLoadAction: \n");
        // A null task is left out, so only the action line is printed.
        if (mTask != null) {
            builder.append("mTask: ").append(mTask.toString()).append("\n");
        }
        builder.append("mAction: ").append(mAction).append("\n");
        return builder.toString();
    }
}
