package app.nav;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import api.ApiClient;

import app.gardefen.GardeFenViewModel;
import app.dispatch.RealtimeClient;
import app.editor.EditorViewModel;
import app.history.HistoryViewModel;
import app.home.StatusUpdateContinuation;
import app.saves.ui.SavesTab;
import app.saves.ui.SavesViewModel;
import app.ui.UiHelpersKt;

import coil.disk.DiskLruCache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one of sixteen actions chosen by variant. The receiver must be the type that variant casts
 * to, or a ClassCastException follows.
 * Left out (their bodies do nothing): kind 5 (WorldListViewModel holds no started, and no file
 * holds its ViewModelTask 23); kind 7 (Coil's DiskLruCache cleanup: its initialized, closed,
 * trimToSize, journal fields are private); kind 8 (HomeViewModel holds no currentKey or observing,
 * and no file holds ScopedTask 7); kinds 9, 10 and 13 (RefreshHandler, StartupViewModel,
 * ListingViewModel and their ScopedTask 9 / BackgroundJob 10: no file holds them); kind 15 (the
 * detail view model's ScopedTask 15 and BackgroundJob 22: no file holds them; DetailViewModel.start
 * does this one-shot).
 */
public final class ActionRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final Object receiver;

    public ActionRunner(Object object, Continuation continuation, int n) {
        super(2, continuation);
        this.variant = n;
        this.receiver = object;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each call returns a fresh runner with the same receiver and variant. Any variant above
        // 14 becomes 15.
        switch (this.variant) {
            case 0: {
                RealtimeClient realtimeClient = (RealtimeClient) this.receiver;
                return new ActionRunner(realtimeClient, continuation, 0);
            }
            case 1: {
                Job job = (Job) this.receiver;
                return new ActionRunner(job, continuation, 1);
            }
            case 2: {
                Dialog popupDialog = (Dialog) this.receiver;
                return new ActionRunner(popupDialog, continuation, 2);
            }
            case 3: {
                String string = (String) this.receiver;
                return new ActionRunner(string, continuation, 3);
            }
            case 4: {
                GardeFenViewModel gardeFenViewModel = (GardeFenViewModel) this.receiver;
                return new ActionRunner(gardeFenViewModel, continuation, 4);
            }
            case 5: {
                return new ActionRunner(this.receiver, continuation, 5);
            }
            case 6: {
                EditorViewModel editorViewModel = (EditorViewModel) this.receiver;
                return new ActionRunner(editorViewModel, continuation, 6);
            }
            case 7: {
                DiskLruCache cache = (DiskLruCache) this.receiver;
                return new ActionRunner(cache, continuation, 7);
            }
            case 8: {
                return new ActionRunner(this.receiver, continuation, 8);
            }
            case 9: {
                return new ActionRunner(this.receiver, continuation, 9);
            }
            case 10: {
                return new ActionRunner(this.receiver, continuation, 10);
            }
            case 11: {
                Context context = (Context) this.receiver;
                return new ActionRunner(context, continuation, 11);
            }
            case 12: {
                SavesViewModel savesViewModel = (SavesViewModel) this.receiver;
                return new ActionRunner(savesViewModel, continuation, 12);
            }
            case 13: {
                return new ActionRunner(this.receiver, continuation, 13);
            }
            case 14: {
                HistoryViewModel historyViewModel = (HistoryViewModel) this.receiver;
                return new ActionRunner(historyViewModel, continuation, 14);
            }
            default: {
                return new ActionRunner(this.receiver, continuation, 15);
            }
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ActionRunner runner = (ActionRunner) this.create(object, (Continuation) object2);
        // Variants 3 and 7 pass the body's result through: for 3 it is the latency or null, for 7
        // always Unit. Other variants return Unit.
        switch (this.variant) {
            case 3:
            case 7:
                return runner.invokeSuspend(Unit.INSTANCE);
            default:
                runner.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        switch (this.variant) {
            case 0: {
                RealtimeClient realtimeClient = (RealtimeClient) this.receiver;
                // active is set even when a socket already exists. A new socket is built only
                // while socket is null, so repeated runs reuse it.
                realtimeClient.setActive(true);
                if (realtimeClient.getSocket() == null) {
                    realtimeClient.connect();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((Job) this.receiver).start();
                return Unit.INSTANCE;
            }
            case 2: {
                ((Dialog) this.receiver).show();
                return Unit.INSTANCE;
            }
            case 3: {
                // Pings the health endpoint; yields the round trip in ms, or null on failure or a non-2xx code
                Request.Builder builder = new Request.Builder();
                builder.url(StringsKt.trimEnd((String) this.receiver, '/') + "/health");
                builder.method("GET", null);
                Request request = builder.build();
                long startedAt = System.nanoTime();
                Response response;
                try {
                    response = ApiClient.INSTANCE.getDownloadClient().newCall(request).execute();
                } catch (Exception e) {
                    return null;
                }
                Long latency;
                try {
                    int code = response.code();
                    // Only codes 200 through 299 count; a 304 or 404 yields null.
                    if (200 <= code && code < 300) {
                        // Whole milliseconds, truncated: 250,400,000 ns elapsed gives 250. The
                        // time runs until the call returns, before close.
                        latency = Long.valueOf((System.nanoTime() - startedAt) / 1000000);
                    } else {
                        latency = null;
                    }
                } catch (Throwable failure) {
                    try {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    } catch (Exception e) {
                        return null;
                    }
                }
                Long result = null;
                try {
                    response.close();
                    result = latency;
                } catch (Exception e) {
                    // a failed close yields null
                }
                return result;
            }
            case 4: {
                GardeFenViewModel gardeFenViewModel = (GardeFenViewModel) this.receiver;
                // dirty is set before launching, so only the first run starts the opening load.
                if (!gardeFenViewModel.getDirty()) {
                    gardeFenViewModel.setDirty(true);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(gardeFenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, UiHelpersKt.loadOpening(gardeFenViewModel));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 6: {
                EditorViewModel editorViewModel = (EditorViewModel) this.receiver;
                // This is the same one-shot guard as above, for the editor's load.
                if (!editorViewModel.getStarted()) {
                    editorViewModel.setStarted(true);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(editorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> editorViewModel.load(continuation));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                return Unit.INSTANCE;
            }
            case 8: {
                return Unit.INSTANCE;
            }
            case 9: {
                return Unit.INSTANCE;
            }
            case 10: {
                return Unit.INSTANCE;
            }
            case 11: {
                return Unit.INSTANCE;
            }
            case 12: {
                SavesViewModel savesViewModel = (SavesViewModel) this.receiver;
                // The first run sets savesInitialized and refreshes. Later runs post a status update only
                // outside IMAGES mode and while saves are not loading. requestCounter is passed
                // unchanged, unlike variant 8, and savesLoading must hold a non-null Boolean.
                if (savesViewModel.getSavesInitialized()) {
                    if (savesViewModel.getMode() != SavesTab.IMAGES && !(Boolean) savesViewModel.getSavesLoading().getValue()) {
                        int counter = savesViewModel.getRequestCounter();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(savesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StatusUpdateContinuation(1, savesViewModel, counter).invoke(continuation));
                    }
                } else {
                    savesViewModel.setSavesInitialized(true);
                    savesViewModel.refresh();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                return Unit.INSTANCE;
            }
            case 14: {
                HistoryViewModel historyViewModel = (HistoryViewModel) this.receiver;
                if (!historyViewModel.loaded) {
                    historyViewModel.loaded = true;
                    historyViewModel.reload();
                }
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
