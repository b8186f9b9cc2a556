/*
 * Holds one found person as four strings. The fields are private with getters only, so they can be
 * filled only by reflection, and each getter returns null until then.
 */
package com.zalviren.kuxing.module.server.entity;

/**
 * One member of the people search (datas.member_list of Apis.searchPeople).
 */
public class SearchPeopleResultBean {
    private String member_id;
    private String member_name;
    private String member_avatar;
    private String member_introduction;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_introduction() {
        return member_introduction;
    }
}
