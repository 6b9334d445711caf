/*
 * IOException subtype that only carries a message and adds nothing else.
 */
package com.pelbevik.common;

import java.io.IOException;

public class CEFormatException extends IOException {

	public CEFormatException(String s) {
		super(s);
	}

}
