/*
 * Plain Serializable bean. Java serialization of it also needs discount and showObj, when set, to
 * be Serializable, or writing throws NotSerializableException. With no serialVersionUID declared,
 * the computed one changes whenever fields change.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.order.Order;

import java.io.Serializable;

/**
 * The order request. getOrder fills orderID, showObj, ntfUrl and discount from the server's answer;
 * the pay dialogs receive it in their arguments as "payParams".
 */
public class XXPayParams implements Serializable {

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An int here, while XXUserExtraData keeps the role level as a String.
     */
    private int roleLevel;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * coinNum, buyNum and ratio default to 0 when never set, and have setters but no getters in
     * this class.
     */
    private int coinNum;
    private int buyNum;
    /**
     * A float, so amounts like 0.1 are not held exactly.
     */
    private float price;
    /**
     * ntfUrl, vip, discount and showObj likewise have setters only.
     */
    private String ntfUrl;
    private int ratio;
    /**
     * null until set; XXPayParams has no other source for it.
     */
    private String orderID;
    private String vip;
    /**
     * Free-form string passed through unchanged.
     */
    private String extension;
    private Order.DisCount discount;
    private Order.ShowObjBean showObj;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setNtfUrl(String ntfUrl) {
        this.ntfUrl = ntfUrl;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDiscount(Order.DisCount discount) {
        this.discount = discount;
    }

    public void setShowObj(Order.ShowObjBean showObj) {
        this.showObj = showObj;
    }
}
