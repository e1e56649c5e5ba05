/*
 * Renders one of two settings blocks as a Compose function of composer and changed flags, picked
 * by the constructor used. With classId 0 it draws an input for an OpeningInput according to its
 * type and sends edits back to the GardeFenViewModel through a remembered OptionChangeCallback.
 * With classId 1 it draws a language section whose action is a remembered AuthCallback on the
 * Context. A notifications section follows, whose content is a ScreenContent with classId 2. Both
 * bodies skip their whole group when the composer allows it.
 */
package app.gardefen;

import ai.weic.rogue.R;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.auth.AuthCallback;

import app.layout.Insets;
import app.layout.LayoutTokens;
import app.layout.PaddingValues;
import app.layout.Shape;
import app.layout.SurfaceComponents;

import app.model.OpeningInput;
import app.model.OptionType;

import app.ui.UiHelpers;
import app.ui.common.ComposeHelpers;

import core.Unit;

import functions.Action0;
import functions.ComposeFunction1;
import functions.ComposeFunction2;

import java.util.Collection;

import lambdas.ComposableLambdas;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.EmptyMarker;

import settings.SettingsViewModel;

/**
 * classId 0 renders one opening input field backed by a GardeFenViewModel, and $context holds
 * the OpeningInput. classId 1 renders the language and notification sections backed by a
 * SettingsViewModel, and $context holds the Context.
 */
public final class SettingsContent implements ComposeFunction2 {
    // Selects which of the merged composable bodies runs.
    public final int classId;
    /**
     * Holds the OpeningInput for classId 0 and the Android Context for classId 1; invoke() casts
     * it according to classId.
     */
    public final Object $context;
    /**
     * The current field value for classId 0; for classId 1 it is shown as the language section's
     * value.
     */
    public final String $text;
    /**
     * Holds the GardeFenViewModel for classId 0 and the SettingsViewModel for classId 1.
     */
    public final ViewModel $state;

    public SettingsContent(OpeningInput openingInput, String text, GardeFenViewModel gardeFenViewModel) {
        this.classId = 0;
        this.$context = openingInput;
        this.$text = text;
        this.$state = gardeFenViewModel;
    }

