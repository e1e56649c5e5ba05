package app.sequence;

import app.util.AppUtils;

/**
 * Adds no members; subclasses get only what AppUtils provides.
 */
public abstract class AbstractSequenceBase extends AppUtils {
}
