/*
 * Holds three values of unrelated types in final public fields. equals and hashCode compare the
 * values themselves, so an instance can be used as a key.
 */
package com.zendelio.module.common.obj;

public class CcTriple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public CcTriple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> CcTriple<A, B, C> create(A a, B b, C c) {
        return new CcTriple<A, B, C>(a, b, c);
    }

    private static boolean objectsEqual(Object a, Object b) {
        // Null-safe comparison: two nulls are equal through ==, and a null on only one side gives
        // false.
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        // Type arguments are not checked, so only the component values decide equality; null gives
        // false.
        if (!(o instanceof CcTriple)) {
            return false;
        }

        CcTriple<?, ?, ?> t = (CcTriple<?, ?, ?>) o;
        return objectsEqual(t.first, first)
                && objectsEqual(t.second, second)
                && objectsEqual(t.third, third);
    }

    @Override
    public int hashCode() {
        // XOR of component hashes, with null counting as 0, which stays consistent with equals.
        return ((first == null) ? 0 : first.hashCode()) ^
                ((second == null) ? 0 : second.hashCode()) ^
                ((third == null) ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "CcTriple{" +
                first + " " +
                second + " " +
                third + "}";
    }
}
