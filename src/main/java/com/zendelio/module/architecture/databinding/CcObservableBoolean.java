/*
 * Adds toObservable to ObservableBoolean, turning its change callbacks into an RxJava stream. The
 * stream is created once and cached. Observable.create still runs its lambda for each subscriber,
 * so each subscription gets its own callback and the current value first.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableBoolean;

import io.reactivex.Observable;

public class CcObservableBoolean extends ObservableBoolean
{
	Observable<Boolean> mObservable;

	public CcObservableBoolean() { super(); }
	public CcObservableBoolean(boolean value) { super(value); }
	public CcObservableBoolean(androidx.databinding.Observable... dependencies) { super(dependencies); }

	public Observable<Boolean> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableBoolean.this)
							emitter.onNext(CcObservableBoolean.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				// Disposing a subscription unregisters only that subscription's callback.
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				Boolean value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
