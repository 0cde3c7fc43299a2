/*
 * Mutable holder for one row's icon view and its title, subtitle and footer text views.
 */
package ui.views;

import android.view.View;
import android.widget.TextView;

public final class ListRowHolder
{
	public View iconView;
	public TextView titleView, subtitleView, footerView;
}
