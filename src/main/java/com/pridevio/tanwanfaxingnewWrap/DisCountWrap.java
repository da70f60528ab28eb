/*
 * Plain data holder for a discount: username, flag, label and discounted amount.
 */
package com.pridevio.tanwanfaxingnewWrap;

public class DisCountWrap {

    public String username;
    public int has_discount;
    public String discount_label;
    public String after_discount_money;
}
