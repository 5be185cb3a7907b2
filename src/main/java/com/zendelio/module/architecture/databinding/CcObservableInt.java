/*
 * Adds toObservable to ObservableInt, turning its change callbacks into an RxJava stream. The
 * stream object is cached. Each subscriber still runs the create lambda, so it registers its own
 * callback and first receives the current value.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableInt;

import io.reactivex.Observable;

public class CcObservableInt extends ObservableInt
{
	Observable<Integer> mObservable;

	public CcObservableInt() { super(); }
	public CcObservableInt(int value) { super(value); }
	public CcObservableInt(androidx.databinding.Observable... dependencies) { super(dependencies); }

	public Observable<Integer> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableInt.this)
							emitter.onNext(CcObservableInt.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				// Disposal unregisters only this subscriber's callback.
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				Integer value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
