/*
 * Carries one card's details as plain strings plus a list of ImageJsonBean entries, set and read
 * through matching getter and setter pairs. No method checks, trims or converts a value, so any
 * field may be null and numeric-looking text stays text.
 */
package com.pellarex.zzorenda.bean.response.card;

import com.pellarex.zzorenda.bean.response.image.ImageJsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 字卡信息
 * 
 * 
 */
public class CardBean implements Serializable
{
    /**
     * Fixed at 1 so Java serialization treats this shape as one version; change it when a field
     * change makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    private String mcd_id;
    
    private String name;
    
    private String short_dsc;
    
    /**
     * Raw cover image text; no setter here parses it into imageList, so the two may disagree.
     */
    private String cover_image_json;
    
    /**
     * Held as a String, so callers must parse it before counting and handle null or non-numeric
     * text themselves.
     */
    private String praise_hists;
    
    private String rich_text_id;
    
    private String share_url;
    
    /**
     * Stored by reference: getImageList returns the same list the setter received, so a caller's
     * edits show through this bean.
     */
    private List<ImageJsonBean> imageList;

    public String getMcd_id()
    {
        return mcd_id;
    }

    public void setMcd_id(String mcd_id)
    {
        this.mcd_id = mcd_id;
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

    public String getCover_image_json()
    {
        return cover_image_json;
    }

    public void setCover_image_json(String cover_image_json)
    {
        this.cover_image_json = cover_image_json;
    }

    public String getPraise_hists()
    {
        return praise_hists;
    }

    public void setPraise_hists(String praise_hists)
    {
        this.praise_hists = praise_hists;
    }

    public String getRich_text_id()
    {
        return rich_text_id;
    }

    public void setRich_text_id(String rich_text_id)
    {
        this.rich_text_id = rich_text_id;
    }

    public String getShare_url()
    {
        return share_url;
    }

    public void setShare_url(String share_url)
    {
        this.share_url = share_url;
    }

    public List<ImageJsonBean> getImageList()
    {
        return imageList;
    }

    public void setImageList(List<ImageJsonBean> imageList)
    {
        this.imageList = imageList;
    }

    @Override
    public String toString()
    {
        // Prints every field in declaration order; imageList renders via the list's own toString,
        // and unset fields print as "null".
        return "CardBean [mcd_id=" + mcd_id + ", name=" + name + ", short_dsc="
                + short_dsc + ", cover_image_json=" + cover_image_json
                + ", praise_hists=" + praise_hists + ", rich_text_id="
                + rich_text_id + ", share_url=" + share_url + ", imageList="
                + imageList + "]";
    }
    
    
    
}
