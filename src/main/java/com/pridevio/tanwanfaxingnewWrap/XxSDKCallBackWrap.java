package com.pridevio.tanwanfaxingnewWrap;

/**
 * Game-side listener. TanWanFaXingNewWrap.initSDK calls the matching method for each SDK event,
 * after converting SDK objects to wrapper types.
 */
public interface XxSDKCallBackWrap {


    /**
     * 初始化结果
     * @param status 状态码信息
     */
    void onInitResult(int status);

    /**
     * 登录结果
     * @param user 用户对象
     */
    void onLoginResult(XxUserWrap user);

    /**
     * 注销结果
     * @param status 状态码信息
     */
    void onLogoutResult(int status);

    /**
     * 支付结果
     * @param status 状态码信息
     */
    void onPayResult(int status);

    /**
     * 退出游戏，充值时使用sdk中的弹窗时，使用此回调
     * @param isCustomDialog true--确认退出游戏
     */
    void onExitResult(boolean isCustomDialog);

    /**
     * 拓展消息
     * @param object 消息对象
     */
    void onExtension(ExtensionBeanWrap object);

}
