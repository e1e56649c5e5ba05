package app.editor;

import androidx.lifecycle.q0_2;
import base.Unit;
import coroutineruntime.CoroutineUtils;
import functions.Action0;
import app.model.WorldCard;
import snapshots.SnapshotList;

public final class RemoveItemAction implements Action0 {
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
            SnapshotList snapshotList = viewModel.cards;
            int index2 = this.index;
            // Out-of-range indexes are ignored without error; nothing is removed or launched.
            if (index2 >= 0 && index2 < snapshotList.size()) {
                // The card is read before removal, so the task still receives it after it leaves
                // the list.
                WorldCard card = (WorldCard) snapshotList.get(index2);
                snapshotList.remove(index2);
                // The list change happens at once; the launched task runs later.
                CoroutineUtils.launch(q0_2.j(viewModel), null, null, new CardOperationTask(viewModel, card, null, 0), 3);
            }
            obj = Unit.INSTANCE;
            break;

        default:
            EditorViewModel viewModel2 = (EditorViewModel) this.viewModel;
            SnapshotList types = viewModel2.types;
            index = this.index;
            // This kind removes from types and only marks the editor unsaved; no task is launched.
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
