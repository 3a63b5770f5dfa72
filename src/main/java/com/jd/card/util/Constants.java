/*
 * Holds shared string keys for OrderService's result map, together with a hex digit alphabet.
 */
package com.jd.card.util;

public class Constants {
    public final static String ORDERID = "orderId";
    public final static String PRESIGN = "preSign";
    public final static String SIGN = "sign";
    public final static String PREMESSAGE = "preMessage";
    public final static String RESOVLEMESSAGE = "resovleMessage";
    /**
     * Lowercase hex digits whose index equals their value, so 'a' is at 10 and 'f' is at 15.
     */
    public final static String HEX_CHARS = "0123456789abcdef";
}
