/*
 * Reads the device address book and SIM contacts through Android content providers. It turns them
 * into a picked Contact, a JSON object, or a map of contact strings grouped by sort key. Picking
 * starts at selectContactFromAddressBook, which checks the current activity, asks for permission,
 * launches the system picker and reports a result code to the caller's callback. The listing path
 * runs getAllContactList, which fills a shared dedup map and a result map from phone rows, then
 * SIM rows, then attaches emails; getFormatContactMap then sorts and groups those beans. Every
 * method first asks ASMUtils.getInterface for a handler under its own index and, when one exists,
 * passes its arguments to accessFunc and returns that outcome instead of running its own body.
 */
package com.ctrip.ct.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.ContactBean;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.model.protocol.OnSelectContactFinished;
import com.ctrip.ct.permission.PermissionUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ContactsUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUtil {
    /**
     * Result codes written into Contact.setResult before the OnSelectContactFinished callback
     * fires: 100 for a picked contact, 101 when the current activity is not a BaseCorpActivity,
     * 102 when the picker is cancelled, 103 when permission is refused.
     */
    private static final int RESULT_SUCCESS = 100;
    private static final int RESULT_FAILED = 101;
    private static final int RESULT_CANCEL = 102;
    private static final int RESULT_DENY = 103;

    /**
     * Adds one ContactBean per accepted phone-book row to result, keyed by the row's CONTACT_ID,
     * and records each name/number pair in nameNumberMap so getSimContactList can skip pairs
     * already seen. The cursor is closed in finally even if a row throws; an exception only stops
     * the scan and leaves the beans added so far.
     */
    private static void getPhoneContactList(HashMap<MapKey, String> nameNumberMap, HashMap<String, ContactBean> result, ContentResolver contentResolver) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 1) != null) {
            ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 1).accessFunc(1, new Object[]{nameNumberMap, result, contentResolver}, null);
            return;
        }
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                    // Rows with no number, or with a number isMobile rejects, are skipped before
                    // any other column is read.
                    if (TextUtils.isEmpty(number) || !isMobile(number)) {
                        //没有手机号码
                        continue;
                    }
                    String lookUpKey = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY)).trim();
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).trim();
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)).trim();

                    // The number is normalized before it joins the dedup key, so "138 1234-5678"
                    // and "13812345678" under the same name count as one pair.
                    number = formatPhoneNumber(number).trim();
                    // put returns null only when no equal key was mapped before, since the stored
                    // value is a trimmed, non-null name, so just the first row for a pair makes a
                    // bean.
                    if (nameNumberMap.put(new MapKey(name, number), name) == null) {
                        //添加到result
                        ContactBean contactBean = new ContactBean();
                        contactBean.setId(lookUpKey);
                        contactBean.setName(name);
                        contactBean.setNumber(number);
                        contactBean.setSortKey(PinyinUtils.getPinYinHeadChar(name));
                        // Because the key is the contact id, a contact with two different mobile
                        // numbers yields two beans in turn, and the later one replaces the earlier
                        // in result.
                        result.put(contactId, contactBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 选取联系人
     */
    public static void selectContactFromAddressBook(OnSelectContactFinished onSelectContactFinished) {
        // The callback is called at once with 101 when the current activity is not a
        // BaseCorpActivity; otherwise it is called later from the permission callback or from the
        // pick listener set in startPickContact.
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 2) != null) {
            ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 2).accessFunc(2, new Object[]{onSelectContactFinished}, null);
            return;
        }

        final Contact contact = new Contact();
        final Activity activity = CorpEngine.currentActivity();
        if (!(activity instanceof BaseCorpActivity)) {
            contact.setResult(RESULT_FAILED);
            onSelectContactFinished.onSelectContactFinished(contact);
            return;
        }

        // The lambda captures contact, activity and the callback; a refusal reports 103 on the
        // captured contact, while a grant goes on to the picker without using that contact.
        PermissionUtil.requestPermissions(((BaseCorpActivity) CorpEngine.currentActivity()), 16, 4, (isSucc, permissions) -> {
            if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 13) != null) {
                // isSucc is boxed as a Byte of 1 or 0 so it can travel in the Object array handed
                // to accessFunc.
                ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 13).accessFunc(13, new Object[]{contact, onSelectContactFinished, activity, new Byte(isSucc ? (byte) 1 : (byte) 0), permissions}, null);
                return;
            }

            if (!isSucc) {
                contact.setResult(RESULT_DENY);
                onSelectContactFinished.onSelectContactFinished(contact);
            } else {
                startPickContact((BaseCorpActivity) activity, onSelectContactFinished);
            }
        });
    }

    private static void startPickContact(BaseCorpActivity activity, OnSelectContactFinished onSelectContactFinished) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 3) != null) {
            ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 3).accessFunc(3, new Object[]{activity, onSelectContactFinished}, null);
            return;
        }

        // ACTION_PICK on Contacts.CONTENT_URI opens the system contact picker for the user to
        // choose one entry.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, RESULT_FAILED);
        // The listener is handed to the activity; onPickFinish marks the Contact it receives with
        // 100 and passes it on, while onPickCancel builds a fresh Contact that carries only 102.
        activity.setPickListener(new OnPickListener() {
            @Override
            public void onPickFinish(Contact contact) {
                if (ASMUtils.getInterface("756ce785bfbd1ba112a5abea8e9ed00c", 1) != null) {
                    ASMUtils.getInterface("756ce785bfbd1ba112a5abea8e9ed00c", 1).accessFunc(1, new Object[]{contact}, this);
                    return;
                }

                // Removes the handler registered under "Business.system_contacts" from Leoma
                // before the success callback runs.
                Leoma.getInstance().removeHandlerFromMap("Business.system_contacts");
                contact.setResult(RESULT_SUCCESS);
                onSelectContactFinished.onSelectContactFinished(contact);
            }

            @Override
            public void onPickCancel() {
                if (ASMUtils.getInterface("756ce785bfbd1ba112a5abea8e9ed00c", 2) != null) {
                    ASMUtils.getInterface("756ce785bfbd1ba112a5abea8e9ed00c", 2).accessFunc(2, new Object[0], this);
                    return;
                }

                Contact contact = new Contact();
                contact.setResult(RESULT_CANCEL);
                onSelectContactFinished.onSelectContactFinished(contact);
            }
        });
    }

    /**
     * 返回联系人对象
     */
    public static Contact getContactByUri(Uri uri) {
        // Builds a Contact in three queries: the first row of uri gives the display name and _ID,
        // then phone rows and email rows whose CONTACT_ID equals that id fill the two lists. A
        // null or empty first cursor returns a Contact with no name or lists set.
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 4) != null) {
            return (Contact) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 4).accessFunc(4, new Object[]{uri}, null);
        }

        Contact contact = new Contact();
        ArrayList<Map<String, String>> phoneList = new ArrayList<>();
        ContentResolver contentResolver = CorpConfig.appContext.getContentResolver();
        //-- 获得联系人姓名
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String username = "";
        String contactId = "";
        if (cursor == null) {
            return contact;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return contact;
        }
        cursor.moveToFirst();
        // Only the first row is read; if uri matches more rows, the rest are ignored.
        username = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        contactId = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone._ID));
        cursor.close();

        //-- 获得联系人电话
        cursor = contentResolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        // Each phone row becomes a one-entry map from its label to its number, e.g. a row with no
        // label and number 10086 gives {"电话": "10086"}.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    String phone = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String type = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                    if (TextUtils.isEmpty(type))
                        type = "电话";
                    map.put(type, phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The map is added even when reading the row threw, so a failing row shows up as
                // an empty map in the list.
                phoneList.add(map);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        //-- 获得联系人email
        ArrayList<Map<String, String>> emaiList = new ArrayList<>();
        cursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Map<String, String> emailMap = new HashMap<String, String>();
                try {
                    String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    String type = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
                    if (TextUtils.isEmpty(type))
                        type = "email";
                    emailMap.put(type, email);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emaiList.add(emailMap);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        contact.setName(username);
        contact.setPhoneList(phoneList);
        contact.setEmailList(emaiList);

        return contact;
    }

    /**
     * 把获取的联系人信息转换为json
     */
    public static JSONObject wrapContactJson(Context context, Uri contactData) {
        // Produces an object with "name", "phoneList", "emailList" and an optional "address" from
        // ContactsUtil lookups; data[0] from getCurrentContacterIdV2 keys the name and phone
        // queries, data[1] the email and address queries. If a JSONException is thrown partway,
        // the object is still returned with the keys added before it.
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 5).accessFunc(5, new Object[]{context, contactData}, null);
        }

        JSONObject json = new JSONObject();
        long data[] = ContactsUtil.getCurrentContacterIdV2(context, contactData);
        try {
            json.putOpt("name", ContactsUtil.getContactsNameV2(context, String.valueOf(data[0])));

            String phone = ContactsUtil.getContactPhoneNumberV2(context, String.valueOf(data[0]));
            JSONArray phoneJson = new JSONArray();
            JSONObject temp = new JSONObject();
            // The phone list holds one entry, the single number returned by
            // getContactPhoneNumberV2, under the label "电话".
            temp.put("电话", phone);
            phoneJson.put(temp);
            json.put("phoneList", phoneJson);

            List<ContactsUtil.Email> mails = ContactsUtil.getContacterEmails(context, data[1]);
            JSONArray emailJson = new JSONArray();
            LogUtil.d("H5BusinessPlugin", "mails :" + mails.size());
            for (ContactsUtil.Email email : mails) {
                LogUtil.d("H5BusinessPlugin", "mail :" + email);
                // Emails with empty DATA are dropped; the rest become one-entry objects keyed by
                // their label, or by "email" when the label is empty.
                if (!TextUtils.isEmpty(email.DATA)) {
                    String type = email.LABEL;
                    if (TextUtils.isEmpty(type))
                        type = "email";
                    JSONObject temp2 = new JSONObject();
                    temp2.put(type, email.DATA);
                    emailJson.put(temp2);
                }
            }
            json.put("emailList", emailJson);

            String address[] = ContactsUtil.getContacterPrimaryAddressAndPostCode(context, data[1]);
            // Only the first element of the returned array is used, and the key is left out when
            // the array is null or that element is empty.
            if (address != null && !TextUtils.isEmpty(address[0])) {
                json.putOpt("address", address[0]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON Exception");
        }
        LogUtil.d("H5BusinessPlugin", "callbackAddressToHybrid()--->JSON :" + json.toString());
        return json;
    }

    /**
     * Reads SIM phonebook rows from the icc/adn provider and applies the same mobile filter and
     * dedup as the phone path. It runs after getPhoneContactList and shares nameNumberMap, so a
     * SIM entry whose name and normalized number already came from the phone book is skipped.
     */
    private static void getSimContactList(HashMap<MapKey, String> nameNumberMap, HashMap<String, ContactBean> result, ContentResolver contentResolver) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 6) != null) {
            ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 6).accessFunc(6, new Object[]{nameNumberMap, result, contentResolver}, null);
            return;
        }

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://icc/adn");
            String simProjection[] = new String[]{"name", "number", "emails", "_id"};
            cursor = contentResolver.query(uri, simProjection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns are read by position in simProjection, so reordering that array
                    // changes which value lands in name, number, email and id.
                    String number = cursor.getString(1).trim();
                    if (TextUtils.isEmpty(number) || !isMobile(number)) {
                        continue;
                    }
                    String name = cursor.getString(0).trim();
                    String email = cursor.getString(2);
                    if (email != null) {
                        email = email.trim();
                    }
                    String contactId = cursor.getString(3).trim();

                    number = formatPhoneNumber(number).trim();
                    if (nameNumberMap.put(new MapKey(name, number), name) == null) {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setName(name);
                        contactBean.setNumber(number);
                        // SIM beans take their email from the SIM row. A SIM row id is no
                        // contact id, so the key is marked to keep it apart from phone contacts.
                        contactBean.setEmail(email);
                        contactBean.setSortKey(PinyinUtils.getPinYinHeadChar(name));
                        result.put("sim:" + contactId, contactBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Attaches emails to beans already in result by matching each email row's CONTACT_ID to a
     * result key; ids with no bean, and "sim:" keys, are never matched. A contact with several
     * valid emails keeps the last one the cursor returns, because each match overwrites the field.
     */
    private static void getEmail(HashMap<String, ContactBean> result, ContentResolver contentResolver) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 7) != null) {
            ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 7).accessFunc(7, new Object[]{result, contentResolver}, null);
            return;
        }

        Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA}, null, null, null);
        try {
            while (emailCursor.moveToNext()) {
                String contactId = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID)).trim();
                String emailAddress = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)).trim();
                // Only addresses accepted by isEmails are attached.
                if (emailAddress != null && !TextUtils.isEmpty(emailAddress) && isEmails(emailAddress)) {
                    ContactBean contactBean = result.get(contactId);
                    if (contactBean != null) {
                        contactBean.setEmail(emailAddress);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (emailCursor != null) {
                emailCursor.close();
            }
        }
    }

    private static ContactBean[] getAllContactList() {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 8) != null) {
            return (ContactBean[]) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 8).accessFunc(8, new Object[]{}, null);
        }

        // The three readers must run in this order: SIM dedup relies on phone pairs already in
        // nameNumberMap, and getEmail can only update beans already in result. Returns null when
        // there is no current activity; the array comes out in HashMap order, unsorted.
        HashMap<MapKey, String> nameNumberMap = new HashMap<MapKey, String>();
        HashMap<String, ContactBean> result = new HashMap<String, ContactBean>();
        Activity activity = CorpEngine.currentActivity();
        if (activity != null) {
            ContentResolver contentResolver = activity.getContentResolver();
            //phone
            getPhoneContactList(nameNumberMap, result, contentResolver);
            //sim
            getSimContactList(nameNumberMap, result, contentResolver);
            //email
            getEmail(result, contentResolver);
            Collection<ContactBean> list = result.values();
            return list.toArray(new ContactBean[list.size()]);
        }
        return null;
    }

    public static Map<String, StringBuilder> getFormatContactMap() {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 9) != null) {
            return (Map<String, StringBuilder>) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 9).accessFunc(9, new Object[]{}, null);
        }

        // LinkedHashMap keeps keys in the order first seen after sorting, so iteration follows the
        // sorted contact order.
        Map<String, StringBuilder> contactStringMap = new LinkedHashMap<String, StringBuilder>();
        String tempKey = "";
        StringBuilder sb;

        ContactBean[] contacts = getAllContactList();
        // With no activity or no contacts, the caller gets an empty map rather than null.
        if (contacts == null || contacts.length == 0) {
            return contactStringMap;
        }
        // 对名字进行排序
        Arrays.sort(contacts, new AppUtils.SortContactListComparator());
        // Consecutive contacts sharing a sort key are joined into one builder, each followed by
        // "♂"; keys A, A, B give {"A": "x♂y♂", "B": "z♂"}, where x, y, z are the beans' toString
        // output. Grouping relies on the comparator placing equal keys next to each other, since a
        // key that reappears later gets a new builder that replaces the first.
        for (ContactBean contact : contacts) {
            if (TextUtils.equals(tempKey, contact.getSortKey())) {
                sb = contactStringMap.get(tempKey);
                sb.append(contact.toString() + "♂");
            } else {
                tempKey = contact.getSortKey();
                sb = new StringBuilder(contact.toString() + "♂");
                contactStringMap.put(tempKey, sb);
            }
        }

        return contactStringMap;
    }

    private static String formatPhoneNumber(String subNumber) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 10) != null) {
            return (String) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 10).accessFunc(10, new Object[]{subNumber}, null);
        }

        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(subNumber))
            return subNumber;
        subNumber = subNumber.trim();
        // Strips spaces, hyphens, brackets and similar separators, e.g. "(010) 8888-1234" becomes
        // "01088881234".
        return subNumber.replaceAll("[^0-9|+]", "");
    }

    private static boolean isMobile(String mobile) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 11) != null) {
            return (Boolean) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 11).accessFunc(11, new Object[]{mobile}, null);
        }

        if (TextUtils.equals(mobile, "")) {
            return false;
        }

        //非号码的剔除
        boolean isPhone = Pattern.compile("^[0-9|\\s|\\-|\\+]*$").matcher(mobile).matches();
        if (!isPhone) {
            return false;
        }

        mobile = mobile.replaceAll("[^0-9|\\+]", "");
        // A number starting with +86 must then be 1, a digit 3–9 and nine more digits: "+86
        // 138-1234-5678" strips to "+8613812345678" and matches, while "+861012345678" fails on
        // the 0 after the 1.
        if (mobile.startsWith("+86")) {
            String phoneRegex = "^(\\+86|86|0)?[1][3-9][0-9]{9}$";
            return Pattern.compile(phoneRegex).matcher(mobile).matches();
        } else {
            // Any other number passes on length alone, 7 to 20 characters after stripping, so
            // "020-1234567" (10 digits) passes and "12345" fails.
            return mobile.length() >= 7 && mobile.length() <= 20;
        }
    }

    private static boolean isEmails(String mail) {
        if (ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 12) != null) {
            return (Boolean) ASMUtils.getInterface("7ae7f1b6d271fc154c9d180d48e888da", 12).accessFunc(12, new Object[]{mail}, null);
        }

        if (TextUtils.isEmpty(mail)) {
            return false;
        }
        String phoneRegex = "^[_\\.\\w-]+@([\\w_\\.-]+)\\.[a-zA-Z]{2,4}[\\s]*([,|;][\\s\\S]*)?$";
        return Pattern.compile(phoneRegex).matcher(mail).matches();
    }
}
