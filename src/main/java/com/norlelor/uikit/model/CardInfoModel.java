package com.norlelor.uikit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a page as the server gives it: its rows of items and the source that filled it.
 */
public class CardInfoModel {
    private String source;
    private List<Row> rows = new ArrayList<Row>();

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Row> getRows() {
        return this.rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}
