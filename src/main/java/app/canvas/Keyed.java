package app.canvas;

public interface Keyed {
    /**
     * Exposes a single string key; nothing here fixes its format or nullness.
     */
    String getKey();
}
