// A stand-in for the Sleep library, which no registry serves.
package sleep.bridges;

import java.util.Stack;

import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

public class BridgeUtilities
{
    public static SleepClosure getFunction(Stack arguments, ScriptInstance script)
    {
        return (SleepClosure)((Scalar)arguments.pop()).objectValue();
    }

    public static KeyValuePair getKeyValuePair(Stack arguments)
    {
        return (KeyValuePair)((Scalar)arguments.pop()).objectValue();
    }
}
