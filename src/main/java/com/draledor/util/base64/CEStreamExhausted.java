/*
 * Checked IOException with no message; only the implicit no-argument constructor exists.
 */
package com.draledor.util.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	static final long serialVersionUID = -5889118049525891904L;
}
