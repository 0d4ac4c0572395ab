package com.zalrezo.gundam.model.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltato.core.utils.KeyValue;
import com.zalrezo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** The rule every request rests on: toPrames sends each field of the whole class chain once, URL-encoded, and signed. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestInfoTest {

    @Test
    public void toPramesSendsEveryFieldOfTheClassChainSigned() throws Exception {
        BaseIndexRequestInfo info = new BaseIndexRequestInfo();
        info.setUserName("张 三&a=b");
        info.setCurrentPage(2);
        info.setUserID(101);

        Map<String, String> p = new HashMap<String, String>();
        for (String pair : info.toPrames().split("&")) {
            String[] kv = pair.split("=", 2);
            assertEquals("field sent twice: " + kv[0], null, p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8")));
        }
        int fields = 0;
        for (Class<?> c = BaseIndexRequestInfo.class; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    fields++;
                    assertTrue("missing " + f.getName(), p.containsKey(f.getName()));
                }
            }
        }
        assertEquals(fields, p.size());
        assertEquals("张 三&a=b", p.get("UserName"));
        assertEquals("2", p.get("CurrentPage"));
        assertEquals("101", p.get("UserID"));
        assertEquals("default", p.get("ChannelName"));
        assertEquals("123456789", p.get("IMEI"));
        assertEquals(MD5Util.MD5(p.get("IMEI") + KeyValue.keys[Integer.parseInt(p.get("R"))]), p.get("Sign"));
    }
}
