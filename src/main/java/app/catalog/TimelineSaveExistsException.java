package app.catalog;

/**
 * Thrown when a timeline save named {@code existing} already exists.
 */
public final class TimelineSaveExistsException extends Exception {
    /**
     * The message already embeds existing; this field lets callers read the name without parsing
     * the message.
     */
    public final String existing;

    public TimelineSaveExistsException(String existing) {
        super("timeline_save_exists existing=" + existing);
        this.existing = existing;
    }
}
