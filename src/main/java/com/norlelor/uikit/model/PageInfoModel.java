/*
 * Plain holder of a page's card models in server order; cards stays null until setCards is called.
 */
package com.norlelor.uikit.model;

import java.util.List;

/**
 * A page as the server gives it: its cards.
 */
public class PageInfoModel {
    private List<CardInfoModel> cards;

    public List<CardInfoModel> getCards() {
        return this.cards;
    }

    public void setCards(List<CardInfoModel> cards) {
        this.cards = cards;
    }
}
