/*
 * Sends a signed request to a remote address and gathers everything needed to inspect it into a
 * map of strings. Each public method Base64-encodes the payload, stamps the current time, signs
 * customerId, data, timestamp and key through getSign, and posts the four fields built by
 * getSopRequestParamMap. It then records the pre-sign text, the signature, the encoded data, the
 * HTTP status and body, and the response with its data field decoded. Query parses the body only
 * on status 200, while submit parses any response.
 */
package com.jd.card.main;

import com.alibaba.fastjson.JSON;
import com.jd.card.domain.ResultData;
import com.jd.card.util.Constants;
import com.jd.card.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderService {

    /**
     *
     * 调用拿单接口 返回待签名串、签名、请求结果及解析结果
     */
    public Map<String, String> requestQueryOrder(String address,String customerId, String data, String privateKey) {
        // Filled under the Constants keys plus "base64Data", which is the contract callers read
        // back.
        Map<String, String> retMessages = new HashMap<String, String>();
         
        String base64Data = Utils.strToBase64Str(data);

        // A new SimpleDateFormat is made on each call because the class is not thread-safe; the
        // output is 14 digits, from year to second.
        DateFormat d = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = d.format(new Date());

        // The signature covers exactly the base64Data and timestamp placed in paramMap, so both
        // must come from these same variables.
        String sign = this.getSign(customerId, base64Data, timestamp, privateKey);
        Map<String, String> paramMap = this.getSopRequestParamMap(customerId, base64Data, timestamp, sign);


        // 执行http请求
        Utils utils = new Utils();
        
        // Repeats the text getSign hashes so callers can see the digest input; any change to
        // getSign's layout must be made here too.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("customerId=").append(customerId);
        stringBuffer.append("&");
        stringBuffer.append("data=").append(base64Data);
        stringBuffer.append("&");
        stringBuffer.append("timestamp=").append(timestamp);
        stringBuffer.append("&").append(privateKey);
        retMessages.put(Constants.PRESIGN, stringBuffer.toString());
        retMessages.put(Constants.SIGN,sign);
        retMessages.put("base64Data", base64Data);

        
        // The returned map is read as status code to body; an empty map is reported as a failed
        // connection.
        Map<String, String> ret = utils.executeHttpRequestStringRecharge(address,
                paramMap);
        // Only the first entry is used.
        Map.Entry<String, String> entry = ret.isEmpty() ? null : ret.entrySet().iterator().next();
        
        if (entry != null) {
            retMessages.put(Constants.PREMESSAGE, "http status:\n" + entry.getKey()
                    + "\n\r" + "返回结果:" + entry.getValue());
        }else{
            retMessages.put(Constants.PREMESSAGE, "请求过程中出现异常，异常信息为：无法连接到远程服务器");
        }
        // The key is unboxed and compared as an int; a non-numeric key would throw here, outside
        // the try block.
        if (entry != null && Integer.valueOf(entry.getKey()) == 200) {
            try {
                ResultData resultData = 
                        JSON.parseObject(entry.getValue(), ResultData.class);
                // An empty or missing data field leaves RESOVLEMESSAGE unset, so callers must
                // allow for its absence.
                if (resultData.getData() != null && !"".equals(resultData.getData())) {
                    resultData.setData(Utils.base64ToStr(resultData.getData()));
                    retMessages.put(Constants.RESOVLEMESSAGE, JSON.toJSONString(resultData));
                }
            } catch (Exception e) {
                // Covers both a non-JSON body and a failed Base64 decode.
                retMessages.put(Constants.RESOVLEMESSAGE, "数据解析异常，不是json格式？"+e.toString());
            }
        }
        
        return retMessages;
    }
    
    public Map<String, String> requestSubmitOrder(String address,String customerId, String data, String privateKey) {
        Map<String, String> retMessages = new HashMap<String, String>();
        
        String base64Data = Utils.strToBase64Str(data);

        DateFormat d = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = d.format(new Date());

        // Signed the same way as in requestQueryOrder.
        String sign = this.getSign(customerId, base64Data, timestamp, privateKey);
        Map<String, String> paramMap = this.getSopRequestParamMap(customerId, base64Data, timestamp, sign);


        // 执行http请求
        Utils utils = new Utils();
        
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("customerId=").append(customerId);
        stringBuffer.append("&");
        stringBuffer.append("data=").append(base64Data);
        stringBuffer.append("&");
        stringBuffer.append("timestamp=").append(timestamp);
        stringBuffer.append("&").append(privateKey);

        retMessages.put("base64Data", base64Data);
        
        Map<String, String> ret = utils.executeHttpRequestStringRecharge(address,
                paramMap);
        Map.Entry<String, String> entry = ret.isEmpty() ? null : ret.entrySet().iterator().next();
        if(entry != null){
            retMessages.put(Constants.PREMESSAGE, "http status:\n" + entry.getKey()
                    + "\n\r" + "返回结果:" + entry.getValue());
        }else{
            retMessages.put(Constants.PREMESSAGE, "请求过程中出现异常，异常信息为：无法连接到远程服务器");
        }
        //组装待签名串和签名结果 
        retMessages.put(Constants.PRESIGN, stringBuffer.toString());
        retMessages.put(Constants.SIGN, sign);

        // Unlike the query path, there is no status check, so error bodies are parsed as well.
        if (entry != null) {
            try {
                ResultData resultData = 
                        JSON.parseObject(entry.getValue(), ResultData.class);
                if (resultData.getData() != null && !"".equals(resultData.getData())) {
                    resultData.setData(Utils.base64ToStr(resultData.getData()));
                    retMessages.put(Constants.RESOVLEMESSAGE, JSON.toJSONString(resultData));
                }
            } catch (Exception e) {
                retMessages.put(Constants.RESOVLEMESSAGE, "数据解析异常，不是json格式？"+e.toString());
            }


        }
        return retMessages;
    }

    /**
     * Builds "customerId=…&data=…&timestamp=…&" followed by the key, and returns Utils.getMD5 of
     * that text; data is already Base64. Synchronized on this instance.
     */
    private synchronized String getSign(String customerId, String data,
            String timestamp, String privateKey) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("customerId=").append(customerId);
        stringBuffer.append("&");
        stringBuffer.append("data=").append(data);
        stringBuffer.append("&");
        stringBuffer.append("timestamp=").append(timestamp);
        stringBuffer.append("&").append(privateKey);
        
        return Utils.getMD5(stringBuffer.toString());
    }
    
    /**
     * Keys are the form field names that are sent; a HashMap keeps no order among them.
     */
    private Map<String, String> getSopRequestParamMap(String customerId, String data,
            String timestamp, String sign) {
        Map<String, String> map = new HashMap<String,String>();
        map.put("customerId", customerId);
        map.put("data", data);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        return map;
    }
}
