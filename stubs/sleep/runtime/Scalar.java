// A stand-in for the Sleep library, which no registry serves.
package sleep.runtime;

public class Scalar
{
    private Object value;

    Scalar(Object value)
    {
        this.value = value;
    }

    public Object objectValue()
    {
        return value;
    }

    public String toString()
    {
        return value == null ? "" : value.toString();
    }
}
