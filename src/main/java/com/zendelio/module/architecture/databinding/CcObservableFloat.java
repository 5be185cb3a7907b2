/*
 * Adds toObservable to ObservableFloat, turning its change callbacks into an RxJava stream. The
 * stream object is cached. Each subscriber still runs the create lambda, so it registers its own
 * callback and first receives the current value.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableFloat;

import io.reactivex.Observable;

public class CcObservableFloat extends ObservableFloat
{
	Observable<Float> mObservable;

	public CcObservableFloat() { super(); }
	public CcObservableFloat(float value) { super(value); }
	public CcObservableFloat(androidx.databinding.Observable... dependencies) { super(dependencies); }

	public Observable<Float> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableFloat.this)
							emitter.onNext(CcObservableFloat.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				// Disposal removes just this subscriber's callback, leaving other subscribers
				// attached.
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				Float value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
