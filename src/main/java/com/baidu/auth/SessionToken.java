package com.baidu.auth;

/**
 * 授权服务器返回的 token 类，保存了 access token 以及 session 密钥等。
 *
 */
public abstract class SessionToken {

    /**
     * 应用的 API key。
     */
    private String appKey;

    /**
     * 用来做 API 调用请求的 access token。
     */
    private String accessToken = null;

    /**
     * 该 access token 过期的时间，为自 Epoch time 起的毫秒数；为 0 时表示不过期。
     */
    private long expiresAt;

    /**
     * 每个 session 的 session secret。
     */
    private String sessionSecret;
    private String sessionKey;

    public SessionToken(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        // Every field is read and written under the instance lock, so values set on one thread are
        // seen by others.
        synchronized (this) {
            return appKey;
        }
    }

    public void setAccessToken(String accessToken) {
        synchronized (this) {
            this.accessToken = accessToken;
        }
    }

    public String getAccessToken() {
        synchronized (this) {
            return accessToken;
        }
    }

    /**
     * 设置 session secret。
     *
     * @param secret session secret
     */
    protected void setSessionSecret(String secret) {
        synchronized (this) {
            this.sessionSecret = secret;
        }
    }

    /**
     * 设置 session key。
     *
     * @param key session key
     */
    protected void setSessionKey(String key) {
        synchronized (this) {
            this.sessionKey = key;
        }
    }

    public void setExpiresAt(long at) {
        synchronized (this) {
            this.expiresAt = at;
        }
    }

    /**
     * Turns a lifetime in seconds into an absolute time, e.g. "3600" gives now + 3,600,000 ms.
     * Null or "0" leaves the previous expiry unchanged; non-numeric text throws
     * NumberFormatException.
     */
    protected void setExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.equals("0")) {
            setExpiresAt(System.currentTimeMillis() + Long.parseLong(expiresIn)
                    * 1000L);
        }
    }

    private long getExpiresAt() {
        synchronized (this) {
            return expiresAt;
        }
    }

    /**
     * 判断本 SessionToken 是否有效。
     *
     * @return SessionToken 是否可用
     */
    public boolean isValid() {
        // Valid only with a non-null access token and either no expiry (0) or a current time
        // strictly before the expiry.
        return getAccessToken() != null
                && (getExpiresAt() == 0 || (System.currentTimeMillis() < getExpiresAt()));
    }

}
