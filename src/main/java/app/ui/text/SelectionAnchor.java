/*
 * Three anchors, declared as Cursor, SelectionStart and SelectionEnd; their ordinals follow that
 * order.
 */
package app.ui.text;

public enum SelectionAnchor {
    Cursor,
    SelectionStart,
    SelectionEnd
}
