/*
 * Remember-me cookie manager whose cipher key is derived when the seed string is set, not
 * configured as raw bytes. setCipherKeySeed stores the seed and seeds a SHA1PRNG SecureRandom with
 * its bytes. An AES KeyGenerator then makes a 128-bit key from that random source, and the encoded
 * key goes to setCipherKey for the parent cookie manager.
 */
package module.laohu.commons.auth.shiro.web.mgt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.shiro.web.mgt.CookieRememberMeManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

public class RandomKeyCookieRememberMeManager extends CookieRememberMeManager {
	private static final Logger logger = LoggerFactory.getLogger(RandomKeyCookieRememberMeManager.class);
	private static final String DEFAULT_ALGORITHM = "AES";
	private static final String DEFAULT_RANDOM_ALGORITHM = "SHA1PRNG";
	private String cipherKeySeed;

	public String getCipherKeySeed() {
		return cipherKeySeed;
	}

	@Required
	public void setCipherKeySeed(String cipherKeySeed) {
		this.cipherKeySeed = cipherKeySeed;

		KeyGenerator kgen;
		SecureRandom secureRandom;
		try {
			kgen = KeyGenerator.getInstance(DEFAULT_ALGORITHM);
			secureRandom = SecureRandom.getInstance(DEFAULT_RANDOM_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			String msg = "Unable to acquire " + DEFAULT_ALGORITHM + " algorithm.  This is required to function.";
			throw new IllegalStateException(msg, e);
		}
		try {
			secureRandom.setSeed(cipherKeySeed.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			logger.warn("Unsupported charset encoding, will use system environment encoding.", e);
			secureRandom.setSeed(cipherKeySeed.getBytes());
		}
		kgen.init(128, secureRandom);
		SecretKey secretKey = kgen.generateKey();

		setCipherKey(secretKey.getEncoded());
	}
}
