/*
 * Holds a parsed script as a list of blocks, which parse builds from the script's JSON object.
 */
package com.norlelor.video.player.feature.interact.model.bean;

import com.norlelor.video.player.feature.interact.model.bean.interactiveblock.InteractInteractiveBlockData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The script of an interactive video: its interactive blocks ("interactBlocks").
 */
public class InteractVideoJsonData {
    private final List<InteractInteractiveBlockData> interactBlocks = new ArrayList<InteractInteractiveBlockData>();

    public List<InteractInteractiveBlockData> getInteractBlocks() {
        return interactBlocks;
    }

    /**
     * Appends to the list rather than replacing it, so each call adds its blocks after any already
     * held. A missing array leaves the list unchanged.
     */
    public void parse(JSONObject jsonObject) {
        JSONArray blocks = jsonObject.optJSONArray("interactBlocks");
        for (int i = 0; blocks != null && i < blocks.length(); i++) {
            InteractInteractiveBlockData block = new InteractInteractiveBlockData();
            // An entry that is not an object reaches the block's parser as null.
            block.parser(blocks.optJSONObject(i));
            interactBlocks.add(block);
        }
    }
}
