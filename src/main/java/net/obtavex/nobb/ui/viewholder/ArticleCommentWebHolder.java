/*
 * Shows the article page in a WebView inside a list row. The first bindData loads the ArticleData
 * URL once; later rebinds of the same holder leave the page as it is. The WebViewClient records
 * any main-frame load error in isError. When the page finishes, the client either hides the
 * WebView and reports false or shows it and reports true to an optional listener. Links tapped
 * inside the page are not followed, because shouldOverrideUrlLoading always returns true.
 */
package net.obtavex.nobb.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseHolder;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.ToastUtil;
import net.obtavex.nobb.utils.Utils;

public class ArticleCommentWebHolder extends BaseHolder {

    /**
     * Without a listener, mListener stays null, so load results only change the WebView's
     * visibility.
     */
    public ArticleCommentWebHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_article_web);
    }

    /**
     * Takes a listener that receives onLoadState after each page finishes: false when a main-frame
     * error came first, true otherwise.
     */
    public ArticleCommentWebHolder(Context context, ViewGroup parent,onWebViewLoadListener onWebViewLoadListener) {
        super(context, parent, R.layout.item_article_web);
        this.mListener=onWebViewLoadListener;
    }

    @Bind(R.id.web_view)
    WebView webView;

    private onWebViewLoadListener mListener;

    public interface onWebViewLoadListener {
        void onLoadState(boolean isSuccess);
    }

    @Override
    public void bindData(Object data) {
        ArticleData articleData = (ArticleData) data;
        // The is_first guard keeps recycled rebinds from reloading the page and resetting its
        // scroll and state.
        if (is_first) {
            webViewInit(articleData.getUrl());
        }
    }

    /**
     * is_first is cleared inside webViewInit, so the URL is loaded only on the first bindData of
     * this holder.
     */
    private boolean is_first = true;
    /**
     * Set to true by onReceivedError for a main-frame failure; onPageFinished reads it to decide
     * between hiding and showing the page.
     */
    private boolean isError=false;

    private void webViewInit(String url) {
        is_first = false;
        webView.getSettings().setJavaScriptEnabled(true);
        //support zoom
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // An alpha of 0 makes the WebView background transparent, so the row's own background
        // shows through while the page draws.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the link, and nothing here opens it
                // elsewhere, so taps on links inside the page do nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("onPageFinished - ");
                // WebView calls onPageFinished even after a failed load, so the isError flag is
                // what separates the two outcomes.
                if (isError){
                    webView.setVisibility(View.GONE);
                    if (mListener != null) {
                        mListener.onLoadState(false);
                    }
                }else {
                    webView.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onLoadState(true);
                    }
                }
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is also called for failed subresources; only the main page's
                // failure marks the whole load as failed.
                if (!request.isForMainFrame()) return;
                isError=true;
                // Closes a progress dialog shown through Utils before the toast, so a failed page
                // does not leave the spinner up.
                Utils.closeProgressDialog();
                ToastUtil.showShort(getContext(),"网络错误请重试！");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                int height = webView.getMeasuredHeight();

                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
