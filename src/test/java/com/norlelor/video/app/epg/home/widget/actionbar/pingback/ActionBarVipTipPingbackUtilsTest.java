package com.norlelor.video.app.epg.home.widget.actionbar.pingback;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.lib.framework.core.pingback.PingBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ActionBarVipTipPingbackUtilsTest {
    @Test
    public void eachPingbackGoesToTheSenderAsItsFlatMap() {
        final List<Map<String, String>> sent = new ArrayList<>();
        PingBack.getInstance().setSender(new PingBack.Sender() {
            @Override
            public void send(Map<String, String> params) {
                sent.add(new TreeMap<>(params));
            }
        });
        ActionBarVipTipPingbackUtils.interfaceCode = "a";
        ActionBarVipTipPingbackUtils.strategyCode = "b";
        ActionBarVipTipPingbackUtils.coverCode = "c";
        ActionBarVipTipPingbackUtils tip = (ActionBarVipTipPingbackUtils) ActionBarVipTipPingbackUtils.getInstance();

        tip.sendVipMarketClickSuccessPingback("");
        tip.sendVipMarketShowFailedPingback("detail");
        tip.sendVipMarketClickFailedPingback(null);

        assertEquals("{block=a_b_c_block, bstp=56, copy=vip, mcnt=qiyue_interact, rpage=tab_0, rseat=a_b_c_rseat, t=20}",
                sent.get(0).toString());
        assertEquals("{block=top_vip, bstp=1, mcnt=, qtcurl=detail, t=21}", sent.get(1).toString());
        // a guest is offered to renew
        assertEquals("{block=top, bstp=1, copy=NA, mcnt=, rpage=tab_0, rseat=\u7eed\u8d39\u4f1a\u5458, t=20}",
                sent.get(2).toString());
        assertEquals(3, sent.size());
    }
}
