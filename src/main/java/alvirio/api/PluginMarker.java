package alvirio.api;

/**
 * Empty marker interface.
 */
public interface PluginMarker {
}
