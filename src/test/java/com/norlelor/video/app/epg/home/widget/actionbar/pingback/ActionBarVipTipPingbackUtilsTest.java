/*
 * Sets the three static codes that build block and seat names, sends three pingbacks, and reads
 * back what was logged under the PingBack tag. Each message is a flat key=value map, compared as a
 * whole string. The expected maps list their keys in sorted order, so that ordering is part of
 * what the test pins down.
 */
package com.norlelor.video.app.epg.home.widget.actionbar.pingback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarVipTipPingbackUtilsTest {
    @Test
    public void eachPingbackIsPostedAsItsFlatMap() {
        // The three codes are joined with underscores into block and rseat values, as a_b_c_block
        // in the first expected map shows.
        ActionBarVipTipPingbackUtils.interfaceCode = "a";
        ActionBarVipTipPingbackUtils.strategyCode = "b";
        ActionBarVipTipPingbackUtils.coverCode = "c";
        ActionBarVipTipPingbackUtils tip = (ActionBarVipTipPingbackUtils) ActionBarVipTipPingbackUtils.getInstance();
        // Earlier log lines under the same tag would shift the indexes below, so the log is
        // cleared just before sending.
        ShadowLog.clear();

        tip.sendVipMarketClickSuccessPingback("");
        tip.sendVipMarketShowFailedPingback("detail");
        tip.sendVipMarketClickFailedPingback(null);

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PingBack")) {
            sent.add(item.msg);
        }
        // An empty detail on the click-success pingback leaves no qtcurl key in the map at all.
        assertEquals("pingback {block=a_b_c_block, bstp=56, copy=vip, mcnt=qiyue_interact, rpage=tab_0, rseat=a_b_c_rseat, t=20}",
                sent.get(0));
        // The show-failed pingback carries its detail argument as qtcurl.
        assertEquals("pingback {block=top_vip, bstp=1, mcnt=, qtcurl=detail, t=21}", sent.get(1));
        // a guest is offered to renew
        assertEquals("pingback {block=top, bstp=1, copy=NA, mcnt=, rpage=tab_0, rseat=\u7eed\u8d39\u4f1a\u5458, t=20}",
                sent.get(2));
        // Exactly three messages means no call logged twice and nothing else was sent under the
        // tag.
        assertEquals(3, sent.size());
    }
}
