package com.pellarex.zzorenda.bean.response.me;

import java.io.Serializable;
import java.util.List;

/**
 * 消费明细数据
 *
 */
public class CheckDataBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 消费明细，条数
     */
    private int total;
    /**
     * 消费明细列表
     */
    private List<CheckBean> list;
    /**
     * @return the total
     */
    public int getTotal() {
        // The total is stored apart from the list, so nothing keeps it equal to list.size(). It
        // reads 0 when never set.
        return total;
    }
    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }
    /**
     * @return the list
     */
    public List<CheckBean> getList() {
        return list;
    }
    /**
     * @param list the list to set
     */
    public void setList(List<CheckBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CheckDataBean [total=" + total + ", list=" + list + "]";
    }
}
