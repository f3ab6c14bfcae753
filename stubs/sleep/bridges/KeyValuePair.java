// A stand-in for the Sleep library, which no registry serves.
package sleep.bridges;

import sleep.runtime.Scalar;

public class KeyValuePair
{
    private Scalar key;
    private Scalar value;

    public KeyValuePair(Scalar key, Scalar value)
    {
        this.key = key;
        this.value = value;
    }

    public Scalar getKey()
    {
        return key;
    }

    public Scalar getValue()
    {
        return value;
    }
}
