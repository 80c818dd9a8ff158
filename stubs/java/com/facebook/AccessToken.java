// Stand-in for Facebook Login, which this build cannot have: it keeps the current access token, which a
// finished login sets.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Held in memory only; the real SDK persists it across launches.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
