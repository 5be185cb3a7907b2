/*
 * Connects event logging and event subscription to an analytics service that becomes available
 * later. Until then, logged events go to an inactive logger, and subscribers go to an inactive
 * source that also records them. When the deferred service arrives, a listener is registered with
 * it. If that works, a forwarding source replays the recorded subscribers and a 500 ms timeout
 * logger around the service takes over. The facades from getEventListener and getConnectorListener
 * read the volatile fields on every call, so callers pick up the swap. Locking on this keeps the
 * pending list and the swap consistent.
 */
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.deferred.DeferredValue;
import app.deferred.ValueProvider;
import app.eventlog.EventLogger;
import app.eventlog.ForwardingEventSource;
import app.eventlog.InactiveEventLogger;
import app.eventlog.ServiceEventLogger;
import app.eventlog.TimeoutEventLogger;
import app.eventsource.EventSource;
import app.eventsource.EventSubscriber;
import app.eventsource.InactiveEventSource;
import app.logging.Logger;
import app.service.AnalyticsService;

public class AnalyticsConnector {
  private final DeferredValue<AnalyticsService> connectorProvider;
  private volatile EventLogger eventListener;
  private volatile EventSource listener;
  /**
   * Guarded by this; a subscriber is added only while the current source is an
   * InactiveEventSource, and entries are kept after the swap.
   */
  private final List<EventSubscriber> pendingListeners;

  public AnalyticsConnector(DeferredValue<AnalyticsService> provider) {
    this(provider, new InactiveEventSource(), new InactiveEventLogger());
  }

  public AnalyticsConnector(DeferredValue<AnalyticsService> provider, EventSource listener, EventLogger eventListener) {
    this.connectorProvider = provider;
    this.listener = listener;
    this.pendingListeners = new ArrayList<>();
    this.eventListener = eventListener;
    // Runs last so that every field is set before the callback, which may run right away if the
    // service is already available.
    registerWhenAvailable();
  }
  private void registerWhenAvailable() {
    connectorProvider.whenAvailable(provider -> onConnectorAvailable(provider));
  }
  private void forwardEvent(String name, Bundle bundle) {
    // Reads the volatile field on each call: before the swap events reach the constructor's
    // logger, after it the timeout proxy.
    eventListener.logEvent(name, bundle);
  }
  private void addPendingListener(final EventSubscriber pendingListener) {
    synchronized (this) {
      // Subscribers added while the source is still inactive are replayed once analytics is available.
      if (listener instanceof InactiveEventSource) {
        pendingListeners.add(pendingListener);
      }
      // The subscriber is also handed to the current source, so after the swap it goes straight to
      // the forwarding source.
      listener.subscribe(pendingListener);
    }
  }
  private void onConnectorAvailable(ValueProvider<AnalyticsService> provider) {
    Logger.getLogger().debug("AnalyticsConnector now available.");
    final AnalyticsService analytics = provider.get();
    final ServiceEventLogger nativeAnalytics = new ServiceEventLogger(analytics);
    final AnalyticsEventListener analyticsInteropListener = new AnalyticsEventListener();
    // If both origins are refused, the fields keep their initial values and the recorded
    // subscribers are never replayed.
    if (registerAnalyticsListener(analytics, analyticsInteropListener) != null) {
      Logger.getLogger().debug("Registered Firebase Analytics listener.");
      final ForwardingEventSource crashlyticsInteropListener = new ForwardingEventSource();
      final TimeoutEventLogger crashlyticsInteropProxy = new TimeoutEventLogger(nativeAnalytics, 500, TimeUnit.MILLISECONDS);
      // Same lock as addPendingListener, so a concurrent subscriber is either in the list before
      // the replay or sees the new source afterwards.
      synchronized (this) {
        for (EventSubscriber pendingListener : pendingListeners) {
          crashlyticsInteropListener.subscribe(pendingListener);
        }
        // Events without the "clx" origin go to the forwarding source; events with it go to the
        // timed service logger.
        analyticsInteropListener.setDefaultHandler(crashlyticsInteropListener);
        analyticsInteropListener.setCrashlyticsHandler(crashlyticsInteropProxy);
        listener = crashlyticsInteropListener;
        eventListener = crashlyticsInteropProxy;
      }
    } else {
      Logger.getLogger()
        .warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }
  }
  private static AnalyticsService.ListenerHandle registerAnalyticsListener(AnalyticsService analytics, AnalyticsEventListener listener) {
    // Tries the "clx" origin first, then "crash"; a null result means neither registration was
    // accepted.
    AnalyticsService.ListenerHandle result = analytics.registerListener("clx", listener);
    if (result == null) {
      Logger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      result = analytics.registerListener("crash", listener);
      if (result != null) {
        Logger.getLogger()
          .warn(
            "A new version of the Google Analytics for Firebase SDK is now available. "
              + "For improved performance and compatibility with Crashlytics, please update to "
              + "the latest version.");
      }
    }
    return result;
  }
  public EventLogger getEventListener() {
    // Returns a lambda rather than the field's current value, so a holder keeps following later
    // swaps.
    return (name, bundle) -> forwardEvent(name, bundle);
  }
  public EventSource getConnectorListener() {
    // Every subscription goes through addPendingListener, so it is recorded or forwarded according
    // to the state at call time.
    return pendingListener -> addPendingListener(pendingListener);
  }
}
