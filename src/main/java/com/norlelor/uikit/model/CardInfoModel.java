/*
 * Plain data holder for one card, filled through its setters and read by Card when it builds items
 * and sets its block layout. Sizes are ints in the page's own units. The header height is added to
 * the body's top padding. The body margins indent the card's area from the BlocksView's paddings,
 * and spaceH and spaceV are the gaps between items.
 */
package com.norlelor.uikit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a page as the server gives it: its rows of items, its title and header height, and
 * how its body is laid out (height, paddings, side margins and the spaces between items).
 */
public class CardInfoModel {
    private long id;
    private String title;
    private String theme;
    /**
     * This is the height of the header strip above the body; Card adds it to bodyPdT.
     */
    private int headerH;
    private int bodyH;
    /**
     * These are the four body paddings: left, top, right and bottom. Card passes them to the
     * layout as start, min, end and max.
     */
    private int bodyPdL;
    private int bodyPdT;
    private int bodyPdR;
    private int bodyPdB;
    /**
     * These are the left and right body margins; the layout adds them to the BlocksView's own
     * start and end paddings.
     */
    private int bodyMgL;
    private int bodyMgR;
    /**
     * This is the gap between neighbouring items across the scroll axis.
     */
    private int spaceH;
    /**
     * This is the gap between items along the scroll axis, which BlockLayout also reports through
     * getMargin.
     */
    private int spaceV;
    /**
     * This defaults to an empty list, so a card sent without rows parses to no items.
     */
    private List<Row> rows = new ArrayList<Row>();
    /**
     * What filled the card, for example "episodeVideo".
     */
    private String source;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme() {
        return this.theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getHeaderH() {
        return this.headerH;
    }

    public void setHeaderH(int headerH) {
        this.headerH = headerH;
    }

    public int getBodyH() {
        return this.bodyH;
    }

    public void setBodyH(int bodyH) {
        this.bodyH = bodyH;
    }

    public int getBodyPdL() {
        return this.bodyPdL;
    }

    public void setBodyPdL(int bodyPdL) {
        this.bodyPdL = bodyPdL;
    }

    public int getBodyPdT() {
        return this.bodyPdT;
    }

    public void setBodyPdT(int bodyPdT) {
        this.bodyPdT = bodyPdT;
    }

    public int getBodyPdR() {
        return this.bodyPdR;
    }

    public void setBodyPdR(int bodyPdR) {
        this.bodyPdR = bodyPdR;
    }

    public int getBodyPdB() {
        return this.bodyPdB;
    }

    public void setBodyPdB(int bodyPdB) {
        this.bodyPdB = bodyPdB;
    }

    public int getBodyMgL() {
        return this.bodyMgL;
    }

    public void setBodyMgL(int bodyMgL) {
        this.bodyMgL = bodyMgL;
    }

    public int getBodyMgR() {
        return this.bodyMgR;
    }

    public void setBodyMgR(int bodyMgR) {
        this.bodyMgR = bodyMgR;
    }

    public int getSpaceH() {
        return this.spaceH;
    }

    public void setSpaceH(int spaceH) {
        this.spaceH = spaceH;
    }

    public int getSpaceV() {
        return this.spaceV;
    }

    public void setSpaceV(int spaceV) {
        this.spaceV = spaceV;
    }

    public List<Row> getRows() {
        return this.rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
