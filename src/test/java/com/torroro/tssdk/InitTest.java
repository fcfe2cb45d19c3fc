/*
 * Checks what init does with the channel name. A known name starts that channel with ids read from
 * the manifest; an unknown name leaves the private platform field null, so paySDK starts no screen
 * and gives the game no answer.
 */
package com.torroro.tssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cybercloud.sdk.cyberpay.CyberPaySDK;

import org.junit.Test;

import java.lang.reflect.Field;

public class InitTest extends SdkTest {

    @Test
    public void initReadsTheManifestAndStartsTheNamedChannel() {
        sdk.init(game, "cyber", game);
        assertEquals("4001", CyberPaySDK.appId);
        assertEquals("cyberappkey", CyberPaySDK.appKey);
    }

    @Test
    public void unknownChannelNameCreatesNoChannelAndPayDoesNothing() throws Exception {
        sdk.init(game, "nosuchtv", game);
        sdk.paySDK(order());
        // platform is private, so reflection is needed to read it.
        Field platform = TSSdkManager.class.getDeclaredField("platform");
        platform.setAccessible(true);
        assertNull(platform.get(sdk));
        assertNull(org.robolectric.Shadows.shadowOf(game).getNextStartedActivity());
        // Neither a failure nor a payment may have reached the game.
        assertEquals(0, game.failed.size() + game.paid.size());
    }
}
