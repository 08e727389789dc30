/*
 * Maps a third-party account's platform string to a numeric login code, and passes the platform
 * and session token through from the wrapped account.
 */
package cn.uc.gamesdk.account.channel;

import cn.uc.gamesdk.core.account.thirdparty.ThirdPartyAccount;
import cn.uc.gamesdk.util.log.Logger;

/**
 * 把第三方账号的平台名转换为对应的登录类型码.
 */
public class ThirdPartyChannel {

    public static final String QQ      = "qq";
    public static final String ALIPAY  = "alipay";
    public static final String TAOBAO  = "taobao";
    public static final String GAME_4399 = "4399";
    public static final String ALIYUN = "aliyun";

    private ThirdPartyAccount account;

    public ThirdPartyChannel(ThirdPartyAccount account){
        this.account = account;
    }

    /**
     * Compares the platform by exact, case-sensitive equals: "qq" gives 301, "alipay" 302 and
     * "taobao" 303. Any other value, null included, reaches Logger.assertTrue(false, ...) and
     * returns -1, so callers must handle -1.
     */
    public int getChannelCode(){

        String channelName = account.getPlatform();

        int code = -1;
        if(QQ.equals(channelName)){
            code = 301;
        }else if(ALIPAY.equals(channelName)){
            code = 302;
        }else if(TAOBAO.equals(channelName)){
            code = 303;
        }else{
            Logger.assertTrue(false, "这个类仅作为对接500方便而设,只支持qq,taobao,alipay三种方式");
        }

        return code;
    }

    public String getPlatform(){
        return account.getPlatform();
    }

    public String getSessionToken(){
        return account.getSessionToken();
    }
}
