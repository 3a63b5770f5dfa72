/*
 * Drives the real window through reflection: each test writes into private text fields by name,
 * clicks a private button on the event thread, then checks both the form the local server captured
 * and the text left in the result area. answerStatus and answerBody are set before a click so the
 * handler replies as that test needs. forms keeps every request in arrival order, so forms.get(0)
 * belongs to the first click. Each test gets a fresh server on a free port and a fresh frame.
 */
package com.jd.card.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the window as the program joins it: CardMainFrame -> OrderService -> Utils -> HTTP, against
 * a small server on 127.0.0.1 that records the form it gets. Needs a display (xvfb-run).
 */
public class CardMainFrameTest {

    private HttpServer server;
    /**
     * Appended by the server thread and read by tests right after a click returns, so the tests
     * assume the request finished during the click.
     */
    private final List<Map<String, String>> forms = new ArrayList<Map<String, String>>();
    /**
     * Defaults to 200; a test changes it before clicking, and the next request is answered with
     * it.
     */
    private int answerStatus = 200;
    /**
     * Stays null until a test sets it; only the unreachable-address test leaves it unset, and that
     * test never reaches this server.
     */
    private String answerBody;
    private CardMainFrame frame;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the click helper reads back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            forms.add(parseForm(readAll(exchange.getRequestBody())));
            byte[] body = answerBody.getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count, not the character count, because the Chinese
            // text in answers takes several bytes each in UTF-8.
            exchange.sendResponseHeaders(answerStatus, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // The frame is built on the event thread, and invokeAndWait makes setUp block until it
        // exists.
        SwingUtilities.invokeAndWait(() -> frame = new CardMainFrame());
    }

    @After
    public void tearDown() throws Exception {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void startBuildsWindowWithIconFieldsButtonsAndResultArea() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        assertTrue(frame.isShowing());
        assertEquals("京东游戏点卡V1.1", frame.getTitle());
        // A width of 16 shows the icon image was actually loaded.
        assertEquals(16, frame.getIconImage().getWidth(null));
        int labels = 0, fields = 0;
        List<String> buttons = new ArrayList<String>();
        // Only direct children of the content pane are counted, so the expected counts assume
        // every label, field and button sits there with no nested panels.
        for (Component c : frame.getContentPane().getComponents()) {
            if (c instanceof JLabel) labels++;
            if (c instanceof JTextField) fields++;
            if (c instanceof JButton) buttons.add(((JButton) c).getText());
            if (c instanceof JScrollPane) {
                assertEquals("返回信息..", ((JTextArea) ((JScrollPane) c).getViewport().getView()).getText());
            }
        }
        assertEquals(14, labels);
        // JPasswordField extends JTextField, so the private-key field is one of the 18.
        assertEquals(18, fields);
        assertTrue(buttons.contains("请求充值") && buttons.contains("订单查询"));
    }

    @Test
    public void submitSendsSignedBase64OrderAndShowsDecodedData() throws Exception {
        // The reply's data is the Base64 of a known JSON, so the window's decoding can be checked
        // against fixed text.
        answerBody = "{\"code\":\"0\",\"data\":\"" + base64("{\"status\":\"充值成功\"}") + "\"}";
        set("jPasswordFieldPrivateKey", "key1");
        set("jTextFieldCustomerId", "c100");
        set("jTextFieldOrderId", "9001");
        set("jTextFieldSkuId", "sku7");
        set("jTextFieldBuyNum", "2");
        set("jTextFieldGameAccount", "玩家一");
        set("jTextFieldPermit", " ");
        set("jTextFieldGameAreaId", "3");
        set("jTextFieldGameAreaName", "East");
        set("jTextFieldGameServerId", "5");
        // Only some fields are filled, and permit gets a lone space, so the assertions below can
        // show how blank and partly filled input is serialized.
        String shown = click("jButtonConfirm");

        Map<String, String> form = forms.get(0);
        assertEquals("c100", form.get("customerId"));
        // Only the format is checked: any run of exactly 14 digits passes.
        assertTrue(form.get("timestamp").matches("\\d{14}"));
        // The sign is recomputed from the captured fields: customerId, data and timestamp joined
        // in that order, then the key after a final &, hashed as lowercase hex MD5.
        assertEquals(md5("customerId=c100&data=" + form.get("data") + "&timestamp=" + form.get("timestamp") + "&key1"),
                form.get("sign"));
        JSONObject order = JSON.parseObject(new String(Base64.getDecoder().decode(form.get("data")),
                StandardCharsets.UTF_8));
        assertEquals("9001", order.getString("orderId"));
        assertEquals("sku7", order.getString("skuId"));
        assertEquals("玩家一", order.getString("gameAccount"));
        // A brand field never filled is still sent as an empty string, while the permit holding
        // one space is dropped, and gameServer is dropped too even though its id is 5, with only
        // its name left empty.
        assertEquals("", order.getString("brandId"));
        assertFalse(order.containsKey("permit"));
        assertEquals("East", order.getJSONObject("gameArea").getString("name"));
        assertEquals("3", order.getJSONObject("gameArea").getString("id"));
        assertFalse(order.containsKey("gameServer"));
        assertFalse(order.containsKey("gameAccountType"));
        assertTrue(shown, shown.contains("base64Data:" + form.get("data")));
        // The expected text puts the decoded JSON inside the data string without escaping its
        // quotes, after a CRLF line break.
        assertTrue(shown, shown.contains("data解析后的数据:\r\n{\"data\":\"{\"status\":\"充值成功\"}\"}"));
    }

