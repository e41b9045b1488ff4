package app.log.store;

import java.util.TimerTask;

public class AppLogPollTask extends TimerTask {
  public final SettingsFetcher client;

  public AppLogPollTask(SettingsFetcher client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.fetch();
  }
}
