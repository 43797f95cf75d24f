/*
 * Pulls known payment fields out of an XML string into a caller-supplied map, one method for the
 * WeChat field set and one for the QQ Wallet field set. Both walk the document with an Android
 * XmlPullParser and match start tags by name, ignoring case. Each stores the element text under
 * its own fixed key spelling and returns the same map. A parse failure ends the walk early and
 * keeps the fields read so far. When ASMUtils supplies a handler, the whole call goes to it
 * instead.
 */
package ctrip.android.pay.view;

import android.util.Log;
import android.util.Xml;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 微信XML解析
 */
public class PullCtripXML {
	
    /**
     * Fills valueMap in place and returns it. Tags that are not listed are passed over, and a
     * repeated tag overwrites the earlier value, so the last one wins.
     */
    public static  HashMap<String,String> getValueMapl(String xml,HashMap<String,String>valueMap)
    {
    	 if(ASMUtils.getInterface("48ad58ea6f80cc731f86bd1d754eaaac", 1) != null) {
		      return (HashMap<String,String>)  ASMUtils.getInterface("48ad58ea6f80cc731f86bd1d754eaaac", 1).accessFunc(1, new Object[]{xml,valueMap}, null);
		  }

        try {
            // A null string becomes "" so that getBytes cannot throw.
            String xmlText= StringUtil.emptyOrNull(xml)==true?"":xml;
            // getBytes uses the platform default charset, which on Android is UTF-8 and matches
            // the encoding given to the parser.
            InputStream input = new ByteArrayInputStream(xmlText.getBytes());
            XmlPullParser pullParser = Xml.newPullParser();

            pullParser.setInput(input, "UTF-8");// 为Pull解析器传递输入流

            int eventCode = pullParser.getEventType();// 初始化事件

            String name;
            while (eventCode != XmlPullParser.END_DOCUMENT) // 只要事件不是文档的结束事件就一直进行
            {
                switch (eventCode) {

                    case XmlPullParser.START_TAG:// 如果事件是一个开始事件
                        name = pullParser.getName();// 获取标签的名称
                        // 按标签名取出对应的值
                        if ("OrderID".equalsIgnoreCase(name)) {
                        	// nextText returns the element's text and leaves the parser on its end
                        	// tag. For example, <orderid>42</orderid> stores "42" under "OrderID".
                        	// An element that holds a child element makes nextText throw, which
                        	// ends parsing.
                        	valueMap.put("OrderID", pullParser.nextText());

                        } else if ("PaymentWayID".equalsIgnoreCase(name)) {
                        	valueMap.put("PaymentWayID", pullParser.nextText());

                        } else if ("Amount".equalsIgnoreCase(name)) {
                        	valueMap.put("Amount", pullParser.nextText());

                        } else if ("BillNo".equalsIgnoreCase(name)) {
                        	valueMap.put("BillNo", pullParser.nextText());

                        } else if ("AppId".equalsIgnoreCase(name)) {
                        	valueMap.put("AppId", pullParser.nextText());

                        } else if ("PartnerId".equalsIgnoreCase(name)) {
                        	valueMap.put("PartnerId", pullParser.nextText());
                        	
                        } else if ("PrepayId".equalsIgnoreCase(name)) {
                        	valueMap.put("PrepayId", pullParser.nextText());

                      } else if ("NonceStr".equalsIgnoreCase(name)) {
                      	valueMap.put("NonceStr", pullParser.nextText());

                      } else if ("TimeStamp".equalsIgnoreCase(name)) {
                      	valueMap.put("TimeStamp", pullParser.nextText());
                      	
                      } else if ("PackageValue".equalsIgnoreCase(name)) {
                      	valueMap.put("PackageValue", pullParser.nextText());
                      	
                      } else if ("Sign".equalsIgnoreCase(name)) {
                      	valueMap.put("Sign", pullParser.nextText());
                      	
                      } else if ("PayRequestExtend".equalsIgnoreCase(name)) {
                      	valueMap.put("PayRequestExtend", pullParser.nextText());

                    }
                        break;

                    default:
                        break;
                }
                eventCode = pullParser.next();// 进入下一个事件
            }
            input.close();
        } catch (Exception e) {
        	// Only this parser reports failures to the action log; the QQ Wallet parser just
        	// prints the stack trace.
        	CtripActionLogUtil.logTrace("o_pay_wechat_xml2map_error", Log.getStackTraceString(e));
            e.printStackTrace();
        }

        return valueMap;

    }
    /***************************** 使用PULL解析QQwallet返回数据********************************************/

    public 	static  HashMap<String,String>  getValueMaplToQQWallet(String xml,HashMap<String,String>valueMap)
    {
    	if(ASMUtils.getInterface("48ad58ea6f80cc731f86bd1d754eaaac", 2) != null) {
		      return (HashMap<String,String>)  ASMUtils.getInterface("48ad58ea6f80cc731f86bd1d754eaaac", 2).accessFunc(2, new Object[]{xml,valueMap}, null);
		}

        try {
        	String xmlText= StringUtil.emptyOrNull(xml)==true?"":xml;
            InputStream input = new ByteArrayInputStream(xmlText.getBytes());
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(input, "UTF-8");// 为Pull解析器传递输入流
            int eventCode = pullParser.getEventType();// 初始化事件
            String name;
            while (eventCode != XmlPullParser.END_DOCUMENT) // 只要事件不是文档的结束事件就一直进行
            {
                switch (eventCode) {

                    case XmlPullParser.START_TAG:// 如果事件是一个开始事件
                        name = pullParser.getName();// 获取标签的名称
                        // 按标签名取出对应的值
                        if ("appId".equalsIgnoreCase(name)) {
                        	valueMap.put("appId", pullParser.nextText());

                        } else if ("bargainorId".equalsIgnoreCase(name)) {
                        	valueMap.put("bargainorId", pullParser.nextText());

                        } else if ("nonce".equalsIgnoreCase(name)) {
                        	valueMap.put("nonce", pullParser.nextText());

                        } else if ("pubAcc".equalsIgnoreCase(name)) {
                        	valueMap.put("pubAcc", pullParser.nextText());

                        } else if ("sig".equalsIgnoreCase(name)) {
                        	valueMap.put("sig", pullParser.nextText());

                        } else if ("sign_type".equalsIgnoreCase(name)) {
                        	valueMap.put("sign_type", pullParser.nextText());

                        } else if ("tokenId".equalsIgnoreCase(name)) {

                        	valueMap.put("tokenId", pullParser.nextText());
                    }
                        break;
                    default:
                        break;
                }
                eventCode = pullParser.next();// 进入下一个事件
            }

            input.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return valueMap;

    }
    
}
