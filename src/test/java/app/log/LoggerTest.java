/*
 * Checks Logger's switches. While logging is off, nothing reaches sdk.log in the app's external
 * files folder. With enabled and fileLogging both set, plain and formatted lines are appended,
 * each ending in a newline.
 */
package app.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void theLogStaysOffUntilEnabledThenGoesToTheAppsOwnFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // External storage must read as mounted, or the app's external files folder may come back
        // null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Logger.folder = app.getExternalFilesDir(null);
        File file = new File(Logger.folder, "sdk.log");

        Logger.log("tag", "hidden");
        // A log call while disabled must not even create the file.
        assertFalse(file.exists());

        Logger.enabled = true;
        Logger.fileLogging = true;
        // The format is filled first, so 3 gives "loaded 3 ids".
        Logger.logFormatted("tag", "loaded %d ids", 3);
        Logger.log("tag", "shown");
        // The file is read straight after logging, so both lines must be written before log
        // returns.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("loaded 3 ids\n") && text.contains("shown\n") && !text.contains("hidden"));
    }
}
