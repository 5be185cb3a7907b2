package com.zendelio.module.architecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorToaster;
import com.zendelio.module.architecture.retrofit.error.CcRxJava2ErrorTransformer;
import com.zendelio.module.architecture.rx.CcAsyncSchedulerTransformer;
import com.zendelio.module.architecture.rx.CcLoadingTransformer;
import com.zendelio.module.architecture.rx.observable.CcActionObservable;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import androidx.databinding.BaseObservable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Activity counterpart of CcFragmentViewModel. lifecycle() and every bound stream stay silent
 * until the on* methods are called.
 */
public class CcViewModel extends BaseObservable implements LifecycleProvider<ActivityEvent>,
                                                           CcLoadable {

  // Constants
  protected static final int NO_ID = -1;
  // Rx
  private final BehaviorSubject<ActivityEvent>          mLifecycleSubject = BehaviorSubject.create();
  /**
   * BehaviorSubject replays the latest (shown, id) pair to late subscribers.
   */
  private final BehaviorSubject<Pair<Boolean, Integer>> mLoadingSubject   = BehaviorSubject.create();
  /**
   * PublishSubject does not replay. Intents emitted before intent() is subscribed are lost.
   */
  private final PublishSubject<Intent>                  mIntentSubject    = PublishSubject.create();
  // Action
  private final CcActionObservable<Integer> mActionObservable = new CcActionObservable<>();
  // Variables
  private Context mContext;

  public CcViewModel(Context context) {
    // Keeps only the application context, so the view model never holds on to the activity.
    mContext = context.getApplicationContext();
  }

  //===============================================================================================
  // Methods - Operators
  //===============================================================================================

  /**
   * A convenience method for calling an observable's {@link Observable#subscribeOn(Scheduler)} and
   * {@link Observable#observeOn(Scheduler)} with
   * {@link com.zendelio.module.architecture.rx.CcAsyncSchedulerTransformer}.
   *
   * @return transformer for async scheduling
   */
  public <T> CcAsyncSchedulerTransformer<T> applyAsyncScheduler() {
    return new CcAsyncSchedulerTransformer<>();
  }

  /**
   * A convenience method for calling an observable's {@link ObservableTransformer#apply(Observable)}
   * with {@link CcRxJava2ErrorTransformer}.
   *
   * @return transformer for handling rx error
   */
  public <T> CcRxJava2ErrorTransformer<T> applyErrorHandler() {
    return new CcRxJava2ErrorTransformer<>(CcRxJava2ErrorToaster.get());
  }

  /**
   * A convenience method for calling an observable's {@link ObservableTransformer#apply(Observable)}
   * with {@link CcLoadingTransformer}.
   *
   * @return transformer for handling loading state
   */
  public <T> CcLoadingTransformer<T> applyLoading() {
    return new CcLoadingTransformer<>(this);
  }

  //===============================================================================================
  // Methods - Lifecycle events
  //===============================================================================================

  @Override
  public <T> LifecycleTransformer<T> bindToLifecycle() {
    // Subscriptions end on the activity event mirroring the latest one. For example, subscribing
    // after RESUME ends at PAUSE and after CREATE ends at DESTROY. Subscribing after DESTROY fails
    // with an error.
    return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
  }

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
    // Ends at the given event whatever state the activity is in when subscribing.
    return RxLifecycle.<T, ActivityEvent>bindUntilEvent(mLifecycleSubject, event);
  }

  /**
   * @return an observable stream of clicks on the view with the given id
   */
  public Observable<Integer> click(int id) {
    // Action type 1 must match the type onClick emits with; long clicks use 2.
    return mActionObservable.toObservable(1, id);
  }

  /**
   * @return the application context
   */
  protected Context getContext() {
    return mContext;
  }

  @Override
  public void hideLoading() {
    // NO_ID (-1) is the same id CcLoading's no-argument show and hide use.
    loading(false, NO_ID);
  }

  /**
   * @return an observable stream that emits intents of this activity
   */
  public Observable<Intent> intent() {
    // Bound to the lifecycle, so intent subscriptions end with the activity.
    return mIntentSubject.compose(this.bindToLifecycle());
  }

  /**
   * @return an observable stream that emits a lifecycle event
   */
  public Observable<ActivityEvent> lifecycle() {
    return mLifecycleSubject.hide();
  }

  //===============================================================================================
  // Methods - Algorithm
  //===============================================================================================

  void loading(boolean loading, int id) {
    // Every show and hide overload funnels through here as a (shown, id) pair.
    mLoadingSubject.onNext(Pair.create(loading, id));
  }

  /**
   * @return an observable stream of long-clicks on the view with the given id
   */
  public Observable<Integer> longClick(int id) {
    return mActionObservable.toObservable(2, id);
  }

  /**
   * Listens to the click events of the view.
   */
  public void onClick(View view) {
    // The view id is both the key matched against click(id) and the emitted value.
    mActionObservable.onNext(1, view.getId(), view.getId());
  }

  /**
   * Emits {@link ActivityEvent#CREATE}.
   *
   * @param savedInstanceState If the activity is being re-created from a previous saved state, this
   *                           is the state.
   */
  protected void onCreate(Bundle savedInstanceState) {
    mLifecycleSubject.onNext(ActivityEvent.CREATE);
  }

  /**
   * Emits {@link ActivityEvent#DESTROY}.
   */
  protected void onDestroy() {
    // Loading state is not reset here. The last pair stays in mLoadingSubject.
    mLifecycleSubject.onNext(ActivityEvent.DESTROY);
  }

  /**
   * Emits the given intent to the {@link #intent()} stream.
   *
   * @param intent The intent of the activity.
   */
  protected void onIntent(Intent intent) {
    // RxJava 2 rejects null items, so the intent passed here must be non-null.
    mIntentSubject.onNext(intent);
  }

  /**
   * Listens to the long-click events of the view.
   */
  public boolean onLongClick(View view) {
    mActionObservable.onNext(2, view.getId(), view.getId());
    // Returning true consumes the long click, so Android does not also deliver a click for it.
    return true;
  }

  /**
   * Emits {@link ActivityEvent#PAUSE}.
   */
  protected void onPause() {
    mLifecycleSubject.onNext(ActivityEvent.PAUSE);
  }

  /**
   * Emits {@link ActivityEvent#RESUME}.
   */
  protected void onResume() {
    mLifecycleSubject.onNext(ActivityEvent.RESUME);
  }

  /**
   * Emits {@link ActivityEvent#START}.
   */
  protected void onStart() {
    mLifecycleSubject.onNext(ActivityEvent.START);
  }

  /**
   * Emits {@link ActivityEvent#STOP}.
   */
  protected void onStop() {
    mLifecycleSubject.onNext(ActivityEvent.STOP);
  }

  @Override
  public void showLoading() {
    // Pair with hideLoading() rather than hideLoading(int), or the default id stays shown.
    loading(true, NO_ID);
  }


  @Override
  public void hideLoading(int id) {
    loading(false, id);
  }

  protected Observable<Pair<Boolean, Integer>> loading() {
    return mLoadingSubject.compose(this.bindToLifecycle());
  }

  @Override
  public void showLoading(int id) {
    loading(true, id);
  }
}
