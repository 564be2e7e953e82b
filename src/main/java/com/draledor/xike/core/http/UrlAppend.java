/*
 * Empty class that declares no members.
 */
package com.draledor.xike.core.http;

public class UrlAppend {
}
