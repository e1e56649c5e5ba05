/*
 * Gesture callbacks; onDrag and onFling each receive a single long value.
 */
package app.ui.text;

public interface GestureListener {
    void onDrag(long dragAmount);

    void onStart();

    void onEnd();

    void onStop();

    void onFling(long velocity);

    void onCancel();
}
