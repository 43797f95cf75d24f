/*
 * Holds a contact as a name plus a flat list of phone number strings, built from a Contact by the
 * static transformContact.
 */
package com.ctrip.ct.model.dto;

import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class BusinessContact {
    
    private String name;
    
    private ArrayList<String> phoneNumbers;
    
    public BusinessContact() {
    }
    
    public BusinessContact(String name, ArrayList<String> phoneNumbers) {
        super();
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }
    
    /**
     * 把系统通讯录提供的 Contact 结构 转换为 公司通讯录中需要的业务通讯录结构
     */
    public static BusinessContact transformContact(Contact contact) {
        if (ASMUtils.getInterface("e2524bd6db6866f628ad40b267fc099e", 1) != null) {
            // The method is static, so the handler gets null as its instance and the contact as
            // its one argument.
            return (BusinessContact) ASMUtils.getInterface("e2524bd6db6866f628ad40b267fc099e", 1).accessFunc(1, new Object[]{contact}, null);
        }
        // A null contact yields an object from the no-argument constructor, so both its name and
        // its phone list are null rather than empty.
        if (null != contact) {
            ArrayList<String> phoneNumbers = new ArrayList<String>();
            if (!IOUtils.isListEmpty(contact.getPhoneList())) {
                // For example, phone maps [{a:"1"}, {}] give ["1"], because the empty map adds
                // nothing. When no phone list is present, the result holds an empty list rather
                // than null.
                for (Map<String, String> map : contact.getPhoneList()) {
                    // only the first entry of each phone map is taken
                    Iterator<Map.Entry<String, String>> iter = map.entrySet()
                            .iterator();
                    if (iter.hasNext()) {
                        phoneNumbers.add(iter.next().getValue());
                    }
                }
            }
            return new BusinessContact(contact.getName(), phoneNumbers);
        } else {
            return new BusinessContact();
        }
    }
    
}
