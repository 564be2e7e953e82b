/*
 * Declares an empty class with no fields or methods.
 */
package com.draledor.xike.resource;

public class TestActivity {
}
