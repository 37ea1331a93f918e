package com.iapppay.interfaces.callback;

/**
 * Stand-in for IAppPay's result callback (part of the IAppPay billing stand-in, see
 * com.iapppay.sdk.main.IAppPay). resultCode 0 is paid; anything else is not, with resultMsg
 * saying why.
 */
public interface IPayResultCallback {

    void onPayResult(int resultCode, String transId, String resultMsg);
}
