package adinfo;

/**
 * An ad result or error: code, message, domain and the info that caused it, if any.
 */
public class AdapterInfo
{
    public final int code;
    public final String message;
    public final String domain;
    /**
     * Null ends the chain of causes; the three-argument constructor always leaves it null.
     */
    public final AdapterInfo cause;

    public AdapterInfo(int code, String message, String domain)
    {
        this(code, message, domain, null);
    }

    public AdapterInfo(int code, String message, String domain, AdapterInfo cause)
    {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }
}
