/*
 * Runs the game setup screen. It restores the saved level and word count into two toggle groups,
 * lets ToggleCheckListener save later changes, and wires the play button. On resume, while
 * showResult is set, it reads the last game's counts from the game_result_storage preferences and
 * shows the success rate in a message bar anchored to the navigation view. The message bar is
 * built and queued by hand: a parent view is found, the layout is inflated, the anchor is attached
 * and the record is handed to the shared MessageBarManager under its lock.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.drarofen.articuli.tentato.R;

import java.util.HashSet;
import java.util.Set;

import compat.ViewAttachState;
import message.AnchorListener;
import message.MessageBar;
import message.MessageBarCallback;
import message.MessageBarManager;
import message.MessageBarRecord;
import model.GameResult;
import storage.SettingsStorage;
import util.AnalyticsHelper;

public class GameFragment extends Fragment
{
    /**
     * Level used when none has been saved.
     */
    public static final int DEFAULT_SELECTION = 0;
    public AnalyticsHelper analytics;
    public SettingsStorage preferenceStore;

    /**
     * Both initial values are replaced in onCreateView by the saved values, or by 0 and 10 when
     * nothing is saved.
     */
    public int  level       = 1;
    public int  wordCount   = 10;
    /**
     * onResume shows the last result only while this is true and then clears it.
     */
    public boolean showResult = false;

    @Override
    public final void onResume()
    {
        mCalled = true;
        final SharedPreferences prefs = requireActivity().getSharedPreferences("game_result_storage", Context.MODE_PRIVATE);
        final int totalNouns = prefs.getInt("game_result_total_nouns", -1);
        final int correctNouns = prefs.getInt("game_result_correct_nouns", -1);
        final long storedDuration = prefs.getLong("game_result_total_duration", -1);
        final int storedLevel = prefs.getInt("game_result_level", -1);
        final Set<String> storedNounIds = prefs.getStringSet("game_result_noun_ids_with_incorrect_article", new HashSet<>());
        // A result exists only when all four numbers were stored; -1 marks a missing one, and the
        // incorrect-noun set defaults to empty.
        final GameResult result = (totalNouns != -1 && correctNouns != -1 && storedDuration != -1 && storedLevel != -1) ? new GameResult(totalNouns, correctNouns, storedDuration, storedLevel, storedNounIds) : null;

        if (result != null && result.totalNouns > 0 && showResult) {
            final Resources       resources = requireActivity().getResources();
            final View            root  = mView;
            final int       count    = result.totalNouns;
            final String          s     = resources.getString(R.string.game_last_success_rate);
            final Object[]        args  = new Object[1];
            // The success rate is truncated to a whole percent: 7 of 10 gives 70, and 2 of 3 gives
            // 0.666, which becomes 66.
            final float           f     = count > 0 ? (float) result.correctNouns / (float) count : 0.0f;
            args[0] = (int) (f * 100);
            final String          message   = String.format(s, args);
            ViewGroup    parent    = null;

            View candidate = root;

            // Walk up to a CoordinatorLayout or the content frame; another FrameLayout is kept as fallback
            while (true) {
                if (candidate instanceof CoordinatorLayout) {
                    parent = (ViewGroup) candidate;
                    break;
                }
                if (candidate instanceof FrameLayout) {
                    parent = (ViewGroup) candidate;
                    if (candidate.getId() == android.R.id.content) {
                        break;
                    }
                }
                if (candidate != null) {
                    final ViewParent viewParent = candidate.getParent();
                    // Moves to the parent view; a parent that is not a View, such as the view
                    // root, ends the walk.
                    candidate = (viewParent instanceof View) ? (View) viewParent : null;
                }
                if (candidate == null) {
                    break;
                }
            }
            // Without a CoordinatorLayout or FrameLayout above the fragment's view, the message
            // cannot be placed and this throws.
            if (parent == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            } else {
                final Context context = parent.getContext();
                final LayoutInflater inflater = LayoutInflater.from(context);
                final TypedArray array = context.obtainStyledAttributes(MessageBar.CONTENT_STYLE_ATTRS);
                final int               resourceId = array.getResourceId(0, -1);
                final int               resourceId2 = array.getResourceId(1, -1);

                array.recycle();
                // The material layout is chosen only when both styled attributes resolve; if
                // either is -1, the design layout is used.
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout)inflater.inflate((resourceId != -1 && resourceId2 != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
                MessageBar     snackbar = new MessageBar(context, parent, snackbarContentLayout, snackbarContentLayout);

                ((SnackbarContentLayout)snackbar.view.getChildAt(0)).getMessageView().setText(message);

                // Display time in milliseconds, before the accessibility adjustment below.
                snackbar.duration = 3000;

                // The bar is anchored to the navigation view, which must exist under the chosen
                // parent.
                View anchor   = parent.findViewById(R.id.navigation);

                if (anchor == null) {
                    throw new IllegalArgumentException("Unable to find anchor view with id: 2131231035");

                } else {
                    final AnchorListener prev = snackbar.anchorListener;
                    // Detaches any earlier anchor listener so that only one anchor tracks the bar.
                    if (prev != null) prev.detach();

                    final AnchorListener anchorViewLayoutChangeListener = new AnchorListener(snackbar, anchor);

                    // The layout listener is registered now only if the anchor is attached; the
                    // attach-state listener covers an anchor that is attached later.
                    if (ViewAttachState.isAttachedToWindow(anchor)) {
                        anchor.getViewTreeObserver().addOnGlobalLayoutListener(anchorViewLayoutChangeListener);
                    }
                    anchor.addOnAttachStateChangeListener(anchorViewLayoutChangeListener);

                    snackbar.anchorListener = anchorViewLayoutChangeListener;
                }

                TextView     messageView = snackbar.view.findViewById(R.id.snackbar_text);
                // setTextSize with one argument uses scaled pixels, so the message shows at 20sp.
                if (messageView != null) messageView.setTextSize(20);

                final MessageBarManager m = MessageBarManager.getInstance();
                final int dur  = snackbar.duration;
                final int   messageLength = dur == -2
                        ? -2   : snackbar.accessibilityManager.getRecommendedTimeoutMillis(dur, 3);

                final MessageBarCallback  callback = snackbar.managerCallback;

                final Object lock = m.lock;

                // The manager instance is shared, so its current and next records are read and
                // changed only inside its lock.
                synchronized (lock) {
                    // If this bar is already showing, only its duration changes, and its pending
                    // timeout is replaced by a fresh one.
                    if (m.isCurrent(callback)) {
                        final MessageBarRecord current =  m.currentRecord;
                        current.duration = messageLength;
                        m.handler.removeCallbacksAndMessages(current);
                        m.scheduleTimeout(m.currentRecord);

                    } else {
                        final MessageBarRecord pending = m.nextRecord;

                        // If this bar is already waiting, its record keeps its place with the new
                        // duration; otherwise a new pending record replaces whatever was queued.
                        if (pending != null && callback != null && pending.callback.get() == callback) {
                            m.nextRecord.duration = messageLength;

                        } else {

                            m.nextRecord = new MessageBarRecord(messageLength, callback);
                        }

                        final MessageBarRecord current = m.currentRecord;

                        // When the current record is cancelled successfully, the pending record
                        // waits. When there is no current record or the cancel fails, the slot is
                        // cleared and the next record is shown at once.
                        if (current == null || !m.cancelRecord(current, 4)) {
                            m.currentRecord = null; m.showNextRecord();
                        }
                    }
                }
            }
        }

        // Cleared after the check so the result appears only once each time the flag is set.
        this.showResult = false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container)
    {
        if (container == null) {
            return null;

        } else {
            final View v = inflater.inflate(R.layout.game, container, false);
            this.analytics = new AnalyticsHelper(requireContext());
            this.preferenceStore = new SettingsStorage(requireActivity(), 29);

            // Level falls back to DEFAULT_SELECTION and word count to 10 when nothing is saved.
            this.level = preferenceStore.preferences.getInt("game_level", DEFAULT_SELECTION);
            this.wordCount = preferenceStore.preferences.getInt("game_word_count", 10);

            final MaterialButtonToggleGroup levelGroup = v.findViewById(R.id.game_level_toggle_group);

            // A stored level outside 0 to 2 checks the level 0 button, while the field keeps the
            // stored value.
            switch (level) {
                case 0:
                default:
                    levelGroup.checkInternal(R.id.game_level_0, true);
                    break;
                case 1:
                    levelGroup.checkInternal(R.id.game_level_1, true);
                    break;
                case 2:
                    levelGroup.checkInternal(R.id.game_level_2, true);
                    break;
            }
            // These listeners are added after the saved buttons are checked, so restoring the
            // choices neither rewrites the preferences nor logs an analytics event.
            final ToggleCheckListener levelListener = new ToggleCheckListener(0, this);
            levelGroup.onButtonCheckedListeners.add(levelListener);
            final MaterialButtonToggleGroup wordCountGroup = v.findViewById(R.id.game_word_count_toggle_group);

            // Only 10, 15, 20, 25 and 30 have buttons; any other stored count checks 10, while
            // wordCount keeps its value.
            switch (wordCount) {
                case 10:
                default:
                    wordCountGroup.checkInternal(R.id.game_word_count_10, true);
                    break;
                case 15:
                    wordCountGroup.checkInternal(R.id.game_word_count_15, true);
                    break;
                case 20:
                    wordCountGroup.checkInternal(R.id.game_word_count_20, true);
                    break;
                case 25:
                    wordCountGroup.checkInternal(R.id.game_word_count_25, true);
                    break;
                case 30:
                    wordCountGroup.checkInternal(R.id.game_word_count_30, true);
                    break;
            }
            final ToggleCheckListener wordCountListener = new ToggleCheckListener(1, this);
            wordCountGroup.onButtonCheckedListeners.add(wordCountListener);

            final ExtendedFloatingActionButton playButton = v.findViewById(R.id.play_game);
            playButton.setOnClickListener(new ActionClickListener(6, this));

            return v;
        }
    }
}
