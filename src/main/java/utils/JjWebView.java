/*
 * A WebView from the imported SDK with a transparent background and with JavaScript, DOM storage,
 * app cache, database storage and geolocation enabled. Its client sends links with schemes other
 * than http and https to other apps through a browsable VIEW intent. It loads http and https links
 * in the same view, adding a Referer header for one URL fragment.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class JjWebView extends WebView {

	public JjWebView(Context context) {
		super(context);
		
		setBackgroundColor(0);  
		// Alpha 0 hides the background drawable as well, so content behind the view shows through.
		getBackground().setAlpha(0);  // 设置填充透明度 范围：0-255 
		
		setWebViewClient(new WebViewClient(){
			// 点击链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				try {
					// 如果不是http：则交给系统处理
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						context.startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					return false;
				}

				// URLs containing this fragment are reloaded with a Referer taken from
				// Constants.extraHeadersUrl; every other http or https URL loads without extra
				// headers.
				if (url.contains("wx.tenpay")) {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", Constants.extraHeadersUrl);
					view.loadUrl(url, extraHeaders);
				} else {
					view.loadUrl(url);
				}

				// Returning true reports the navigation as handled, because the load was already
				// issued by hand above.
				return true;
			}

			// 载入完成
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		setWebChromeClient(new WebChromeClient());
		
		initWebViewSettings(context);
		
		getView().setClickable(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewSettings(Context context) {
		WebSettings webSetting = getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		// Long.MAX_VALUE puts no practical limit on the app cache size.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

		webSetting
				.setAppCachePath(context.getApplicationContext().getCacheDir()
						.getAbsolutePath());

		// 设置数据库路径
		webSetting.setDatabaseEnabled(true);
		webSetting
				.setDatabasePath(context.getApplicationContext()
						.getDir("database", Context.MODE_PRIVATE).getPath());

		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
}
