/*
 * Receives an animation's progress values and its completion; NO_OP is a shared listener that
 * ignores both.
 */
package app.client.sdk.gold.coin.base.ui;

public interface ProgressListener {

  static ProgressListener NO_OP = new ProgressListener() {
    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onComplete() {

    }
  };

  void onProgress(float progress);

  void onComplete();
}
