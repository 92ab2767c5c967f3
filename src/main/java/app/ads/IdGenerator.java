/*
 * Process-wide holder of an ad tracker, a client pipeline built from seven new factories, fixed
 * version information and a Random. INSTANCE is created once in a static initializer. Any
 * throwable from construction is rethrown unchanged, so loading this class fails with that error.
 */
package app.ads;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public final class IdGenerator
{

    public static final IdGenerator INSTANCE;

    public final AdTracker tracker;
    public final ClientPipeline pipeline;
    public final VersionInfo versionInfo;
    public final Random random;

    public IdGenerator() throws NoSuchAlgorithmException
    {
        this.tracker = new AdTracker();
        // The pipeline receives one freshly built factory of each kind, passed in its
        // constructor's parameter order.
        this.pipeline = new ClientPipeline(
                new LoaderFactory(), new ManagerFactory(),
                new SettingsFactory(), new ViewFactory(),
                new RewardFactory(), new OfflineFactory(), new ViewHolderFactory());

        UUID serial = UUID.randomUUID();
        byte[] leastBytes = BigInteger.valueOf(serial.getLeastSignificantBits()).toByteArray();
        byte[] mostBytes = BigInteger.valueOf(serial.getMostSignificantBits()).toByteArray();
        new BigInteger(1, leastBytes).toString();
        for (int i = 0; i < 2; i++)
        {
            try
            {
                MessageDigest md = MessageDigest.getInstance("MD5");

                md.update(leastBytes);
                md.update(mostBytes);

                byte[] digestBytes = new byte[8];

                System.arraycopy(md.digest(), 0, digestBytes, 0, 8);

                new BigInteger(1, digestBytes).toString();
            }
            catch (NoSuchAlgorithmException ignored)
            {
            }
        }

        boolean isDebug = true;
        boolean isEmuDetectDebug = false;
        boolean isDebugLogEnabled = false;
        int version = 214106000;

        // VersionInfo gets a leading 0, then the version number and the three flags in the order
        // declared above.
        this.versionInfo = new VersionInfo(0, version, isDebug, isEmuDetectDebug, isDebugLogEnabled);
        this.random = new Random();
    }

    /**
     * The constructor declares a checked exception, so it cannot be used in a field initializer
     * and runs inside this block instead.
     */
    static
    {
        try
        {
            INSTANCE = new IdGenerator();
        }
        catch (Throwable thrown)
        {
            // The helper never returns, but the throw keyword lets the compiler see that this path
            // ends abruptly, which keeps the final INSTANCE definitely assigned.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is erased, so the cast does nothing at runtime and the original throwable leaves as it
        // is.
        throw (T) thrown;
    }

}
