/*
 * Integer result codes read from the "code" field of score-server replies.
 */
package com.briratra.score;

public class Code {
  //Confirm to the server result
  public final static int OK = 0;
  public final static int UNKNOWN_ACTION = 1;
  public final static int SUBMIT_FAILED = 2;
  public final static int QUERY_FAILED = 3;
  public final static int BAD_JSON_FORMAT = 4;
}
