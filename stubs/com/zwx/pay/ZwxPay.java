// Stand-in for the Zwx WeChat pay SDK (a billing service, not rebuilt here): it pays as the WeChat
// Pay stand-in does (pay and setPaid are WXPayApi's), answering WeChat's codes.
package com.zwx.pay;

import com.tencent.mm.sdk.WXPayApi;

public class ZwxPay extends WXPayApi {
}
