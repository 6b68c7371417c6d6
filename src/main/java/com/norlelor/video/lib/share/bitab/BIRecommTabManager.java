/*
 * Holds process-wide state for one recommendation tab: its identity and selection, per-card flags
 * kept in memory, and a persisted list of card ids whose tips were removed. The lazily created
 * instance from InstanceHolder is the only one, so all callers share the same fields and maps.
 * Pingback and full-screen flags live in two separate SparseArrays keyed by card id and last only
 * as long as the process. Removed tip ids are written as a comma-separated string to the
 * bi_tab_pref store, and saving one also drops its pingback entry.
 */
package com.norlelor.video.lib.share.bitab;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

public class BIRecommTabManager
{
  private int tabId;
  private int tabType;
  private boolean tabSelected;
  private String tabName;
  /**
   * -1 means no tab has been selected yet, and setTabInfo resets it to that.
   */
  private int selectedTabId = -1;

  /**
   * An entry exists only after markPingbackSended, and saveBICardTipRemovedId removes it again.
   */
  private SparseArray<CardInfo> pingbackCardInfos = new SparseArray<>();
  private SparseArray<CardInfo> fullScreenCardInfos = new SparseArray<>();

  private BIRecommTabManager() {}

  public static BIRecommTabManager getInstance()
  {
    return InstanceHolder.INSTANCE;
  }

  public void setSelectedTabId(int selectedTabId) {
    this.selectedTabId = selectedTabId;
  }

  public int getSelectedTabId() {
    return this.selectedTabId;
  }

  public int getTabId() {
    return this.tabId;
  }

  public int getTabType() {
    return this.tabType;
  }

  public String getTabName() {
    return this.tabName;
  }

  public boolean isTabSelected() {
    return this.tabSelected;
  }

  public void setTabInfo(int tabType, int tabId, String tabName, boolean isSelect) {
    this.tabType = tabType;
    this.tabId = tabId;
    this.tabName = tabName;
    this.tabSelected = isSelect;

    // Setting new tab info discards any earlier selected id.
    this.selectedTabId = -1;
  }

  public void saveBICardTipRemovedId(Context context, int removedId) {
    LogUtils.i("EPG/BIRecommTabManager", new Object[] { "#saveBICardTipRemovedId, tab id = ", Integer.valueOf(removedId) });

    PreferenceStore pref = new PreferenceStore(context, "bi_tab_pref");

    String removedIds = getBICardTipRemovedIds(context);
    if (isRemovedIdsFull(removedIds)) {
      pref.clear();
    }

    // If "12,30" is stored, removing 12 saves nothing, while removing 7 stores "12,30,7".
    if (TextUtils.isEmpty(removedIds)) {
      pref.save("bi_card_tip_removed", String.valueOf(removedId));
    }
    else if (!removedIds.contains(String.valueOf(removedId))) {
      pref.save("bi_card_tip_removed", removedIds + "," + removedId);
    }

    if (this.pingbackCardInfos.get(removedId) != null) {
      LogUtils.d("EPG/BIRecommTabManager", new Object[] { "remove id = ", Integer.valueOf(removedId) });
      this.pingbackCardInfos.remove(removedId);
    }
  }

  /**
   * Full means more than 50 ids: 51 entries count as full, but 50 do not.
   */
  private boolean isRemovedIdsFull(String removedIds) {
    return (!TextUtils.isEmpty(removedIds)) && (removedIds.split(",").length > 50);
  }

  /**
   * Returns an empty string when nothing has been saved yet.
   */
  public String getBICardTipRemovedIds(Context context) {
    PreferenceStore pref = new PreferenceStore(context, "bi_tab_pref");
    return pref.get("bi_card_tip_removed", "");
  }

  /**
   * Ids that were never marked report false; the lookup result is logged first.
   */
  public boolean isPingbackSended(int id) {
    LogUtils.i("EPG/BIRecommTabManager", new Object[] { "contains key = ", Boolean.valueOf(this.pingbackCardInfos.get(id) != null) });
    CardInfo info = this.pingbackCardInfos.get(id);
    return info != null ? info.isPingbackSended : false;
  }

  /**
   * Creates the entry on first use, so later calls only set the flag again.
   */
  public void markPingbackSended(int id) {
    CardInfo info = this.pingbackCardInfos.get(id);
    if (info == null) {
      info = new CardInfo();
      info.id = id;
      info.isPingbackSended = true;
      this.pingbackCardInfos.put(id, info);
    } else {
      info.isPingbackSended = true;
    }
  }

  /**
   * Creates the entry on the first call for an id. Entries are never removed, so later calls only
   * overwrite the flag.
   */
  public void setFullScreenCardExist(int id, boolean isCardExist) {
    CardInfo info = this.fullScreenCardInfos.get(id);
    if (info == null) {
      info = new CardInfo();
      info.id = id;
      info.isFullScreenCardExist = isCardExist;
      this.fullScreenCardInfos.put(id, info);
    } else {
      info.isFullScreenCardExist = isCardExist;
    }
  }

  /**
   * Ids that were never set report false.
   */
  public boolean isFullScreenCardExist(int id) {
    CardInfo info = this.fullScreenCardInfos.get(id);
    return info == null ? false : info.isFullScreenCardExist;
  }

  /**
   * One record type serves both maps, and each map uses only its own flag; id matches the map key.
   */
  private static class CardInfo
  {
    int id;
    boolean isPingbackSended;
    boolean isFullScreenCardExist;
  }

  /**
   * INSTANCE is built when getInstance first touches this class, so Java class initialization
   * creates it once.
   */
  private static class InstanceHolder
  {
    private static final BIRecommTabManager INSTANCE = new BIRecommTabManager();
  }
}
