package com.ctrip.ct.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The address book handed to pages holds the phone's contacts and the SIM card's entries, each
 * with its own email.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUtilTest {

    /** One phone contact with id 1 and an email, and one SIM entry whose row id is 1 as well. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor;
            if ("icc".equals(uri.getAuthority())) {
                cursor = new MatrixCursor(new String[]{"name", "number", "emails", "_id"});
                cursor.addRow(new Object[]{"Bob", "13900139000", null, "1"});
            } else if (uri.getPath().endsWith("phones")) {
                cursor = new MatrixCursor(new String[]{"contact_id", "lookup", "display_name", "data1"});
                cursor.addRow(new Object[]{"1", "k1", "Alice", "13800138000"});
            } else {
                cursor = new MatrixCursor(new String[]{"contact_id", "data1"});
                cursor.addRow(new Object[]{"1", "alice@example.com"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        ActivityStack.Instance().popAll();
    }

    @Test
    public void aSimEntryKeepsThePhoneContactWithTheSameId() {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        Robolectric.setupContentProvider(AddressBook.class, "icc");
        ActivityStack.Instance().push(Robolectric.buildActivity(Activity.class).setup().get());

        Map<String, StringBuilder> book = ContactUtil.getFormatContactMap();
        assertEquals("Alice\u264013800138000\u2640alice@example.com\u2642", book.get("A").toString());
        assertEquals("Bob\u264013900139000\u2640\u2642", book.get("B").toString());
    }
}
