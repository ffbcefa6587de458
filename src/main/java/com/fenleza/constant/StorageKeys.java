/*
 * Key strings for stored user, settings, claim-date and message data.
 */
package com.fenleza.constant;

public class StorageKeys {

    /**
     * Unlike the other keys, this one is not final, so it can be reassigned at run time.
     */
    public static String textViewMessageDataKey = "text_view_message_data_key";

    public static final String gameUserKey="game_user_key";

    public static final String settingMsgKey="all_setting_msg_key";//用户设置信息

    public static final String zhiDouDateKey = "get_zhi_dou_date";//领取时间

}
