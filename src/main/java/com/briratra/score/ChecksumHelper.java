/*
 * Derives short numeric digests. getChecksum hashes the concatenated score fields to a
 * non-negative int. getSN hashes an identifier twice into an 8-digit zero-padded string.
 */
package com.briratra.score;

import java.util.Arrays;

public class ChecksumHelper {

  public static String getChecksum(ScoreItem item) {
    String ret = "";
    String str = item.appId;
    str += item.appSubCategory;
    str += item.deviceId;
    str += item.countryCode;
    str += item.score;
    ret += hash(str);
    return ret;
  }

  public static String getSN(String imsi) {
    String s = hashString(imsi) + "pdladfjihfwqer";
    return hashString(s);
  }

  /**
   * Each char adds 37 times its code after the running value is multiplied by 37, wrapping on
   * overflow; the mask clears the sign bit, so "A" gives 65*37 = 2405.
   */
  public static int hash(String str) {
    int h = 0;
    for (int i = 0; i < str.length(); i++) {
      h = PRIME1 * h + str.charAt(i) * PRIME2;
    }
    return h & Integer.MAX_VALUE;
  }

  public static String hashString(String str) {
    int hash = hash(str);
    return valueOfInt(hash, ITEM_LENGTH);
  }

  public static String valueOfInt(int i, int length) {
    return valueOfString(String.valueOf(i), length);
  }

  /**
   * Pads with leading zeros or keeps only the rightmost length chars: "2405" at 8 becomes
   * "00002405", and "1234567890" becomes "34567890".
   */
  public static String valueOfString(String src, int length) {
    String ret = "";
    int len = src.length();
    if (len < length) {
      int n = length - len;
      char[] a = new char[n];
      Arrays.fill(a, '0');
      ret += String.valueOf(a) + src;
    } else {
      ret = src.substring(len - length);
    }
    return ret;

  }

  private static final int ITEM_LENGTH = 8;
  private static final int PRIME1 = 37;
  private static final int PRIME2 = 37;

}
