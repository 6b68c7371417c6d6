/*
 * Chainable holder for four int settings of the episode pop-up: size, background, colour and
 * maximum count. Each setter returns this, and any value never set reads back as 0.
 */
package com.norlelor.video.widget.episode;

/**
 * 选集控件的参数
 */
public class PopWindowParams {

    private int size;
    private int bg;
    private int maxNum;
    private int color;

    public PopWindowParams setSize(int size) {
        this.size = size;
        return this;
    }

    public PopWindowParams setBg(int bg) {
        this.bg = bg;
        return this;
    }

    public PopWindowParams setColor(int color) {
        this.color = color;
        return this;
    }

    public PopWindowParams setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public int getSize() {
        return size;
    }

    public int getBg() {
        return bg;
    }

    public int getColor() {
        return color;
    }

    public int getMaxNum() {
        return maxNum;
    }
}
