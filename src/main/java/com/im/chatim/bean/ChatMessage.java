/*
 * Maps one chat message to a row of the ChatMessage table through the sprinkles Model base class,
 * with one annotated field per column and plain getters and setters. Static helpers read and
 * delete rows keyed by easemob_id, which these methods treat as the conversation (session) key.
 * Every list read orders or filters by create_time. The type column takes the TYPE_ codes and the
 * progress column takes the progress_ codes, so both constant groups must stay in step with stored
 * data and with the SQL literals below. When the query object comes back null, single-row lookups
 * return null and list lookups return a new empty list.
 */
package com.im.chatim.bean;

import com.im.chatim.sprinkles.ManyQuery;
import com.im.chatim.sprinkles.Model;
import com.im.chatim.sprinkles.OneQuery;
import com.im.chatim.sprinkles.Query;
import com.im.chatim.sprinkles.QueryBuilder;
import com.im.chatim.sprinkles.annotations.Column;
import com.im.chatim.sprinkles.annotations.PrimaryKey;
import com.im.chatim.sprinkles.annotations.Table;

import java.util.ArrayList;
import java.util.List;

@Table("ChatMessage")
public class ChatMessage extends Model {
    /**
     * Message kind codes stored in the type column. getLatestBySessionId matches 1, 2, 6 and 7 as
     * literal numbers in its SQL, so renumbering TYPE_TEXT, TYPE_IMAGE, TYPE_FACE or TYPE_VOICE
     * means editing that query too.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_BLEND = 3;
    public static final int TYPE_FACE = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_LOCATION = 8;
    public static final int TYPE_SERVICE = 9;

    //发送进度
    public static final int progress_no_send=0;
    /**
     * Codes for the progress column alongside 0 for not sent: -2 while sending, -1 on failure, 1
     * once complete.
     */
    public static final int progress_sending=-2;
    public static final int progress_fail=-1;
    public static final int progress_complete=1;

    /**
     * Primary key. get(id) looks a row up by it, and the one-argument constructor fills only this
     * field.
     */
    @PrimaryKey
    @Column("id")
    private String id;
    @Column("content")
    private String content;
    /**
     * Integer rather than int, so a message built without setType has a null type, which matches
     * none of the TYPE_ codes.
     */
    @Column("type")
    private Integer type;//聊天类型，取值见 TYPE_ 常量
    /**
     * Creation time as a long. It orders every list query, pairs with uid to detect a stored
     * duplicate, and bounds paging through nextId in getPagedMessage.
     */
    @Column("create_time")
    private long create_time;
    /**
     * Groups messages into a conversation: getAll(String), deleteAllBySessionId,
     * getLatestBySessionId and getPagedMessage all select on this column.
     */
    @Column("easemob_id")
    private String easemob_id;//环信id
    @Column("uid")
    private String uid;//对方uid
    @Column("localUrl")
    private String localUrl;//本地路径
    @Column("progress")
    private int progress;//发送状态/图片发送进度
    @Column("played")
    private int played;//接收后是否播放过
    @Column("voiceLength")
    private int voiceLength;//语音长度
    @Column("sex")
    private int sex;
    @Column("is_anonymous")
    private int is_anonymous;
    @Column("anonymous_name")
    private String anonymous_name;
    @Column("is_group")
    private boolean is_group;
    @Column("emConnversationName")
    private String emConnversationName;
    @Column("group_name")
    private String group_name;
    @Column("display_name")
    private String display_name;
    @Column("avatar")
    private String avatar;
    @Column("longitude")
    private double longitude;
    @Column("latitude")
    private double latitude;
    @Column("at_uid")
    private String at_uid;//@ 时候传入的uid 多个逗号隔开
    @Column("group_id")
    private long group_id;//用户群 id
    @Column("prop_id")
    private String prop_id;//财富特效 id
    @Column("prop_url")
    private String prop_url;//财富特效 prop_url
    @Column("dynamic_id")
    private String dynamic_id;//动态 id
    @Column("source_type")
    private int source_type;//充值 1 表示送朋友 3 表示送大V
    @Column("coin_change")
    private int coin_change;//财富变更值
    @Column("icon_url")
    private String icon_url;//动态 url
    @Column("blend_cover")
    private String blend_cover;//灵魂伴侣封面 url
    @Column("blend_name")
    private String blend_name;//灵魂伴侣名字
    @Column("blend_location")
    private String blend_location;//灵魂伴侣拍摄地点
    @Column("blend_id")
    private long blend_id;//灵魂伴侣 id
    @Column("blend_type")
    private int blend_type;//灵魂伴侣类型 2 :gif 1: 视频
    @Column("to_uid")
    private String to_uid;//送礼物特效给谁
    @Column("from_chat_id")
    private String from_chat_id;//附近的人召唤自己送


