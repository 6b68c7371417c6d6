/*
 * The single place where card source strategies are built; every source type gets the same
 * CardSourceStrategy class, which branches on the type inside.
 */
package com.norlelor.video.app.player.data.provider.multidimcard.strategy;

import com.norlelor.video.app.player.data.provider.AbstractVideoProvider;
import com.norlelor.video.app.player.data.provider.multidimcard.MultiDimCardVideoProvider.MultiDimCardSourceType;

public class CardSourceStrategyFactory {
    public static CardSourceStrategy create(AbstractVideoProvider provider, MultiDimCardSourceType sourceType) {
        return new CardSourceStrategy(provider, sourceType);
    }
}
