/*
 * Carries one community's details: id, name, two descriptions, counts and times as text, poster
 * name, and three images. Each image exists twice, as a raw string field (logo_json, avatar_json,
 * cover_image_json) and as a list of ImageJsonBean (logoList, avatarList, coverList). No method
 * here links the string to its list, so whoever fills the bean must set both, or readers get one
 * but not the other. All accessors pass values through unchanged.
 */
package com.pellarex.zzorenda.bean.response.community;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 梦想社区
 * 
 * 
 */
public class CommunityBean implements Serializable
{
    /**
     * Fixed at 1 for Java serialization; change it when the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;
    
    private String dream_community_id;
    
    private String name;
    
    /**
     * Short description, kept separately from dsc; neither field is derived from the other.
     */
    private String short_dsc;
    
    private String dsc;
    
    /**
     * Raw logo text, paired with logoList but not parsed into it here.
     */
    private String logo_json;
    
    /**
     * Count held as a String; parse it before any arithmetic and handle null or non-numeric text.
     */
    private String comment_hits;
    
    /**
     * Time as raw text, with no parsing or format check.
     */
    private String post_time;
    
    private String nick_name;
    
    /**
     * Raw avatar text, the string form of avatarList.
     */
    private String avatar_json;
    
    /**
     * Raw cover text, the string form of coverList.
     */
    private String cover_image_json;
    
    /**
     * List form of logo_json, stored by reference; getLogoList returns that same list.
     */
    private List<ImageJsonBean> logoList;
    
    private List<ImageJsonBean> avatarList;
    
    private List<ImageJsonBean> coverList;
    
    public String getDream_community_id()
    {
        return dream_community_id;
    }
    
    public void setDream_community_id(String dream_community_id)
    {
        this.dream_community_id = dream_community_id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getShort_dsc()
    {
        return short_dsc;
    }
    
    public void setShort_dsc(String short_dsc)
    {
        this.short_dsc = short_dsc;
    }
    
    public String getDsc()
    {
        return dsc;
    }
    
    public void setDsc(String dsc)
    {
        this.dsc = dsc;
    }
    
    public String getLogo_json()
    {
        return logo_json;
    }
    
    public void setLogo_json(String logo_json)
    {
        this.logo_json = logo_json;
    }
    
    public String getComment_hits()
    {
        return comment_hits;
    }
    
    public void setComment_hits(String comment_hits)
    {
        this.comment_hits = comment_hits;
    }
    
    public String getPost_time()
    {
        return post_time;
    }
    
    public void setPost_time(String post_time)
    {
        this.post_time = post_time;
    }
    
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
    
    public String getCover_image_json()
    {
        return cover_image_json;
    }
    
    public void setCover_image_json(String cover_image_json)
    {
        this.cover_image_json = cover_image_json;
    }
    
    public List<ImageJsonBean> getLogoList()
    {
        return logoList;
    }
    
    public void setLogoList(List<ImageJsonBean> logoList)
    {
        this.logoList = logoList;
    }
    
    public List<ImageJsonBean> getAvatarList()
    {
        return avatarList;
    }
    
    public void setAvatarList(List<ImageJsonBean> avatarList)
    {
        this.avatarList = avatarList;
    }
    
    public List<ImageJsonBean> getCoverList()
    {
        return coverList;
    }
    
    public void setCoverList(List<ImageJsonBean> coverList)
    {
        this.coverList = coverList;
    }
    
    @Override
    public String toString()
    {
        // Prints the three raw image strings before their list forms, so a mismatch between a
        // string and its list is visible in one log line.
        return "CommunityBean [dream_community_id=" + dream_community_id
                + ", name=" + name + ", short_dsc=" + short_dsc + ", dsc="
                + dsc + ", logo_json=" + logo_json + ", comment_hits="
                + comment_hits + ", post_time=" + post_time + ", nick_name="
                + nick_name + ", avatar_json=" + avatar_json
                + ", cover_image_json=" + cover_image_json + ", logoList="
                + logoList + ", avatarList=" + avatarList + ", coverList="
                + coverList + "]";
    }
    
}
