package com.talleren.rhzx.u5di.bean;

/**
 * One text of the game: a player's word (empty for the blank), or a punishment.
 */
public class GameBean {
    private final String content;

    public GameBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
