/*
 * Bottom sheet for one noun, offering translation and definition buttons; each button is wired to
 * a BottomSheetClickListener that reads the noun and mode from this sheet.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.drarofen.articuli.tentato.R;

import model.Noun;
import sheet.BottomSheetFragment;

public final class NounActionBottomSheet extends BottomSheetFragment {

    public final Noun noun;
    /**
     * Fixed at 2 by the constructor and passed by the click listener to both intent builders.
     */
    public final int mode;

    public NounActionBottomSheet(Noun noun) {
        this.noun = noun;
        mode = 2;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.noun_action_bottom_sheet, container,
                false);

        // These action codes match the listener's switch: 0 opens the translation, and 1 falls
        // through to the definition branch.
        MaterialButton linkButton = rootView.findViewById(R.id.noun_action_show_translation);
        linkButton.setOnClickListener(new BottomSheetClickListener(this, 0));

        linkButton = rootView.findViewById(R.id.noun_action_show_definition);
        linkButton.setOnClickListener(new BottomSheetClickListener(this, 1));

        return rootView;
    }
}
