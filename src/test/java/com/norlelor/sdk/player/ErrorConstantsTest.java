/*
 * Checks that some codes are shared between modules, so a code alone is ambiguous and the module
 * constant tells them apart. It also pins the custom no-network code.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ErrorConstantsTest {
    @Test
    public void sharedCodesAreToldApartByModule() {
        assertEquals(ErrorConstants.NATIVE_ERRCODE_REQUEST_VRS_VOD_FAIL, ErrorConstants.CAROUSEL_PLAYER_ERRCODE_NO_PROGRAM);
        assertNotEquals(ErrorConstants.MODULE_PLAYER_NATIVE, ErrorConstants.MODULE_CAROUSEL_PLAYER);
        assertEquals(ErrorConstants.VRS_SERVERCODE_DATA_UNAVAILABLE, ErrorConstants.PASSPORT_SERVERCODE_PASSWORD_CHANGED);
        assertNotEquals(ErrorConstants.MODULE_SERVER_VRS, ErrorConstants.MODULE_SERVER_PASSPORT);
        assertEquals("-50", ErrorConstants.CUSTOM_ERRORCODE_NO_NETWORK);
    }
}
