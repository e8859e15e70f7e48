/*
 * Signs text with an RSA private key using SHA1withRSA. The key string is decoded from Base64 into
 * PKCS#8 bytes with the local Base64 class, the content is signed as UTF-8 bytes, and the
 * signature is returned Base64-encoded.
 */
package com.meldara.landevan.pay.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 数字签名工具
 *
 */
public class RsaSigner {
    private static final String ALGO = "RSA";
    
    /**
     * RSA签名
     * @param content 待签名内容
     * @param privateKey 商户私钥
     * @return Base64编码的签名,失败时返回null
     */
    public static String sign(String content, String privateKey) {
        try  
        {  
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(  
                    Base64.decode(privateKey) );  
            KeyFactory keyf = KeyFactory.getInstance(ALGO);  
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);  
      
            java.security.Signature signature = java.security.Signature  
                .getInstance("SHA1WithRSA");  
      
            signature.initSign(priKey);  
            signature.update( content.getBytes("UTF-8") );  
      
            byte[] signed = signature.sign();  
      
            return Base64.encode(signed);
        }  
        catch (Exception e)  
        {  
            // Any failure, such as malformed key text, is printed and swallowed here, so callers
            // only ever see null.
            e.printStackTrace();  
        }  
      
        return null;  
    }
}
