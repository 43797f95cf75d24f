package ctrip.android.reactnative.views.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.Arguments;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DataSourceTest {

    /** Sections [1, 1, 1] parsed again as one section of 3 rows: positions 1..3 are its rows. */
    @Test
    public void parseAgainWithFewerSectionsForgetsOldHeaders() {
        Map<String, Object> three = new HashMap<>();
        three.put("sectionIdentities", Arrays.asList("s0", "s1", "s2"));
        three.put("rowIdentities", Arrays.asList(Arrays.asList("a"), Arrays.asList("b"), Arrays.asList("c")));
        DataSource dataSource = DataSource.parse(Arguments.makeNativeMap(three));

        Map<String, Object> one = new HashMap<>();
        one.put("sectionIdentities", Arrays.asList("s0"));
        one.put("rowIdentities", Arrays.asList(Arrays.asList("a", "b", "c")));
        DataSource.parse(dataSource, Arguments.makeNativeMap(one));

        assertEquals(4, dataSource.getCount(true));
        assertFalse(dataSource.isHeaderView(2));
        assertEquals(0, dataSource.getSectionPosition(3));
        assertEquals(2, dataSource.getRowPosition(3, true));
    }
}
