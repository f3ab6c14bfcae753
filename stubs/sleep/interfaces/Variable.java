// A stand-in for the Sleep library, which no registry serves.
package sleep.interfaces;

import sleep.runtime.Scalar;

public interface Variable
{
    public void putScalar(String key, Scalar value);

    // an unset name reads as an empty scalar
    public Scalar getScalar(String key);
}
