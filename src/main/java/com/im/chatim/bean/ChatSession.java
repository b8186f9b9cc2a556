/*
 * Maps one conversation to a row of the ChatSession table through the sprinkles Model base class,
 * keyed by sessionId. Each row holds the summary for a conversation: last message text, unread
 * count, timestamps and profile fields such as avatar, name and gender. Static helpers look a
 * session up, zero its unread count, delete it, list sessions newest first and sum unread counts,
 * each running SQL through Query. List helpers return null, not an empty list, when Query.many
 * hands back null. There are two timestamps: time orders getAllIncludeNF, while createTime orders
 * getAll and getAllByLoginUserId.
 */
package com.im.chatim.bean;

import com.im.chatim.sprinkles.ManyQuery;
import com.im.chatim.sprinkles.Model;
import com.im.chatim.sprinkles.OneQuery;
import com.im.chatim.sprinkles.Query;
import com.im.chatim.sprinkles.annotations.Column;
import com.im.chatim.sprinkles.annotations.PrimaryKey;
import com.im.chatim.sprinkles.annotations.Table;

import java.util.List;

@Table("ChatSession")
public class ChatSession extends Model {
    //别人的headUrl
    @Column("avatar")
    private String avatar;
    /**
     * Primary key. Every single-session helper binds it as the where parameter.
     */
    @Column("sessionId")
    @PrimaryKey
    private String sessionId;
    @Column("lastMessage")
    private String lastMessage;
    /**
     * Per-session unread count. update(sessionId) resets it to 0 and getAllUnread sums it over all
     * rows.
     */
    @Column("notReadCount")
    private int notReadCount;
    @Column("time")
    private Long time;
    @Column("isGroup")
    private boolean isGroup;
    @Column("isNearField")
    private boolean isNearField;
    @Column("uid")
    private String uid;
    @Column("name")
    private String name;
    @Column("gender")
    private int gender;
    @Column("tags")
    private String tags;
    @Column("is_vip")
    private int is_vip;
    /**
     * Boxed Integer that starts at -1 on a newly constructed session until setRelation runs.
     */
    @Column("relation")
    private Integer relation = -1;
    private String searchMessage;
    @Column("emConnversationName")
    String emConnversationName;

    /**
     * Owner of the row. getAllByLoginUserId filters on it, while getAll, getAllIncludeNF and
     * getAllUnread ignore it.
     */
    @Column("currentLoginUserId")
    private String currentLoginUserId;
    @Column("createTime")
    private long createTime;

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public boolean isNearField() {
        return isNearField;
    }
    public void setNearField(boolean nearField) {
        isNearField = nearField;
    }

    public String getEmConnversationName() {
        return emConnversationName;
    }
    public void setEmConnversationName(String emConnversationName) {
        this.emConnversationName = emConnversationName;
    }
    public String getSearchMessage() {
        return searchMessage;
    }
    public void setSearchMessage(String searchMessage) {
        this.searchMessage = searchMessage;
    }

    /**
     * 删除所有会话
     */
    public static void deleteAll() {
        // Loads every session through getAll and calls deleteAsync on each.
        List<ChatSession> list = ChatSession.getAll();
        for (ChatSession session : list) {
            session.deleteAsync();
        }
    }


    /**
     * Returns whatever get() yields for the matching sessionId, or null when Query.one hands back
     * null.
     */
    public static ChatSession getSession(String sessionId) {
        OneQuery<ChatSession> oneQuery = Query.one(ChatSession.class,
                "select * from ChatSession where sessionId=?", sessionId);
        if (oneQuery != null) {
            return oneQuery.get();
        }
        return null;
    }

    /**
     * Runs an UPDATE through Query.one that sets notReadCount to 0 for the given sessionId,
     * binding 0 and the id in that order. Returns that query's get(), or null.
     */
    public static ChatSession update(String sessionId) {
        OneQuery<ChatSession> oneQuery = Query.one(ChatSession.class,
                "update ChatSession SET notReadCount=? where sessionId=?", 0, sessionId);
        if (oneQuery != null) {
            return oneQuery.get();
        }
        return null;
    }

    /**
     * Runs a DELETE for the given sessionId through Query.one in the same way, returning that
     * query's get() or null.
     */
    public static ChatSession deleteSession(String sessionId) {
        OneQuery<ChatSession> oneQuery = Query.one(ChatSession.class,
                "delete from ChatSession where sessionId=?", sessionId);
        if (oneQuery != null) {
            return oneQuery.get();
        }
        return null;
    }

    /**
     * Lists every session for all login users, newest createTime first. Returns null when
     * Query.many hands back null.
     */
    public static List<ChatSession> getAll() {
        ManyQuery<ChatSession> manyQuery = Query.many(ChatSession.class, "select * from ChatSession order by createTime desc");
        if (manyQuery != null) return manyQuery.get().asList();
        return null;
    }

    public static List<ChatSession> getAllByLoginUserId(String currentLoginUserId) {
        ManyQuery<ChatSession> manyQuery = Query.many(ChatSession.class, "select * from ChatSession where currentLoginUserId=? order by createTime desc", currentLoginUserId);
        if (manyQuery != null) return manyQuery.get().asList();
        return null;
    }

    /**
     * Same as getAll but ordered by the time column instead of createTime.
     */
    public static List<ChatSession> getAllIncludeNF() {
        ManyQuery<ChatSession> manyQuery = Query.many(ChatSession.class, "select * from ChatSession order by time desc");
        if (manyQuery != null) return manyQuery.get().asList();
        return null;
    }
    /**
     * Adds notReadCount across every row with no login-user filter. For example, sessions holding
     * 2, 0 and 5 unread give 7.
     */
    public static int getAllUnread() {
        int notReadCount = Query.count("select sum(notReadCount) from ChatSession");
        return notReadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean group) {
        isGroup = group;
    }


    /**
     * Leaves out currentLoginUserId, createTime, isOnNFChat, groupTargetId and group_member_count,
     * so those fields never appear in this text.
     */
    @Override
    public String toString() {
        return "ChatSession{" +
                "avatar='" + avatar + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", lastMessage='" + lastMessage + '\'' +
                ", notReadCount=" + notReadCount +
                ", time=" + time +
                ", isGroup=" + isGroup +
                ", isNearField=" + isNearField +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", tags='" + tags + '\'' +
                ", is_vip=" + is_vip +
                ", relation=" + relation +
                ", searchMessage='" + searchMessage + '\'' +
                ", emConnversationName='" + emConnversationName + '\'' +
                '}';
    }

    public boolean isOnNFChat() {
        return isOnNFChat;
    }

    public void setIsOnNFChat(boolean isOnNFChat) {
        this.isOnNFChat = isOnNFChat;
    }

    @Column("isOnNFChat")
    private boolean isOnNFChat;//正在附近的人偶遇
    @Column("groupTargetId")
    private  long  groupTargetId;//群组 id
    @Column("group_member_count")
    private  int group_member_count;//群组成员数量

    public long getGroupTargetId() {
        return groupTargetId;
    }

    public void setGroupTargetId(long groupTargetId) {
        this.groupTargetId = groupTargetId;
    }

    public int getGroup_member_count() {
        return group_member_count;
    }

    public void setGroup_member_count(int group_member_count) {
        this.group_member_count = group_member_count;
    }
}
