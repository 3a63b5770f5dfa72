// A stand-in for the merchant's recharge interface (平台测试接口), which can't be had here, so that
// 请求充值 and 订单查询 can be tried from the window. JDK only; run without a build:
//   java stubs/RechargeStub.java PORT KEY
// It listens on 127.0.0.1:PORT, checks each request's sign with KEY, keeps recharged orders in
// memory under their orderId and answers JSON {"code","message"[,"data": base64 of the order JSON]}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request body is parsed as a form, and its sign is checked against the MD5 hex of
 * customerId, data and timestamp joined with the key before data is base64-decoded. A decoded body
 * that is only an orderId object is answered from the map as a query. Any other JSON is stored as
 * a recharge, under an empty id when no orderId is found, and echoed back. Every outcome, errors
 * included, is sent with HTTP status 200.
 */
public class RechargeStub {

    private static final Pattern QUERY = Pattern.compile("\\{\\s*\"orderId\"\\s*:\\s*\"?([^\",}]*)\"?\\s*\\}");
    private static final Pattern ORDER_ID = Pattern.compile("\"orderId\"\\s*:\\s*\"?([^\",}]*)\"?");

    private static final Map<String, String> orders = new ConcurrentHashMap<>();
    private static String key;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/RechargeStub.java PORT KEY");
            System.exit(2);
        }
        key = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", RechargeStub::handle);
        server.start();
        System.out.println("recharge stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer = answer(form.getOrDefault("customerId", ""), form.getOrDefault("data", ""),
                form.getOrDefault("timestamp", ""), form.getOrDefault("sign", ""));
        System.out.println(body + "\n  -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String customerId, String data, String timestamp, String sign) {
        String expected = md5("customerId=" + customerId + "&data=" + data + "&timestamp=" + timestamp + "&" + key);
        if (!expected.equals(sign)) {
            return reply("101", "签名错误", null);
        }
        if (data.isEmpty()) {
            return reply("102", "data为空", null);
        }
        String json;
        try {
            json = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return reply("103", "data不是base64", null);
        }
        Matcher query = QUERY.matcher(json);
        if (query.matches()) {
            String order = orders.get(query.group(1));
            return order == null ? reply("104", "订单不存在", null) : reply("0", "查询成功", order);
        }
        Matcher orderId = ORDER_ID.matcher(json);
        orders.put(orderId.find() ? orderId.group(1) : "", json);
        return reply("0", "充值成功", json);
    }

    private static String reply(String code, String message, String order) {
        String data = order == null ? "" : ",\"data\":\"" + Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8)) + "\"";
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"" + data + "}";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
