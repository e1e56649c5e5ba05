/*
 * Holds one static f_2 built from a fixed integer and MaintenanceDtoCompanion.LOAD_CONTENT.
 */
package app.nav;

import e2.f_2;

public abstract class ComposeKeys {
    public static final f_2 loadKey = new f_2(315129170, MaintenanceDtoCompanion.LOAD_CONTENT, false);
}
