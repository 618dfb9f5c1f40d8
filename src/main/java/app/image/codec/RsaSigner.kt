/*
 * Produces a Base64 RSA signature of a string, using a PKCS#8 private key supplied as Base64 text.
 * sign decodes the key and builds it with the RSA KeyFactory. It then picks SHA256WithRSA or
 * SHA1WithRSA from a Boolean, signs the content's bytes in CHARSET and encodes the result.
 */
package app.image.codec

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

object RsaSigner {

    /**
     * 请求参数编码类型
     */
    var CHARSET = "UTF-8"

    //签名算法SHA1
    private var SIGN_ALGORITHM_SHA1 = "SHA1WithRSA"
    //签名算法SHA256
    private var SIGN_ALGORITHM_SHA256 = "SHA256WithRSA"
    //密钥算法RSA
    private var KEY_ALGORITHM = "RSA"

    /**
     * 根据请求参数选择签名算法
     */
    private fun selectSignAlgorithm(signType: Boolean): String {
        return if (signType) {
            SIGN_ALGORITHM_SHA256
        } else {
            SIGN_ALGORITHM_SHA1
        }
    }

    /**
     * 实现客户端调用的RSA签名方法
     * @param content 待签名数据
     * @param privateKey 商户私钥，pkcs8格式
     * @param signType 签名类型，true=SHA256WithRSA，false=SHA1WithRSA
     * @return 签名值，失败时为null
     */
    fun sign(content: String, privateKey: String, signType: Boolean): String? {
        try {
            val priPKCS8 =
                PKCS8EncodedKeySpec(Base64.decode(privateKey))
            val keyf = KeyFactory.getInstance(KEY_ALGORITHM)
            val priKey: PrivateKey = keyf.generatePrivate(priPKCS8)
            // 选择签名算法
            val signature =
                Signature.getInstance(selectSignAlgorithm(signType))
            signature.initSign(priKey)
            // CHARSET is public and mutable, so the signed bytes depend on its value at call time.
            // The verifier must encode the content the same way.
            signature.update(content.toByteArray(Charset.forName(CHARSET)))
            val signed = signature.sign()
            return Base64.encode(signed)
        } catch (e: Exception) {
            // A malformed key, unknown algorithm or any other exception ends here, so the caller
            // gets null instead of an exception.
            e.printStackTrace()
        }
        return null
    }


}
