// Stand-in for the MengQu wrapper module's pay order, not the real SDK.
package com.pridevio.mengquwrapper;

public class PaymentWrap {
    public String orderId;
    public String productId;
    public String productName;
    public String productDesc;
    public int ratio;
    public int productPrice;
    public String ext;
}
