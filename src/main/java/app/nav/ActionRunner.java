package app.nav;

import android.content.Context;

import com.google.android.gms.internal.ads.x5_2;

import api.ApiClient;

import app.gardefen.GardeFenViewModel;
import app.dialogs.PopupDialog;
import app.discover.WorldListViewModel;
import app.dispatch.RealtimeClient;
import app.dispatch.RealtimeListener;
import app.editor.EditorViewModel;
import app.history.HistoryViewModel;
import app.home.HomeViewModel;
import app.home.StatusUpdateContinuation;
import app.jobs.BackgroundJob;
import app.listing.ListingViewModel;
import app.refresh.RefreshHandler;
import app.saves.ui.LoadState;
import app.saves.ui.SavesViewModel;
import app.startup.StartupViewModel;
import app.tasks.ScopedTask;

import fc.n1_2;

import java.io.IOException;

/**
 * Runs one of sixteen actions chosen by variant. The receiver must be the type that variant casts
 * to, or a ClassCastException follows.
 */
public final class ActionRunner extends mb.i_2 implements tb.e_2 {
    public final int variant;
    public final Object receiver;

    public ActionRunner(Object object, kb.c_2 continuation, int n) {
        super(2, continuation);
        this.variant = n;
        this.receiver = object;
    }

