/*
 * Mutable holder of a block's UI entry, filled field by field through its setters; only the
 * parameter file name and the parsed parameters can be read back from it.
 */
package com.norlelor.video.player.feature.interact.model.bean.interactiveblock;

/**
 * The UI a block shows: its id, UI file, inline parameters and parameter file, and once read, the
 * parameters from that file.
 */
public class InteractUIInfo {
    private String luaid;
    private String luaFile;
    private String paraFile;
    private String luaPara;
    /**
     * Null until setInteractUIInfoParam is called, so readers must handle null.
     */
    private InteractUIInfoParam interactUIInfoParam;

    public void setLuaid(String luaid) {
        this.luaid = luaid;
    }

    public void setLuaFile(String luaFile) {
        this.luaFile = luaFile;
    }

    /**
     * Null when the script gave no parameter file.
     */
    public String getParaFile() {
        return paraFile;
    }

    public void setParaFile(String paraFile) {
        this.paraFile = paraFile;
    }

    public void setLuaPara(String luaPara) {
        this.luaPara = luaPara;
    }

    public InteractUIInfoParam getInteractUIInfoParam() {
        return interactUIInfoParam;
    }

    public void setInteractUIInfoParam(InteractUIInfoParam interactUIInfoParam) {
        this.interactUIInfoParam = interactUIInfoParam;
    }
}
