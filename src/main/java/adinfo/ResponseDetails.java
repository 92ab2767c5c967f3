package adinfo;

/**
 * The answer to an ad request, with the remote response info when the service sent one.
 */
public final class ResponseDetails extends AdapterInfo
{
    /**
     * Null when the service sent no response info, so check it before use.
     */
    public final RemoteResponseInfo responseInfo;

    public ResponseDetails(int code, String message, String domain, AdapterInfo cause, RemoteResponseInfo responseInfo)
    {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }
}