    public SettingsContent(String text, Context context, SettingsViewModel settingsViewModel) {
        this.classId = 1;
        this.$text = text;
        this.$context = context;
        this.$state = settingsViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        ViewModel viewModel = this.$state;
        // rememberedValue() returns this marker when nothing is stored yet, so each remember block
        // below builds its callback on first composition.
        EmptyMarker empty = ComposerDefaults.Empty;
        Object context = this.$context;
        switch (classId) {
            case 0: {
                Composer $composer = (Composer) composerArg;
                int $changed = ((Number) changedArg).intValue();
                GardeFenViewModel state = (GardeFenViewModel) viewModel;
                OpeningInput item = (OpeningInput) context;
                String placeholder = item.placeholder;
                if ((3 & $changed) == 2 && $composer.skipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    Number maxLen = item.maxLen;
                    OptionType type = item.type;
                    String value$iv = this.$text;
                    // A SELECT input with an empty options list fails this test and the next two,
                    // so it falls to the last branch and renders as a plain text field.
                    if (type == OptionType.SELECT && !((Collection) item.options).isEmpty()) {
                        // Each branch opens a replace group with its own key, so a change of type
                        // between compositions replaces the remembered slots instead of reusing
                        // another branch's.
                        $composer.startReplaceGroup(-1789552226);
                        Shape defaultShape = LayoutTokens.DEFAULT;
                        float spacing = 8;
                        // The same spacing of 8 feeds both the FlowRow's padding and its spacing.
                        // The row's content is a FilterScreenLambda built from the item, the
                        // current value and the view model.
                        SurfaceComponents.FlowRow(null, new PaddingValues(spacing, new Insets(2, 1)), LayoutTokens.paddingFor(spacing), 0, 0, null,
                                ComposableLambdas.composableLambda(-284514191, new FilterScreenLambda(item, value$iv, state, 0), $composer), $composer, 1573296, 57);
                        $composer.endReplaceGroup(false);
                    } else if (type == OptionType.TEXTAREA) {
                        $composer.startReplaceGroup(-1789028574);
                        $composer.startReplaceGroup(-888991753);
                        // The non-short-circuit | makes the composer record both state and item on
                        // every pass; with || a changed state would skip recording item.
                        boolean invalid$iv = $composer.changed(state) | $composer.changed(item);
                        Object it$iv = $composer.rememberedValue();
                        // The callback is rebuilt when either key changed or on first composition;
                        // otherwise the stored one is reused.
                        if (invalid$iv || it$iv == empty) {
                            it$iv = new OptionChangeCallback(state, item, 0);
                            $composer.updateRememberedValue(it$iv);
                        }
                        ComposeFunction1 onValueChange$iv = (ComposeFunction1) it$iv;
                        $composer.endReplaceGroup(false);
                        // The textarea branch passes false and 120 in the slots TextFieldContent
                        // names singleLine and minHeight, where the other branches pass true and
                        // 0.0F.
                        UiHelpers.LabeledInput(value$iv, onValueChange$iv, placeholder, false, 120, false, 0, $composer, 27648, 96);
                        // The counter appears only when maxLen is set and shows the value length
                        // against it, e.g. "hello" with maxLen 200 gives 5 and 200.
                        if (maxLen != null) {
                            int maxLength$iv = maxLen.intValue();
                            UiHelpers.CountIndicator(value$iv.length(), maxLength$iv, $composer, 0);
                        }
                        $composer.endReplaceGroup(false);
                    } else if (type == OptionType.NUMBER) {
                        $composer.startReplaceGroup(-1788601022);
                        $composer.startReplaceGroup(-888977949);
                        boolean invalid$iv = $composer.changed(state) | $composer.changed(item);
                        Object it$iv = $composer.rememberedValue();
                        if (invalid$iv || it$iv == empty) {
                            it$iv = new OptionChangeCallback(state, item, 1);
                            $composer.updateRememberedValue(it$iv);
                        }
                        ComposeFunction1 onValueChange$iv = (ComposeFunction1) it$iv;
                        $composer.endReplaceGroup(false);
                        // The NUMBER branch passes 3 in the slot TextFieldContent names maxLines,
                        // and it shows no counter even when maxLen is set.
                        UiHelpers.LabeledInput(value$iv, onValueChange$iv, placeholder, true, 0.0F, true, 3, $composer, 1772544, 16);
                        $composer.endReplaceGroup(false);
                    } else {
                        $composer.startReplaceGroup(-1788145725);
                        $composer.startReplaceGroup(-888962185);
                        boolean invalid$iv = $composer.changed(state) | $composer.changed(item);
                        Object it$iv = $composer.rememberedValue();
                        if (invalid$iv || it$iv == empty) {
                            // Variant 2 of OptionChangeCallback serves every type not matched
                            // above.
                            it$iv = new OptionChangeCallback(state, item, 2);
                            $composer.updateRememberedValue(it$iv);
                        }
                        ComposeFunction1 onValueChange$iv = (ComposeFunction1) it$iv;
                        $composer.endReplaceGroup(false);
                        UiHelpers.LabeledInput(value$iv, onValueChange$iv, placeholder, true, 0.0F, true, 0, $composer, 199680, 80);
                        if (maxLen != null) {
                            int maxLength$iv = maxLen.intValue();
                            UiHelpers.CountIndicator(value$iv.length(), maxLength$iv, $composer, 0);
                        }
                        $composer.endReplaceGroup(false);
                    }
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                Context ctx = (Context) context;
                if ((changed & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String strLabel = ComposeHelpers.stringResource(R.string.settings_language, composer);
                    composer.startReplaceGroup(516938415);
                    // The language action depends only on the Context, so it is rebuilt only when
                    // the Context changes.
                    boolean invalid$iv = composer.changed(ctx);
                    Object rememberedValue$iv = composer.rememberedValue();
                    if (invalid$iv || rememberedValue$iv == empty) {
                        rememberedValue$iv = new AuthCallback(ctx, 3);
                        composer.updateRememberedValue(rememberedValue$iv);
                    }
                    Action0 action0 = (Action0) rememberedValue$iv;
                    composer.endReplaceGroup(false);
                    app.ui2.ComposeHelpers.SettingsSection(strLabel, this.$text, true, false, action0, null, composer, 384, 40);
                    // The notifications section has no value or action of its own; its content is
                    // a ScreenContent with classId 2 over the SettingsViewModel.
                    app.ui2.ComposeHelpers.SettingsSection(ComposeHelpers.stringResource(R.string.settings_notifications, composer), null, false, true, null,
                            ComposableLambdas.composableLambda(252638454, new ScreenContent((SettingsViewModel) viewModel, 2), composer), composer, 199680, 22);
                }
                return unit;
            }
        }
    }
}
