/*
 * Converts between text and Base64 or an MD5 hex digest, always going through UTF-8 bytes, and
 * sends one blocking HTTP POST of a URL-encoded form. The POST is the only instance method, so
 * callers need a Utils object only to send. Connection failures are caught and reported only as an
 * empty result map, never as an exception.
 */
package com.jd.card.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 字符串(UTF-8)转 base64
     */
    public static String strToBase64Str(String str) {
        // A null argument throws NullPointerException from getBytes; an empty string gives an
        // empty string.
        return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * base64 转字符串(UTF-8)
     */
    public static String base64ToStr(String base64Str) {
        // Uses the basic Base64 alphabet, so malformed input throws IllegalArgumentException;
        // bytes that are not valid UTF-8 become replacement characters instead of failing.
        return new String(Base64.getDecoder().decode(base64Str), StandardCharsets.UTF_8);
    }

    /**
     * 字符串(UTF-8)的 MD5，小写十六进制
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two characters, high nibble first; the & 0x0f removes the sign
                // bits that the shift drags in, so byte 0xA5 (-91) gives indices 10 then 5, and
                // the 16 digest bytes give 32 characters.
                builder.append(Constants.HEX_CHARS.charAt((b >> 4) & 0x0f));
                builder.append(Constants.HEX_CHARS.charAt(b & 0x0f));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; it is
            // rethrown unchecked so callers need no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以 UTF-8 表单 POST 参数到 address，返回 {http状态码: 返回内容}；
     * 无法得到任何应答时返回空 Map
     */
    public Map<String, String> executeHttpRequestStringRecharge(String address, Map<String, String> params) {
        Map<String, String> ret = new HashMap<String, String>();
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append("&");
                }
                // Pairs are joined with & in the map's iteration order and spaces encode as +; a
                // null key or value makes URLEncoder throw NullPointerException, which is not an
                // IOException and so is not caught below.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();

            int status = connection.getResponseCode();
            // A status of 400 or more reads the error stream, so an error page's body is still
            // returned under its code; getErrorStream may return null when the server sent no
            // body, which the null check below covers.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // On any answer the map holds exactly one entry keyed by the status as text, for
            // example {"500": "server busy"} in the window test.
            ret.put(String.valueOf(status), new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // 连接被拒绝、未知主机、地址格式错误等：返回空 Map
        }
        // An empty map is the only signal that no answer arrived, so callers must check for it
        // before reading an entry.
        return ret;
    }
}
