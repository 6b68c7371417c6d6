/*
 * Defines player parameters built through the generic PlayerParams builder, plus two enums that
 * pair constants with fixed values: PurchaseType with the ints 0 to 2, and RequestType with the
 * string codes "1" to "3".
 */
package com.norlelor.video.lib.share.sdk.player.params;

public class GalaAIWatchPreloaderParams extends PlayerParams
{
  /**
   * Package-private, so outside callers get instances from Builder.build, which passes the builder
   * to the PlayerParams constructor.
   */
  GalaAIWatchPreloaderParams(Builder builder)
  {
    super(builder);
  }

  public static class Builder extends PlayerParams.ParamsBuilder<Builder>
  {
    public GalaAIWatchPreloaderParams build()
    {
      return new GalaAIWatchPreloaderParams(this);
    }
  }

  public static enum PurchaseType
  {
    ALL(0), PAYUSER(1), FREEUSER(2);

    private final int value;

    private PurchaseType(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return this.value;
    }
  }

  public static enum RequestType
  {
    NORMAL("1"), PRELOAD("2"), SIMILAR_ONE("3");

    private final String mValue;

    private RequestType(String value)
    {
      this.mValue = value;
    }

    public String getValue()
    {
      return this.mValue;
    }
  }
}
