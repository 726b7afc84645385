/*
 * Opens the address passed in the "URL" intent extra in a WebView that fills the screen, with
 * JavaScript and zoom turned on. The title bar's left button closes the screen, and its centre and
 * right buttons do nothing.
 */
package net.obtavex.nobb.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseTitleActivity;

/**
 * Shows the page of the "URL" extra (banner links) inside the app.
 */
public class WebActivity extends BaseTitleActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webWv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back);
        setTitleClickcListener(new Title.TitleClickListener() {
            @Override
            public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
                // Finishing returns to the screen that started this one.
                finish();
            }

            @Override
            public void onCenterClick(TextView tvCenter) {
            }

            @Override
            public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
            }
        });
    }
}
