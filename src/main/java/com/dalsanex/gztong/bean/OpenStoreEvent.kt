/*
 * Data class wrapping a single flag saying whether a store is open.
 */
package com.dalsanex.gztong.bean

data class OpenStoreEvent(var openStore: Boolean)
