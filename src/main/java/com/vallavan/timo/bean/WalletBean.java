/*
 * Wallet state: balance, coin, a can_withdrawal flag and the alipay and alipay_realname fields,
 * all as strings.
 */
package com.vallavan.timo.bean;

public class WalletBean {
    public String alipay;
    public String balance;
    public String alipay_realname;
    public String can_withdrawal;

    /**
     * 钻石
     */
    public String coin;
}
