/*
 * Plain data holder for role and account data, which TanWanFaXingNewWrap.submitExtendData copies
 * field by field into the SDK's XXUserExtraData. dataType is meant to hold one of the TYPE_
 * constants, 1 through 6, chosen by the moment of reporting, such as server selection, role
 * creation or level-up. The value is copied without any check, so an unlisted number passes
 * straight through. roleLevel is a String here, unlike the int roleLevel used for payments.
 * Primitive fields left unset reach the SDK as 0 and object fields as null.
 */
package com.pridevio.tanwanfaxingnewWrap;

/**
 * ===============================================
 * 描    述：游戏角色数据
 * ===============================================
 */

public class XXUserExtraDataWrap {
    
    /**
     * 上报当前区服
     */
    public static final int TYPE_SELECT_SERVER = 1;

    /**
     * 创建角色时调用
     */
    public static final int TYPE_CREATE_ROLE = 2;


    /**
     * 进入游戏调用
     */
    public static final int TYPE_ENTER_GAME = 3;

    /**
     * 角色升级调用
     */
    public static final int TYPE_LEVEL_UP = 4;

    /**
     * 上报退出游戏角色信息
     */
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * 上报自定义事件
     */
    public static final int TYPE_DEFINED_EVENT = 6;

    /**
     * 数据类型，根据自身上报情况来，分别为进入游戏，创建角色，角色升级
     * type值分别为: TYPE_ENTER_GAME,TYPE_CREATE_ROLE,TYPE_LEVEL_UP
     */
    public int dataType;

    /**
     * userid
     */
    public int userId;

    /***
     *扩展参数
     *参数会在签名后，原样返回回来（如支付回调），可通过additionalParameters字段获取
     */
    public String additionalParameters;

    /**
     * 自定义事件的唯一标识，如果是升级或者登录，则传null
     */
    public String eventType;

    /**
     * 角色的等级描述
     */
    public String roleGradeDesc;

    /**
     * 角色等级刷新的时间戳毫秒级（注意：毫秒级）
     */
    public long roleGradeUTime;
    
    /**
     * 角色的虚拟币：即游戏币数量
     */
    public String balance;

    /**
     * 用户的总的充值人民币数，单位为元
     */
    public String totalPayAmount;

    /**
     * 玩家在游戏内的累计在线时长，以秒记
     */
    public long totalOnlineTime;

    /**
     * 登陆的区服的id，如果是单区，用app_name代替
     */
    public String serverID;

    /**
     * 登陆的区服的名称，如果是单区，用app_name代替
     */
    public String serverName;

    /**
     * 角色的名称
     */
    public String roleName;  

    /**
     * 角色的等级
     */
    public String roleLevel; 

    /**
     * 角色ID
     */
    public String roleID;    

    /**
     *金额
     */
    public String moneyNum;


    /**
     * 角色的创建时间, 单位：毫秒数
     */
    public long roleCreateTime; 

    ////////////////////////////// 可选字段 /////////////////////////////////////

    /**
     * 所属帮派的id,如果没有设置为null
     */
    public String guildId;

    /**
     * 所属帮派的名字,如果没有设置为null
     */
    public String guildName;

    /**
     * 所属帮派的等级,如果没有传null
     */
    public String guildLevel;

    /**
     * 帮主的id,
     */
    public String guildLeader;

    /**
     * 战力
     */
    public long power;
    
    /**
     * 性别
     */
    public String gender;

    /**
     * 职业
     */
    public String profession;

    /**
     * 职业id
     */
    public int professionid;

    /**
     * vip
     */
    public int vip;

    /**
     * 团队内的角色
     */
    public int professionroleid;
    /**
     * Name paired with professionroleid; like every field here, it is copied unchanged by
     * submitExtendData.
     */
    public String professionrolename;

    /**
     * 帮派里的角色
     */
    public int guildroleid;
    /**
     * Name paired with guildroleid, copied unchanged into setGuildrolename by submitExtendData.
     */
    public String guildrolename;
}
