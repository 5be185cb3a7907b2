/*
 * Adds toObservable to ObservableLong, turning its change callbacks into an RxJava stream. The
 * stream object is cached. Each subscriber still runs the create lambda, so it registers its own
 * callback and first receives the current value.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableLong;

import io.reactivex.Observable;

public class CcObservableLong extends ObservableLong
{
	Observable<Long> mObservable;

	public CcObservableLong() { super(); }
	public CcObservableLong(long value) { super(value); }
	public CcObservableLong(androidx.databinding.Observable... dependencies) { super(dependencies); }

	public Observable<Long> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableLong.this)
							emitter.onNext(CcObservableLong.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				// Disposal unregisters only this subscriber's callback.
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				Long value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
