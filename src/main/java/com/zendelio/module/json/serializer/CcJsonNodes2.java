/*
 * Classifies a reflective Type for the second reader: each Node records a raw class, a generic or
 * element type, and a NodeType kind. getNode is synchronized and caches nodes per CcJsonNodes2
 * instance, keyed by Type. For objects, a Node also resolves a field's declared type against the
 * actual type arguments, so fields typed by a class's type variables are read with concrete types.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CcJsonNodes2 {
    private HashMap<Type, Node> mCachedNodes = new HashMap<>();

    private Node createNode(Type type) {
        Node node = null;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class rawType = (Class) p.getRawType();
            Type[] arg = p.getActualTypeArguments();
            // Map is tested before List, and the value type (argument 1) becomes the element type.
            // Other parameterized types keep the whole type as the generic type so their type
            // variables can be resolved later.
            if (CcJsonUtils2.instanceOf(rawType, Map.class)) {
                node = new Node(rawType, arg[1], NodeType.MAP);
            } else if (CcJsonUtils2.instanceOf(rawType, List.class)) {
                node = new Node(rawType, arg[0], NodeType.LIST);
            } else {
                node = new Node(rawType, type, NodeType.GENERIC);
            }
        } else if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                node = new Node(cls, cls.getComponentType(), NodeType.ARRAY);
            } else {
                // A plain non-array class gets no kind; the reader then treats it as a scalar or
                // as a reflectively built object.
                node = new Node(cls, null, null);
            }
        } else if (type instanceof WildcardType) {
            node = new Node(Object.class, null, NodeType.WILDCARD);
        } else if (type instanceof GenericArrayType) {
            GenericArrayType t = (GenericArrayType) type;
            // Other Type kinds, such as a type variable, leave node null.
            node = new Node(Object.class, t.getGenericComponentType(), NodeType.GENERIC_ARRAY);
        }
        return node;
    }

    synchronized Node getNode(Type type) {
        Node node = mCachedNodes.get(type);
        if (node == null) {
            node = createNode(type);
            mCachedNodes.put(type, node);
        }
        return node;
    }

    enum NodeType {
        MAP, LIST, ARRAY, GENERIC, WILDCARD, GENERIC_ARRAY
    }


    static class Node {
        private Type mType, mGenericType;
        private NodeType mNodeType;

        Node(Type type, Type genericType, NodeType nodeType) {
            mType = type;
            mGenericType = genericType;
            mNodeType = nodeType;
        }

        /**
         * Maps a type variable to its actual argument by position. For a GENERIC node Box<String>,
         * a field type T matches Box's parameter 0 and resolves to String. Type parameters are
         * compared by reference, and anything unmatched is returned unchanged.
         */
        private Type getActualFieldType(Type type) {
            if (getCls() == null || !(getGenericType() instanceof ParameterizedType)) {
                return type;
            }
            TypeVariable[] typeParameters = getCls().getTypeParameters();
            for (int i = 0; i < typeParameters.length; i++) {
                if (typeParameters[i] == type) {
                    return ((ParameterizedType) getGenericType()).getActualTypeArguments()[i];
                }
            }
            return type;
        }

        Class<?> getCls() {
            if (mType instanceof Class) {
                return (Class<?>) mType;
            }
            return null;
        }

        Type getFieldType(Type type) {
            if (type instanceof GenericArrayType) {
                GenericArrayType array = (GenericArrayType) type;
                Type componentType = array.getGenericComponentType();
                Type actualType = getActualFieldType(componentType);
                // A T[] whose T resolves to a class becomes that array class, taken from a
                // zero-length array: String gives String[].class. Otherwise the generic array type
                // is kept.
                return (actualType instanceof Class) ? Array.newInstance((Class) actualType, 0).getClass() : type;
            }
            return getActualFieldType(type);
        }

        Class<?> getGenericCls() {
            if (mGenericType instanceof Class) {
                return (Class<?>) mGenericType;
            }
            return null;
        }

        Type getGenericType() {
            return mGenericType;
        }

        Type getType() {
            return mType;
        }

        /**
         * Both class arrays and generic arrays count as arrays.
         */
        boolean isArray() {
            return mNodeType == NodeType.ARRAY || mNodeType == NodeType.GENERIC_ARRAY;
        }

        boolean isList() {
            return mNodeType == NodeType.LIST;
        }

        boolean isMap() {
            return mNodeType == NodeType.MAP;
        }

        boolean isWildCard() {
            return mNodeType == NodeType.WILDCARD;
        }
    }
}
