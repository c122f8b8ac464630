/*
 * Maps an order return code to a Chinese message for display. The success code 000000 and four
 * error codes have their own text, and any other code, including null, gives the generic
 * order-failure message.
 */
package com.bravavik.mobile.client.utils;

public class OrderMessageUtil {
  public static String toOrderMessage(String retCode) {
    String msg = "订单生成失败！";
    if ("000000".equals(retCode)) {
      msg = "订单生成成功";
    } else if ("010011".equals(retCode)) {
      msg = "参数不能为空";
    } else if ("010006".equals(retCode)) {
      msg = "违反数据唯一性约束";
    } else if ("010012".equals(retCode)) {
      msg = "参数只能为数字";
    } else if ("010018".equals(retCode)) {
      msg = "业务管理 平台商户编码不存 在";
    }

    return msg;
  }
}
