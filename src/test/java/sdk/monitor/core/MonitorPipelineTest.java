/*
 * Covers the monitor log path from buffer to store to server. LogBuffer collects logs for aid
 * "4444", and onTimeEvent writes them to MonitorDatabase; with 5000 rows already stored, the first
 * write trims the 500 oldest. HttpLogSender posts a batch and returns the server's parsed answer,
 * or null when no server answers.
 */
package sdk.monitor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.monitor.log.HttpLogSender;
import app.monitor.log.LogResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.monitor.net.UrlConnectionHttpClient;
import server.MonitorHandler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorPipelineTest {

    @Test
    public void bufferedLogsAreStoredAndTheStoreIsTrimmedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MonitorDatabase database = MonitorDatabase.getInstance(app);
        // 5000 old rows of another aid: the first write trims the 500 oldest.
        database.db.beginTransaction();
        SQLiteStatement old = database.db.compileStatement("INSERT INTO monitor_log(aid,type,type2,time,data) VALUES ('1','t','t',0,'{}')");
        // All 5000 inserts run inside one transaction, which avoids a commit per row.
        for (int i = 0; i < 5000; i++) {
            old.executeInsert();
        }
        database.db.setTransactionSuccessful();
        database.db.endTransaction();
        LogBuffer buffer = new LogBuffer(app, "4444");
        for (int i = 0; i < 4; i++) {
            buffer.addLog("api_all", "http://x/" + i, new JSONObject().put("log_type", "api_all").put("n", i));
        }

        // The four buffered api_all logs are written on this event.
        buffer.onTimeEvent(System.currentTimeMillis());
        assertEquals(4, database.countForAid("4444"));
        buffer.addLog("service_monitor", "svc", new JSONObject().put("log_type", "service_monitor"));
        buffer.onTimeEvent(System.currentTimeMillis());
        assertEquals("one fresh log waits for more or for 2 minutes", 4, database.countForAid("4444"));
        for (int i = 0; i < 4; i++) {
            buffer.addLog("api_error", "http://y/" + i, new JSONObject().put("log_type", "api_error"));
        }
        // The four api_error logs and the waiting service_monitor log are written here: 4 + 1 + 4
        // = 9 rows for aid "4444".
        buffer.onTimeEvent(System.currentTimeMillis());

        assertEquals(9, database.countForAid("4444"));
        // 5000 old rows minus 500 trimmed plus 9 new gives 4509; a second trim would leave fewer.
        assertEquals(4509, database.countAll());
        try (Cursor c = database.db.rawQuery("SELECT min(_id) FROM monitor_log", null)) {
            c.moveToFirst();
            // Rows 1 to 500, the oldest, were removed, so the smallest id left is 501.
            assertEquals(501, c.getInt(0));
        }
    }

    @Test
    public void senderPostsBatchAndHandsBackTheServerAnswer() throws Exception {
        String url = StandInServer.start() + MonitorHandler.PATH;
        HttpLogSender sender = new HttpLogSender(new UrlConnectionHttpClient());
        byte[] batch = "{\"data\":[{\"log_type\":\"api_all\"}]}".getBytes(StandardCharsets.UTF_8);

        LogResponse ok = sender.sendLog(url, batch);
        // The answer set before a call becomes the body of that call's reply.
        MonitorHandler.answer = "{\"message\":\"drop data\",\"delay\":3}";
        LogResponse drop = sender.sendLog(url, batch);
        MonitorHandler.answer = "{\"message\":\"success\"}";
        StandInServer.stop();
        // With the server stopped the request cannot connect, and the sender returns null.
        LogResponse down = sender.sendLog(url, batch);

        assertEquals(200, ok.statusCode);
        assertEquals("success", ok.body.getString("message"));
        assertEquals("drop data", drop.body.getString("message"));
        assertEquals(3, drop.body.getInt("delay"));
        // The server received the posted bytes unchanged.
        assertTrue(MonitorHandler.received.contains(new String(batch, StandardCharsets.UTF_8)));
        assertNull("no answer counts as a network failure", down);
    }
}
