/*
 * Handles clicks on the rules screen's anchor buttons by reloading the fragment's page with an
 * anchor suffix chosen from the action code.
 */
package app.game;

import android.view.View;

public final class AnchorClickListener implements View.OnClickListener {

    public final int action;
    public final RulesFragment rulesFragment;

    public AnchorClickListener(RulesFragment rulesFragment, int action) {
        this.action = action;
        this.rulesFragment = rulesFragment;
    }

    @Override
    public void onClick(View view) {
        Object anchor;
        // Action 0 maps to anchor1, action 1 to anchor2, and any other value to anchor3; for
        // example, action 2 loads url followed by #anchor3.
        switch (action) {
            case 0:
                anchor = 1;
                break;
            case 1:
                anchor = 2;
                break;
            default:
                anchor = 3;
                break;
        }
        rulesFragment.webView.loadUrl(rulesFragment.url + "#anchor" + anchor);
    }
}
