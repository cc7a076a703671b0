package com.obvoro;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {

		/**
		 * Reads InputStream and returns a String
		 * @param in The InputStream to be read
		 * @return The String read from the stream
		 * @throws IOException If there is any problem reading the InputStream
		 */
		public static String read(InputStream in) throws IOException {
			// Decodes with the platform default charset and does not close the stream.
			StringBuffer sb = new StringBuffer();
			Reader reader = new InputStreamReader(in);
			char[] b = new char[4096];
			for (int n; (n = reader.read(b)) != -1;) {
				sb.append(b, 0, n);
			}
			return sb.toString();
		}
		
		/**
		 *  Convert a byte array to a hex string
		 * @param data
		 * @return hex string representing data
		 */
		public static String convertToHex(byte[] data) { 
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < data.length; i++) { 
				// Two passes per byte, high nibble first and then low. For example, 0xA5 gives
				// "a5" and -1 gives "ff".
				int halfbyte = (data[i] >>> 4) & 0x0F;
				int two_halfs = 0;
				do { 
					if ((0 <= halfbyte) && (halfbyte <= 9)) 
						buf.append((char) ('0' + halfbyte));
					else 
						buf.append((char) ('a' + (halfbyte - 10)));
					halfbyte = data[i] & 0x0F;
				} while(two_halfs++ < 1);
			} 
			return buf.toString();
		} 


		// hash the IMEI with sha-1
		public static String getIMEI(Context context) {
			// getDeviceId() returns null when no device ID is available, and null is passed
			// through.
			String IMEI = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (IMEI == null) IMEI = null;

			else {
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-1");
					md.update(IMEI.getBytes(), 0, IMEI.length());
					// Leading zero digits are dropped, so the hex string can be shorter than 40
					// characters.
					IMEI = new BigInteger(1, md.digest()).toString(16);
				} catch (Exception e) {
					e.printStackTrace();
					IMEI = null;
				}
			}
			return IMEI;
		}

		/**
		 * Hashes the Android ID with sha-1
		 * @param context
		 * @return the hashed Android ID, or null if hashing fails
		 */
		public static String getAndroidId(Context context) {

			String android_id = Settings.Secure.getString(context.getContentResolver(), 
					Settings.Secure.ANDROID_ID); 

			// hash the android_id with sha-1
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				// A null ANDROID_ID throws here and is returned as null, the same as a hashing
				// failure.
				md.update(android_id.getBytes(), 0, android_id.length());
				android_id = new BigInteger(1, md.digest()).toString(16);
			} catch (Exception e) {
				e.printStackTrace();
				android_id = null;
			}
			return android_id;
		}

		public static String getNetwork(Context context) {
			String networkOperator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
			if (TextUtils.isEmpty(networkOperator)) {
				// An empty or null operator becomes "", so callers never get null.
				networkOperator = "";
			}
			return networkOperator;
		}



}
