package com.zalviren.kuxing.module.setting.entity;

/**
 * Answer of the phone check and phone change; datas.state tells success, datas.msg the message.
 */
public class ChangePhone1Bean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Result of the step.
     */
    public static class DatasBean {

        private boolean state;
        private String msg;

        public boolean isState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}
