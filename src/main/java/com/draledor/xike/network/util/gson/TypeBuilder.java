/*
 * Builds a reflect Type step by step: each builder holds a raw class and its type arguments.
 * beginSubType opens a child linked to its parent, and endSubType turns the child into a type,
 * adds it to the parent and returns the parent, so the chain continues at the outer level.
 */
package com.draledor.xike.network.util.gson;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds generic types for gson, e.g. BaseResult&lt;List&lt;X&gt;&gt;:
 * newInstance(BaseResult.class).beginSubType(List.class).addTypeParam(X.class).endSubType().build().
 */
public class TypeBuilder {

    private final Class<?> raw;
    private final TypeBuilder parent;
    private final List<Type> params = new ArrayList<>();

    private TypeBuilder(Class<?> raw, TypeBuilder parent) {
        this.raw = raw;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw, null);
    }

    public TypeBuilder addTypeParam(Type type) {
        if (type == null) throw new NullPointerException("type param == null");
        params.add(type);
        return this;
    }

    /**
     * Starts a type parameter that is itself generic; endSubType adds it and goes back.
     */
    public TypeBuilder beginSubType(Class<?> raw) {
        return new TypeBuilder(raw, this);
    }

    public TypeBuilder endSubType() {
        if (parent == null) throw new IllegalStateException("endSubType() without beginSubType()");
        return parent.addTypeParam(type());
    }

    public Type build() {
        // Building from an open sub-builder would give only the inner type, so it is refused.
        if (parent != null) throw new IllegalStateException("beginSubType() without endSubType()");
        return type();
    }

    private Type type() {
        // With no arguments the raw class itself is returned, so newInstance(String.class).build()
        // gives String.class; otherwise a parameterized type with no owner.
        return params.isEmpty() ? raw : $Gson$Types.newParameterizedTypeWithOwner(null, raw, params.toArray(new Type[0]));
    }
}
