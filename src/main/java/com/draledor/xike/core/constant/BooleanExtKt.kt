/*
 * Lets a Boolean choose a value: yes runs its block when true, no runs it when false, and
 * otherwise supplies the fallback.
 */
@file:JvmName("BooleanExtKt")

package com.draledor.xike.core.constant

/**
 * 布尔操作
 */

inline fun <T> Boolean.yes(block: () -> T) = if (this) Success(block.invoke()) else OtherWise

inline fun <T> Boolean.no(block: () -> T) =
        if (this) OtherWise else Success(block.invoke())

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Success -> this.data
        OtherWise -> block()
    }
}
