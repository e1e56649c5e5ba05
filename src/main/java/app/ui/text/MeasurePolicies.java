/*
 * Two shared layout policies, picked by kind. Stacked (kind 0) measures every child with the
 * incoming constraints and hands the results to an ItemMapper for placement. Empty, like any other
 * kind, measures no children and places nothing. Both report the constraints' maximum width and
 * height as their size, with no alignment lines.
 */
package app.ui.text;

import d4.ConstraintsUtils;
import e3.ItemMapper;
import e3.MeasurePolicy;
import e3.MeasureResult;
import e3.MeasureScope;
import e3.Measurable;
import hb.EmptyMap;
import java.util.ArrayList;
import java.util.List;

public final class MeasurePolicies implements MeasurePolicy {
    public static final MeasurePolicies Stacked = new MeasurePolicies(0);
    public static final MeasurePolicies Empty = new MeasurePolicies(1);
    public final int kind;

    public MeasurePolicies(int kind) {
        this.kind = kind;
    }

    @Override
    public final MeasureResult measure(MeasureScope local, List items, long constraints) {
        switch (kind) {
            default: {
                int width = ConstraintsUtils.maxWidth(constraints);
                int height = ConstraintsUtils.maxHeight(constraints);
                EmptyPlacement placement = EmptyPlacement.INSTANCE;
                return local.layout(width, height, EmptyMap.INSTANCE, placement);
            }
            case 0: {
                // Children are measured in list order into a list sized to the child count, so
                // placement sees them in the same order.
                ArrayList measured = new ArrayList<>(items.size());
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    Measurable item = (Measurable) items.get(i);
                    measured.add(item.measure(constraints));
                }

                int width = ConstraintsUtils.maxWidth(constraints);
                int height = ConstraintsUtils.maxHeight(constraints);
                ItemMapper placement = new ItemMapper(3, measured);
                return local.layout(width, height, EmptyMap.INSTANCE, placement);
            }
        }
    }


}
