/*
 * Checked IOException carrying only the message passed to its one constructor.
 */
package com.draledor.util.base64;

import java.io.IOException;

public class CEFormatException extends IOException {
	static final long serialVersionUID = -7139121221067081482L;

	public CEFormatException(String s) {
		super(s);
	}
}
