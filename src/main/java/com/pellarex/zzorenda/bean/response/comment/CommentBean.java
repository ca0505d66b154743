/*
 * Describes one comment as shown in a query result. Four id fields tie the comment to its source,
 * and no code here enforces which of them is set, so callers must null-check each one. The
 * remaining fields carry author, text, ids, times and uploaded images. Every accessor is a plain
 * pass-through, with no parsing, defaults or copying of the image list.
 */
package com.pellarex.zzorenda.bean.response.comment;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论信息
 * 
 * 
 */
public class CommentBean implements Serializable
{
    /**
     * Fixed at 1 for Java serialization; change it when a field change breaks compatibility with
     * stored forms.
     */
    private static final long serialVersionUID = 1L;
    
    /************************************** 发帖动态有 *********************************/
    
    // 帖子的ID
    private String post_id;
    
    // 经验 - ID
    private String member_experience_id;
    
    // 梦想社区 - ID
    private String dream_community_id;
    
    // 明信片
    private String ss_id;
    
    /************************************** 都有 *********************************/
    
    // 用户上传的图片
    private List<ImageJsonBean> imageList;
    
    /**
     * Author display name; the same key appears in BackCommentBean, so both beans read the same
     * field name.
     */
    private String nick_name;
    
    private String c_content;
    
    /**
     * Kept as text even when it looks numeric, so compare it with equals, not ==.
     */
    private String comment_id;
    
    private String app_module_id;
    
    /**
     * Raw time text; friendly_time is a separate field and is not computed from this one.
     */
    private String added_time;
    
    private String asd_id;
    
    private String aed_id;
    
    /**
     * Avatar as raw text; it is not turned into ImageJsonBean entries by this class.
     */
    private String avatar_json;
    
    private String app_member_id;
    
    /**
     * Display-ready time string, stored exactly as set.
     */
    private String friendly_time;
    
    public String getNick_name()
    {
        return nick_name;
    }
    
    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }
    
    public String getSs_id()
    {
        return ss_id;
    }
    
    public void setSs_id(String ss_id)
    {
        this.ss_id = ss_id;
    }
    
    public String getC_content()
    {
        return c_content;
    }
    
    public void setC_content(String c_content)
    {
        this.c_content = c_content;
    }
    
    public String getMember_experience_id()
    {
        return member_experience_id;
    }
    
    public void setMember_experience_id(String member_experience_id)
    {
        this.member_experience_id = member_experience_id;
    }
    
    public String getComment_id()
    {
        return comment_id;
    }
    
    public void setComment_id(String comment_id)
    {
        this.comment_id = comment_id;
    }
    
    public String getDream_community_id()
    {
        return dream_community_id;
    }
    
    public void setDream_community_id(String dream_community_id)
    {
        this.dream_community_id = dream_community_id;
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
    
    public String getAsd_id()
    {
        return asd_id;
    }
    
    public void setAsd_id(String asd_id)
    {
        this.asd_id = asd_id;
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
    
    public String getPost_id()
    {
        return post_id;
    }
    
    public void setPost_id(String post_id)
    {
        this.post_id = post_id;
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
     * Stores the list by reference; a caller changing it afterwards changes this comment's images.
     */
    public void setImageList(List<ImageJsonBean> imageList)
    {
        this.imageList = imageList;
    }
    
    public String getFriendly_time()
    {
        return friendly_time;
    }
    
    public void setFriendly_time(String friendly_time)
    {
        this.friendly_time = friendly_time;
    }
    
    @Override
    public String toString()
    {
        // Follows the getter order rather than declaration order, so imageList comes last. Null
        // fields print as "null".
        return "CommentBean [nick_name=" + nick_name + ", ss_id=" + ss_id
                + ", c_content=" + c_content + ", member_experience_id="
                + member_experience_id + ", comment_id=" + comment_id
                + ", dream_community_id=" + dream_community_id
                + ", app_module_id=" + app_module_id + ", added_time="
                + added_time + ", asd_id=" + asd_id + ", aed_id=" + aed_id
                + ", avatar_json=" + avatar_json + ", post_id=" + post_id
                + ", app_member_id=" + app_member_id + ", friendly_time="
                + friendly_time + ", imageList=" + imageList + "]";
    }
    
}
