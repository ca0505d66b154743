/*
 * Holds the member returned after joining a community: display name, avatar text and member id,
 * all plain strings. JoinCommunityAndroidData carries it as its payload, and no accessor alters
 * the values it stores.
 */
package com.pellarex.zzorenda.bean.response.community;

import java.io.Serializable;

/**
 * 加入社区返回
 * 
 * 
 */
public class JoinCommunityBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String nick_name;
    
    /**
     * Avatar as raw text; this bean has no parsed image list, unlike MemberBean.
     */
    private String avatar_json;
    
    private String app_member_id;

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public String getAvatar_json()
    {
        return avatar_json;
    }

    public void setAvatar_json(String avatar_json)
    {
        this.avatar_json = avatar_json;
    }

    public String getApp_member_id()
    {
        return app_member_id;
    }

    public void setApp_member_id(String app_member_id)
    {
        this.app_member_id = app_member_id;
    }

    @Override
    public String toString()
    {
        // Prints all three fields in declaration order; null fields appear as "null".
        return "JoinCommunityBean [nick_name=" + nick_name + ", avatar_json="
                + avatar_json + ", app_member_id=" + app_member_id + "]";
    }
    
}
