package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a picked contact from the contacts provider: its ids, name, phone number, e-mails and
 * postal address.
 */
public class ContactsUtil {

    public static class Email {
        public String DATA;
        public String LABEL;

        @Override
        public String toString() {
            return LABEL + ":" + DATA;
        }
    }

    /**
     * Returns {contact id, raw contact id of its display name} of the contact the URI points to,
     * or {-1, -1} when the URI yields no row.
     */
    public static long[] getCurrentContacterIdV2(Context context, Uri contactData) {
        long[] ids = new long[]{-1, -1};
        if (contactData == null) {
            return ids;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contactData,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.NAME_RAW_CONTACT_ID},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ids[0] = cursor.getLong(0);
                ids[1] = cursor.getLong(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    public static String getContactsNameV2(Context context, String contactId) {
        return firstString(context, ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID + "=?", new String[]{contactId}, null);
    }

    /** The contact's primary phone number first, else its first one; "" when it has none. */
    public static String getContactPhoneNumberV2(Context context, String contactId) {
        return firstString(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId},
                ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " DESC");
    }

    public static List<Email> getContacterEmails(Context context, long rawContactId) {
        List<Email> emails = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS,
                            ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.LABEL},
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                    null);
            while (cursor != null && cursor.moveToNext()) {
                Email email = new Email();
                email.DATA = cursor.getString(0);
                email.LABEL = ContactsContract.CommonDataKinds.Email.getTypeLabel(context.getResources(),
                        cursor.getInt(1), cursor.getString(2)).toString();
                emails.add(email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return emails;
    }

    /** {formatted address, post code} of the primary (else first) postal address, or null. */
    public static String[] getContacterPrimaryAddressAndPostCode(Context context, long rawContactId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                            ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE},
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},
                    ContactsContract.Data.IS_PRIMARY + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1)};
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String firstString(Context context, Uri uri, String column, String selection,
                                      String[] args, String order) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, order);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return TextUtils.isEmpty(value) ? "" : value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
