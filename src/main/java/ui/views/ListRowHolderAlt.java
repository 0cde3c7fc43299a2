/*
 * Carries the same four public, unset-by-default view fields as ListRowHolder, in a separate type.
 */
package ui.views;

import android.view.View;
import android.widget.TextView;

public final class ListRowHolderAlt
{
	public View iconView;
	public TextView titleView, subtitleView, footerView;
}
