/*
 * Adds toObservable to ObservableField, turning its change callbacks into an RxJava stream. A
 * constructor also builds a field derived from another field through a mapper. The cached stream
 * runs its create lambda per subscriber, registering a separate callback each time.
 */
package com.zendelio.module.architecture.databinding;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableField;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class CcObservableField<T> extends ObservableField<T>
{
	Observable<T> mObservable;

	public CcObservableField() { super(); }
	public CcObservableField(T value) { super(value); }
	public CcObservableField(androidx.databinding.Observable... dependencies) { super(dependencies); }
	/**
	 * The derived field starts null and changes only when dependency notifies, at which point the
	 * new value passes through mapper. A mapper exception is printed and the previous value kept.
	 */
	public <D> CcObservableField(CcObservableField<D> dependency, Function<? super D, ? extends T> mapper)
	{
		dependency.addOnPropertyChangedCallback(new OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
			{
				if (sender == dependency)
				{
					try { set(mapper.apply(dependency.get())); }
					catch (Exception e) { e.printStackTrace(); }
				}
			}
		});
	}

	public Observable<T> toObservable()
	{
		if (mObservable == null)
		{
			mObservable = Observable.create(emitter -> {
				OnPropertyChangedCallback callback = new OnPropertyChangedCallback()
				{
					@Override
					public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId)
					{
						if (sender == CcObservableField.this)
							emitter.onNext(CcObservableField.this.get());
					}
				};
				addOnPropertyChangedCallback(callback);
				emitter.setCancellable(() -> removeOnPropertyChangedCallback(callback));
				// A null current value is skipped, so a subscriber to an unset field sees nothing
				// until the first set.
				T value = get();
				if (value != null)
					emitter.onNext(value);
			});
		}
		return mObservable;
	}
}
