/*
 * One callable covering several deferred actions, selected by kind. Kinds 0, 1 and 2 treat target
 * as a Function0 and call it only when flag is false. Any other kind treats target as the paging
 * view model and acts only when flag is true: it either moves to the next page or, on the last
 * page, launches a GardeFenCoroutine in the view model scope.
 */
package app.editor;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import app.gardefen.GardeFenCoroutine;
import app.gardefen.GardeFenViewModel;
import app.model.OpeningInput;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeferredAction implements Function0<Object> {
public DeferredAction(int kind, Object target, boolean flag) {
    this.kind = kind;
    this.flag = flag;
    this.target = target;
}


@Override
public Object invoke() {
    return switch (kind) {
        case 0 -> {
            Function0 action = (Function0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        case 1 -> {
            Function0 action = (Function0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        case 2 -> {
            Function0 action = (Function0) this.target;
            if (!this.flag) {
                action.invoke();
            }
            yield Unit.INSTANCE;
        }
        default -> {
            GardeFenViewModel vm = (GardeFenViewModel) this.target;
            MutableState mutableState = vm.getLoading();
            // Here flag gates the branch the opposite way from kinds 0 to 2.
            if (this.flag) {
                OpeningInput current = vm.getCurrentCharacter();
                if (current != null) {
                    Boolean bl = (Boolean) mutableState.getValue();
                    // Nothing happens while loading is true, when no character is selected, or
                    // when isSelectable rejects the current one.
                    if (!bl && vm.isSelectable(current)) {
                        int currentPage = vm.getCurrentPage();
                        List list = (List) vm.getCharacters().getValue();
                        // A null list counts as empty, so size becomes -1 after the decrement and
                        // any page takes the launch branch.
                        int size = list == null ? 0 : list.size();
                        // On the last page the coroutine is started instead of advancing.
                        if (currentPage >= --size) {
                            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                                GardeFenCoroutine task = new GardeFenCoroutine(0, vm, false);
                                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                        (scope, continuation) -> task.run(continuation));
                            }
                        } else {
                            // For example, with three characters on page 1, 1 is less than 2, so
                            // page becomes 2; on page 2 the launch branch runs instead.
                            int nextPage = vm.getCurrentPage() + 1;
                            vm.getPage().setValue(Integer.valueOf(nextPage));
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