    @Override
    public final kb.c_2 create(Object object, kb.c_2 continuation) {
        // Each call returns a fresh runner with the same receiver and variant. Any variant above
        // 14 becomes 15 and needs a detail.LoadState receiver.
        switch (this.variant) {
            case 0: {
                RealtimeClient realtimeClient = (RealtimeClient) this.receiver;
                return new ActionRunner(realtimeClient, continuation, 0);
            }
            case 1: {
                n1_2 job = (n1_2) this.receiver;
                return new ActionRunner(job, continuation, 1);
            }
            case 2: {
                PopupDialog popupDialog = (PopupDialog) this.receiver;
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
                WorldListViewModel worldListViewModel = (WorldListViewModel) this.receiver;
                return new ActionRunner(worldListViewModel, continuation, 5);
            }
            case 6: {
                EditorViewModel editorViewModel = (EditorViewModel) this.receiver;
                return new ActionRunner(editorViewModel, continuation, 6);
            }
            case 7: {
                n7.d_2 cache = (n7.d_2) this.receiver;
                return new ActionRunner(cache, continuation, 7);
            }
            case 8: {
                HomeViewModel homeViewModel = (HomeViewModel) this.receiver;
                return new ActionRunner(homeViewModel, continuation, 8);
            }
            case 9: {
                RefreshHandler refreshHandler = (RefreshHandler) this.receiver;
                return new ActionRunner(refreshHandler, continuation, 9);
            }
            case 10: {
                StartupViewModel startupViewModel = (StartupViewModel) this.receiver;
                return new ActionRunner(startupViewModel, continuation, 10);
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
                ListingViewModel listingViewModel = (ListingViewModel) this.receiver;
                return new ActionRunner(listingViewModel, continuation, 13);
            }
            case 14: {
                HistoryViewModel historyViewModel = (HistoryViewModel) this.receiver;
                return new ActionRunner(historyViewModel, continuation, 14);
            }
            default: {
                detail.LoadState loadState = (detail.LoadState) this.receiver;
                return new ActionRunner(loadState, continuation, 15);
            }
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ActionRunner runner = (ActionRunner) this.create(object, (kb.c_2) object2);
        // Variants 3 and 7 pass the body's result through: for 3 it is the latency or null, for 7
        // always Unit. Other variants return Unit.
        switch (this.variant) {
            case 3:
            case 7:
                return runner.invokeSuspend(gb.z_2.a);
            default:
                runner.invokeSuspend(gb.z_2.a);
                return gb.z_2.a;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        fd.d_2.Z(object);
        switch (this.variant) {
            case 0: {
                RealtimeClient realtimeClient = (RealtimeClient) this.receiver;
                // started is set even when a socket already exists. A new socket is built only
                // while socket is null, so repeated runs reuse it.
                realtimeClient.started = true;
                if (realtimeClient.socket == null) {
                    realtimeClient.socket = (xc.x_2) realtimeClient.socketFactory.invoke(new RealtimeListener(realtimeClient));
                }
                return gb.z_2.a;
            }
            case 1: {
                ((n1_2) this.receiver).start();
                return gb.z_2.a;
            }
            case 2: {
                ((PopupDialog) this.receiver).show();
                return gb.z_2.a;
            }
            case 3: {
                // Pings the health endpoint; yields the round trip in ms, or null on failure or a non-2xx code
                x5_2 builder = new x5_2();
                builder.w(cc.j_2.l1((String) this.receiver, '/') + "/health");
                builder.t("GET", null);
                j3.c_2 request = builder.j();
                long startedAt = System.nanoTime();
                xc.t_2 response;
                try {
                    response = ((xc.q_2) ApiClient.downloadClient.getValue()).b(request).f();
                } catch (Exception e) {
                    return null;
                }
                Long latency;
                try {
                    int code = response.w;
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
                        da.e_2.z(response, failure);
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
                // dirty is set before launching, so only the first run starts task 20.
                if (!gardeFenViewModel.dirty) {
                    gardeFenViewModel.dirty = true;
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(gardeFenViewModel), null, null, new ViewModelTask(gardeFenViewModel, null, 20), 3);
                }
                return gb.z_2.a;
            }
            case 5: {
                WorldListViewModel worldListViewModel = (WorldListViewModel) this.receiver;
                // started is set before launching, so only the first run starts task 23. It is
                // never cleared here.
                if (!worldListViewModel.started) {
                    worldListViewModel.started = true;
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(worldListViewModel), null, null, new ViewModelTask(worldListViewModel, null, 23), 3);
                }
                return gb.z_2.a;
            }
            case 6: {
                EditorViewModel editorViewModel = (EditorViewModel) this.receiver;
                // This is the same one-shot guard as above, for task 27.
                if (!editorViewModel.started) {
                    editorViewModel.started = true;
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(editorViewModel), null, null, new ViewModelTask(editorViewModel, null, 27), 3);
                }
                return gb.z_2.a;
            }
            case 7: {
                n7.d_2 cache = (n7.d_2) this.receiver;
                // Holds the cache's lock for both steps and returns at once unless E is true and F
                // is false.
                synchronized (cache) {
                    if (!cache.E || cache.F) {
                        return gb.z_2.a;
                    }
                    try {
                        // the called Kotlin code declares no checked exceptions
                        if (false) {
                            // Java rejects catching a checked exception the try cannot throw, so
                            // this unreachable throw keeps the IOException catch legal.
                            throw (IOException) null;
                        }
                        cache.u();
                    } catch (IOException e) {
                        // A failure in u() sets G but still lets the B check run.
                        cache.G = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // C() runs only once B reaches 2000 or more.
                        if (cache.B >= 2000) {
                            cache.C();
                        }
                    } catch (IOException e) {
                        // If C() fails, H is set and the field C is replaced.
                        cache.H = true;
                        cache.C = ld.b_2.b(new ld.f_2());
                    }
                }
                return gb.z_2.a;
            }
            case 8: {
                HomeViewModel homeViewModel = (HomeViewModel) this.receiver;
                // The first run marks initialized and loads. Later runs reload when currentKey is
                // set; otherwise they increment requestCounter and hand the new count to the
                // status update.
                if (homeViewModel.initialized) {
                    if ((String) homeViewModel.currentKey.getValue() != null) {
                        homeViewModel.load();
                    } else {
                        int counter = ++homeViewModel.requestCounter;
                        fc.a0_2.q(androidx.lifecycle.q0_2.j(homeViewModel), null, null, new StatusUpdateContinuation(homeViewModel, counter, null, 0), 3);
                    }
                } else {
                    homeViewModel.initialized = true;
                    homeViewModel.load();
                }
                // This method never sets observing, so every run while it is false launches
                // another ScopedTask 7.
                if (!homeViewModel.observing) {
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(homeViewModel), null, null, new ScopedTask(homeViewModel, null, 7), 3);
                }
                return gb.z_2.a;
            }
            case 9: {
                RefreshHandler refreshHandler = (RefreshHandler) this.receiver;
                if (!refreshHandler.started) {
                    refreshHandler.started = true;
                    // Loading is shown and failed is cleared before the task starts, and only on
                    // the first run.
                    refreshHandler.setLoading(true);
                    refreshHandler.failed.setValue(Boolean.FALSE);
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(refreshHandler), null, null, new ScopedTask(refreshHandler, null, 9), 3);
                }
                return gb.z_2.a;
            }
            case 10: {
                StartupViewModel startupViewModel = (StartupViewModel) this.receiver;
                if (!startupViewModel.started) {
                    startupViewModel.started = true;
                    startupViewModel.load();
                }
                return gb.z_2.a;
            }
            case 11: {
                return gb.z_2.a;
            }
            case 12: {
                SavesViewModel savesViewModel = (SavesViewModel) this.receiver;
                // The first run sets flag and refreshes. Later runs post a status update only
                // outside IMAGES mode and while saves are not loading. requestCounter is passed
                // unchanged, unlike variant 8, and savesLoading must hold a non-null Boolean.
                if (savesViewModel.flag) {
                    if (savesViewModel.getMode() != LoadState.IMAGES && !(Boolean) savesViewModel.savesLoading.getValue()) {
                        int counter = savesViewModel.requestCounter;
                        fc.a0_2.q(androidx.lifecycle.q0_2.j(savesViewModel), null, null, new StatusUpdateContinuation(savesViewModel, counter, null, 1), 3);
                    }
                } else {
                    savesViewModel.flag = true;
                    savesViewModel.refresh();
                }
                return gb.z_2.a;
            }
            case 13: {
                ListingViewModel listingViewModel = (ListingViewModel) this.receiver;
                if (!listingViewModel.started) {
                    listingViewModel.started = true;
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(listingViewModel), null, null, new BackgroundJob(listingViewModel, null, 10), 3);
                }
                return gb.z_2.a;
            }
            case 14: {
                HistoryViewModel historyViewModel = (HistoryViewModel) this.receiver;
                if (!historyViewModel.loaded) {
                    historyViewModel.loaded = true;
                    historyViewModel.reload();
                }
                return gb.z_2.a;
            }
            default: {
                detail.LoadState loadState = (detail.LoadState) this.receiver;
                // On the first run only, this shows loading and clears errorMessage, then launches
                // ScopedTask 15 and BackgroundJob 22 in the same scope.
                if (!loadState.started) {
                    loadState.started = true;
                    loadState.setLoading(true);
                    loadState.errorMessage.setValue(null);
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(loadState), null, null, new ScopedTask(loadState, null, 15), 3);
                    fc.a0_2.q(androidx.lifecycle.q0_2.j(loadState), null, null, new BackgroundJob(loadState, null, 22), 3);
                }
                return gb.z_2.a;
            }
        }
    }
}
