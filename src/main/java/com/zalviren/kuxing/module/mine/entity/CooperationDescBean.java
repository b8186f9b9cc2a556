package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of seller_goods/platform_coop_state_list: groups of cooperation
 * statements, one of which is chosen per group.
 */
public class CooperationDescBean {

    private List<StatementListBean> statement_list;

    public List<StatementListBean> getStatement_list() {
        return statement_list;
    }

    public void setStatement_list(List<StatementListBean> statement_list) {
        this.statement_list = statement_list;
    }

    public static class StatementListBean {

        private String name;
        private List<SonListBean> son_list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SonListBean> getSon_list() {
            return son_list;
        }

        public void setSon_list(List<SonListBean> son_list) {
            this.son_list = son_list;
        }

        /**
         * check is the local choice in the list, not a server field.
         */
        public static class SonListBean {

            private String name;
            private String pid;
            private String statement_id;
            private boolean check;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getStatement_id() {
                return statement_id;
            }

            public void setStatement_id(String statement_id) {
                this.statement_id = statement_id;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
