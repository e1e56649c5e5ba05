package app.editor;

import ai.weic.rogue.R;
import androidx.lifecycle.q0_2;
import base.Unit;
import composeruntime.MutableState;
import coroutineruntime.CoroutineUtils;
import functions.Action0;
import app.model.CardVisibility;
import app.compose.AppStrings;
import text.ErrorReporter;

public final class PublishAction implements Action0 {
public PublishAction(EditorViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
}

@Override
public Object invoke() {
    Object value;
    Unit unit;
    // Kind 0 launches task 2 without checking title or option; any other kind checks both first
    // and launches task 1.
    switch (kind) {
        default:
            EditorViewModel viewModel = (EditorViewModel) this.viewModel;
            // Nothing happens without a card id or while a save is in progress, so no second task
            // starts during a save.
            if (!ErrorReporter.isNullOrBlank(viewModel.getCardId())) {
                MutableState mutableState = viewModel.saveState;
                if ((SaveState) mutableState.getValue() != SaveState.SAVING) {
                    // Publishing needs a title and a visibility option.
                    if (ErrorReporter.isNullOrBlank((String) viewModel.title.getValue()) || ((CardVisibility) viewModel.option.getValue()) == null) {
                        // The error is set and no task is launched until both fields are filled.
                        viewModel.setError(AppStrings.getStringOrEmpty(R.string.err_world_publish_incomplete));
                        // Switches to the details content mode along with the error.
                        viewModel.contentMode.setValue(ContentMode.DETAILS);
                        unit = Unit.INSTANCE;
                    } else {
                        CoroutineUtils.launch(q0_2.j(viewModel), null, null, new EditorActionTask(viewModel, null, 1), 3);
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
            // Same card id and saving guard as the other kind, without the field checks.
            if (!ErrorReporter.isNullOrBlank(model.getCardId()) && (SaveState) model.saveState.getValue() != SaveState.SAVING) {
                CoroutineUtils.launch(q0_2.j(model), null, null, new EditorActionTask(model, null, 2), 3);
            }
            value = Unit.INSTANCE;
            break;
    }
    return value;
}

public final int kind;
public final EditorViewModel viewModel;
}
