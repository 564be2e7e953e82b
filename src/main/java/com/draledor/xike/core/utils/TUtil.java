package com.draledor.xike.core.utils;

/**
 * Generic-type helpers for the MVP base classes (presenter/model from the subclass's type
 * arguments); the code lives in the network module's TUtil.
 */
public class TUtil extends com.draledor.xike.network.parser.base.TUtil {
}
