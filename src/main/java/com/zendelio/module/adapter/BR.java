/*
 * Four named int constants numbered 0 to 3; each name maps to one fixed id.
 */
package com.zendelio.module.adapter;

public class BR {

    public static final int _all = 0;
    public static final int data = 1;
    public static final int item = 2;
    public static final int viewModel = 3;

}
