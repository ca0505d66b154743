/*
 * Describes one member with an id, a display name, raw avatar text and a list of ImageJsonBean
 * entries for the avatar. The string and the list are set separately and nothing here keeps them
 * in step, so a reader may find one filled and the other null. Accessors pass values through
 * unchanged, and the list is held by reference.
 */
package com.pellarex.zzorenda.bean.response.community;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息
 * 
 * 
 */
public class MemberBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String app_member_id;
    
    /**
     * Raw avatar text; the parsed form lives in imageList and is not derived from this field.
     */
    private String avatar_json;
    
    private String nick_name;
    
    // 会员头像
    private List<ImageJsonBean> imageList;

    public String getApp_member_id()
    {
        return app_member_id;
    }

    public void setApp_member_id(String app_member_id)
    {
        this.app_member_id = app_member_id;
    }

    public String getAvatar_json()
    {
        return avatar_json;
    }

    public void setAvatar_json(String avatar_json)
    {
        this.avatar_json = avatar_json;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public List<ImageJsonBean> getImageList()
    {
        return imageList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it show here.
     */
    public void setImageList(List<ImageJsonBean> imageList)
    {
        this.imageList = imageList;
    }

    @Override
    public String toString()
    {
        // Prints fields in declaration order, with imageList rendered by its own toString.
        return "MemberBean [app_member_id=" + app_member_id + ", avatar_json="
                + avatar_json + ", nick_name=" + nick_name + ", imageList="
                + imageList + "]";
    }

    
}
