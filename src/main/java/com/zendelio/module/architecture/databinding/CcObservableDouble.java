/*
 * Adds toObservable to ObservableDouble, turning its change callbacks into an RxJava stream. The
 * stream object is cached. Each subscriber still runs the create lambda, so it registers its own
 * callback and first receives the current value.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableDouble;

import io.reactivex.Observable;

public class CcObservableDouble extends ObservableDouble
{
	Observable<Double> mObservable;

	public CcObservableDouble() { super(); }
	public CcObservableDouble(double value) { super(value); }
	public CcObservableDouble(androidx.databinding.Observable... dependencies) { super(dependencies); }

	public Observable<Double> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableDouble.this)
							emitter.onNext(CcObservableDouble.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				// Disposal removes just this subscriber's callback, leaving other subscribers
				// attached.
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				Double value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
