/*
 * Robolectric tests of HomeFragment inside an AppCompatActivity, against StandInServer and the app
 * database. The grid is read through a copy of the Epoxy controller's models. titles() keeps only
 * HomeBlockViewItem titles, while position checks look for HomeAdViewItem cells and the
 * CarouselModel_ history strip at index 1. await pumps the main looper between polls, as the
 * fragment's updates run there. setUp starts the server and clears the database holder; tearDown
 * closes and clears it so each test opens a fresh database.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.CarouselModel_;
import com.airbnb.epoxy.EpoxyModel;
import com.gd.cin.dj.kbs.HistoryActivity;
import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.PlayActivity;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import database.AppDatabaseHolder;
import home.historyblock.HomeAdViewItem;
import home.historyblock.HomeBlockViewItem;
import home.historyblock.HomeHistoryBlockViewItem;
import home.historyblock.HomeTitleNullViewItem;
import lib.base.core.app.common.util.AppUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppCompatActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppDatabaseHolder.instance = null;
    }

    @After
    public void tearDown() {
        // The database is closed before the reference is dropped, so no open handle outlives the
        // test.
        if (AppDatabaseHolder.instance != null) AppDatabaseHolder.instance.close();
        AppDatabaseHolder.instance = null;
    }

    private void startHome() {
        // commitNow attaches the fragment at once, so tests can use home right after startHome.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /**
     * Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds. A final
     * idle runs anything posted during the last sleep before the condition is asserted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private List<EpoxyModel<?>> models() {
        return home.controller.getAdapter().getCopyOfModels();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (EpoxyModel<?> model : models()) {
            if (model instanceof HomeBlockViewItem) titles.add(((HomeBlockViewItem) model).djInfo.title);
        }
        return titles;
    }

    /** A played drama as the player keeps it: text columns through AppUtils.encrypt. */
    static DjInfo saved(long id, String title, long time) throws InterruptedException {
        DjInfo info = new DjInfo();
        info.id = id;
        info.title = AppUtils.encrypt(title);
        info.types = AppUtils.encrypt("Romance");
        info.total = 20;
        info.timeStamp = time;
        // The insert runs on its own thread, off the test's main thread, and is joined, so the row
        // exists when saved returns.
        Thread insert = new Thread(() -> AppDatabaseHolder.InstanceHolder.INSTANCE.getDatabase().dao().insert(info));
        insert.start();
        insert.join();
        return info;
    }

    @Test
    public void gridPagesTheServersDramasWithAnAdCellPerFullPage() throws Exception {
        startHome();
        // sendDjData adds an uploaded drama, which must show up only after scrolling to a later
        // page.
        home.viewModel.sendDjData("{\"id\":99,\"title\":\"Uploaded Drama\",\"total\":8}");
        await(() -> titles().size() >= 9);
        assertEquals("The Heir Returns", titles().get(0));
        // models().get(12) must be an ad cell, placed among the drama cells of the first page.
        assertTrue(models().get(12) instanceof HomeAdViewItem);
        assertEquals(View.GONE, home.binding.emptyText.getVisibility());

        RecyclerView list = home.binding.recyclerView;
        // Each poll scrolls to the last item, which makes the grid load the next page, until the
        // uploaded drama appears.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return titles().contains("Uploaded Drama");
        });
        // After paging, index 19 of the titles holds a drama from a later page.
        assertEquals("The Long Way Home", titles().get(19));
    }

    @Test
    public void pullReloadsOnceAndASecondPullWithinFiveSecondsOnlyToasts() throws Exception {
        startHome();
        await(() -> titles().size() >= 9);
        // Saving a played drama makes the reload show the history carousel at index 1.
        saved(1, "Second Spring", System.currentTimeMillis());
        home.onRefresh();
        await(() -> models().get(1) instanceof CarouselModel_ && titles().size() >= 9);
        assertFalse(home.binding.refreshLayout.isRefreshing());

        // This second pull comes within five seconds of the first. onRefresh only shows the
        // R.string.hk toast and ends the refreshing state, without reloading.
        home.binding.refreshLayout.setRefreshing(true);
        home.onRefresh();
        assertEquals(activity.getString(R.string.hk), ShadowToast.getTextOfLatestToast());
        assertFalse(home.binding.refreshLayout.isRefreshing());
    }

    @Test
    public void historyStripShowsThreeRecentDramasAndMoreOpensTheHistory() throws Exception {
        startHome();
        // With no history, positions 0 and 1 both hold HomeTitleNullViewItem.
        await(() -> models().size() > 3);
        assertTrue(models().get(0) instanceof HomeTitleNullViewItem);
        assertTrue(models().get(1) instanceof HomeTitleNullViewItem);

        long now = System.currentTimeMillis();
        // Four dramas played 1 to 4 minutes ago, with Drama 1 the most recent.
        for (int i = 1; i <= 4; i++) saved(i, "Drama " + i, now - i * 60_000L);
        // onResume reads the history again, which replaces the empty placeholder with the
        // carousel.
        home.onResume();
        await(() -> models().get(1) instanceof CarouselModel_);
        List<? extends EpoxyModel<?>> strip = ((CarouselModel_) models().get(1)).models();
        // The strip holds the three most recent dramas, newest first, then a last item whose
        // djInfo is null.
        assertEquals(4, strip.size());
        assertEquals("Drama 1", ((HomeHistoryBlockViewItem) strip.get(0)).djInfo.title);
        assertEquals(null, ((HomeHistoryBlockViewItem) strip.get(3)).djInfo);

        home.viewModel.toHistoryPage();
        // The shadow of MyApplication.instance returns the intent most recently passed to
        // startActivity.
        Intent started = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingAGridDramaOpensThePlayerWithIt() throws Exception {
        startHome();
        await(() -> home.binding.recyclerView.findViewById(R.id.home_block) != null);
        home.binding.recyclerView.findViewById(R.id.home_block).performClick();
        Intent started = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the tapped drama as a serializable extra under dp_info, with its
        // title in plain text.
        assertEquals("The Heir Returns", ((DjInfo) started.getSerializableExtra("dp_info")).title);
    }

    @Test
    public void aStoppedServerShowsTheEmptyTextUntilAPullFindsItAgain() throws Exception {
        // try/finally restarts the server even if the assertions fail, so later tests find it
        // running.
        StandInServer.stop();
        try {
            startHome();
            await(() -> home.binding.emptyText.getVisibility() == View.VISIBLE);
            assertTrue(titles().isEmpty());
        } finally {
            StandInServer.start();
        }
        // After the restart a pull reloads the grid and hides the empty text again.
        home.onRefresh();
        await(() -> titles().size() >= 9 && home.binding.emptyText.getVisibility() == View.GONE);
    }
}
