/*
 * Declares four overloads, each pairing a FieldDescriptor with an Object, boolean, int or long
 * value and returning c_2 so calls can chain.
 */
package com.google.firebase.encoders;

import java.io.IOException;

import descriptor.FieldDescriptor;

public interface c_2 {

    c_2 f(FieldDescriptor field, Object value) throws IOException;

    c_2 c(FieldDescriptor field, boolean value) throws IOException;

    c_2 a(FieldDescriptor field, int value) throws IOException;

    c_2 b(FieldDescriptor field, long value) throws IOException;
}
