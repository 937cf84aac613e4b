/*
 * Builds an AlertDialog with Material styling. The constructor wraps the context in the dialog
 * theme overlay, reads the background insets from the dialog style, and prepares a shape drawable
 * filled with the theme's surface color. The inset setters edit one shared Rect, and setBackground
 * replaces the drawable. create() then copies the decor view's elevation onto a shape background,
 * installs the background inset by that Rect, and attaches an outside-touch listener built from
 * the same Rect. Inset and background calls must therefore come before create().
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import app.ui.color.ThemeColors;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.google.android.material.dialog.MaterialDialogs;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Every AlertDialog.Builder method overridden here calls super and casts the returned builder back
 * to this type. This lets chained calls keep reaching the inset and background setters.
 */
public class MaterialDialogBuilder extends AlertDialog.Builder {
    /**
     * The style attribute, fallback style and theme-overlay attribute that the constructor and
     * wrapContext use to read the dialog style.
     */
    @AttrRes
    private static final int DIALOG_STYLE_ATTR = com.google.android.material.R.attr.alertDialogStyle;
    @StyleRes
    private static final int DIALOG_DEFAULT_STYLE_RES = com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents;
    @AttrRes
    private static final int DIALOG_THEME_OVERLAY_ATTR = com.google.android.material.R.attr.materialAlertDialogTheme;

    /**
     * The setInset methods change this Rect in place. The touch listener copies left and top when
     * create() runs, so insets changed after that never reach that dialog's listener.
     */
    @Dimension
    @NonNull
    private final Rect insets;
    /**
     * Starts as the shape drawable built in the constructor. setBackground may replace it or set
     * it to null.
     */
    @Nullable
    private Drawable background;

    /**
     * Theme id 0 tells resolveThemeId to look up the overlay attribute instead.
     */
    public MaterialDialogBuilder(@NonNull Context context) {
        this(context, 0);
    }

