/*
 * Magazine article entry holding ids, a title, an image address, a time, counters and an attached
 * Json object. Every field is exposed through plain getters and setters without checks.
 */
package com.zalveno.szgiyy_patient.home.model;

/**
 * 健康杂志的实体对象
 */
public class Magazine {
    private String id;// 编号
    private Json json;
    private String title;// 标题
    private String news_id;// 新闻编号
    /**
     * The counters attention, tread, love and browse are Strings, so incrementing or comparing
     * them needs Integer parsing, which throws NumberFormatException on non-numeric text.
     */
    private String attention;// 关注度
    private String tread;// 踩
    private String love;// 赞的数量
    /**
     * is_loved is text rather than a boolean, so callers must compare it against whatever values
     * the source sends.
     */
    private String is_loved;// 是否已经赞
    private String imageUrl;// 图片的地址
    private String time;// 时间

    public String getAttention() {
        return attention;
    }

    public String getBrowse() {
        return browse;
    }

    /**
     * Declared after its getter; Java resolves fields regardless of their order, so getBrowse
     * reads it like any other field.
     */
    private String browse;// 游览量

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIs_loved() {
        return is_loved;
    }

    public Json getJson() {
        return json;
    }

    public String getLove() {
        return love;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTread() {
        return tread;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIs_loved(String is_loved) {
        this.is_loved = is_loved;
    }

    public void setJson(Json json) {
        this.json = json;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTread(String tread) {
        this.tread = tread;
    }
}
