/*
 * Carries the picker result through EventBus: resultList holds readable "group : option" lines and
 * descBeanList holds one DescBean per group, both filled and posted by CooperationDescActivity.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

public class CooperateDescEvent {
    private List<String> resultList;
    private List<DescBean> descBeanList;

    /**
     * Keeps the given list objects as they are, so the event shares them with whoever built them.
     */
    public CooperateDescEvent(List<String> resultList, List<DescBean> descBeanList) {
        this.resultList = resultList;
        this.descBeanList = descBeanList;
    }

    public List<DescBean> getDescBeanList() {
        return descBeanList;
    }

    public void setDescBeanList(List<DescBean> descBeanList) {
        this.descBeanList = descBeanList;
    }

    public List<String> getResultList() {
        return resultList;
    }

    public void setResultList(List<String> resultList) {
        this.resultList = resultList;
    }
}
