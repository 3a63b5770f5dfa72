/*
 * A Swing form for placing and looking up orders: the user types an address, a private key, a
 * customer id and order fields, and the two buttons send them through OrderService. requestSubmit
 * turns every field into an OrderParam, and requestQuery turns only the order id into an
 * OrderInfo. Each is serialized to JSON with fastjson and handed to OrderService together with the
 * address, customer id and key. Each button handler formats the map that comes back into the
 * shared result text area. The fields are created lazily by their getters, and the constructor
 * builds all of them through getJContentPane before any request method reads them.
 */
package com.jd.card.main;

import com.alibaba.fastjson.JSON;
import com.jd.card.domain.OrderInfo;
import com.jd.card.domain.OrderParam;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

/**
 * The one window of the tool. All of its state is in its component fields, and both request
 * methods read those fields fresh on each click.
 */
public class CardMainFrame extends JFrame
{

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until getJContentPane first runs. That null check is how the panel and all its
     * children get built exactly once.
     */
    private JPanel jContentPane = null;

    private JLabel jLabelSkuId = null;

    private JLabel jLabelPrivateKey = null;

    private JLabel jLabelCustomerAddress = null;

    private JLabel jLabelCustomerId = null;

    private JLabel jLabelOrderId = null;

    private JTextField jTextFieldSkuId = null;

    private JLabel jLabelBrandId = null;

    private JLabel jLabelGameAccount = null;

    private JLabel jLabelPermit = null;

    private JLabel jLabelBuyNum = null;

    private JLabel jLabelTotalPrice = null;

    private JLabel jLabelGameAccountType = null;

    private JLabel jLabelGameArea = null;

    private JLabel jLabelGameServer = null;

    private JLabel jLabelChargeType = null;

    private JButton jButtonConfirm = null;

    private JButton jButtonQuery = null;

    private CardMainFrame mainFrame = null;

