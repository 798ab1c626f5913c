/*
 * Holds a token string with an optional expiry and a list of scopes. The expiry is stored as epoch
 * milliseconds, so a null date stays null and each read builds a fresh Date. Equality, hashing and
 * the string form all combine the token, the expiry millis and the scopes.
 */
package app.auth;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AccessToken2
        implements Serializable
{

    private final String tokenValue;

    private final Long expirationTimeMillis;

    private final List<String> scopes;

    public AccessToken2(
                        final String tokenValue,
                        final Date expirationTime
                        )
    {

        this.tokenValue = tokenValue;
        // Copying out the millisecond value means later changes to the caller's mutable Date
        // cannot alter this token's expiry.
        this.expirationTimeMillis = expirationTime == null ? null : expirationTime.getTime();
        // Scopes starts as an empty list, and equals and hashCode still compare it.
        this.scopes = new ArrayList<>();
    }

    public Date getExpirationTime()
    {

        if(expirationTimeMillis == null) return null;
        // A new Date is returned on each call, so a caller who mutates it cannot change the stored
        // expiry.
        return new Date(expirationTimeMillis);
    }

    public String getTokenValue()
    {

        return tokenValue;
    }

    @Override
    public boolean equals(final Object o) {

        if (!(o instanceof AccessToken2)) {
            return false;
        } else {
            final AccessToken2 other = (AccessToken2) o;
            // Objects.equals treats two null expiries as equal, so tokens without an expiry match
            // on value and scopes alone.
            return Objects.equals(this.tokenValue, other.tokenValue) && Objects.equals(this.expirationTimeMillis, other.expirationTimeMillis) && Objects.equals(this.scopes, other.scopes);
        }
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(tokenValue, expirationTimeMillis, scopes);
    }

    @Override
    public String toString()
    {

        return MoreObjects.toStringHelper(this)
                .add("tokenValue", tokenValue)
                .add("expirationTimeMillis", expirationTimeMillis)
                .add("scopes", scopes)
                .toString();
    }

}
