/*
 * Plain holder for the three fields of the server's login answer, with no logic.
 */
package com.lanvotec.sdk;

/**
 * The server's login answer: code 1 is accepted, with the SDK user id; other codes carry an error.
 */
public class LoginResult {
    public int code;
    public String uid;
    public String error;
}
