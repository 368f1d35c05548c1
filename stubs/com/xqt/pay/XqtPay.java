// Stand-in for the Xqt WeChat pay SDK (a billing service, not rebuilt here): it pays as the WeChat
// Pay stand-in does (pay and setPaid are WXPayApi's), answering WeChat's codes.
package com.xqt.pay;

import com.tencent.mm.sdk.WXPayApi;

public class XqtPay extends WXPayApi {
}
