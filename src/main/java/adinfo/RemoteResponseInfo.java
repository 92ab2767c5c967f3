package adinfo;

import app.ads.ResponseInfoInterface;

/**
 * Response info kept in the ad service, reached through its binder interface.
 */
public final class RemoteResponseInfo
{
    /**
     * Binder-backed, so any call through it is a cross-process transaction.
     */
    public final ResponseInfoInterface responseInfo;

    public RemoteResponseInfo(ResponseInfoInterface responseInfo)
    {
        this.responseInfo = responseInfo;
    }
}
