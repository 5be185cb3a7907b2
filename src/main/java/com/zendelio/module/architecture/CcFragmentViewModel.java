package com.zendelio.module.architecture;

import android.content.Context;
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
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import androidx.databinding.BaseObservable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A viewModel class which has a lifecycle.
 */
public class CcFragmentViewModel extends BaseObservable implements LifecycleProvider<FragmentEvent>,
                                                                   CcLoadable {

  // Constants
  protected static final int NO_ID = -1;
  // Rx
  private final BehaviorSubject<FragmentEvent>          mLifecycleSubject = BehaviorSubject.create();
  /**
   * BehaviorSubject replays the latest (shown, id) pair, so a view that subscribes late still
   * learns the current loading state.
   */
  private final BehaviorSubject<Pair<Boolean, Integer>> mLoadingSubject   = BehaviorSubject.create();
  /**
   * PublishSubject does not replay. Arguments emitted before arguments() is subscribed are lost.
   */
  private final PublishSubject<Bundle>                  mArgumentsSubject = PublishSubject.create();
  // Action
  private final CcActionObservable<Integer> mActionObservable = new CcActionObservable<>();
  // Variables
  private Context mContext;

  public CcFragmentViewModel(Context context) {
    // Keeps only the application context, so the view model never holds on to the fragment's
    // activity.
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

  /**
   * @return an observable stream that emits arguments of this fragment
   */
  public Observable<Bundle> arguments() {
    // Subscriptions end on the fragment event that mirrors the latest one emitted before
    // subscribing. For example, one made after CREATE_VIEW ends at DESTROY_VIEW.
    return mArgumentsSubject.compose(this.bindToLifecycle());
  }

  @Override
  public <T> LifecycleTransformer<T> bindToLifecycle() {
    return RxLifecycleAndroid.bindFragment(mLifecycleSubject);
  }

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
    // Ends at the given event whatever state the fragment is in when subscribing.
    return RxLifecycle.<T, FragmentEvent>bindUntilEvent(mLifecycleSubject, event);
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
   * @return an observable stream that contains loading item composed of boolean and id
   */
  protected Observable<Pair<Boolean, Integer>> loading() {
    // Bound to the lifecycle, so loading subscriptions end with the fragment. New subscribers get
    // the latest pair at once.
    return mLoadingSubject.compose(this.bindToLifecycle());
  }

  /**
   * @return an observable stream that emits a lifecycle event
   */
  public Observable<FragmentEvent> lifecycle() {
    // hide() stops callers from casting back to the subject and pushing their own events.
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

  //===============================================================================================
  // Methods
  //===============================================================================================

  /**
   * Emits the given arguments to the {@link #arguments()} stream.
   *
   * @param arguments The arguments of the fragment, if any.
   */
  protected void onArguments(Bundle arguments) {
    // RxJava 2 rejects null items, so the bundle passed here must be non-null.
    mArgumentsSubject.onNext(arguments);
  }

  /**
   * Emits {@link FragmentEvent#ATTACH}.
   *
   * @param context Calling context
   */
  protected void onAttach(Context context) {
    mLifecycleSubject.onNext(FragmentEvent.ATTACH);
  }

  /**
   * Listens to the click events of the view.
   */
  public void onClick(View view) {
    // The view id is both the key matched against click(id) and the emitted value.
    mActionObservable.onNext(1, view.getId(), view.getId());
  }

  /**
   * Emits {@link FragmentEvent#CREATE}.
   *
   * @param savedInstanceState If the fragment is being re-created from a previous saved state, this
   *                           is the state.
   */
  protected void onCreate(Bundle savedInstanceState) {
    mLifecycleSubject.onNext(FragmentEvent.CREATE);
  }

  /**
   * Emits {@link FragmentEvent#DESTROY}.
   */
  protected void onDestroy() {
    mLifecycleSubject.onNext(FragmentEvent.DESTROY);
  }

  /**
   * Emits {@link FragmentEvent#DESTROY_VIEW}.
   */
  protected void onDestroyView() {
    mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
  }

  /**
   * Emits {@link FragmentEvent#DETACH} and hides the default loading.
   */
  protected void onDetach() {
    // The default loading is hidden first, so a view bound until DETACH still receives the hide.
    // The replayed state ends as (false, -1) for the default id; other ids are left as they were.
    hideLoading();
    mLifecycleSubject.onNext(FragmentEvent.DETACH);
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
   * Emits {@link FragmentEvent#PAUSE}.
   */
  protected void onPause() {
    mLifecycleSubject.onNext(FragmentEvent.PAUSE);
  }

  /**
   * Emits {@link FragmentEvent#RESUME}.
   */
  protected void onResume() {
    mLifecycleSubject.onNext(FragmentEvent.RESUME);
  }

  /**
   * Emits {@link FragmentEvent#START}.
   */
  protected void onStart() {
    mLifecycleSubject.onNext(FragmentEvent.START);
  }

  /**
   * Emits {@link FragmentEvent#STOP}.
   */
  protected void onStop() {
    mLifecycleSubject.onNext(FragmentEvent.STOP);
  }

  /**
   * Emits {@link FragmentEvent#CREATE_VIEW}.
   */
  protected void onViewCreated(View view, Bundle savedInstanceState) {
    mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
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

  @Override
  public void showLoading(int id) {
    loading(true, id);
  }
}
