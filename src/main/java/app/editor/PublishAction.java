/*
 * Runs one of two editor actions, chosen by kind. Each does nothing when the card id is null or
 * blank or a save is in progress. Kind 0 launches EditorActionTask with code 2. Any other kind
 * first checks the title and the visibility option, then launches EditorActionTask with code 1, or
 * reports an error and switches the content mode to details.
 */
package app.editor;

import ai.weic.rogue.R;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.model.CardVisibility;
import app.compose.AppStrings;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PublishAction implements Function0<Object> {
public PublishAction(EditorViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
}

@Override
public Object invoke() {
    Object value;
    Unit unit;
    switch (kind) {
        default:
            EditorViewModel viewModel = (EditorViewModel) this.viewModel;
            if (!isNullOrBlank(viewModel.getCardId())) {
                MutableState mutableState = viewModel.getSaveState();
                if ((SaveState) mutableState.getValue() != SaveState.SAVING) {
                    // Publishing needs a title and a visibility option.
                    if (isNullOrBlank((String) viewModel.getTitle().getValue()) || ((CardVisibility) viewModel.getOption().getValue()) == null) {
                        // In this case the error is set and the content mode moves to DETAILS, and
                        // no task is launched.
                        viewModel.setError(AppStrings.getStringOrEmpty(R.string.err_world_publish_incomplete));
                        viewModel.getContentMode().setValue(ContentMode.DETAILS);
                        unit = Unit.INSTANCE;
                    } else {
                        launch(viewModel, new EditorActionTask(viewModel, 1));
                        unit = Unit.INSTANCE;
                    }
                } else {
                    unit = Unit.INSTANCE;
                }
            } else {
                unit = Unit.INSTANCE;
            }
            value = unit;
            break;

        case 0:
            EditorViewModel model = this.viewModel;
            if (!isNullOrBlank(model.getCardId()) && (SaveState) model.getSaveState().getValue() != SaveState.SAVING) {
                launch(model, new EditorActionTask(model, 2));
            }
            value = Unit.INSTANCE;
            break;
    }
    return value;
}

/** Runs [task] in the view model's scope. */
static void launch(EditorViewModel viewModel, EditorActionTask task) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> task.run(continuation));
}

private static boolean isNullOrBlank(String s) {
    // A string of only whitespace counts as missing; for example, a title of three spaces blocks
    // publishing.
    return s == null || StringsKt.isBlank(s);
}

public final int kind;
public final EditorViewModel viewModel;
}
