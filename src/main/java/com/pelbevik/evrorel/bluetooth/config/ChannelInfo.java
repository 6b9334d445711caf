/*
 * Plain mutable holder for a channel's number, name and level, set together by the public
 * constructor and changed one at a time through setters.
 */
package com.pelbevik.evrorel.bluetooth.config;

public class ChannelInfo {

    private int number;

    private int level;

    private String name;

    /**
     * Private, so other code has to supply all three values.
     */
    @SuppressWarnings("unused")
    private ChannelInfo() {

    }

    public ChannelInfo(int ch, String name, int level) {
        this.number = ch;
        this.name = name;
        this.level = level;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
