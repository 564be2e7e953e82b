package com.draledor.xike.core.constant

/**
 * Carries the value returned by the block that yes or no ran.
 */
class Success<out T>(val data: T) : BooleanExt<T>()
