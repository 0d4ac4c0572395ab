package com.zalrezo.gundam.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.beltato.core.utils.KeyValue;
import com.zalrezo.gundam.model.JPushModeInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.http.HttpUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class DesUtilsTest {

    @Test
    public void encodedCustomMessageBecomesItsPushInfoAndType() throws Exception {
        String json = "{\"Code\":1,\"msgtype\":5,\"Data\":{\"Version\":\"3\",\"Title\":\"话题更新\"}}";
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KeyValue.DESkey.getBytes("UTF-8"))),
                new IvParameterSpec(KeyValue.DESIV.getBytes("UTF-8")));
        String custom = Base64.encodeToString(cipher.doFinal(json.getBytes("UTF-8")), Base64.DEFAULT);

        ResultWrapper<?> result = HttpUtil.dataSwitch(DesUtils.decode(custom, KeyValue.DESkey, KeyValue.DESIV),
                JPushModeInfo.class);
        assertEquals(5, result.getMsgtype());
        assertEquals("3", ((JPushModeInfo) result.getData()).getVersion());
        assertEquals("话题更新", ((JPushModeInfo) result.getData()).getTitle());
    }
}
