/*
 * Composable content that renders one of three icons, or nothing, chosen by variant; the four
 * shared instances below are the ones SharedComposables wraps. Each icon case checks whether the
 * group may be skipped. Otherwise it gets an image and passes it to s1.g0_2, with tint p2.p_2.c
 * and a modifier built from Modifier.Companion and 18. The close icon comes from ComposeHelpers
 * and the download icon is a remembered drawable painter. The delete icon is assembled once from
 * path data and cached in a static field.
 */
package app.compose.wrap;

import ai.weic.rogue.R;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.ui.UiHelpers;

import app.ui.common.ComposeHelpers;

import app.util.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import p2.l0;

/** Composable lambda that renders one of three small icons, or nothing. */
public final class IconContent implements Function2 {
    // The variant field selects the rendering: 0 = close icon, 1 = download icon, 2 = delete icon, 3 = nothing
    public final int variant;

    /**
     * The variant is not range-checked: 0 to 2 pick an icon, and 3 or any other value falls to the
     * default branch.
     */
    public IconContent(int i) {
        this.variant = i;
    }

    public static final IconContent CloseIcon = new IconContent(0);
    public static final IconContent DownloadIcon = new IconContent(1);
    public static final IconContent DeleteIcon = new IconContent(2);
    public static final IconContent Blank = new IconContent(3);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                Composer c = (Composer) obj;
                // The call is skipped only when the low two bits of the changed argument equal 2
                // and the composer reports it can skip; any other value, such as 0 or 1, renders
                // the icon.
                if ((((Number) obj2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    u2.f_2 closeIcon = ComposeHelpers.buildCloseIcon();
                    long tint = p2.p_2.c;
                    s1.g0_2.b(closeIcon, null, androidx.compose.foundation.layout.d_2.i(Modifier.Companion, 18), tint, c, 3504);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer c = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // A painter of type t2.b_2 is produced here rather than an image of type
                    // u2.f_2, so it goes to s1.g0_2.a instead of the b overload used by the other
                    // two icons.
                    t2.b_2 painter = UiHelpers.rememberDrawableAsPainter(R.drawable.ic_download, 0, c);
                    long tint = p2.p_2.c;
                    s1.g0_2.a(painter, null, androidx.compose.foundation.layout.d_2.i(Modifier.Companion, 18), tint, c, 3504);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer c = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // The delete icon is built on first use and cached.
                    u2.f_2 cachedIcon = AppUtils.primaryDispatcher;
                    // Only the first call builds the icon; later calls reuse the value stored in
                    // AppUtils.primaryDispatcher, so anything else that writes that static field
                    // changes what this case draws.
                    if (cachedIcon == null) {
                        u2.e_2 builder = new u2.e_2("Filled.Delete", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i = u2.g0_2.a;
                        l0 solidColor = new l0(p2.p_2.b);
                        v6.h_2 pathBuilder = new v6.h_2(28);
                        // The node list is read out of the builder and appended to directly
                        // between builder calls, so the order of these statements is the order of
                        // the path.
                        ArrayList nodes = (ArrayList) pathBuilder.u;
                        pathBuilder.t(6.0f, 19.0f);
                        pathBuilder.m(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.p(8.0f);
                        pathBuilder.m(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        nodes.add(new u2.a0_2(7.0f));
                        nodes.add(new u2.l_2(6.0f));
                        pathBuilder.y(12.0f);
                        pathBuilder.k();
                        pathBuilder.t(19.0f, 4.0f);
                        pathBuilder.p(-3.5f);
                        pathBuilder.s(-1.0f, -1.0f);
                        pathBuilder.p(-5.0f);
                        pathBuilder.s(-1.0f, 1.0f);
                        nodes.add(new u2.l_2(5.0f));
                        pathBuilder.y(2.0f);
                        pathBuilder.p(14.0f);
                        nodes.add(new u2.a0_2(4.0f));
                        pathBuilder.k();
                        // The collected nodes are attached with the solid fill before b() builds
                        // the image, and the image is cached only once it is complete.
                        u2.e_2.a(builder, nodes, solidColor);
                        cachedIcon = builder.b();
                        AppUtils.primaryDispatcher = cachedIcon;
                    }
                    long tint = p2.p_2.c;
                    s1.g0_2.b(cachedIcon, null, androidx.compose.foundation.layout.d_2.i(Modifier.Companion, 18), tint, c, 3504);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                // No content is emitted here; only the skip request is honoured.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
