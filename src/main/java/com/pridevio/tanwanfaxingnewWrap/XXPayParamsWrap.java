package com.pridevio.tanwanfaxingnewWrap;

/**
 * ===============================================
 * 描    述：支付的参数
 * ===============================================
 */

public class XXPayParamsWrap {

    public String serverId;// （必填）区服ID,未分区的传：88888888
    public String serverName;// （必填）区服名称,未分区的传：88888888
    public String roleId;// （必填）角色ID
    public String roleName;// （必填）角色名
    public int roleLevel;// （必填）角色等级
    public String productId;// （必填）商品ID, 与我方网站上传的商品Id对应
    public String productName;// （必填）商品名称,与我方网站上传的商品名称对应
    public String productDesc;//（必填）商品描述
    public int coinNum;// （必填）可兑换的游戏币个数
    public int buyNum;// （必填）1, 不填写默认值为1
    /**
     * Float amount in yuan, passed to the SDK unrounded; for example 6.0 means six yuan.
     */
    public float price;// （必填）价格 单位：元
    public String payNotifyUrl; // 回调地址 通知支付充值结果
    public String ntfUrl; // 简写，通知支付充值结果
    /**
     * Stays 0 when the caller leaves it unset, and is passed to setRatio as is.
     */
    public int ratio = 0;// 游戏币与人民币的比例
    public String orderID;// 如果cp传了 就带入服务器 （选填）
    public String vip;
    public String extension;//透传参数（选填）
    public DisCountWrap discount;
    public String payChannel; //支付渠道  aliPay:支付宝,qqPay:QQ,wxPay：微信,unionPay:银联 默认为支付宝：aliPay
    public ShowObjBeanWrap showObj;

}