    @Test
    public void queryAsksForOrderIdAndShowsDecodedData() throws Exception {
        answerBody = "{\"code\":\"0\",\"data\":\"" + base64("{\"orderId\":9001,\"status\":\"done\"}") + "\"}";
        set("jPasswordFieldPrivateKey", "key1");
        set("jTextFieldCustomerId", "c100");
        set("jTextFieldOrderId", "9001");
        String shown = click("jButtonQuery");
        Map<String, String> form = forms.get(0);
        // A query sends only the order number, written as a JSON number rather than a string:
        // field text 9001 gives {"orderId":9001}.
        assertEquals("{\"orderId\":9001}", new String(Base64.getDecoder().decode(form.get("data")),
                StandardCharsets.UTF_8));
        assertEquals(md5("customerId=c100&data=" + form.get("data") + "&timestamp=" + form.get("timestamp") + "&key1"),
                form.get("sign"));
        assertTrue(shown, shown.contains("\"status\":\"done\""));

        set("jTextFieldOrderId", "");
        click("jButtonQuery");
        // With the order field empty the query is still sent, but data arrives as an empty value
        // rather than as encoded JSON.
        assertEquals("", forms.get(1).get("data"));
    }

    @Test
    public void unreachableAddressShowsCannotConnectOnBothButtons() throws Exception {
        // Binding to port 0 and closing at once gives a port that should have no listener, so
        // connecting to it is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        set("jTextFieldOrderId", "1");
        for (String button : new String[] { "jButtonConfirm", "jButtonQuery" }) {
            // The explicit address replaces the test server's; no key or customer is set, because
            // the request never gets far enough for them to matter.
            String shown = click(button, "http://127.0.0.1:" + closedPort + "/");
            assertTrue(shown, shown.contains("无法连接到远程服务器"));
        }
    }

    @Test
    public void errorAnswersAreShown() throws Exception {
        // A 500 reply must appear with its status and raw body, and no decoding may be tried.
        answerStatus = 500;
        answerBody = "server busy";
        String shown = click("jButtonQuery");
        assertTrue(shown, shown.contains("http status:\n500") && shown.contains("返回结果:server busy"));
        assertFalse(shown, shown.contains("data解析后的数据"));

        answerStatus = 200;
        // A 200 reply that is not JSON must yield a parse-error message; an exception escaping the
        // click would instead fail the test through invokeAndWait.
        answerBody = "not json";
        shown = click("jButtonConfirm");
        assertTrue(shown, shown.contains("数据解析异常"));
    }

    /**
     * Fields are found by their private names, so renaming one in CardMainFrame breaks these tests
     * with NoSuchFieldException.
     */
    private void set(String name, String text) throws Exception {
        JTextField field = (JTextField) field(name);
        // The text is set on the event thread and waited for, so a later click sees it.
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private String click(String button) throws Exception {
        // The /card path is arbitrary: the context "/" matches every path.
        return click(button, "http://127.0.0.1:" + server.getAddress().getPort() + "/card");
    }

    /** Types the address, clicks the button as a user would, and returns the result area's text. */
    private String click(String button, String address) throws Exception {
        set("jTextFieldCustomerAddress", address);
        JButton jButton = (JButton) field(button);
        // doClick runs the button's listeners synchronously on the event thread, so the result
        // text is in place when invokeAndWait returns, as long as the listener does its request on
        // that thread.
        SwingUtilities.invokeAndWait(() -> jButton.doClick());
        JTextArea result = (JTextArea) field("jTextAreaResult");
        return result.getText();
    }

    private Object field(String name) throws Exception {
        // getDeclaredField finds only fields declared in CardMainFrame itself, not inherited ones.
        Field field = CardMainFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(frame);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger treat the digest as unsigned, and %032x restores leading
        // zeros, so the result matches a byte-by-byte lowercase hex encoding.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws java.io.IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Each pair is split at its first '=', so a decoded value may itself contain '=';
            // "data=" gives an empty string, which the empty-query check relies on.
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
