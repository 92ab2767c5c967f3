/*
 * Exposes an ad request's targeting values through getters only; nothing in this interface sets or
 * checks them.
 */
package adrequest;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Targeting data of an ad request.
 */
public interface AdRequestInfo
{
    boolean isOverrideFlag();

    Date getBirthday();

    boolean isChildDirected();

    Location getLocation();

    Set<String> getKeywords();

    int getGender();

    int getMediationFlags();
}
