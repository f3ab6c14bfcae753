// A stand-in for the Sleep library, which no registry serves.
package sleep.runtime;

public class ScriptInstance
{
    private ScriptEnvironment environment = new ScriptEnvironment();

    public ScriptEnvironment getScriptEnvironment()
    {
        return environment;
    }
}
