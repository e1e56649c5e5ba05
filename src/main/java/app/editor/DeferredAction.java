package app.editor;

import androidx.lifecycle.q0_2;
import base.Unit;
import app.gardefen.GardeFenCoroutine;
import app.gardefen.GardeFenViewModel;
import composeruntime.MutableState;
import coroutineruntime.CoroutineUtils;
import functions.Action0;
import app.model.OpeningInput;
import java.util.List;

public final class DeferredAction implements Action0 {
public DeferredAction(int kind, Object target, boolean flag) {
    this.kind = kind;
    this.flag = flag;
    this.target = target;
}


@Override
public Object invoke() {
    // Kinds 0 to 2 behave alike and run the target action only when flag is false. Any other kind
    // treats the target as the view model and acts only when flag is true.
    return switch (kind) {
        case 0 -> {
            Action0 action = (Action0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        case 1 -> {
            Action0 action = (Action0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        case 2 -> {
            Action0 action = (Action0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        default -> {
            GardeFenViewModel vm = (GardeFenViewModel) this.target;
            MutableState mutableState = vm.loading;
            if (this.flag) {
                OpeningInput current = vm.getCurrentCharacter();
                if (current != null) {
                    Boolean bl = (Boolean) mutableState.getValue();
                    // Nothing happens while loading or when the current character cannot be
                    // selected.
                    if (!bl && vm.isSelectable(current)) {
                        int currentPage = vm.getPage();
                        List list = (List) vm.characters.getValue();
                        int size = list == null ? 0 : list.size();
                        // On the last page the coroutine is started instead of advancing.
                        if (currentPage >= --size) {
                            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                                CoroutineUtils.launch(q0_2.j(vm), null, null, new GardeFenCoroutine(vm, false, null, 0), 3);
                            }
                        } else {
                            int nextPage = vm.getPage() + 1;
                            // Advances by exactly one page and never past the last index, since
                            // that case launches instead.
                            vm.page.setValue(Integer.valueOf(nextPage));
                        }
                    }
                }
            }
            yield Unit.INSTANCE;
        }
    };
}

public final int kind;
public final boolean flag;
public final Object target;
}
