/*
 * A plain holder for one humor's id, title, content and read flag. The fields start as 0, null,
 * null and false and change only through the setters.
 */
package com.rilixtech.humorultimate.model;

/**
 * Humor datatype to hold a humor read from the database
 */
public class Humor {
    private int id;
    private String title;
    private String content;
    /**
     * HumorAdapter picks the read or unread row icon from this flag.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
