/*
 * Value holder implementing ParameterizedType for one raw class and its type arguments, both
 * returned exactly as they were passed in.
 */
package com.elrivel.util.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type built at run time, e.g. HttpResult<UserVo>, so Gson can parse into it.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Hands back the stored array itself, so later changes to the caller's array show through.
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // null marks the raw type as top-level, with no enclosing type.
        return null;
    }
}
