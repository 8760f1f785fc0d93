/*
 * Checks resource ids that appear as numeric literals against the built resource table: the
 * generated R.string field, the string read through a literal id, and the entry name behind
 * another literal id. If the table is regenerated and these ids shift, this test fails.
 */
package com.eldebex.smsparser.cleversms;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void numericIdsFromTheCodeResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f110102, R.string.key_foreground_service);
        assertEquals("foreground_service", context.getString(2131820802));
        assertEquals("fragment_backup", context.getResources().getResourceEntryName(2131492917));
    }
}
