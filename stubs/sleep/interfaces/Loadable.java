// A stand-in for the Sleep library, which no registry serves.
package sleep.interfaces;

import sleep.runtime.ScriptInstance;

public interface Loadable
{
    public boolean scriptLoaded(ScriptInstance script);

    public boolean scriptUnloaded(ScriptInstance script);
}
