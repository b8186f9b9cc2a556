package com.zalviren.kuxing.module.mine.entity;

/**
 * One ongoing platform activity a service can join (common/activity_Ongoing). joined 1 means the
 * service already takes part; checked is the local tick in the form and never comes from the
 * server.
 */
public class ServiceActivityListBean {

    private String activity_id;
    private String activity_title;
    private int joined;
    private boolean checked;

    public ServiceActivityListBean() {
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "ServiceActivityListBean{" +
                "activity_id='" + activity_id + '\'' +
                ", activity_title='" + activity_title + '\'' +
                ", joined=" + joined +
                ", checked=" + checked +
                '}';
    }
}
