/*
 * TimerTask that calls the held SettingsFetcher's fetch on every timer run, so the timer's
 * schedule sets the polling rate.
 */
package app.log.store;

import java.util.TimerTask;

public class AppLogPollTask extends TimerTask {
  public final SettingsFetcher fetcher;

  public AppLogPollTask(SettingsFetcher fetcher) {
    this.fetcher = fetcher;
  }

  @Override
  public void run() {
    fetcher.fetch();
  }
}
