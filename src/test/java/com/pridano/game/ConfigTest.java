/*
 * Robolectric tests of the pay-point table, the ad-key lookup and the JIOUtils byte coder, read
 * against the app's packaged resources through RuntimeEnvironment's application. They build Config
 * directly, so no activity has to launch.
 */
package com.pridano.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The pay-point table and ad keys that pay and ads rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void tableSkipsItsHeaderAndReadsColumnsByIndex() {
        List<Object[]> rows = BaseConfigs.getPID(RuntimeEnvironment.getApplication());
        // Three data rows come back with the header row skipped. Columns are read by index
        // constants such as ID_S, so a change in column order must update those constants.
        assertEquals(3, rows.size());
        assertEquals("1", rows.get(0)[BaseConfigs.ID_S]);
        Config config = new Config(RuntimeEnvironment.getApplication());
        assertEquals("新手礼包", config.getNameByID("3"));
        assertEquals("0.1", config.getPriceByID("3"));
        assertEquals("P003", config.getLeyoID("3"));
    }

    @Test
    public void adKeysMapToNamesAndUnknownGivesNull() {
        Config config = new Config(RuntimeEnvironment.getApplication());
        assertEquals("MIXED_AD_2", config.getAdKey("4"));
        assertEquals("MIXED_AD_2", config.getAdKey("8"));
        // Ids 4 and 8 share MIXED_AD_2, and an id with no mapping gives null instead of throwing.
        assertNull(config.getAdKey("9"));
    }

    @Test
    public void keyRepeatsOverTheDataAndUndoesItself() {
        // Zero data makes the output the key itself repeated over the length: five bytes give a,
        // b, c, a, b. Applying the same key with decrypt restores the data.
        byte[] data = {0, 0, 0, 0, 0};
        byte[] encoded = JIOUtils.encrypt(data, "abc");
        assertArrayEquals(new byte[] {'a', 'b', 'c', 'a', 'b'}, encoded);
        assertArrayEquals(data, JIOUtils.decrypt(encoded, "abc"));
        // An empty key returns the same array object, not a copy.
        assertSame(data, JIOUtils.encrypt(data, ""));
    }
}
