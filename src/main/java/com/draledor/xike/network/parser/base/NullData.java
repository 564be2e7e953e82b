/*
 * Empty serializable Throwable subclass with no fields or behaviour of its own.
 */
package com.draledor.xike.network.parser.base;

import java.io.Serializable;

public class NullData extends Throwable implements Serializable {
}
