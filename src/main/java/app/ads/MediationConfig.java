/*
 * Immutable request-targeting data for a mediation adapter. The constructor stores a birthday,
 * gender, keywords, location, a child-directed flag, mediation flags and an override flag. Each
 * AdRequestInfo getter returns its stored value directly.
 */
package app.ads;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import adrequest.AdRequestInfo;

public final class MediationConfig implements AdRequestInfo
{

    public final Date birthday;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final boolean childDirected;
    public final int mediationFlags;
    public final boolean overrideFlag;

    public MediationConfig(Date date, int gender, Set<String> keywords, Location location, boolean childDirected, int mediationFlags, boolean overrideFlag, String extra)
    {

        // The Date and the keyword Set are kept by reference, so later changes the caller makes to
        // them show through getBirthday and getKeywords.
        this.birthday = date;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.childDirected = childDirected;
        this.mediationFlags = mediationFlags;
        this.overrideFlag = overrideFlag;

    }

    @Override
    @Deprecated
    public final boolean isOverrideFlag()
    {
        // Returns the override flag exactly as passed to the constructor, with no derivation.
        return this.overrideFlag;
    }

    @Override
    @Deprecated
    public final Date getBirthday()
    {
        return this.birthday;
    }

    @Override
    public final boolean isChildDirected()
    {
        return this.childDirected;
    }

    @Override
    public final Location getLocation()
    {
        return this.location;
    }

    @Override
    public final Set<String> getKeywords()
    {
        return this.keywords;
    }

    @Override
    @Deprecated
    public final int getGender()
    {
        return this.gender;
    }

    @Override
    public final int getMediationFlags()
    {
        return this.mediationFlags;
    }

}
