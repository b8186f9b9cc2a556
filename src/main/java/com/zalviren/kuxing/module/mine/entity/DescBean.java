/*
 * Pairs a pid with a statement_id; CooperationDescActivity fills one per group from a checked
 * option and sends the list inside CooperateDescEvent.
 */
package com.zalviren.kuxing.module.mine.entity;

public class DescBean {
    private String pid;
    private String statement_id;

    /**
     * The no-arg constructor leaves both ids null until the setters run.
     */
    public DescBean(){}

    public DescBean(String pid,String statement_id ){
        this.pid = pid;
        this.statement_id = statement_id;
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
}
