/*
 * A platform WebView that shows a payment page. Its link handling sends schemes other than http
 * and https to other apps, adds a Referer for one URL fragment and closes the page on a
 * close-marker URL. quitPay detaches and destroys the view held in the shared MainActivityUtil,
 * not necessarily this instance, and then clears that field.
 */
package view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import utils.Constants;
import utils.MainActivityUtil;

@SuppressLint("SetJavaScriptEnabled")
public class PayWebView extends WebView {

	/**
	 * Shared holder whose payWebView field quitPay reads and clears.
	 */
	private MainActivityUtil maUtil;
	
	public PayWebView(Context context,MainActivityUtil maUtil) {
		super(context);
		
		this.maUtil = maUtil;
		
		setBackgroundColor(0);
		
		setWebViewClient(new WebViewClient(){
			// 点击链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				try {
					// 如果不是http：则交给系统处理
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						// When the intent cannot be parsed or started, the method returns false
						// and the view handles the URL itself.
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
				
				// The close marker is checked before normal loading; quitPay runs first, and false
				// is then returned without issuing a load here.
				if (url.contains("jj_game_h5_pay_close")) {
					quitPay();
					return false;
				}

				// Only URLs containing this fragment get the Referer from
				// Constants.extraHeadersUrl.
				if (url.contains("wx.tenpay")) {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", Constants.extraHeadersUrl);
					view.loadUrl(url, extraHeaders);
				} else {
					view.loadUrl(url);
				}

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
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
	
	// 退出支付
	public void quitPay() {
		// A null field means the page is already closed, so a second call returns at once.
		if (maUtil.payWebView == null) {
			return;
		}
		WebView tmp = maUtil.payWebView;
		// Only a view that has a parent is detached and destroyed; a detached view is simply
		// dropped from the field.
		if (tmp.getParent() != null) {
			tmp.removeAllViews();
			((ViewGroup) tmp.getParent()).removeView(tmp);
			tmp.destroy();
		}

		// Cleared in both cases so a later quitPay does nothing.
		maUtil.payWebView = null;
	}
}
