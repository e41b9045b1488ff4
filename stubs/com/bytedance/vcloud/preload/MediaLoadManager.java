package com.bytedance.vcloud.preload;

import app.media.action.MediaLoadAction;
import app.tnc.predictor.SpeedPredictor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the video engine's media-load manager (the player's loader): holds the episodes' media and the
 * load tasks, tells the strategy what the player does and asks it what to load on each event, and carries the
 * actions out: a start downloads the media's bytes up to the target over HTTP (Range) and feeds each download's
 * (bytes, microseconds) to the speed predictor; a stop pauses the task. The playing media is loaded as a play
 * task. Everything runs in order on one loader thread; with no strategy set, the loader does nothing.
 */
public final class MediaLoadManager implements IMediaLoadStateSupplier {
    private static final MediaLoadManager INSTANCE = new MediaLoadManager();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final List<IMediaLoadMedia> medias = new ArrayList<>();
    private final List<MediaLoadTask> tasks = new ArrayList<>();
    private IMediaLoadStrategy strategy;
    private SpeedPredictor predictor;
    private volatile String playing;

    public static MediaLoadManager getInstance() {
        return INSTANCE;
    }

    public void setStrategy(IMediaLoadStrategy strategy) {
        this.strategy = strategy;
    }

    /** Starts the predictor (state 5); downloads feed it from then on. */
    public void setSpeedPredictor(SpeedPredictor predictor) {
        this.predictor = predictor;
        predictor.setPredictionState(5, null);
    }

    public void setMedias(List<? extends IMediaLoadMedia> list) {
        loader.execute(() -> {
            medias.clear();
            medias.addAll(list);
        });
    }

    @Override
    public String getCurrentPlaySourceId() {
        return playing;
    }

    public void play(String sourceId) {
        onStrategy(() -> {
            playing = sourceId;
            strategy.playingSourceId(sourceId);
            for (Iterator<MediaLoadTask> it = tasks.iterator(); it.hasNext(); ) {
                MediaLoadTask task = it.next();
                if (task.type == 0 && !sourceId.equals(task.media.getPlaySourceId())) {
                    task.state = 3;
                    it.remove();
                }
            }
            for (IMediaLoadMedia media : medias) {
                if (sourceId.equals(media.getPlaySourceId()) && find(media, 0) == null) {
                    start(new MediaLoadTask(media, media.getFileSize(), 0));
                }
            }
            probe(6);
        });
    }

    public void pause(String sourceId) {
        onStrategy(() -> {
            strategy.pausingSourceId(sourceId);
            probe(5);
        });
    }

    public void complete(String sourceId) {
        onStrategy(() -> {
            strategy.stopSourceId(sourceId);
            probe(3);
        });
    }

    /** Runs a player event on the loader thread; with no strategy set there is nothing to tell or load. */
    private void onStrategy(Runnable event) {
        loader.execute(() -> {
            if (strategy != null) {
                event.run();
            }
        });
    }

    public void changeScene() {
        loader.execute(() -> probe(1));
    }

    public void close() {
        loader.execute(() -> {
            probe(4);
            medias.clear();
            tasks.clear();
            playing = null;
        });
    }

    /** The tasks now, in the order they were started. */
    public List<MediaLoadTask> getTasks() {
        try {
            return loader.submit(() -> new ArrayList<>(tasks)).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MediaLoadTask find(IMediaLoadMedia media, int type) {
        for (MediaLoadTask task : tasks) {
            if (task.type == type && task.media.equals(media)) {
                return task;
            }
        }
        return null;
    }

    private void probe(int scene) {
        if (strategy == null) {
            return;
        }
        for (MediaLoadAction action : strategy.probeLoadAction(scene, this, new ArrayList<>(tasks), new ArrayList<>(medias))) {
            if (action.mAction == 0) {
                start(action.mTask);
            } else if (action.mTask.state != 4) {
                action.mTask.state = 2;
            }
        }
    }

    private void start(MediaLoadTask task) {
        MediaLoadTask old = find(task.media, task.type);
        if (old == null && task.type == 0) {
            // Playing goes on from what the preload loaded.
            old = find(task.media, 1);
        }
        if (old != null) {
            task.loadedSize = old.loadedSize;
            tasks.remove(old);
        }
        task.state = 1;
        tasks.add(task);
        loader.execute(() -> download(task));
    }

    private void download(MediaLoadTask task) {
        if (task.state != 1) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.media.getFileKey()).openConnection();
            connection.setRequestProperty("Range", "bytes=" + task.loadedSize + "-" + (task.targetSize > 0 ? task.targetSize - 1 : ""));
            long begin = System.nanoTime();
            long bytes = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes += n;
                }
            }
            task.loadedSize += bytes;
            task.state = 4;
            if (predictor != null) {
                predictor.update(bytes, Math.max(1, (System.nanoTime() - begin) / 1000));
            }
        } catch (Exception e) {
            task.state = 3;
        }
        probe(7);
    }

    /** One episode's video: its play source id, its address (the file key) and its size, 0 when not known. */
    public static class Media implements IMediaLoadMedia {
        private final String sourceId;
        private final String url;
        private final long size;
        private long downloadSize;

        public Media(String sourceId, String url, long size) {
            this.sourceId = sourceId;
            this.url = url;
            this.size = size;
        }

        @Override
        public String getPlaySourceId() {
            return sourceId;
        }

        @Override
        public String getFileKey() {
            return url;
        }

        @Override
        public long getFileSize() {
            return size;
        }

        @Override
        public long getDownloadSize() {
            return downloadSize;
        }

        @Override
        public void setDownloadSize(long size) {
            this.downloadSize = size;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Media && url.equals(((Media) o).url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
