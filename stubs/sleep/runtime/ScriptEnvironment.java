// A stand-in for the Sleep library, which no registry serves.
package sleep.runtime;

import java.util.Hashtable;

public class ScriptEnvironment
{
    // the script's functions and bridges by name
    private Hashtable environment = new Hashtable();

    public Hashtable getEnvironment()
    {
        return environment;
    }
}
