package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.drarofen.articuli.tentato.R;

import wrapper.ThemedContext;

public abstract class ThemeOverlayUtils
{
    /**
     * Index 0 is the platform android:theme and index 1 the app theme. The getResourceId calls
     * below read them by these positions.
     */
    public static final int[] themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayAttrs = new int[] { R.attr.materialThemeOverlay };

    /**
     * Wraps the given context with the theme specified by the attribute
     * {@link R.attr#materialThemeOverlay}, if any, or just returns the context.
     *
     * @param defStyleAttr An optional defStyleAttr to grab the overlay theme id from. Set this to 0
     *                     and provide a defStyleRes if you need to specify a default style for the overlay.
     * @param defStyleRes  An optional defStyleRes to grab the overlay theme id from. This will only
     *                     be used if the theme attribute specified by defStyleAttr is not found in the current
     *                     theme.
     */
    public static Context wrapWithOverlay(
			Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        final TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        final int overlayTheme = array.getResourceId(0, /* defaultValue= */ 0);
        array.recycle();

        // A ThemedContext already carrying this overlay is returned as is, so repeated calls don't
        // stack wrappers.
        final boolean contextIsWrapper = context instanceof ThemedContext && ((ThemedContext) context).themeResource == overlayTheme;
        if (overlayTheme == 0 || contextIsWrapper) {
            // Either there isn't an overlay theme or we're already wrapping the given context with
            // the overlay theme
            return context;
        }

        final ThemedContext contextWithOverlay = new ThemedContext(context, overlayTheme);

        // Check to see if we need to apply the "android:theme" override theme
		final TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        final int androidThemeOverlayTheme = themeArray.getResourceId(0, /* defaultValue= */ 0);
        final int appCompatThemeOverlayTheme = themeArray.getResourceId(1, /* defaultValue= */ 0);
        themeArray.recycle();

        // android:theme takes precedence; app:theme is used only when android:theme is not set.
        final int themeOverlay =
				androidThemeOverlayTheme != 0 ? androidThemeOverlayTheme : appCompatThemeOverlayTheme;
        if (themeOverlay != 0) {
            // force=true lets the view's own theme replace values the overlay already set.
            contextWithOverlay.getTheme().applyStyle(themeOverlay, /* force= */ true);
        }
        return contextWithOverlay;
    }
}
