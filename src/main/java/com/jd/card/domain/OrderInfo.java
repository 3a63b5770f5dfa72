/*
 * Carries a single long order number, the whole body of an order-status query.
 */
package com.jd.card.domain;

/**
 * 订单查询请求数据，序列化后为 {"orderId":123}
 */
public class OrderInfo {

    private long orderId;

    public OrderInfo(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
