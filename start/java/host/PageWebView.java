package host;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host part: keeps every address loaded into a WebView, so that the host sees each
 * javascript:invokeCallback(...) the app sends to the page, not only the last one.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    public final List<String> loaded = new ArrayList<>();

    /** ShadowWebView's loadUrl(url) hands on to this one. */
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        synchronized (loaded) {
            loaded.add(url);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }
}