    @Column("target_id")
    private  String target_id;//我自己是发起人 以收款方为准
    @Column("target_name")
    private String target_name;//我自己是发起人 以收款方为准
    @Column("target_pic")
    private String target_pic;//我自己是发起人 以收款方为准
    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getTarget_pic() {
        return target_pic;
    }

    public void setTarget_pic(String target_pic) {
        this.target_pic = target_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getEasemob_id() {
        return easemob_id;
    }

    public void setEasemob_id(String easemob_id) {
        this.easemob_id = easemob_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getAnonymous_name() {
        return anonymous_name;
    }

    public void setAnonymous_name(String anonymous_name) {
        this.anonymous_name = anonymous_name;
    }

    public boolean is_group() {
        return is_group;
    }

    public void setIs_group(boolean is_group) {
        this.is_group = is_group;
    }

    public String getEmConnversationName() {
        return emConnversationName;
    }

    public void setEmConnversationName(String emConnversationName) {
        this.emConnversationName = emConnversationName;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAt_uid() {
        return at_uid;
    }

    public void setAt_uid(String at_uid) {
        this.at_uid = at_uid;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }

    public String getProp_url() {
        return prop_url;
    }

    public void setProp_url(String prop_url) {
        this.prop_url = prop_url;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getCoin_change() {
        return coin_change;
    }

    public void setCoin_change(int coin_change) {
        this.coin_change = coin_change;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getBlend_cover() {
        return blend_cover;
    }

    public void setBlend_cover(String blend_cover) {
        this.blend_cover = blend_cover;
    }

    public String getBlend_name() {
        return blend_name;
    }

    public void setBlend_name(String blend_name) {
        this.blend_name = blend_name;
    }

    public String getBlend_location() {
        return blend_location;
    }

    public void setBlend_location(String blend_location) {
        this.blend_location = blend_location;
    }

    public long getBlend_id() {
        return blend_id;
    }

    public void setBlend_id(long blend_id) {
        this.blend_id = blend_id;
    }

    public int getBlend_type() {
        return blend_type;
    }

    public void setBlend_type(int blend_type) {
        this.blend_type = blend_type;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getFrom_chat_id() {
        return from_chat_id;
    }

    public void setFrom_chat_id(String from_chat_id) {
        this.from_chat_id = from_chat_id;
    }

    /**
     * Empty constructor. Every field keeps its Java default of null, 0, 0.0 or false, and type
     * stays null because it is an Integer.
     */
    public ChatMessage() {
    }

    /**
     * Sets only the primary key. All other columns keep their Java defaults, with type left null.
     */
    public ChatMessage(String id) {
        this.id = id;
    }

    /**
     * Fetches the row whose id matches, with id bound as a parameter. Returns null when Query.one
     * hands back null, otherwise whatever get() yields.
     */
    public static ChatMessage get(String id) {
        OneQuery<ChatMessage> oneQuery = Query.one(ChatMessage.class, "select * from ChatMessage where id = ?", id);
        if (oneQuery != null) {
            return oneQuery.get();
        } else {
            return null;
        }
    }

    /**
     * Returns one conversation's messages oldest first, because create_time is sorted ascending. A
     * null query gives a new empty ArrayList, so callers can iterate without a null check.
     */
    public static List<ChatMessage> getAll(String easemob_id) {
        ManyQuery<ChatMessage> manyQuery = Query.many(ChatMessage.class, "select * from ChatMessage where easemob_id=? order by create_time ", easemob_id);
        if (manyQuery != null) {
            return manyQuery.get().asList();
        } else {
            return new ArrayList<ChatMessage>();
        }
    }

    /**
     * Returns every stored message across all conversations. The SQL has no order clause, so row
     * order is left to the database.
     */
    public static List<ChatMessage> getAll() {
        ManyQuery<ChatMessage> manyQuery = Query.many(ChatMessage.class, "select * from ChatMessage");
        if (manyQuery != null) {
            return manyQuery.get().asList();
        } else {
            return new ArrayList<ChatMessage>();
        }
    }

    /**
     * Loads the whole conversation via getAll(String) and calls deleteAsync on each message, one
     * call per row. An empty conversation does nothing.
     */
    public static void deleteAllBySessionId(String easemob_id) {
        List<ChatMessage> list = getAll(easemob_id);
        for (ChatMessage message : list) {
            message.deleteAsync();
        }
    }

    /**
     * Picks the newest message of type 1, 2, 6 or 7 in a conversation, since sorting create_time
     * descending puts it first. Rows of type 3, 8 or 9 (blend, location, service) are never picked
     * here, however recent they are.
     */
    public static ChatMessage getLatestBySessionId(String easemob_id) {
        OneQuery<ChatMessage> oneQuery = Query.one(ChatMessage.class, "select * from ChatMessage where easemob_id=? and (type=1 or type=2 or type=6 or type=7) order by create_time desc", easemob_id);
        if (oneQuery != null) {
            return oneQuery.get();
        } else {
            return null;
        }
    }

    /**
     * 判断本地消息是否存在
     */
    public static boolean isRepetitiveMessage(long uid, long create_time) {
        // True only when Query.one is non-null and its get() returns a row with both the same uid
        // and the same create_time; uid is passed as a long and bound as a parameter. Example: uid
        // 42 with create_time 1000 gives true if any stored message has exactly those two values.
        OneQuery<ChatMessage> oneQuery = Query.one(ChatMessage.class, "select * from ChatMessage where uid=? and create_time=?", uid, create_time);
        return (oneQuery != null ? oneQuery.get() : null) != null;
    }

    /**
     * Clears the table by loading every message through getAll() and calling deleteAsync on each,
     * so it touches all conversations.
     */
    public static void deleteAll() {
        List<ChatMessage> list = getAll();
        for (ChatMessage message : list) {
            message.deleteAsync();
        }
    }

    @Override
    public String toString() {
        // Prints every persisted field by hand, so a new column has to be added here as well to
        // show up.
        return "ChatMessage{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", create_time=" + create_time +
                ", easemob_id='" + easemob_id + '\'' +
                ", uid='" + uid + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", progress=" + progress +
                ", played=" + played +
                ", voiceLength=" + voiceLength +
                ", sex=" + sex +
                ", is_anonymous=" + is_anonymous +
                ", anonymous_name='" + anonymous_name + '\'' +
                ", is_group=" + is_group +
                ", emConnversationName='" + emConnversationName + '\'' +
                ", group_name='" + group_name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", at_uid='" + at_uid + '\'' +
                ", group_id=" + group_id +
                ", prop_id='" + prop_id + '\'' +
                ", prop_url='" + prop_url + '\'' +
                ", dynamic_id='" + dynamic_id + '\'' +
                ", source_type=" + source_type +
                ", coin_change=" + coin_change +
                ", icon_url='" + icon_url + '\'' +
                ", blend_cover='" + blend_cover + '\'' +
                ", blend_name='" + blend_name + '\'' +
                ", blend_location='" + blend_location + '\'' +
                ", blend_id=" + blend_id +
                ", blend_type=" + blend_type +
                ", to_uid='" + to_uid + '\'' +
                ", from_chat_id='" + from_chat_id + '\'' +
                ", target_id='" + target_id + '\'' +
                ", target_name='" + target_name + '\'' +
                ", target_pic='" + target_pic + '\'' +
                '}';
    }

    /**
     * 获取分页数据
     * @param nextId 大于 0 时只取 create_time 早于此值的消息
     * @param pageSize 每页大小
     */
    public static List<ChatMessage> getPagedMessage(String easemob_id, long nextId, int pageSize) {
        // Builds a newest-first page. easemob_id is written straight into the where text, so
        // single quotes are doubled to keep it one SQL string literal; for example o'k becomes
        // 'o''k'. String.valueOf turns a null id into the text null, so a null id matches only
        // rows whose easemob_id is that literal string.
        QueryBuilder<ChatMessage> queryBuilder = QueryBuilder.create(ChatMessage.class)
                .order("create_time desc").where("easemob_id='" + String.valueOf(easemob_id).replace("'", "''") + "'")
                .limit(pageSize);
        // A nextId of 0 or less asks for the first page; otherwise pass the create_time of the
        // oldest message already shown. Example: with pageSize 20, a first call with nextId 0
        // returns the 20 newest, and a call with the last row's create_time returns the 20 before
        // it.
        if (nextId > 0) {
            // nextId is a long, so concatenating it cannot break the SQL and needs no quoting.
            queryBuilder.where("create_time<" + nextId);
        }
        if (queryBuilder != null) {
            return queryBuilder.list();
        } else {
            return new ArrayList<ChatMessage>();
        }
    }
}
