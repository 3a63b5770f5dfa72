/*
 * Single-property bean that receives the encoded data field of a reply.
 */
package com.jd.card.domain;

/**
 * 接口返回结果，data 为 base64 编码的数据
 */
public class ResultData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
