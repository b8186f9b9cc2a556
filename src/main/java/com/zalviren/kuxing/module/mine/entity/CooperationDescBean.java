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

    public static class StatementListBean {

        private String name;
        private List<SonListBean> son_list;

        public String getName() {
            return name;
        }

        public List<SonListBean> getSon_list() {
            return son_list;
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

            public String getPid() {
                return pid;
            }

            public String getStatement_id() {
                return statement_id;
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
