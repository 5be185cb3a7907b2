/*
 * Holds four values of unrelated types in final public fields. equals and hashCode compare the
 * values themselves, so an instance can be used as a map key or set element. create builds one and
 * infers the type arguments from its parameters.
 */
package com.zendelio.module.common.obj;

public class CcQuadruple<F, S, T, F2> {
    public final F first;
    public final S second;
    public final T third;
    public final F2 fourth;

    public CcQuadruple(F first, S second, T third, F2 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static <A, B, C, D> CcQuadruple<A, B, C, D> create(A a, B b, C c, D d) {
        return new CcQuadruple<A, B, C, D>(a, b, c, d);
    }

    private static boolean objectsEqual(Object a, Object b) {
        // Null-safe comparison: two nulls are equal through ==, and a null on only one side gives
        // false.
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof ignores type arguments, so only the component values decide equality; a null
        // argument gives false.
        if (!(o instanceof CcQuadruple)) {
            return false;
        }

        CcQuadruple<?, ?, ?, ?> d = (CcQuadruple<?, ?, ?, ?>) o;
        return objectsEqual(d.first, first) && objectsEqual(d.second, second) && objectsEqual(d.third, third) && objectsEqual(d.fourth, fourth);
    }

    @Override
    public int hashCode() {
        // XORs the component hashes, with null counting as 0, so values that are equal always hash
        // the same.
        return ((first == null) ? 0 : first.hashCode()) ^
                ((second == null) ? 0 : second.hashCode()) ^
                ((third == null) ? 0 : third.hashCode()) ^
                ((fourth == null) ? 0 : fourth.hashCode());
    }

    @Override
    public String toString() {
        return "CcQuadruple{" +
                first + " " +
                second + " " +
                third + " " +
                fourth + "}";
    }
}
