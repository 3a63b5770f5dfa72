/*
 * Mutable bean for one recharge request: plain text fields plus four nested id/name pairs for
 * account type, game area, game server and charge type, all filled through setters before the
 * object is turned into JSON. Every property starts as null and keeps exactly the value it is
 * given. Numeric-looking values such as buyNum and totalPrice are held as strings, so nothing here
 * parses them, checks a range or rejects a blank.
 */
package com.jd.card.domain;

/**
 * 充值请求数据，未设置的项(null)不会出现在 JSON 中
 */
public class OrderParam {

    private String orderId;
    private String brandId;
    private String skuId;
    private String buyNum;
    private String totalPrice;
    private String gameAccount;
    private String permit;
    /**
     * These four properties are objects rather than strings, so each one is written as its own
     * nested object with id and name inside the request, as the window test reads back from
     * gameArea.
     */
    private GameAccountType gameAccountType;
    private GameArea gameArea;
    private GameServer gameServer;
    private ChargeType chargeType;

    /**
     * 由编号 id 和名称 name 组成的一项
     */
    public static class IdName {
        /**
         * Both parts are stored as given, so a pair can hold an id with a null name or the
         * reverse; nothing here requires both.
         */
        private String id;
        private String name;

        public IdName(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The four subclasses add no members, so their only effect is to give each pair its own type:
     * a setter such as setGameServer then accepts just a GameServer, and a GameArea can't be
     * passed to it by mistake.
     */
    public static class GameAccountType extends IdName {
        public GameAccountType(String id, String name) {
            super(id, name);
        }
    }

    public static class GameArea extends IdName {
        public GameArea(String id, String name) {
            super(id, name);
        }
    }

    public static class GameServer extends IdName {
        public GameServer(String id, String name) {
            super(id, name);
        }
    }

    public static class ChargeType extends IdName {
        public ChargeType(String id, String name) {
            super(id, name);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Setters only assign: none trims, parses or validates, so callers decide what empty or
     * invalid window input turns into.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getPermit() {
        return permit;
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public GameAccountType getGameAccountType() {
        return gameAccountType;
    }

    public void setGameAccountType(GameAccountType gameAccountType) {
        this.gameAccountType = gameAccountType;
    }

    public GameArea getGameArea() {
        return gameArea;
    }

    public void setGameArea(GameArea gameArea) {
        this.gameArea = gameArea;
    }

    public GameServer getGameServer() {
        return gameServer;
    }

    public void setGameServer(GameServer gameServer) {
        this.gameServer = gameServer;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }

    public void setChargeType(ChargeType chargeType) {
        this.chargeType = chargeType;
    }
}
