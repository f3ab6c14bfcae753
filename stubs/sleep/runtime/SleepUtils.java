// A stand-in for the Sleep library, which no registry serves.
package sleep.runtime;

public class SleepUtils
{
    public static Scalar getEmptyScalar()
    {
        return new Scalar(null);
    }

    public static Scalar getScalar(Object value)
    {
        return new Scalar(value);
    }
}
