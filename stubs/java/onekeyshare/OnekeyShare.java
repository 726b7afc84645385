// Stand-in for ShareSDK's OnekeyShare share sheet: keeps what it is given; show() only logs it.
package onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
    private String title, titleUrl, text, imagePath, site, url, siteUrl;

    /**
     * The body is empty here, while ShareSDK's OnekeyShare makes authorization skip the client
     * app's single sign-on.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share " + title + " (" + titleUrl + "): " + text + " " + url + " image " + imagePath + " from " + site + " " + siteUrl);
    }
}
