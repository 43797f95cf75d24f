package ctrip.android.location;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void givenIdsResolveInTheLinkedTable() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("hello", res.getResourceEntryName(R.string.hello));
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme));
        assertEquals("ratio", res.getResourceEntryName(com.lantalio.atom.meglive.facekit.R.attr.ratio));
    }
}
