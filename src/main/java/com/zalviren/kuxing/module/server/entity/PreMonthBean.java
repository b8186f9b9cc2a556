/*
 * Wraps a list of ScheduleDateBean that stays null until setBeanList runs, and the getter hands
 * back the stored list itself rather than a copy.
 */
package com.zalviren.kuxing.module.server.entity;

import com.zalviren.kuxing.module.mine.entity.ScheduleDateBean;

import java.util.List;

public class PreMonthBean {
    private List<ScheduleDateBean> beanList;

    public List<ScheduleDateBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ScheduleDateBean> beanList) {
        this.beanList = beanList;
    }
}
