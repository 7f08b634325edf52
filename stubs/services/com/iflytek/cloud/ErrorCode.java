// Stand-in for iFlytek MSC (speech SDK): the result codes the stand-in engines report.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech was heard before listening ended. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
