/*
 * Pairs one card's details with its question list, the payload wrapped by CardInfoAndroidData.
 * Both fields may be null until set.
 */
package com.pellarex.zzorenda.bean.response.card;

import java.io.Serializable;
import java.util.List;

/**
 * 字卡信息的data
 * 
 * 
 */
public class CardInfoDataBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private CardBean details;
    
    /**
     * Each entry is a CardQuestionBean; the list is stored and returned by reference, not copied.
     */
    private List<CardQuestionBean> qa_list;

    public CardBean getDetails()
    {
        return details;
    }

    public void setDetails(CardBean details)
    {
        this.details = details;
    }

    public List<CardQuestionBean> getQa_list()
    {
        return qa_list;
    }

    public void setQa_list(List<CardQuestionBean> qa_list)
    {
        this.qa_list = qa_list;
    }

    @Override
    public String toString()
    {
        // Nests the details' and each list entry's own toString output, so printing this bean
        // prints the whole card.
        return "CardInfoDataBean [details=" + details + ", qa_list=" + qa_list
                + "]";
    }
    
    
}
