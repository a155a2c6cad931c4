/*
 * Wraps one token string. equals, hashCode and toString all derive from that field through
 * ObjectUtils, so two tokens with equal strings compare equal and hash alike; toString includes
 * the token value.
 */
package app.token;

import app.util.ObjectUtils;

public class AuthToken {
    private String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for other types, so the cast below can't fail.
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        AuthToken other = (AuthToken) obj;
        return ObjectUtils.equal(this.token, other.token);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.token);
    }

    @Override
    public String toString() {
        return ObjectUtils.toStringHelper(this)
                .add("token", this.token)
                .toString();
    }
}
