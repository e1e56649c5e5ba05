package app.model;

/** An entry with a label and a numeric code. */
public interface Labeled {
    String getLabel();
    /**
     * The code that goes with the label; no range is fixed here.
     */
    int getCode();
}
