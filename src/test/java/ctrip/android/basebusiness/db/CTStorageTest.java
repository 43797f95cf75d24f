package ctrip.android.basebusiness.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CTStorageTest {

    @Before
    public void setUp() throws Exception {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        Field supplier = CRNKeyValueDatebaseSupplier.class.getDeclaredField("sInstance");
        supplier.setAccessible(true);
        supplier.set(null, null);
    }

    /** A second CTStorage starts with an empty memory cache, so it reads what the first stored. */
    private static CTStorage freshStorage() throws Exception {
        Constructor<CTStorage> constructor = CTStorage.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }


    @Test
    public void valuesSurviveAcrossInstancesUntilRemovedOrExpired() throws Exception {
        CTStorage writer = freshStorage();
        assertTrue(writer.set("trip", "city", "Shanghai", -1));
        assertTrue(writer.set("trip", "ticket", "T123", 1));

        CTStorage reader = freshStorage();
        assertEquals("Shanghai", reader.get("trip", "city", "none"));
        assertEquals("T123", reader.get("trip", "ticket", "none"));
        assertEquals("none", reader.get("other", "city", "none"));

        Thread.sleep(1100);
        assertEquals("none", freshStorage().get("trip", "ticket", "none"));
        assertEquals("Shanghai", freshStorage().get("trip", "city", "none"));

        reader.remove("trip", "city");
        assertEquals("none", reader.get("trip", "city", "none"));
        assertEquals("none", freshStorage().get("trip", "city", "none"));
    }

    @Test
    public void encryptedGetReturnsDefaultForKeyNeverStored() throws Exception {
        assertEquals("none", freshStorage().get("trip", "hotel", "none", true));
    }

    @Test
    public void removeAllKeysByDomainDropsOnlyThatDomain() throws Exception {
        CTStorage storage = freshStorage();
        assertTrue(storage.set("trip", "city", "Shanghai", -1));
        assertTrue(storage.set("tripx", "city", "Beijing", -1));

        storage.removeAllKeysByDomain("trip");

        assertEquals("none", storage.get("trip", "city", "none"));
        assertEquals("Beijing", freshStorage().get("tripx", "city", "none"));
    }

    @Test
    public void encryptedValuesRoundTripAndAreNotStoredInPlainText() throws Exception {
        assertTrue(freshStorage().set("user", "token", "secret-token-42", -1, true));

        assertEquals("secret-token-42", freshStorage().get("user", "token", "none", true));
        assertEquals("none", freshStorage().get("user", "token", "none", false));
        String row = CRNKeyValueDatebaseSupplier.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
                .compileStatement("SELECT group_concat(value) FROM CtripKeyValueStorage").simpleQueryForString();
        assertFalse(row.contains("secret-token-42"));
    }
}
