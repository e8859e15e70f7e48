package com.landevan.sdk.util;

import static org.junit.Assert.assertEquals;

import com.landevan.lib.model.CollectionAddResult;
import com.landevan.lib.model.ScreenListResult;

import org.junit.Test;

import java.util.Arrays;

public class UtilsTest {

    @Test
    public void md5IsLowerCaseHexAsTheServerStoresIt() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SecurityUtils.MD5.get32MD5String("123456"));
    }

    @Test
    public void rc4MatchesKnownVector() throws Exception {
        byte[] out = SecurityUtils.RC4.crypt("Plaintext".getBytes("UTF-8"), "Key".getBytes("UTF-8"));
        assertEquals("BBF316E8D940AF0AD3", String.format("%018X", new java.math.BigInteger(1, out)));
    }

    @Test
    public void envelopeParsesIntoModels() {
        CollectionAddResult add = JSONUtils.fromJsonString(
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":1,\"data\":42}}", CollectionAddResult.class);
        assertEquals(0, add.getCode());
        assertEquals("ok", add.getMessage());
        assertEquals(1, add.getData().getmDataStatus());
        assertEquals(42, add.getData().getmDataData());

        ScreenListResult list = JSONUtils.fromJsonString("{\"code\":3,\"msg\":\"x\",\"data\":[{},{}]}",
                ScreenListResult.class);
        assertEquals(3, list.getCode());
        assertEquals(2, list.getDataList().size());
    }

    @Test
    public void joinFlattensAndSkipsEmptyParts() {
        assertEquals("http://h/a/1_2", StringUtils.join("/", "http://h", null, "a",
                StringUtils.join("_", (Object) new int[] {1, 2}), ""));
        assertEquals("x/y/z", StringUtils.join("/", Arrays.asList("x", "y"), "z"));
    }
}