    public MaterialDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        // wrapContext and resolveThemeId are static, so they run before the superclass
        // constructor. getContext then returns the wrapped context, and every lookup below reads
        // its theme.
        super(wrapContext(context), resolveThemeId(context, themeResId));
        Context materialContext = getContext();
        Resources.Theme theme = materialContext.getTheme();
        // The insets come from the dialog style attribute, with the default style used where the
        // theme gives none.
        this.insets = MaterialDialogs.getDialogBackgroundInsets(materialContext, DIALOG_STYLE_ATTR, DIALOG_DEFAULT_STYLE_RES);
        // super.getClass() still gives the runtime class, because getClass is final. Its name goes
        // in as error text to resolveOrThrow, which fails when colorSurface is absent instead of
        // falling back.
        int surfaceColor = ThemeColors.resolveThemeColorOrDefault(materialContext, com.google.android.material.R.attr.colorSurface, super.getClass().getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(materialContext, null, DIALOG_STYLE_ATTR, DIALOG_DEFAULT_STYLE_RES);
        // The elevation overlay is prepared now. create() later supplies the actual elevation from
        // the decor view.
        materialShapeDrawable.initializeElevationOverlay(materialContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));
        // From API 28 a theme value can set the corner size. It is applied only when it resolves
        // with type 5 and a non-negative size; otherwise setCornerSize is never called and the drawable keeps
        // the shape it was built with.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerSize = new TypedValue();
            theme.resolveAttribute(16844136, cornerSize, true);
            // The dimension is computed before the type check but is used only when that check
            // passes.
            float cornerSizePx = cornerSize.getDimension(getContext().getResources().getDisplayMetrics());
            if (cornerSize.type == 5 && cornerSizePx >= 0.0f) {
                materialShapeDrawable.setCornerSize(cornerSizePx);
            }
        }
        this.background = materialShapeDrawable;
    }

    /**
     * Wraps with the Material overlay first, then adds a ContextThemeWrapper only when the overlay
     * attribute resolved to a non-zero style.
     */
    private static Context wrapContext(@NonNull Context context) {
        int themeOverlay = resolveThemeOverlay(context);
        Context wrappedContext = com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, null, DIALOG_STYLE_ATTR, DIALOG_DEFAULT_STYLE_RES);
        return themeOverlay == 0 ? wrappedContext : new androidx.appcompat.view.ContextThemeWrapper(wrappedContext, themeOverlay);
    }

    /**
     * Returns the style id held in the overlay attribute, or 0 when the theme does not define it.
     */
    private static int resolveThemeOverlay(@NonNull Context context) {
        TypedValue outValue = com.google.android.material.resources.MaterialAttributes.resolve(context, DIALOG_THEME_OVERLAY_ATTR);
        if (outValue == null) {
            return 0;
        }
        return outValue.data;
    }

    /**
     * A caller's non-zero id wins. With 0, the overlay id is used, and that may itself be 0. It is
     * read from the same unwrapped context as in wrapContext, so both steps get the same id.
     */
    private static int resolveThemeId(@NonNull Context context, int themeResId) {
        return themeResId == 0 ? resolveThemeOverlay(context) : themeResId;
    }

    /**
     * labelColumn names the cursor column shown as each row's text, and checkedItem is the row
     * marked as selected at the start.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setSingleChoiceItems(@Nullable Cursor cursor, int checkedItem, @NonNull String labelColumn, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setSingleChoiceItems(@Nullable ListAdapter adapter, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setSingleChoiceItems(@Nullable CharSequence[] items, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setSingleChoiceItems(items, checkedItem, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setTitle(@StringRes int titleId) {
        return (MaterialDialogBuilder) super.setTitle(titleId);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setTitle(@Nullable CharSequence title) {
        return (MaterialDialogBuilder) super.setTitle(title);
    }

    /**
     * The layout resource variant of setView. The View variant below takes an already built view.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setView(int layoutResId) {
        return (MaterialDialogBuilder) super.setView(layoutResId);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setView(@Nullable View view) {
        return (MaterialDialogBuilder) super.setView(view);
    }

    /**
     * Returns the drawable create() will use. This is the constructor's shape drawable unless
     * setBackground replaced it.
     */
    @Nullable
    public Drawable getBackground() {
        return this.background;
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setAdapter(@Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setAdapter(adapter, listener);
    }

    /**
     * Replacing the default with anything other than a MaterialShapeDrawable skips the decor-view
     * step in create().
     */
    @NonNull
    public MaterialDialogBuilder setBackground(@Nullable Drawable background) {
        // Stored as given. create() wraps whatever is held at that moment.
        this.background = background;
        return this;
    }

    @NonNull
    public MaterialDialogBuilder setInsetBottom(@Px int bottomInset) {
        // Writes the bottom edge directly, because top and bottom have no layout-direction swap.
        this.insets.bottom = bottomInset;
        return this;
    }

    /**
     * Layout direction 1 (right to left) sends the start inset to the right edge and any other value
     * to the left; setInsetEnd always writes the opposite edge.
     */
    @NonNull
    public MaterialDialogBuilder setInsetStart(@Px int startInset) {
        if (getContext().getResources().getConfiguration().getLayoutDirection() == 1) {
            this.insets.right = startInset;
        } else {
            this.insets.left = startInset;
        }
        return this;
    }

    /**
     * Mirrors setInsetStart. In right-to-left layout, setInsetStart(16) then setInsetEnd(8) leaves
     * right 16 and left 8. The direction is read at call time, so a later change of direction does
     * not move stored values.
     */
    @NonNull
    public MaterialDialogBuilder setInsetEnd(@Px int endInset) {
        if (getContext().getResources().getConfiguration().getLayoutDirection() == 1) {
            this.insets.left = endInset;
        } else {
            this.insets.right = endInset;
        }
        return this;
    }

    @NonNull
    public MaterialDialogBuilder setInsetTop(@Px int topInset) {
        this.insets.top = topInset;
        return this;
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setCancelable(boolean cancelable) {
        return (MaterialDialogBuilder) super.setCancelable(cancelable);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public AlertDialog create() {
        // The dialog comes fully built from super. Its window and decor view are then styled in
        // place.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        Drawable drawable = this.background;
        // A shape background takes the decor view's current elevation, which drives the overlay
        // prepared in the constructor. Other drawables are used as they are.
        if (drawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) drawable).setElevation(ViewCompat.getElevation(decorView));
        }
        // The background is wrapped with the current insets, so the visible panel sits inside the
        // window by those amounts.
        window.setBackgroundDrawable(MaterialDialogs.insetDrawable(this.background, this.insets));
        // The listener copies left and top now, so the rectangle it tests matches the inset just
        // applied to the background. Each create() call makes a fresh listener.
        decorView.setOnTouchListener(new DialogOutsideTouchListener(dialog, this.insets));
        return dialog;
    }

    /**
     * labelColumn names the cursor column read for each item's text.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setCursor(@Nullable Cursor cursor, @Nullable DialogInterface.OnClickListener listener, @NonNull String labelColumn) {
        return (MaterialDialogBuilder) super.setCursor(cursor, listener, labelColumn);
    }

    /**
     * A custom title view takes the place of the default title area.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setCustomTitle(@Nullable View customTitleView) {
        return (MaterialDialogBuilder) super.setCustomTitle(customTitleView);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setIcon(@DrawableRes int iconId) {
        return (MaterialDialogBuilder) super.setIcon(iconId);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setIcon(@Nullable Drawable icon) {
        return (MaterialDialogBuilder) super.setIcon(icon);
    }

    /**
     * Takes a theme attribute, resolved against the wrapped context's theme, instead of a drawable
     * id.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setIconAttribute(@AttrRes int attrId) {
        return (MaterialDialogBuilder) super.setIconAttribute(attrId);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setItems(@ArrayRes int itemsId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setItems(itemsId, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setItems(@Nullable CharSequence[] items, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setItems(items, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setMessage(@StringRes int messageId) {
        return (MaterialDialogBuilder) super.setMessage(messageId);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setMessage(@Nullable CharSequence message) {
        return (MaterialDialogBuilder) super.setMessage(message);
    }

    /**
     * checkedItems gives the starting state of each row, index for index.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, @Nullable boolean[] checkedItems, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialDialogBuilder) super.setMultiChoiceItems(itemsId, checkedItems, listener);
    }

    /**
     * isCheckedColumn names the cursor column that holds each row's checked state, and labelColumn
     * the column that holds its text.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setMultiChoiceItems(@Nullable Cursor cursor, @NonNull String isCheckedColumn, @NonNull String labelColumn, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialDialogBuilder) super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setMultiChoiceItems(@Nullable CharSequence[] items, @Nullable boolean[] checkedItems, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialDialogBuilder) super.setMultiChoiceItems(items, checkedItems, listener);
    }

    /**
     * The button setters take either a string resource id or text, and the listener may be null.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setNegativeButton(textId, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNegativeButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setNegativeButton(text, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNegativeButtonIcon(@Nullable Drawable icon) {
        return (MaterialDialogBuilder) super.setNegativeButtonIcon(icon);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNeutralButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setNeutralButton(textId, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNeutralButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setNeutralButton(text, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setNeutralButtonIcon(@Nullable Drawable icon) {
        return (MaterialDialogBuilder) super.setNeutralButtonIcon(icon);
    }

    /**
     * Cancel and dismiss listeners are stored for the dialog that create() builds. Calls made
     * after create() do not reach a dialog already built.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        return (MaterialDialogBuilder) super.setOnCancelListener(listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        return (MaterialDialogBuilder) super.setOnDismissListener(listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setOnItemSelectedListener(@Nullable AdapterView.OnItemSelectedListener listener) {
        return (MaterialDialogBuilder) super.setOnItemSelectedListener(listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setOnKeyListener(@Nullable DialogInterface.OnKeyListener listener) {
        return (MaterialDialogBuilder) super.setOnKeyListener(listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setPositiveButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setPositiveButton(textId, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setPositiveButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setPositiveButton(text, listener);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setPositiveButtonIcon(@Nullable Drawable icon) {
        return (MaterialDialogBuilder) super.setPositiveButtonIcon(icon);
    }

    /**
     * Array resource variant. Like the others, it only casts the superclass result.
     */
    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public MaterialDialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialDialogBuilder) super.setSingleChoiceItems(itemsId, checkedItem, listener);
    }
}
