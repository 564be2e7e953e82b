/*
 * Root of a two-case result: Success holds a value, OtherWise holds none.
 */
package com.draledor.xike.core.constant

sealed class BooleanExt<out T>
