/*
 * Unwraps CcObservableSubject values into primitives or a String so binding expressions get a
 * usable value even when nothing is set.
 */
package com.zendelio.module.architecture.databinding;

import com.zendelio.module.architecture.rx.CcObservableSubject;

public class CcBindingConversion
{
	public static boolean toBoolean(CcObservableSubject<Boolean> property)
	{
		Boolean value = property != null ? property.get() : null;
		// A null property and a null stored value both yield the type's zero: false here, 0 or 0.0
		// in the numeric methods.
		return value != null ? value.booleanValue() : false;
	}

	public static double toDouble(CcObservableSubject<Double> property)
	{
		Double value = property != null ? property.get() : null;
		return value != null ? value.doubleValue() : 0.0;
	}

	public static float toFloat(CcObservableSubject<Float> property)
	{
		Float value = property != null ? property.get() : null;
		return value != null ? value.floatValue() : 0.0f;
	}

	public static int toInteger(CcObservableSubject<Integer> property)
	{
		Integer value = property != null ? property.get() : null;
		return value != null ? value.intValue() : 0;
	}

	public static long toLong(CcObservableSubject<Long> property)
	{
		Long value = property != null ? property.get() : null;
		return value != null ? value.longValue() : 0;
	}

	public static String toString(CcObservableSubject<String> property)
	{
		// Absence here yields null rather than a default.
		return property != null ? property.get() : null;
	}
}
