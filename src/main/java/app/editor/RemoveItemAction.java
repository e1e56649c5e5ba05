/*
 * Removes one entry by index from a view model's snapshot list, chosen by kind. Kind 0 removes
 * from the cards list and launches CardOperationTask with the removed card in the view model
 * scope. Any other kind removes from the types list and marks the editor unsaved.
 */
package app.editor;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModelKt;
import app.model.WorldCard;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RemoveItemAction implements Function0<Object> {
public RemoveItemAction(EditorViewModel viewModel, int index, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.index = index;
}

@Override
public Object invoke() {
    Unit obj;
    int index;
    switch (kind) {
        case 0:
         EditorViewModel viewModel = (EditorViewModel) this.viewModel;
            SnapshotStateList snapshotList = viewModel.getCards();
            int index2 = this.index;
            // An index outside 0 to size-1 is ignored; for example, index 3 on a three-card list
            // removes nothing and starts no task.
            if (index2 >= 0 && index2 < snapshotList.size()) {
                WorldCard card = (WorldCard) snapshotList.get(index2);
                // The card is read before removal, so the task still receives it after the list
                // has dropped it.
                snapshotList.remove(index2);
                CardOperationTask task = new CardOperationTask(viewModel, card, 0);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> task.run(continuation));
            }
            obj = Unit.INSTANCE;
            break;

        default:
            EditorViewModel viewModel2 = (EditorViewModel) this.viewModel;
            SnapshotStateList types = viewModel2.getTypes();
            index = this.index;
            if (index >= 0 && index < types.size()) {
                types.remove(index);
                viewModel2.markUnsaved();
            }
            obj = Unit.INSTANCE;
            break;
    }
    return obj;
}

public final int kind;
public final EditorViewModel viewModel;
public final int index;
}
