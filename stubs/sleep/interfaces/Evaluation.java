// A stand-in for the Sleep library, which no registry serves.
package sleep.interfaces;

import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

public interface Evaluation
{
    public Scalar evaluateString(ScriptInstance script, String value);
}
