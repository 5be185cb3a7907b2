/*
 * Receives raw messages from the analytics service and turns them into named events with a
 * parameter bundle. Each event goes to one of two receivers, chosen by the "_o" origin in its
 * parameters. A receiver that has not been set yet is null, and events meant for it are dropped.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Locale;

import app.eventlog.EventReceiver;
import app.logging.Logger;
import app.service.AnalyticsService;

class AnalyticsEventListener implements AnalyticsService.MessageListener {
  private EventReceiver crashlyticsHandler;
  private EventReceiver defaultHandler;
  private static void dispatchMessage(
    EventReceiver handler,
    String name,
    Bundle bundle
  ) {
    if (handler == null) {
      return;
    }
    handler.receiveEvent(name, bundle);
  }
  private void routeEvent(String name, Bundle bundle) {
    // Only an origin exactly equal to "clx" picks the crashlytics handler; a missing or different
    // "_o" picks the default.
    dispatchMessage(
      "clx".equals(bundle.getString("_o")) ? crashlyticsHandler
          : defaultHandler,
      name,
      bundle
    );
  }
  @Override
  public void onEvent(int messageId, Bundle extras) {
    Logger.getLogger()
      .verbose(
        String.format(
          Locale.US,
          "Analytics listener received message. ID: %d, Extras: %s",
          messageId,
          extras
        )
      );
    // Messages with null extras or without a "name" string are logged and then ignored.
    if (extras == null) {
      return;
    }
    String event = extras.getString("name");
    if (event != null) {
      Bundle params = extras.getBundle("params");
      if (params == null) {
        // An empty bundle stands in for missing params, so routeEvent never reads from a null
        // bundle.
        params = new Bundle();
      }
      routeEvent(event, params);
    }
  }
  public void setDefaultHandler(EventReceiver interopHandler) {
    this.defaultHandler = interopHandler;
  }
  public void setCrashlyticsHandler(EventReceiver interopHandler) {
    this.crashlyticsHandler = interopHandler;
  }
}