    /**
     * This method initializes
     * 
     */
    public CardMainFrame()
    {
        // initialize runs to the end before the constructor returns, so every input field and the
        // result area are non-null by the time a button can be clicked.
        super();
        initialize();
        mainFrame = this;
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        // The window size is fixed and resizing is off because the panel uses absolute
        // coordinates. The result pane at y 350 with height 300 ends at 650, which fits inside the
        // 700-pixel height.
        this.setSize(600, 700);
        this.setResizable(false);
        this.setContentPane(getJContentPane());
        this.setTitle("京东游戏点卡V1.1");
        System.out.println(getClass().getResource("/image/icon.png"));
        // getResource returns null when /image/icon.png is not on the classpath, and ImageIcon then
        // throws NullPointerException, so construction fails without the icon.
        ImageIcon icon = new ImageIcon(getClass().getResource("/image/icon.png"));
        this.setIconImage(icon.getImage());
        // Closing the window stops the whole JVM with exit status -1, not just disposing of the
        // frame.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.out.println("colse");
                super.windowClosing(e);
                System.exit(-1);
            }
        });
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        // Builds the panel only on the first call, so later calls return the same panel without
        // adding its children again.
        if (jContentPane == null)
        {
            jLabelPrivateKey = new JLabel();
            jLabelPrivateKey.setBounds(new Rectangle(5, 5, 150, 20));
            jLabelPrivateKey.setText("测试密钥privateKey:");
            jLabelCustomerAddress = new JLabel();
            jLabelCustomerAddress.setBounds(new Rectangle(40, 30, 150, 20));
            jLabelCustomerAddress.setText("平台测试接口地址:");
            jLabelSkuId = new JLabel();
            jLabelSkuId.setBounds(new Rectangle(60, 60, 130, 20));
            jLabelSkuId.setText("商品编号skuId:");
            jContentPane = new JPanel();
            jLabelOrderId = new JLabel();
            jLabelOrderId.setBounds(new Rectangle(280, 60, 150, 20));
            jLabelOrderId.setText("京东订单号orderId:");
            // With a null layout nothing sizes components automatically. Any child added without
            // setBounds or setSize stays at zero size and can't be seen.
            jContentPane.setLayout(null);
            jLabelCustomerId = new JLabel();
            jLabelCustomerId.setBounds(new Rectangle(5, 90, 150, 20));
            jLabelCustomerId.setText("京东商家编号customerId:");
            jLabelBrandId = new JLabel();
            jLabelBrandId.setBounds(new Rectangle(310, 90, 150, 20));
            jLabelBrandId.setText("品牌brandId:");
            jLabelGameAccount = new JLabel();
            jLabelGameAccount.setBounds(new Rectangle(5, 120, 150, 20));
            jLabelGameAccount.setText("游戏账户gameAccount:");
            jLabelPermit = new JLabel();
            jLabelPermit.setBounds(new Rectangle(290, 120, 150, 20));
            jLabelPermit.setText("游戏通行证permit:");
            jLabelBuyNum = new JLabel();
            jLabelBuyNum.setBounds(new Rectangle(40, 150, 150, 20));
            jLabelBuyNum.setText("购买数量buyNum:");
            jLabelTotalPrice = new JLabel();
            jLabelTotalPrice.setBounds(new Rectangle(300, 150, 150, 20));
            jLabelTotalPrice.setText("总金额totalPrice:");
            jLabelGameAccountType = new JLabel();
            jLabelGameAccountType.setBounds(new Rectangle(5, 180, 180, 20));
            jLabelGameAccountType.setText("账户类型gameAccountType:");
            jLabelGameArea = new JLabel();
            jLabelGameArea.setBounds(new Rectangle(60, 210, 180, 20));
            jLabelGameArea.setText("游戏区gameArea:");
            jLabelGameServer = new JLabel();
            jLabelGameServer.setBounds(new Rectangle(35, 240, 180, 20));
            jLabelGameServer.setText("账户类型gameServer:");
            jLabelChargeType = new JLabel();
            jLabelChargeType.setBounds(new Rectangle(40, 270, 180, 20));
            jLabelChargeType.setText("账户类型chargeType:");
            jContentPane.add(jLabelPrivateKey, null);
            jContentPane.add(jLabelCustomerAddress, null);
            jContentPane.add(jLabelSkuId, null);
            jContentPane.add(jLabelOrderId, null);
            jContentPane.add(jLabelCustomerId, null);
            jContentPane.add(jLabelBrandId, null);
            jContentPane.add(jLabelGameAccount, null);
            jContentPane.add(jLabelPermit, null);
            jContentPane.add(jLabelBuyNum, null);
            jContentPane.add(jLabelTotalPrice, null);
            jContentPane.add(jLabelGameAccountType, null);
            jContentPane.add(jLabelGameArea, null);
            jContentPane.add(jLabelGameServer, null);
            jContentPane.add(jLabelChargeType, null);
            // These getter calls are where the input fields, buttons and result area are first
            // created, so this block is what makes the fields read by requestSubmit and
            // requestQuery non-null.
            jContentPane.add(getJPasswordFieldPrivateKey(), null);
            jContentPane.add(getJTextFieldCustomerAddress(), null);
            jContentPane.add(getJTextFieldOrderId(), null);
            jContentPane.add(getJButtonConfirm(), null);
            jContentPane.add(getJButtonQuery(), null);
            jContentPane.add(getJTextFieldCustomerId(), null);
            jContentPane.add(getJTextFieldSkuId(), null);
            jContentPane.add(getJTextFieldBrandId(), null);
            jContentPane.add(getJTextFieldGameAccount(), null);
            jContentPane.add(getJTextFieldPermit(), null);
            jContentPane.add(getJTextFieldBuyNum(), null);
            jContentPane.add(getJTextFieldTotalPrice(), null);
            jContentPane.add(getJTextFieldGameAccountTypeId(), null);
            jContentPane.add(getJTextFieldGameAccountTypeName(), null);
            jContentPane.add(getJTextFieldGameAreaId(), null);
            jContentPane.add(getJTextFieldGameAreaName(), null);

            jContentPane.add(getJTextFieldGameServerId(), null);
            jContentPane.add(getJTextFieldGameServerName(), null);
            jContentPane.add(getJTextFieldChargeTypeId(), null);
            jContentPane.add(getJTextFieldChargeTypeName(), null);
            jContentPane.add(getJScrollPaneResult(), null);
        }
        return jContentPane;
    }

    /**
     * Masks the key on screen. Its text is still read out as a plain String by both request
     * methods.
     */
    private JPasswordField jPasswordFieldPrivateKey = null;

    /**
     * This method initializes jPasswordFieldPrivateKey
     * 
     * @return javax.swing.JPasswordField
     */
    private JPasswordField getJPasswordFieldPrivateKey()
    {
        if (jPasswordFieldPrivateKey == null)
        {
            jPasswordFieldPrivateKey = new JPasswordField();
            // x 151 puts the field just right of labels that start at x 5 with width 150. The
            // other left-column inputs use the same x.
            jPasswordFieldPrivateKey.setBounds(151, 2, 120, 20);
        }
        return jPasswordFieldPrivateKey;
    }

    private JTextField jTextFieldCustomerAddress = null;

    /**
     * This method initializes jTextFieldCustomerAddress
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldCustomerAddress()
    {
        if (jTextFieldCustomerAddress == null)
        {
            jTextFieldCustomerAddress = new JTextField();
            jTextFieldCustomerAddress.setBounds(new Rectangle(151, 30, 350, 20));
        }
        return jTextFieldCustomerAddress;
    }

    /**
     * The text fields declared below are read directly by the request methods. None of them is
     * validated here, except the order id in requestQuery and the id/name pairs through
     * checkParam.
     */
    private JTextField jTextFieldOrderId = null;

    private JTextField jTextFieldCustomerId = null;

    private JTextField jTextFieldBrandId = null;

    private JTextField jTextFieldGameAccount = null;

    private JTextField jTextFieldPermit = null;

    private JTextField jTextFieldBuyNum = null;

    private JTextField jTextFieldTotalPrice = null;

    /**
     * The four id/name pairs start out showing the placeholder text "id" and "name". Focus
     * listeners swap that text in and out, and checkParam treats it as an empty entry.
     */
    private JTextField jTextFieldGameAccountTypeId = null;

    private JTextField jTextFieldGameAccountTypeName = null;

    private JTextField jTextFieldGameAreaId = null;

    private JTextField jTextFieldGameAreaName = null;

    private JTextField jTextFieldGameServerId = null;

    private JTextField jTextFieldGameServerName = null;

    private JTextField jTextFieldChargeTypeId = null;

    private JTextField jTextFieldChargeTypeName = null;

    /**
     * This method initializes jTextFieldSkuId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldSkuId()
    {
        if (jTextFieldSkuId == null)
        {
            jTextFieldSkuId = new JTextField();
            jTextFieldSkuId.setBounds(new Rectangle(151, 60, 120, 20));
        }
        return jTextFieldSkuId;
    }

    /**
     * This method initializes jTextFieldOrderId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldOrderId()
    {
        if (jTextFieldOrderId == null)
        {
            jTextFieldOrderId = new JTextField();
            jTextFieldOrderId.setBounds(new Rectangle(400, 60, 120, 20));
        }
        return jTextFieldOrderId;
    }

    /**
     * This method initializes jTextFieldCustomerId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldCustomerId()
    {
        if (jTextFieldCustomerId == null)
        {
            jTextFieldCustomerId = new JTextField();
            jTextFieldCustomerId.setBounds(new Rectangle(151, 90, 120, 20));
        }
        return jTextFieldCustomerId;
    }

    /**
     * This method initializes jTextFieldBrandId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldBrandId()
    {
        if (jTextFieldBrandId == null)
        {
            jTextFieldBrandId = new JTextField();
            jTextFieldBrandId.setBounds(new Rectangle(400, 90, 120, 20));
        }
        return jTextFieldBrandId;
    }

    /**
     * This method initializes jTextFieldBuyNum
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldBuyNum()
    {
        if (jTextFieldBuyNum == null)
        {
            jTextFieldBuyNum = new JTextField();
            jTextFieldBuyNum.setBounds(new Rectangle(151, 150, 120, 20));
        }
        return jTextFieldBuyNum;
    }

    /**
     * This method initializes jTextFieldTotalPrice
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldTotalPrice()
    {
        if (jTextFieldTotalPrice == null)
        {
            jTextFieldTotalPrice = new JTextField();
            jTextFieldTotalPrice.setBounds(new Rectangle(400, 150, 120, 20));
        }
        return jTextFieldTotalPrice;
    }

    /**
     * This method initializes jTextFieldGameAccount
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameAccount()
    {
        if (jTextFieldGameAccount == null)
        {
            jTextFieldGameAccount = new JTextField();
            jTextFieldGameAccount.setBounds(new Rectangle(151, 120, 120, 20));
        }
        return jTextFieldGameAccount;
    }

    /**
     * This method initializes jTextFieldPermit
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldPermit()
    {
        if (jTextFieldPermit == null)
        {
            jTextFieldPermit = new JTextField();
            jTextFieldPermit.setBounds(new Rectangle(400, 120, 120, 20));
        }
        return jTextFieldPermit;
    }

    /**
     * This method initializes jTextFieldGameAccountTypeId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameAccountTypeId()
    {
        if (jTextFieldGameAccountTypeId == null)
        {
            jTextFieldGameAccountTypeId = new JTextField();
            // A narrow 30-pixel id box at x 180 that sits beside an 80-pixel name box at x 250.
            // The same spacing is repeated for the area, server and charge type rows.
            jTextFieldGameAccountTypeId.setBounds(new Rectangle(180, 180, 30, 20));
            jTextFieldGameAccountTypeId.setText("id");
            // Placeholder behaviour: on focus an exact "id" is cleared so the user can type, and
            // on leaving an empty box gets "id" back. Typing "7" and tabbing away leaves "7" in
            // the box.
            jTextFieldGameAccountTypeId.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameAccountTypeId.getText() == null || "".equals(jTextFieldGameAccountTypeId.getText()))
                    {
                        jTextFieldGameAccountTypeId.setText("id");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    // Only the exact text "id" is cleared, so "id2" or " id" stays as typed.
                    if ("id".equals(jTextFieldGameAccountTypeId.getText()))
                    {
                        // setText(null) on a text component empties it, so the box is blank while
                        // focused.
                        jTextFieldGameAccountTypeId.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameAccountTypeId;
    }

    /**
     * This method initializes jTextFieldGameAccountTypeName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameAccountTypeName()
    {
        if (jTextFieldGameAccountTypeName == null)
        {
            jTextFieldGameAccountTypeName = new JTextField();
            jTextFieldGameAccountTypeName.setBounds(new Rectangle(250, 180, 80, 20));
            jTextFieldGameAccountTypeName.setText("name");
            // Same placeholder handling as the id box, keyed on the text "name".
            jTextFieldGameAccountTypeName.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameAccountTypeName.getText() == null
                            || "".equals(jTextFieldGameAccountTypeName.getText()))
                    {
                        jTextFieldGameAccountTypeName.setText("name");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("name".equals(jTextFieldGameAccountTypeName.getText()))
                    {
                        jTextFieldGameAccountTypeName.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameAccountTypeName;
    }

    /**
     * This method initializes jTextFieldGameAreaId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameAreaId()
    {
        if (jTextFieldGameAreaId == null)
        {
            jTextFieldGameAreaId = new JTextField();
            jTextFieldGameAreaId.setBounds(new Rectangle(180, 210, 30, 20));
            jTextFieldGameAreaId.setText("id");
            // Same placeholder pattern as the account type id box, for the game area id.
            jTextFieldGameAreaId.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameAreaId.getText() == null || "".equals(jTextFieldGameAreaId.getText()))
                    {
                        jTextFieldGameAreaId.setText("id");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("id".equals(jTextFieldGameAreaId.getText()))
                    {
                        jTextFieldGameAreaId.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameAreaId;
    }

    /**
     * This method initializes jTextFieldGameAreaName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameAreaName()
    {
        if (jTextFieldGameAreaName == null)
        {
            jTextFieldGameAreaName = new JTextField();
            jTextFieldGameAreaName.setBounds(new Rectangle(250, 210, 80, 20));
            jTextFieldGameAreaName.setText("name");
            // Game area name placeholder, handled the same way as the other name boxes.
            jTextFieldGameAreaName.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameAreaName.getText() == null || "".equals(jTextFieldGameAreaName.getText()))
                    {
                        jTextFieldGameAreaName.setText("name");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("name".equals(jTextFieldGameAreaName.getText()))
                    {
                        jTextFieldGameAreaName.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameAreaName;
    }

    /**
     * This method initializes jTextFieldGameServerId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameServerId()
    {
        if (jTextFieldGameServerId == null)
        {
            jTextFieldGameServerId = new JTextField();
            jTextFieldGameServerId.setBounds(new Rectangle(180, 240, 30, 20));
            jTextFieldGameServerId.setText("id");
            // Server id placeholder. If the box is left at "id", checkParam drops the server pair
            // from the order.
            jTextFieldGameServerId.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameServerId.getText() == null || "".equals(jTextFieldGameServerId.getText()))
                    {
                        jTextFieldGameServerId.setText("id");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("id".equals(jTextFieldGameServerId.getText()))
                    {
                        jTextFieldGameServerId.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameServerId;
    }

    /**
     * This method initializes jTextFieldGameServerName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGameServerName()
    {
        if (jTextFieldGameServerName == null)
        {
            jTextFieldGameServerName = new JTextField();
            jTextFieldGameServerName.setBounds(new Rectangle(250, 240, 80, 20));
            jTextFieldGameServerName.setText("name");
            // Server name placeholder. A server id with the name still reading "name" means no
            // GameServer is set.
            jTextFieldGameServerName.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldGameServerName.getText() == null || "".equals(jTextFieldGameServerName.getText()))
                    {
                        jTextFieldGameServerName.setText("name");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("name".equals(jTextFieldGameServerName.getText()))
                    {
                        jTextFieldGameServerName.setText(null);
                    }
                }
            });
        }
        return jTextFieldGameServerName;
    }

    /**
     * This method initializes jTextFieldChargeTypeId
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldChargeTypeId()
    {
        if (jTextFieldChargeTypeId == null)
        {
            jTextFieldChargeTypeId = new JTextField();
            jTextFieldChargeTypeId.setBounds(new Rectangle(180, 270, 30, 20));
            jTextFieldChargeTypeId.setText("id");
            // Charge type id placeholder, same swap on focus gained and lost.
            jTextFieldChargeTypeId.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldChargeTypeId.getText() == null || "".equals(jTextFieldChargeTypeId.getText()))
                    {
                        jTextFieldChargeTypeId.setText("id");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("id".equals(jTextFieldChargeTypeId.getText()))
                    {
                        jTextFieldChargeTypeId.setText(null);
                    }
                }
            });
        }
        return jTextFieldChargeTypeId;
    }

    /**
     * This method initializes jTextFieldChargeTypeName
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldChargeTypeName()
    {
        if (jTextFieldChargeTypeName == null)
        {
            jTextFieldChargeTypeName = new JTextField();
            jTextFieldChargeTypeName.setBounds(new Rectangle(250, 270, 80, 20));
            jTextFieldChargeTypeName.setText("name");
            // Charge type name placeholder. It completes the last of the four pairs checked in
            // requestSubmit.
            jTextFieldChargeTypeName.addFocusListener(new FocusListener() {

                public void focusLost(FocusEvent e)
                {
                    if (jTextFieldChargeTypeName.getText() == null || "".equals(jTextFieldChargeTypeName.getText()))
                    {
                        jTextFieldChargeTypeName.setText("name");
                    }
                }

                public void focusGained(FocusEvent e)
                {
                    if ("name".equals(jTextFieldChargeTypeName.getText()))
                    {
                        jTextFieldChargeTypeName.setText(null);
                    }
                }
            });
        }
        return jTextFieldChargeTypeName;
    }

    /**
     * Shared output area. Both button handlers clear it and then overwrite it with the formatted
     * result of their request.
     */
    private JTextArea jTextAreaResult = null;

    /**
     * This method initializes the result area and wraps it in a new scroll pane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneResult()
    {
        // The text area is created only once, but a new scroll pane wraps it on every call.
        // getJContentPane is the only caller and calls it once.
        if (jTextAreaResult == null)
        {
            jTextAreaResult = new JTextArea();
            jTextAreaResult.setBounds(new Rectangle(5, 350, 600, 300));
            // Wrapping keeps long values such as the signature or base64 data inside the 579-pixel
            // width instead of scrolling sideways.
            jTextAreaResult.setLineWrap(true);
            jTextAreaResult.setText("返回信息..");
        }
        JScrollPane scrollPane = new JScrollPane();
        // The scroll pane's bounds decide where the output appears. The viewport sizes the text
        // area itself.
        scrollPane.setBounds(5, 350, 579, 300);
        scrollPane.setViewportView(jTextAreaResult);
        return scrollPane;
    }

    /**
     * This method initializes jButtonConfirm
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonConfirm()
    {
        if (jButtonConfirm == null)
        {
            jButtonConfirm = new JButton();
            jButtonConfirm.setText("请求充值");
            jButtonConfirm.setSize(new Dimension(120, 30));
            jButtonConfirm.setLocation(new Point(66, 300));
            jButtonConfirm.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e)
                {
                    // The handler runs on the Swing event thread, and requestSubmit blocks that
                    // thread until OrderService returns. So the clearing here is not painted
                    // before the new text replaces it.
                    jTextAreaResult.setText("");
                    // The result map is read by key: preMessage, preSign, sign, base64Data and,
                    // when present, resovleMessage.
                    Map<String, String> results = requestSubmit();
                    String premessage = results.get("preMessage");
                    StringBuilder builder = new StringBuilder();
                    builder.append("请求数据签名前:");
                    builder.append(results.get("preSign"));
                    builder.append("\r\n");
                    builder.append("请求数据签名sign:");
                    builder.append(results.get("sign"));
                    builder.append("\r\n");
                    builder.append("base64Data:");
                    builder.append(results.get("base64Data"));
                    builder.append("\r\n");
                    builder.append("返回数据:\r\n");
                    // StringBuilder.append(null) writes the text "null", so any key missing from
                    // the map shows up as "null" on its line.
                    builder.append(premessage);
                    builder.append("\r\n");
                    // The parsed-data section is added only when the service supplied
                    // resovleMessage. Otherwise the output ends after the raw response.
                    if (results.get("resovleMessage") != null)
                    {
                        builder.append("data解析后的数据:\r\n");
                        builder.append(results.get("resovleMessage"));
                    }
                    // Every backslash is stripped before display, so escaped JSON such as
                    // {\"a\":\"1\"} reads as {"a":"1"}. Backslashes that belong to the data are
                    // removed as well.
                    jTextAreaResult.setText(builder.toString().replace("\\", ""));

                }
            });
        }
        return jButtonConfirm;
    }

    /**
     * This method initializes jButtonQuery
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonQuery()
    {
        if (jButtonQuery == null)
        {
            jButtonQuery = new JButton();
            // Sits to the right of the confirm button on the same row at y 300.
            jButtonQuery.setBounds(new Rectangle(200, 300, 120, 28));
            jButtonQuery.setText("订单查询");
            jButtonQuery.addActionListener(new ActionListener() {

                // This button follows the same threading and display rules as the confirm button,
                // but without the base64Data line.
                public void actionPerformed(ActionEvent e)
                {
                    jTextAreaResult.setText("");
                    // When the order id is not a number, requestQuery returns a map holding only
                    // preMessage. The sign lines then read "null" and the error appears under the
                    // response heading.
                    Map<String, String> results = requestQuery();
                    String premessage = results.get("preMessage");
                    StringBuilder builder = new StringBuilder();
                    builder.append("请求数据签名前:");
                    builder.append(results.get("preSign"));
                    builder.append("\r\n");
                    builder.append("请求数据签名sign:");
                    builder.append(results.get("sign"));
                    builder.append("\r\n");
                    builder.append("返回数据:\r\n");
                    builder.append(premessage);
                    builder.append("\r\n");
                    if (results.get("resovleMessage") != null)
                    {
                        builder.append("data解析后的数据:\r\n");
                        builder.append(results.get("resovleMessage"));
                    }
                    jTextAreaResult.setText(builder.toString().replace("\\", ""));

                }
            });
        }
        return jButtonQuery;
    }

    /**
     * Builds the query payload from the order id alone. Address, customer id and key go to
     * OrderService as separate arguments.
     */
    private Map<String, String> requestQuery()
    {

        String address = jTextFieldCustomerAddress.getText();
        String privateKey = jPasswordFieldPrivateKey.getText();
        String customerId = jTextFieldCustomerId.getText();
        String orderId = jTextFieldOrderId.getText();
        String data = "";
        // An empty order id sends empty data. A non-numeric id sends nothing; the result area
        // shows why.
        if (orderId != null && !"".equals(orderId))
        {
            try
            {
                // The id must parse as a long. "123" works, while "12a", or "9223372036854775808"
                // (one past Long.MAX_VALUE), throws NumberFormatException and is caught below.
                data = JSON.toJSONString(new OrderInfo(Long.parseLong(orderId)));
            }
            catch (NumberFormatException ex)
            {
                // Returns before any network call. The singleton map is immutable and only has
                // preMessage, which is the key the query handler reads first.
                return Collections.singletonMap("preMessage", "订单号不是数字？" + ex.toString());
            }
        }

        // A new OrderService is made for each click, so this class keeps no service state between
        // requests.
        OrderService orderService = new OrderService();
        return orderService.requestQueryOrder(address, customerId, data, privateKey);
    }

    /**
     * Gathers every form field into an OrderParam and submits it. The core values go in as raw
     * strings, and the optional parts are added only when filled in.
     */
    private Map<String, String> requestSubmit()
    {

        String address = jTextFieldCustomerAddress.getText();
        String privateKey = jPasswordFieldPrivateKey.getText();

        String customerId = jTextFieldCustomerId.getText();
        String orderId = jTextFieldOrderId.getText();
        String buyNum = jTextFieldBuyNum.getText();
        String totalPrice = jTextFieldTotalPrice.getText();
        String gameAccount = jTextFieldGameAccount.getText();
        String permit = jTextFieldPermit.getText();
        String skuId = jTextFieldSkuId.getText();
        String brandId = jTextFieldBrandId.getText();

        String gameAccountTypeId = jTextFieldGameAccountTypeId.getText();
        String gameAccountTypeName = jTextFieldGameAccountTypeName.getText();
        String gameAreaId = jTextFieldGameAreaId.getText();
        String gameAreaName = jTextFieldGameAreaName.getText();
        String gameServerId = jTextFieldGameServerId.getText();
        String gameServerName = jTextFieldGameServerName.getText();
        String chargeTypeId = jTextFieldChargeTypeId.getText();
        String chargeTypeName = jTextFieldChargeTypeName.getText();
        // Order id, brand, sku, quantity and total price are set as typed, even when blank. Unlike
        // the query path, no numeric parsing happens here.
        OrderParam orderParam = new OrderParam();
        orderParam.setOrderId(orderId);
        orderParam.setBrandId(brandId);
        orderParam.setSkuId(skuId);
        orderParam.setBuyNum(buyNum);
        orderParam.setTotalPrice(totalPrice);

        // isNotBlank rejects null, empty and whitespace-only text, so a gameAccount of "   "
        // leaves the setter uncalled.
        if (StringUtils.isNotBlank(gameAccount))
            orderParam.setGameAccount(gameAccount);
        if (StringUtils.isNotBlank(permit))
            orderParam.setPermit(permit);
        // A pair is attached only when both halves hold real values. For example, id "3" with name
        // "name" gives no GameAccountType.
        if (checkParam(gameAccountTypeId, gameAccountTypeName))
        {
            OrderParam.GameAccountType gameAccountType = new OrderParam.GameAccountType(gameAccountTypeId,
                    gameAccountTypeName);
            orderParam.setGameAccountType(gameAccountType);
        }
        if (checkParam(gameAreaId, gameAreaName))
        {
            OrderParam.GameArea gameArea = new OrderParam.GameArea(gameAreaId, gameAreaName);
            orderParam.setGameArea(gameArea);
        }
        if (checkParam(gameServerId, gameServerName))
        {
            OrderParam.GameServer gameServer = new OrderParam.GameServer(gameServerId, gameServerName);
            orderParam.setGameServer(gameServer);
        }
        if (checkParam(chargeTypeId, chargeTypeName))
        {
            OrderParam.ChargeType chargeType = new OrderParam.ChargeType(chargeTypeId, chargeTypeName);
            orderParam.setChargeType(chargeType);
        }
        // The JSON reflects only the setters called above. The private key is not part of this
        // payload.
        String data = JSON.toJSONString(orderParam);
        // Prints the order JSON to standard output before it is sent.
        System.out.println(data);
        OrderService orderService = new OrderService();
        return orderService.requestSubmitOrder(address, customerId, data, privateKey);
    }

    /**
     * True only when both id and name are filled in and not left at their placeholder text.
     */
    private boolean checkParam(String id, String name)
    {
        // No trimming is done: an id of " " passes this check and is sent. Only null, empty and
        // the exact placeholder text are rejected.
        if (id == null || "".equals(id) || "id".equals(id))
            return false;
        if (name == null || "".equals(name) || "name".equals(name))
            return false;
        return true;
    }

    /**
     * Entry point: builds the frame, whose constructor lays out all components, then shows it.
     */
    public static void main(String[] args)
    {
        CardMainFrame mainFrame = new CardMainFrame();
        mainFrame.setVisible(true);
    }

}
