/*
 * Helpers that pick one of two values by a condition or replace a null Boolean or String with a
 * default, which is false or the empty string unless one is given.
 */
package kit.tuple

/**
 * Both values are evaluated before the call, unlike an inline if expression.
 */
fun <T> select(condition: Boolean, trueValue: T, falseValue: T): T {
    return if (condition) trueValue else falseValue
}

fun booleanOr(value: Boolean?, fallback: Boolean = false): Boolean {
    return value ?: fallback
}

fun stringOr(value: String?, default: String = ""): String {
    return value ?: default
}
