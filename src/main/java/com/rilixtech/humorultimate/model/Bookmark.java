package com.rilixtech.humorultimate.model;

/**
 * Bookmark datatype to hold the data to be saved into database
 */
public class Bookmark {
    private int id;
    private int humorId;

    /**
     * Id 0 stands for a row not yet stored; the data source assigns the real id.
     */
    public Bookmark() {
        this(0, 0);
    }

    public Bookmark(int id, int humorId) {
        this.id = id;
        this.humorId = humorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHumorId() {
        return humorId;
    }

    public void setHumorId(int humorId) {
        this.humorId = humorId;
    }
}
