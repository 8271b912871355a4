/*
 * Holds a fixed title, content and url plus one mutable playback position, so one shared instance
 * carries progress from screen to screen.
 */
package com.quavenor.game.hungry_pumpkin.model;

/**
 * One video of the list. The position is the playback point in milliseconds that the player
 * screens save and resume from.
 */
public class Video {

    private final String title;
    private final String content;
    private final String url;
    /**
     * Starts at 0 and lives only as long as this instance, which MainActivity replaces every time
     * it is created.
     */
    private int position = 0;


    public Video(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }


    public String getTitle() {
        return title;
    }


    public String getContent() {
        return content;
    }


    public String getUrl() {
        return url;
    }


    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }
}
