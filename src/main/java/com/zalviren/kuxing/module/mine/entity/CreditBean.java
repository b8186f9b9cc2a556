/*
 * Holds a response whose datas object carries three string fields, is_credit_support, is_person
 * and cash_deposit, on top of whatever BaseBean supplies, each read and written through plain
 * accessors.
 */
package com.zalviren.kuxing.module.mine.entity;

import com.zalviren.kuxing.module.common.entity.BaseBean;

import java.io.Serializable;

public class CreditBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Nested payload read from datas; all three values stay strings, so any numeric or yes/no
     * reading of them is left to callers.
     */
    public static class DatasBean implements Serializable {

        private String is_credit_support;
        private String is_person;
        private String cash_deposit;

        public String getIs_credit_support() {
            return is_credit_support;
        }

        public void setIs_credit_support(String is_credit_support) {
            this.is_credit_support = is_credit_support;
        }

        public String getIs_person() {
            return is_person;
        }

        public void setIs_person(String is_person) {
            this.is_person = is_person;
        }

        public String getCash_deposit() {
            return cash_deposit;
        }

        public void setCash_deposit(String cash_deposit) {
            this.cash_deposit = cash_deposit;
        }
    }
}
