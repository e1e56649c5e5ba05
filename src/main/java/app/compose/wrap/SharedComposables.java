package app.compose.wrap;

/**
 * Each field wraps one shared lambda instance, so every screen using a field gets the same object.
 */
public abstract class SharedComposables {
    // Composable lambda instances shared by several screens.
    public static final e2.f_2 ContentEmptyBox = new e2.f_2(-1808612885, EmptyBoxContent.instance, false);
    // Close, download and delete icons; the last one renders nothing.
    public static final e2.f_2 ContentCloseIcon = new e2.f_2(-1431970325, IconContent.CloseIcon, false);
    public static final e2.f_2 ContentDownloadIcon = new e2.f_2(-715227500, IconContent.DownloadIcon, false);
    public static final e2.f_2 ContentDeleteIcon = new e2.f_2(-1648294160, IconContent.DeleteIcon, false);
    public static final e2.f_2 ContentBlank = new e2.f_2(1692114604, IconContent.Blank, false);
    /**
     * Empty box and image slot wrap the single instances of their own content classes.
     */
    public static final e2.f_2 ContentImageSlot = new e2.f_2(1047887671, ImageSlotContent.instance, false);
}
