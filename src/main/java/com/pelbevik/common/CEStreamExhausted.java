/*
 * IOException without a message, caught by BaseDecoder.decodeBuffer to mark the end of input.
 */
package com.pelbevik.common;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

}
