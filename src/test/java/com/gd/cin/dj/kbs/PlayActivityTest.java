/*
 * Opens PlayActivity with a DjInfo extra and checks several paths: its drama widget, episode moves
 * limited by an unlocked index, rewards that raise the stored maxIndex, the record written on
 * pause, the paged episode picker, and, when signed in, the coin task and progress ring. Much of
 * the screen's work runs off the main thread or in delayed posts, so open(), next() and waitFor()
 * idle the main looper and sleep in real time until a condition holds. stored() reads the Room
 * record of drama 7 from a worker thread. Each test starts with a fresh store and a logged-out
 * user.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DramaDetailWidget;
import com.cg.sd.kl.impl.goldcoin.ui.CircularProgressView;
import com.gd.cin.dj.kbs.dto.DjInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.client.sdk.gold.coin.base.CoinTestSupport;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.res.ids.ViewIds;
import app.ui.fragment.CycleFragment;
import app.ui.main.user.EmptyUserInfo;
import app.util.device.BindingAdapters;
import database.AppDatabaseHolder;
import home.historyblock.CycleBlockViewItem;
import lib.base.core.app.common.util.AppUtils;

/** The player page: the DP detail widget, its events and locked episodes, history on pause, the episode picker. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Before
    public void freshStore() {
        // Dropping the static holder makes the test open a new database; the empty user info is
        // the logged-out state most tests expect.
        AppDatabaseHolder.instance = null;
        BindingAdapters.userInfo = new EmptyUserInfo();
    }

    @After
    public void closeStore() {
        if (AppDatabaseHolder.instance != null) {
            AppDatabaseHolder.instance.close();
        }
    }

    @Test
    public void startsTheSdkThenPutsTheDetailWidgetInTheScreen() {
        // Marks the SDK uninitialised so the screen has to start it; the assertion after open()
        // shows it did.
        ReflectionHelpers.setStaticField(DPSdk.class, "initSuccess", false);
        PlayActivity activity = open(drama(75), 3);

        assertTrue(DPSdk.isInitSuccess());
        // The widget's fragment is the one attached at R.id.fp, and the overlay starts on episode
        // 1 of 75.
        assertSame(activity.dramaWidget.getFragment(), activity.getSupportFragmentManager().findFragmentById(R.id.fp));
        assertEquals("Night Train · 75 episodes", activity.binding.titleText.getText().toString());
        assertEquals("Night Train 1/75", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void nextEpisodePlaysUpToTheUnlockedIndexThenShowsTheLockedToast() {
        PlayActivity activity = open(drama(75), 3);
        // With unlockedIndex 3, each next() moves pageIndex by one: first to 2, then to 3.
        next(activity);
        assertEquals(2, activity.pageIndex);
        waitFor(() -> stored() != null);
        next(activity);
        assertEquals(3, activity.pageIndex);

        // A third next() would reach episode 4, past unlocked index 3, so pageIndex stays put and
        // the toast names that episode.
        next(activity);
        assertEquals(3, activity.pageIndex);
        assertEquals("Night Train: episode 4 is locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseSavesTheDramaWithThePlayingEpisodeEncrypted() {
        ActivityController<PlayActivity> controller = controller(drama(75)).setup();
        PlayActivity activity = open(controller, 3);
        next(activity);
        // The reward's first record is written, and its DjInfo decrypted back, before the pause's (both encrypt the
        // screen's DjInfo in place).
        waitFor(() -> stored() != null);
        waitFor(() -> "Night Train".equals(activity.djInfo.title));
        controller.pause();

        // currents 2 is the episode playing after one next(); the stored title is encrypted, and
        // the date, once decrypted, is today's in yyyy-MM-dd form.
        waitFor(() -> stored() != null && stored().currents == 2);
        DjInfo saved = stored();
        assertEquals(AppUtils.encrypt("Night Train"), saved.title);
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%d-%02d-%02d", today.getYear(), today.getMonthValue(), today.getDayOfMonth()),
                AppUtils.decrypt(saved.date));
        assertEquals("Night Train", activity.djInfo.title);
    }

    @Test
    public void rewardsUnlockFiveThenTwoMoreAndTheNextVisitReadsThem() {
        PlayActivity activity = open(drama(75), 3);
        next(activity);
        // Each reward raises the stored maxIndex, to 5 after the first next() and to 7 after the
        // second; the screen's djInfo title is plain text once the writes are done.
        waitFor(() -> stored() != null && stored().maxIndex == 5);
        next(activity);
        waitFor(() -> stored().maxIndex == 7);
        assertEquals("Night Train", activity.djInfo.title);

        // A second screen for the same drama reads maxIndex 7 back as its unlockedIndex.
        assertEquals(7, open(drama(75), 7).unlockedIndex);
    }

    @Test
    public void pickerShowsPagesOfThirtyWithLocksAndJumpsAtMostOnePastTheUnlocked() {
        BindingAdapters.userInfo = new EmptyUserInfo() {
            @Override
            public boolean isLoggedIn() {
                return true;
            }
        };
        ActivityController<PlayActivity> controller = controller(drama(75)).create();
        // Logged in for the jump channel of onCreate only: the coin ring of onStart is another part's.
        BindingAdapters.userInfo = new EmptyUserInfo();
        // Runs the rest of the lifecycle step by step so the user can be swapped between create
        // and start.
        PlayActivity activity = open(controller.start().postCreate(null).resume().visible(), 3);

        activity.binding.container.performClick();
        View popup = activity.episodePopup.getContentView();
        assertEquals("Night Train (75 episodes)", ((TextView) popup.findViewById(R.id.ayg)).getText().toString());
        // 75 episodes split into pages of 30 give 30 + 30 + 15.
        assertEquals(List.of("1-30", "31-60", "61-75"), texts(popup.findViewById(R.id.abi)));
        waitFor(() -> page(activity) != null && page(activity).binding.recyclerView.getChildCount() > 0);
        List<CycleBlockViewItem> cells = new ArrayList<>();
        for (Object model : page(activity).controller.getAdapter().getCopyOfModels()) {
            cells.add((CycleBlockViewItem) model);
        }
        assertEquals(30, cells.size());
        // Cell index 2 is episode 3, the last unlocked one; index 3 is episode 4, the first locked
        // one.
        assertFalse(cells.get(2).cycleInfo.isLocked);
        assertTrue(cells.get(3).cycleInfo.isLocked);

        RecyclerView grid = page(activity).binding.recyclerView;
        // Position 8 is episode 9, more than one past the unlocked 3: the picker closes and the
        // toast still names episode 4.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.episodePopup.isShowing());
        assertEquals("Night Train: episode 4 is locked", ShadowToast.getTextOfLatestToast());

        activity.binding.container.performClick();
        waitFor(() -> page(activity) != null && page(activity).binding.recyclerView.getChildCount() > 0);
        // Position 1, episode 2, is unlocked, so the jump lands and pageIndex becomes 2.
        page(activity).binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.pageIndex);

        // The SDK not ready, the screen has no widget: a chosen episode only closes the picker.
        ReflectionHelpers.setStaticField(DPSdk.class, "initSuccess", false);
        activity.createDramaWidget(null);
        activity.binding.container.performClick();
        waitFor(() -> page(activity) != null && page(activity).binding.recyclerView.getChildCount() > 0);
        page(activity).binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.episodePopup.isShowing());
    }

    @Test
    public void pickerOfFewerThanThirtyEpisodesHasOnePage() {
        PlayActivity activity = open(drama(20), 3);
        activity.binding.container.performClick();
        // 20 episodes fit one page, labelled 1-20; a click on the popup's title view closes it.
        assertEquals(List.of("1-20"), texts(activity.episodePopup.getContentView().findViewById(R.id.abi)));
        ((View) activity.episodePopup.getContentView().findViewById(R.id.ayg)).performClick();
        assertFalse(activity.episodePopup.isShowing());
    }

    @Test
    public void anAdAskedWithNoExtraMapGivesNoRewardAndThrowsNothing() {
        PlayActivity activity = open(drama(75), 3);
        DramaDetailWidget widget = (DramaDetailWidget) activity.dramaWidget;
        boolean[] rewarded = {false};
        // Calls the widget's listener with a null third argument and a callback that only flags
        // the reward; a second of idling gives any delayed reward time to run.
        widget.params.listener.showAdIfNeeded(widget.params.drama, () -> rewarded[0] = true, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(rewarded[0]);
    }

    @Test
    public void signedInAFinishedEpisodeCountsForTheCoinTasks() throws Exception {
        GoldCoinSdk sdk = CoinTestSupport.signIn();
        PlayActivity activity = open(drama(75), 3);
        // A click on button3 ends the episode, which must raise the backend's video task progress
        // to 1.
        activity.findViewById(android.R.id.button3).performClick();
        waitFor(() -> videoTaskProgress(sdk) == 1);
    }

    @Test
    public void signedInTheBubblesRingFillsOnlyWhileTheDramaPlays() throws Exception {
        CoinTestSupport.signIn();
        PlayActivity activity = open(drama(75), 3);
        CircularProgressView ring = activity.findViewById(ViewIds.progress_view);
        // The fake holder of a shadow SurfaceView does not fire its callbacks itself, so the test
        // calls surfaceCreated on each one to start drawing.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ring).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The render thread draws a frame every 20 ms of the clock.
        waitFor(() -> frame() && ring.getProgress() > 0);

        // The toggle pauses playback; ten frames later the progress must be exactly unchanged, a
        // delta of 0.
        activity.findViewById(android.R.id.toggle).performClick();
        float paused = ring.getProgress();
        for (int i = 0; i < 10; i++) {
            frame();
        }
        assertEquals(paused, ring.getProgress(), 0);

        // Toggling again resumes, and the ring must grow past the paused value.
        activity.findViewById(android.R.id.toggle).performClick();
        waitFor(() -> frame() && ring.getProgress() > paused);
    }

    /**
     * Moves the paused main looper 20 ms and sleeps 20 ms for the render thread. It always returns
     * true, so it can lead a waitFor condition joined with &&.
     */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static DjInfo drama(int total) {
        DjInfo info = new DjInfo();
        // Id 7 is the key stored() looks up with findByZid.
        info.id = 7;
        info.uid = 2;
        info.title = "Night Train";
        info.total = total;
        info.types = "drama";
        info.descs = "a train at night";
        info.scriptName = "script";
        info.scriptAuthor = "author";
        return info;
    }

    private static ActivityController<PlayActivity> controller(DjInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        // Passed as a Serializable extra under dp_info, the same key HistoryActivity uses when it
        // starts this screen.
        intent.putExtra("dp_info", info);
        return Robolectric.buildActivity(PlayActivity.class, intent);
    }

    private static PlayActivity open(DjInfo info, int unlocked) {
        return open(controller(info).setup(), unlocked);
    }

    /** The screen once its widget plays and its unlocked index is read from the store. */
    private static PlayActivity open(ActivityController<PlayActivity> controller, int unlocked) {
        PlayActivity activity = controller.get();
        // unlockedIndex is set from the store after start, so the wait needs both the widget and
        // that value.
        waitFor(() -> activity.dramaWidget != null && activity.unlockedIndex == unlocked);
        return activity;
    }

    /** Taps the player's next-episode control and lets the one-second reward check run. */
    private static void next(PlayActivity activity) {
        activity.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The stored record of the drama, read off the main thread as Room requires. */
    private static DjInfo stored() {
        try {
            // Uses a new single-thread executor per call; get() blocks until the query ends and
            // rethrows any failure wrapped.
            return Executors.newSingleThreadExecutor().submit(
                    () -> AppDatabaseHolder.InstanceHolder.INSTANCE.getDatabase().dao().findByZid(7)).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The progress of the coin backend's episode task, as the SDK's task list answers it. */
    private static int videoTaskProgress(GoldCoinSdk sdk) {
        JSONObject[] answer = {null};
        // The callback keeps the SDK's answer on success; on failure answer stays null and waitFor
        // below times out.
        sdk.taskList(new ActionCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                answer[0] = sdk.answer;
            }
        });
        waitFor(() -> answer[0] != null);
        JSONArray tasks = answer[0].optJSONArray("list");
        for (int i = 0; i < tasks.length(); i++) {
            if ("video".equals(tasks.optJSONObject(i).optString("id"))) {
                return tasks.optJSONObject(i).optInt("progress");
            }
        }
        // Returns -1 when the list holds no task with id video.
        return -1;
    }

    private static CycleFragment page(PlayActivity activity) {
        // The picker's first page fragment, looked up by tag f0; null until the picker has added
        // it.
        return (CycleFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Collects text depth first; views that are neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds of idling plus a 25 ms sleep, about 10 s. The condition is checked
        // once more after the loop, so a timeout fails with its message.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
