/*
 * Holds shared user-related constants: a package name, preference keys and the numeric user-type
 * codes for student and teacher.
 */
package com.xh.common.platform;

public class UserConstant {
    public static final String BOOK_STORE_PACKAGE = "com.xh.abrutch";

    public static final String USER_ID = "usid"; // K12 的 ID
    public static final int USER_TYPE_STUDENT = 1;
    public static final int USER_TYPE_TEACHER = 4;
    public static final String USER_TYPE = "usertype";


}
