/*
 * Shows a splash screen for about one second, then replaces it with the home activity. onCreate
 * launches a task whose request only starts a helper thread and returns 0 at once. That thread
 * sleeps, finishes this activity and starts the home activity resolved through
 * ApplicationProvider.
 */
package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

public abstract class AbstractSplashActivity extends AbstractPoiItemActivity {

  /**
   * Delay in milliseconds before the home activity is opened.
   */
  private static final int DEFAULT_SPLASH_TIME = 1000;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    new AbstractTask(this, new ProgressDialogLoadingHandler()) {

      @Override
      protected void handleResult() {}

      @Override
      protected int executeRequest() throws Exception {
        Thread lThread = new Thread() {
          @Override
          public void run() {
            super.run();
            try {
              // An interrupted sleep is only logged, so navigation to the home activity still
              // happens early.
              sleep(DEFAULT_SPLASH_TIME);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            Intent lIntent = new Intent(AbstractSplashActivity.this, ApplicationProvider.getInstance().getActivity(ACTIVITY_HOME));

            AbstractSplashActivity.this.finish();
            AbstractSplashActivity.this.startActivity(lIntent);
          }
        };
        lThread.start();

        return 0;
      }
    }.launch();
  }
}
