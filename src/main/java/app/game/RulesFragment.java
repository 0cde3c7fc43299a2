/*
 * Shows the rules page from an HTML asset in a WebView, with three buttons that jump to anchors in
 * the page, and keeps the scroll offset across view rebuilds. onCreate builds the URL once,
 * onCreateView loads it, and onPause stores the scroll position that the next build reads back.
 */
package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarofen.articuli.tentato.R;

public class RulesFragment extends Fragment {

    public WebView webView;
    public String url;

    public int scrollPosition = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String html_rules_file_template = "file:///android_asset/html/%s.html";
        String html_rules_file = getResources().getString(R.string.rules_file_name);
        url = String.format(html_rules_file_template, html_rules_file);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Without a container, no view and no WebView are created.
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.rules, container, false);

        webView = rootView.findViewById(R.id.webview);
        webView.loadUrl(url);
        // Restores the offset saved in onPause, which is 0 on the first view.
        webView.setScrollY(scrollPosition);

        Button linkButton = rootView.findViewById(R.id.button_anchor_1);
        // Actions 0, 1 and 2 lead to anchor1, anchor2 and anchor3.
        linkButton.setOnClickListener(new AnchorClickListener(this, 0));

        linkButton = rootView.findViewById(R.id.button_anchor_2);
        linkButton.setOnClickListener(new AnchorClickListener(this, 1));

        linkButton = rootView.findViewById(R.id.button_anchor_3);
        linkButton.setOnClickListener(new AnchorClickListener(this, 2));

        return rootView;
    }

    @Override
    public final void onPause() {
        mCalled = true;
        // Saves the scroll offset so the next view build returns to it. This needs webView set, so
        // onCreateView must have run.
        scrollPosition = webView.getScrollY();
    }
}
