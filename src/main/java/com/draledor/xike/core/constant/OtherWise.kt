package com.draledor.xike.core.constant

/**
 * Single empty case, returned when yes or no skipped its block.
 */
object OtherWise : BooleanExt<Nothing>()
