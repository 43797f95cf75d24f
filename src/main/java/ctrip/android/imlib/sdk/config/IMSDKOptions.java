package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.constant.EnvType;

/**
 * IMSDK配置
 */
public class IMSDKOptions {

    //ServiceCode, defaults to 11679
    public int serviceCode = 11679;


    //Defines different customer roles, 0 for default customer
    public int accountType = 0;

    //IM OPENIM地址配置
    public  String ENV_HOST_FAT_FOR_OPENIM = "im.fat.example";
    /**
     * These host defaults match the OPENIM host defaults in IMSDKConfig. Change both together to
     * keep them in step.
     */
    public  String ENV_HOST_UAT_FOR_OPENIM = "im.uat.example";
    public  String ENV_HOST_PRD_FOR_OPENIM = "im.prd.example";

    //SDK日志
    public boolean enableLog = false;

    //运行环境
    public EnvType envType = EnvType.PRD;

    //DB加密Key
    public String databaseEncryptKey;

    //SDK数据根目录
    public String sdkStorageRootPath;


}
