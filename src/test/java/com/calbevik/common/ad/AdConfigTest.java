/*
 * Robolectric tests that load an ad configuration JSON into CApplication and check the two
 * decisions it drives: whether a named placement shows, and which placement id PlacementIdUtil
 * returns for a level. Other tests reuse setAdConfig to switch placements on.
 */
package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.util.PlacementIdUtil;
import com.calbevik.common.util.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The ad configuration the server sends decides which placements show and with which id. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /** Puts in the ad configuration as GET /yg-api/app/common/getAdvertOaid hands it over. */
    public static void setAdConfig(String json) {
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings that
        // callers write are accepted and read as an AdData array.
        CApplication.getInstance().setAdDataList(Arrays.asList(new Gson().fromJson(json, AdData[].class)));
    }

    /**
     * Only an open placement whose name is configured shows, and a stored VIP flag hides even that
     * one.
     */
    @Test
    public void isShowAdFollowsTheSwitchAndVip() {
        setAdConfig("[{name:'插屏',isOpen:1,placementId:'b1|1'},{name:'原生',isOpen:0,placementId:'n1|1'}]");
        CApplication app = CApplication.getInstance();
        assertTrue(app.isShowAd("插屏"));
        assertFalse(app.isShowAd("原生"));
        // Banner is not configured, and null and empty names likewise count as not shown.
        assertFalse(app.isShowAd("Banner"));
        assertFalse(app.isShowAd(null));
        assertFalse(app.isShowAd(""));

        // Setting isVip in SPUtils is enough to hide the open 插屏 placement.
        SPUtils.setParam("isVip", true);
        assertFalse(app.isShowAd("插屏"));
    }

    /**
     * Per the assertions below: for 'a1,a2,a3|1,2,3', level 1 gives a1, level 2 gives a2 and level
     * 0 gives a3. For 'n1,n2|1', level 2 still gives n1. An entry with no '|' part, or a name that
     * is not configured at all, gives an empty string.
     */
    @Test
    public void placementIdIsChosenByLevel() {
        setAdConfig("[{name:'插屏',isOpen:1,placementId:'a1,a2,a3|1,2,3'},{name:'原生',isOpen:1,placementId:'n1,n2|1'},"
                + "{name:'Banner',isOpen:1,placementId:'x1'}]");
        assertEquals("a3", PlacementIdUtil.getPlacementId("插屏", 0));
        assertEquals("a1", PlacementIdUtil.getPlacementId("插屏", 1));
        assertEquals("a2", PlacementIdUtil.getPlacementId("插屏", 2));
        assertEquals("n1", PlacementIdUtil.getPlacementId("原生", 2));
        assertEquals("", PlacementIdUtil.getPlacementId("Banner", 0));
        assertEquals("", PlacementIdUtil.getPlacementId("激励视频", 0));
    }
}
