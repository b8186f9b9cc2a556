/*
 * Wraps a member profile answer: a result code and one nested object with identity, display text,
 * location and coordinates, all read through getters only.
 */
package com.zalviren.kuxing.module.mine.entity;

/**
 * Answer of the user-info request (own or another member).
 */
public class UserInfoBean {

    /**
     * The result code is kept as sent; datas stays null when the answer has no payload, so read it
     * only after a null check.
     */
    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * A member's profile; member_sex "1" female, "2" male, "3" undisclosed; role "1" provider, "2" customer.
     */
    public static class DatasBean {

        private String member_id;
        private String member_name;
        private String member_avatar;
        private String member_introduction;
        /**
         * Age is a String, so parse it only after checking for null or empty; for example,
         * Integer.parseInt("25") gives 25.
         */
        private String member_age;
        private String member_location;
        private String member_areaid;
        /**
         * The codes are strings, so compare them with equals, as in "2".equals(getMember_sex()),
         * which also stays false when the value is null.
         */
        private String member_sex;
        private String role;
        /**
         * The coordinates arrive as strings. Double.parseDouble("30.5") gives 30.5, while null
         * throws a NullPointerException and "" throws a NumberFormatException, so check them
         * first.
         */
        private String latitude;
        private String longitude;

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

        public String getMember_age() {
            return member_age;
        }

        public String getMember_location() {
            return member_location;
        }

        public String getMember_areaid() {
            return member_areaid;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public String getRole() {
            return role;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
