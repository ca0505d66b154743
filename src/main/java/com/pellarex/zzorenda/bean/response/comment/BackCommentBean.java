/*
 * Holds the fields returned after a comment is posted: author name and avatar text, comment text,
 * ids, two time strings and the uploaded images. Every value passes through its getter and setter
 * unchanged, so nothing is validated, parsed or defaulted. SendCommentAndroidData wraps it as its
 * payload.
 */
package com.pellarex.zzorenda.bean.response.comment;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发表评论返回
 * 
 * 
 */
public class BackCommentBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    // 用户上传的图片
    private List<ImageJsonBean> imageList;
    
    /**
     * Author's display name, copied as given.
     */
    private String nick_name;
    
    private String c_content;
    
    private String comment_id;
    
    private String app_module_id;
    
    /**
     * Time kept as raw text, apart from friendly_time; no code here derives one from the other, so
     * they can drift apart if only one is set.
     */
    private String added_time;
    
    private String aed_id;
    
    /**
     * Avatar as raw text; unlike imageList it is not parsed into ImageJsonBean entries here.
     */
    private String avatar_json;
    
    /**
     * Display-ready time string, set independently of added_time.
     */
    private String friendly_time;
    
    private String app_member_id;

    public String getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public String getC_content()
    {
        return c_content;
    }

    public void setC_content(String c_content)
    {
        this.c_content = c_content;
    }

    public String getComment_id()
    {
        return comment_id;
    }

    public void setComment_id(String comment_id)
    {
        this.comment_id = comment_id;
    }

    public String getApp_module_id()
    {
        return app_module_id;
    }

    public void setApp_module_id(String app_module_id)
    {
        this.app_module_id = app_module_id;
    }

    public String getAdded_time()
    {
        return added_time;
    }

    public void setAdded_time(String added_time)
    {
        this.added_time = added_time;
    }

    public String getAed_id()
    {
        return aed_id;
    }

    public void setAed_id(String aed_id)
    {
        this.aed_id = aed_id;
    }

    public String getAvatar_json()
    {
        return avatar_json;
    }

    public void setAvatar_json(String avatar_json)
    {
        this.avatar_json = avatar_json;
    }

    public String getFriendly_time()
    {
        return friendly_time;
    }

    public void setFriendly_time(String friendly_time)
    {
        this.friendly_time = friendly_time;
    }

    public String getApp_member_id()
    {
        return app_member_id;
    }

    public void setApp_member_id(String app_member_id)
    {
        this.app_member_id = app_member_id;
    }

    public List<ImageJsonBean> getImageList()
    {
        return imageList;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change this bean too.
     */
    public void setImageList(List<ImageJsonBean> imageList)
    {
        this.imageList = imageList;
    }

    @Override
    public String toString()
    {
        // Prints imageList last even though it is declared first; unset fields print as "null".
        return "BackCommentBean [nick_name=" + nick_name + ", c_content="
                + c_content + ", comment_id=" + comment_id
                + ", app_module_id=" + app_module_id + ", added_time="
                + added_time + ", aed_id=" + aed_id + ", avatar_json="
                + avatar_json + ", friendly_time=" + friendly_time
                + ", app_member_id=" + app_member_id + ", imageList="
                + imageList + "]";
    }
}
