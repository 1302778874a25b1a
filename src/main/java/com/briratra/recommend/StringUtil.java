/*
 * Static string helpers: a lazily created shared Collator for locale-aware comparison, emptiness
 * tests that treat null as empty, and joining a collection's items with a separator.
 */
package com.briratra.recommend;

import java.text.Collator;
import java.util.Collection;
import java.util.Iterator;

public class StringUtil {

  public static int collatorCompare(String a, String b) {
    return getCollator().compare(a, b);
  }

  /**
   * Synchronized so concurrent first calls create only one Collator; later calls return the cached
   * one.
   */
  public static synchronized Collator getCollator() {
    if (null == COLLATOR) {
      COLLATOR = Collator.getInstance();
    }
    return COLLATOR;
  }

  public static boolean isEmpty(CharSequence str) {
    if (str == null || str.length() == 0) {
      return true;
    }
    return false;
  }

  public static boolean isNotEmpty(CharSequence str) {
    if (str == null || str.length() <= 0) {
      return false;
    }
    return true;
  }

  /**
   * The separator goes only between items: [a, b, c] with "," gives "a,b,c", and an empty
   * collection gives "".
   */
  public static String joinString(String separator, Collection<? extends Object> texts) {
    StringBuilder sb = new StringBuilder();
    Iterator<? extends Object> it = texts.iterator();
    if (it.hasNext())
      sb.append(it.next());

    while (it.hasNext()) {
      sb.append(separator).append(it.next());
    }
    return sb.toString();
  }

  private static Collator COLLATOR = null;
}
