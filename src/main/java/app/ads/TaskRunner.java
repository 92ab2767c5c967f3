package app.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pings a URL with one GET request; a failure is only logged.
 */
public final class TaskRunner
{
    /**
     * Both arguments are accepted and not used.
     */
    public TaskRunner(Object context, int mode)
    {
    }

    public final void execute(String url)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try
            {
                int code = connection.getResponseCode();
                // Anything outside 200–299 is logged as a warning and otherwise ignored.
                if (code < 200 || code >= 300)
                {
                    AdLog.warn("Received non-success response code " + code + " from pinging URL: " + url, null);
                }
            } finally
            {
                // Runs even when reading the response code throws.
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e)
        {
            AdLog.warn("Error while pinging URL: " + url, e);
        }
    }
}
