package com.zennolio.skin.redpacket.bean;

import com.zennolio.gamesdk.net.model.BaseData;

/**
 * Response of the WeChat bind call (BaseService.TENCENT_WX_AUTHOR); no field of it is read.
 */
public class WxAuthRespBean extends BaseData {
}
