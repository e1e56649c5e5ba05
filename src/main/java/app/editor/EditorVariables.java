package app.editor;

import ai.weic.rogue.R;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import java.util.List;

/** Placeholder variables offered in the editor, each paired with its description string. */
public abstract class EditorVariables {
    /**
     * Each pair holds the literal placeholder text and the string resource id of its description;
     * the list keeps this order.
     */
    public static final List VARIABLE_HINTS = ArraysKt.toList(new Pair[]{new Pair("${character.name}", Integer.valueOf(R.string.editor_var_character_name)), new Pair("${user.name}", Integer.valueOf(R.string.editor_var_user_name)), new Pair("${user.gender}", Integer.valueOf(R.string.editor_var_user_gender)), new Pair("${world.time}", Integer.valueOf(R.string.editor_var_world_time)), new Pair("${world.location}", Integer.valueOf(R.string.editor_var_world_location))});
}
