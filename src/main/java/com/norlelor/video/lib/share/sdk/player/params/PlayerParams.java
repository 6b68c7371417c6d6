/*
 * Base for params made by a builder: subclasses pass their builder to the protected constructor,
 * and the self-typed ParamsBuilder lets chained setters return the subclass builder.
 */
package com.norlelor.video.lib.share.sdk.player.params;

public class PlayerParams {
    protected PlayerParams(ParamsBuilder<?> builder) {
    }

    public abstract static class ParamsBuilder<T extends ParamsBuilder<T>> {
        public abstract PlayerParams build();
    }
}
