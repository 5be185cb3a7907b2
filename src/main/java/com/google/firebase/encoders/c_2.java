package com.google.firebase.encoders;

import java.io.IOException;

import descriptor.a_2;

/**
 * Each add method returns a c_2, so further fields can be chained onto the result.
 */
public interface c_2 {

    c_2 f(a_2 field, Object value) throws IOException;

    c_2 c(a_2 field, boolean value) throws IOException;

    c_2 a(a_2 field, int value) throws IOException;

    c_2 b(a_2 field, long value) throws IOException;
}
