/*
 * Works out, for reflective JSON reading, which concrete class to build for a class, field or
 * parameterized type, and what element type its contents have. A lazily created singleton's
 * synchronized searchNode overloads cache one Node per key in a single HashMap.
 * Node.getGenericNode calls back into those same methods, so nested element types are described
 * only when a reader reaches them.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CcJsonNodes {
    private static volatile CcJsonNodes sJsonNodes;

    private HashMap<Object, Node> mCachedNodes = new HashMap<>();

    private static CcJsonNodes get() {
        if (sJsonNodes == null) {
            synchronized (CcJsonNodes.class) {
                if (sJsonNodes == null) {
                    sJsonNodes = new CcJsonNodes();
                }
            }
        }
        return sJsonNodes;
    }

    public static Node getNode(Class<?> cls) {
        return get().searchNode(cls);
    }

    /**
     * A parameterized List becomes an ArrayList node with its first type argument, and a
     * parameterized Map becomes a HashMap node with its value type (argument 1). Anything else
     * keeps its own class plus its array component type, which is null for non-arrays.
     */
    Node createNode(Class<?> cls, Type genericType) {
        if (genericType != null) {
            if (CcJsonUtils.instanceOf(cls, List.class) && genericType instanceof ParameterizedType) {
                return new Node(ArrayList.class, ((ParameterizedType) genericType).getActualTypeArguments()[0]);
            } else if (CcJsonUtils.instanceOf(cls, Map.class) && genericType instanceof ParameterizedType) {
                return new Node(HashMap.class, ((ParameterizedType) genericType).getActualTypeArguments()[1]);
            }
        }
        return new Node(cls, cls.getComponentType());
    }

    public synchronized Node searchNode(Class<?> cls) {
        Node node = mCachedNodes.get(cls);
        if (node == null) {
            // The generic superclass lets an anonymous subclass carry its element type: new
            // ArrayList<Foo>(){} has superclass ArrayList<Foo>, which gives an ArrayList node
            // whose element type is Foo.
            node = createNode(cls, cls.getGenericSuperclass());
            mCachedNodes.put(cls, node);
        }
        return node;
    }

    public static Node getNode(Field field) {
        return get().searchNode(field);
    }

    public synchronized Node searchNode(Field field) {
        Node node = mCachedNodes.get(field);
        if (node == null) {
            node = createNode(field.getType(), field.getGenericType());
            mCachedNodes.put(field, node);
        }
        return node;
    }

    public synchronized Node searchNode(ParameterizedType type) {
        Node node = mCachedNodes.get(type);
        if (node == null) {
            node = createNode((Class<?>) type.getRawType(), type);
            mCachedNodes.put(type, node);
        }
        return node;
    }


    class Node {
        private Class<?> mCls;
        private Type mType;

        public Node(Class<?> cls, Type type) {
            mCls = cls;
            mType = type;
        }

        public Class<?> getCls() {
            return mCls;
        }

        /**
         * Returns a node for the element type when it is a class or a parameterized type;
         * otherwise, such as for a type variable or when there is no element type, it returns
         * null.
         */
        public Node getGenericNode() {
            if (mType instanceof Class) {
                return searchNode((Class<?>) mType);
            } else if (mType instanceof ParameterizedType) {
                return searchNode((ParameterizedType) mType);
            }
            return null;
        }

        public Class<?> getType() {
            if (mType instanceof Class) {
                return (Class<?>) mType;
            }
            return null;
        }
    }
}
