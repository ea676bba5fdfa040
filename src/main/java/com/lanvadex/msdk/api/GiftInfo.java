package com.lanvadex.msdk.api;

/**
 * One gift of the float centre's list, as the SDK server sends it.
 */
public class GiftInfo {
    /**
     * All fields are final; a gift does not change once built.
     */
    public final int create_time;
    public final String name;
    /**
     * GiftAdapter uses this as the row id.
     */
    public final int id;
    public final String desc;

    public GiftInfo(int create_time, String name, int id, String desc) {
        this.create_time = create_time;
        this.name = name;
        this.id = id;
        this.desc = desc;
    }
}
