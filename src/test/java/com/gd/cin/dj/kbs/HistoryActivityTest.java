/*
 * Stores four dramas across three days in Room, opens HistoryActivity and reads the rows its
 * RecyclerView laid out: a header before each day's group, groups newest first, titles decrypted.
 * Then it taps a row and a close view.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gd.cin.dj.kbs.dto.DjInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import database.AppDatabaseHolder;
import lib.base.core.app.common.util.AppUtils;

/**
 * The tall screen lets all seven rows be laid out at once, since RecyclerView only creates views
 * for rows that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryActivityTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() {
        // Closing and nulling the static holder makes the next test open a new database.
        if (AppDatabaseHolder.instance != null) AppDatabaseHolder.instance.close();
        AppDatabaseHolder.instance = null;
    }

    private static void save(long id, String title, long time) throws InterruptedException {
        DjInfo info = new DjInfo();
        info.id = id;
        // Stored encrypted; the list shows titles decrypted, which the row assertions rely on.
        info.title = AppUtils.encrypt(title);
        info.scriptName = AppUtils.encrypt(title);
        info.total = 20;
        info.timeStamp = time;
        // Room refuses main-thread queries, so the insert runs on its own thread; join() makes the
        // row exist before the screen is built.
        Thread insert = new Thread(() -> AppDatabaseHolder.InstanceHolder.INSTANCE.getDatabase().dao().insert(info));
        insert.start();
        insert.join();
    }

    /** The texts of the list's rows, top down: headers and titles. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is a day header; for a drama row the title is the
            // first child of its second child.
            TextView text = row instanceof TextView ? (TextView) row
                    : (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1)).getChildAt(0);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    @Test
    public void listsSavedDramasByDayNewestFirstAndPlaysATappedOne() throws Exception {
        long now = System.currentTimeMillis();
        save(1, "Old Drama", now - 5 * DAY);
        save(2, "Yesterday Drama", now - DAY);
        save(3, "Earlier Today", now - 1000);
        save(4, "Latest Drama", now);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.binding.recyclerView;
        // Up to 250 rounds, about 5 s of sleeps, idling the main looper so the list's load can
        // post its rows.
        for (int i = 0; i < 250 && list.getChildCount() < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> rows = rows(list);
        // Headers sit at 0, 3 and 5: the entries at now and now minus 1 s share the first group,
        // newest first, then yesterday's, then the one five days back.
        assertEquals(activity.getString(R.string.i8), rows.get(0));
        assertEquals("Latest Drama", rows.get(1));
        assertEquals("Earlier Today", rows.get(2));
        assertEquals(activity.getString(R.string.ol), rows.get(3));
        assertEquals("Yesterday Drama", rows.get(4));
        assertEquals(activity.getString(R.string.b4), rows.get(5));
        assertEquals("Old Drama", rows.get(6));

        // Child 4 is 'Yesterday Drama'; the intent's dp_info holds its DjInfo with the plain
        // title.
        list.getChildAt(4).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Yesterday Drama", ((DjInfo) started.getSerializableExtra("dp_info")).title);

        activity.findViewById(R.id.hr).performClick();
        assertTrue(activity.isFinishing());
    }
}
