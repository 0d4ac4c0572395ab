package com.zalrezo.gundam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrezo.gundam.model.JPushModeInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.http.HttpUtil;

import org.junit.Test;

public class HttpUtilTest {

    @Test
    public void dataSwitchConvertsDataToTheCallersClass() {
        ResultWrapper<?> result = HttpUtil.dataSwitch("{\"Code\":1,\"Msg\":\"ok\",\"msgtype\":7,"
                + "\"Data\":{\"Title\":\"t\",\"Userlist\":[\"5\"],\"Twitterid\":9,\"Unknown\":1}}",
                JPushModeInfo.class);
        assertEquals(1, result.getCode().intValue());
        assertEquals(7, result.getMsgtype());
        JPushModeInfo info = (JPushModeInfo) result.getData();
        assertEquals("t", info.getTitle());
        assertEquals("5", info.getUserlist().get(0));
        assertEquals(9, info.getTwitterid());
    }

    @Test
    public void dataOfTheWrongShapeStaysRawAndAMissingBodyGivesNull() {
        ResultWrapper<?> wrong = HttpUtil.dataSwitch("{\"Code\":0,\"Msg\":\"no\",\"Data\":\"text\"}",
                JPushModeInfo.class);
        assertEquals(0, wrong.getCode().intValue());
        assertTrue(wrong.getData() instanceof String);

        assertNull(HttpUtil.dataSwitch("", JPushModeInfo.class));
        assertNull(HttpUtil.dataSwitch("not json", JPushModeInfo.class));
        assertNull(HttpUtil.dataSwitch1(null, Object[].class));
    }
}
