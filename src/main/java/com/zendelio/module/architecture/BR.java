/*
 * Fixed integer ids, counting up from zero, for the names of bound variables.
 */
package com.zendelio.module.architecture;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int item = 2;
    public static final int viewModel = 3;
}
