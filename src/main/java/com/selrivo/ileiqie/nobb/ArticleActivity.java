/*
 * Shows one article's comment list and lets the user share the article, open a comment screen, or
 * join a room on one of two sides. onCreate reads the ArticleData extra, reports the read, and
 * subscribes to a bus whose events re-sort the cached comments or fetch them again. initView
 * builds the title bar and the list; getCommentData sorts each fetched list by the order in
 * indicatorFlag, so the last chosen order survives a refetch. The list's scroll offset is summed
 * in totalDy, saved per article in onPause, and restored in onLoadState once the adapter's web
 * view reports a successful load.
 */
package com.selrivo.ileiqie.nobb;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quanenex.postil.option.net.PostListener;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.adapter.ArticleCommentAdapter;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.ArticleCommentData;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.event.ArticleLikeEvent;
import net.obtavex.nobb.event.IndicatorCommentHotEvent;
import net.obtavex.nobb.event.IndicatorCommentNewEvent;
import net.obtavex.nobb.net.BattleNetHelper;
import net.obtavex.nobb.ui.Title;
import net.obtavex.nobb.ui.viewholder.ArticleCommentWebHolder;
import net.obtavex.nobb.utils.DensityUtil;
import net.obtavex.nobb.utils.LaunchUtil;
import net.obtavex.nobb.utils.LogUtil;
import net.obtavex.nobb.utils.RxBus;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.TimeUtil;
import net.obtavex.nobb.utils.Utils;

import onekeyshare.OnekeyShare;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The activity is itself the web-load listener; initList hands it to the adapter.
 */
public class ArticleActivity extends BaseTitleActivity implements ArticleCommentWebHolder.onWebViewLoadListener {
  public static final int INDICATOR_TIME = 1;
  public static final int INDICATOR_HOT = 2;
  /**
   * Current sort order. Only resortByTime and resortByHot set it, and getCommentData reads it, so
   * the order starts as newest-first.
   */
  private int indicatorFlag = INDICATOR_TIME;
  @Bind(R.id.activity_article)
  RelativeLayout activityArticle;
  @Bind(R.id.baseTitle)
  Title baseTitle;
  @Bind(R.id.article_comment_list)
  RecyclerView articleCommentList;
  @Bind(R.id.article_comment_btn)
  LinearLayout articleCommentBtn;
  @Bind(R.id.article_open_room_btn)
  LinearLayout articleOpenRoomBtn;
  private ArticleCommentAdapter adapter;
  private ArticleData data;
  /**
   * Null until the first successful fetch, so sort events that arrive earlier are ignored.
   * Afterwards it is the same list object the adapter was given, and it is sorted in place.
   */
  private List<ArticleCommentData> articleCommentData;
  private AlertDialog dialog;
  /**
   * Running sum of the scroll listener's dy values: the list's vertical offset since this activity
   * was created, in pixels.
   */
  private int totalDy = 0;
  private Subscription subscription;
  //文章停留时间记录
  private long startTime;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article);
    ButterKnife.bind(this);

    // Receives every object posted on the default bus and acts only on the three event types
    // below. The subscription is released in onDestroy.
    subscription = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
      @Override
      public void call(Object o) {
        if (o instanceof IndicatorCommentNewEvent) {
          if (articleCommentData != null) {
            resortByTime(articleCommentData);
            // The cached list is re-sorted in place and then passed to the adapter again, so no
            // new request is sent.
            adapter.onDataChange(articleCommentData);
          }
        } else if (o instanceof IndicatorCommentHotEvent) {
          LogUtil.d("time" + System.currentTimeMillis());
          if (articleCommentData != null) {
            resortByHot(articleCommentData);
            adapter.onDataChange(articleCommentData);
          }
        } else if (o instanceof ArticleLikeEvent) {
          // A like changes the counts on the server, so the whole list is fetched again rather
          // than edited locally.
          getCommentData();
        }
      }
    });
    // Every later step calls data.getId() or other getters, so this extra is required. The account
    // here comes from the application's login data, while getCommentData reads it from SPUtils.
    data = (ArticleData) getIntent().getSerializableExtra("data");
    Map<String, Object> param = new HashMap<>();
    param.put("uaccount", ((BaseApplication) getApplication()).getLoginData().account);
    param.put("artid", data.getId());
    BattleNetHelper.getInstance().updateArtRead(param);
    MobclickAgent.onEvent(this, "articleViews");
    startTime = System.currentTimeMillis();
    articleCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        totalDy += dy;
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (data != null) {
      // One key per article, e.g. article id 42 is stored under "key_article_y_42". onLoadState
      // reads the same key.
      SPUtils.put(this, "key_article_y_" + data.getId(), totalDy);
      LogUtil.d("MX", "Y = " + totalDy);
    }
  }

  @Override
  protected void onDestroy() {
    // Stay time in milliseconds since onCreate, sent both as a string attribute and, cast to int,
    // as the event's numeric value.
    long stayTime = System.currentTimeMillis() - startTime;
    Map<String, String> map_value = new HashMap<String, String>();
    map_value.put("stayTime", stayTime + "");
    MobclickAgent.onEventValue(this, "articleTime", map_value, (int) stayTime);
    super.onDestroy();
    if (!subscription.isUnsubscribed())
      subscription.unsubscribe();
  }

  @Override
  protected void initView() {
    setTitleBackground(R.drawable.article_title_bg);
    setRightImage(R.drawable.history_share);
    setLeftImage(R.drawable.back);
    setTitleClickcListener(new Title.TitleClickListener() {
      @Override
      public void onRightClick(ViewGroup containerRight, ImageButton ibRight, TextView tvRight) {
        // Sharing needs external storage for the image. The logo is written once to sharelogo.jpg
        // at the storage root and reused on later shares.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          String path = Environment.getExternalStorageDirectory().getPath();
          path = path + "/sharelogo.jpg";
          File file = new File(path);
          if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            savePicture(bitmap);
          }
          showShare();
        } else {
          showToastOnCenter("SD卡不可用");
        }
      }

      @Override
      public void onLeftClick(ViewGroup containerLeft, ImageButton ibLeft, TextView tvLeft) {
        finish();
      }

      @Override
      public void onCenterClick(TextView tvCenter) {

      }
    });
    initList();
  }

  private void showShare() {
    // Appends "/isshare/1" to the article URL, e.g. ".../art/7" becomes ".../art/7/isshare/1". The
    // same URL is used as the title, page and site link.
    String share_url = data.getUrl() + "/isshare/1";
    Log.e("文章分享URL:", share_url);
    OnekeyShare oks = new OnekeyShare();
    oks.disableSSOWhenAuthorize();
    oks.setTitle("\u618b\u5435\u5435");
    oks.setTitleUrl(share_url);
    oks.setText(data.getTitle());
    // Same path that savePicture writes, so the share image is the bundled logo.
    oks.setImagePath(Environment.getExternalStorageDirectory().getPath() + "/sharelogo.jpg");
    oks.setSite("\u618b\u5435\u5435");
    oks.setUrl(share_url);
    oks.setSiteUrl(share_url);
    oks.show(this);
  }

  /**
   * Writes the bitmap as a quality-100 JPEG to sharelogo.jpg at the external storage root,
   * replacing any existing file. An IOException is only printed.
   */
  public void savePicture(Bitmap bitmap) {
    String pictureName = "sharelogo.jpg";// 文件名
    String file_path = Environment.getExternalStorageDirectory().getPath();
    File file = new File(file_path + "/" + pictureName);
    try {
      FileOutputStream out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void initList() {
    // The request starts before the adapter below is created; its success callback is what fills
    // that adapter.
    getCommentData();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    articleCommentList.setLayoutManager(layoutManager);
    // Passing this as the last argument is how onLoadState gets called.
    adapter = new ArticleCommentAdapter(this, data, this);
    articleCommentList.setAdapter(adapter);
  }

  /**
   * Sorts by like count, highest first. zan_count is parsed as a long, so "12" comes before "3",
   * which a string comparison would reverse. Collections.sort is stable, so comments with equal
   * counts keep their current relative order.
   */
  private void resortByHot(List<ArticleCommentData> articleCommentDatas) {
    indicatorFlag = INDICATOR_HOT;
    long start = System.currentTimeMillis();
    Collections.sort(articleCommentDatas, new Comparator<ArticleCommentData>() {
      @Override
      public int compare(ArticleCommentData lhs, ArticleCommentData rhs) {
        long llike = Long.parseLong(lhs.zan_count);
        long rlike = Long.parseLong(rhs.zan_count);
        return llike < rlike ? 1 : (llike > rlike ? -1 : 0);
      }
    });
    long end = System.currentTimeMillis();
    LogUtil.d("cost time " + (end - start));
    LogUtil.d("time" + System.currentTimeMillis());
  }

  /**
   * Sorts newest first, using TimeUtil.dateToStamp to turn each dt string into a number that is
   * compared.
   */
  private void resortByTime(List<ArticleCommentData> articleCommentDatas) {
    indicatorFlag = INDICATOR_TIME;
    Collections.sort(articleCommentDatas, new Comparator<ArticleCommentData>() {
      @Override
      public int compare(ArticleCommentData lhs, ArticleCommentData rhs) {
        long lstamp = TimeUtil.dateToStamp(lhs.dt);
        long rstamp = TimeUtil.dateToStamp(rhs.dt);
        return lstamp < rstamp ? 1 : (lstamp > rstamp ? -1 : 0);
      }
    });
  }

  /**
   * Shows a progress dialog that is closed on both success and failure. On success the returned
   * list is cached, sorted in place by the current indicatorFlag, given to the adapter, and the
   * list view is made visible.
   */
  private void getCommentData() {
    Utils.showProgressDialog(this);
    Map<String, Object> param = new HashMap<>();
    // The account comes from stored preferences and defaults to the empty string when none is
    // saved.
    param.put("uaccount", SPUtils.get(getActivity(), "account", ""));
    param.put("artid", data.getId());
    BattleNetHelper.getInstance().getArtComment(param, new PostListener<List<ArticleCommentData>>() {
      @Override
      public void onSuccess(List<ArticleCommentData> articleCommentDatas) {
        articleCommentData = articleCommentDatas;
        if (indicatorFlag == INDICATOR_TIME)
          resortByTime(articleCommentDatas);
        else
          resortByHot(articleCommentDatas);
        adapter.onDataChange(articleCommentDatas);
        articleCommentList.setVisibility(View.VISIBLE);
        Utils.closeProgressDialog();
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        Utils.closeProgressDialog();
      }

      @Override
      public void onStart() {

      }
    });
  }

  /**
   * Both buttons reach this method through the ViewBinder's debouncing listeners.
   */
  @OnClick({R.id.article_comment_btn, R.id.article_open_room_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.article_comment_btn:
        showeCommentDialog();
        break;
      case R.id.article_open_room_btn:
        showOpenRoomDialog();
        break;
    }
  }

  /**
   * Builds a fixed-size dialog that names the article's two roles and the room title. The width is
   * the display width minus DensityUtil.dp2px for 70, and the height is its value for 195. The
   * size and content are set on the window after show().
   */
  private void showOpenRoomDialog() {
    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_open_room, null);
    dialog = new AlertDialog.Builder(getActivity()).create();
    dialog.show();
    WindowManager windowManager = getActivity().getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = display.getWidth() - DensityUtil.dp2px(getActivity(), 70);
    lp.height = DensityUtil.dp2px(getActivity(), 195);
    dialog.getWindow().setAttributes(lp);
    dialog.getWindow().setContentView(layout);

    TextView roleL = (TextView) layout.findViewById(R.id.dialogFactionRoleNameLeftTv);
    TextView roleR = (TextView) layout.findViewById(R.id.dialogFactionRoleNameRightTv);
    TextView title = (TextView) layout.findViewById(R.id.title);
    ImageView close = (ImageView) layout.findViewById(R.id.dialogFactionCloseIv);
    roleL.setText(data.getRole1());
    roleR.setText(data.getRole2());
    title.setText(data.getRoom_title());
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    // One parameter map is shared by both role handlers. Each tap overwrites "rid", so the request
    // carries whichever side was tapped last.
    final Map<String, Object> param = new HashMap<>();
    param.put("uaccount", ((BaseApplication) getApplication()).getLoginData().account);
    param.put("artid", data.getId());
    roleL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // rid 1 is sent for the left role, and the same number is passed to launchFightActivity on
        // success.
        param.put("rid", 1);
        Utils.showProgressDialog(ArticleActivity.this);
        BattleNetHelper.getInstance().joinArtRoom(param, new PostListener<BattleData>() {
          @Override
          public void onSuccess(BattleData battleData) {
            // Only the left-side success records the "articleFight" analytics event.
            MobclickAgent.onEvent(ArticleActivity.this, "articleFight");
            LaunchUtil.getInstance(getActivity()).launchFightActivity(1, battleData);
            Utils.closeProgressDialog();
            // The dialog is dismissed only on success; on failure it stays open so another side
            // can be tried.
            dialog.dismiss();
          }

          @Override
          public void onFailure(Throwable t, int errorNo, String strMsg) {
            Utils.closeProgressDialog();
          }

          @Override
          public void onStart() {

          }
        });
      }
    });
    roleR.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        param.put("rid", 2);
        Utils.showProgressDialog(ArticleActivity.this);
        BattleNetHelper.getInstance().joinArtRoom(param, new PostListener<BattleData>() {
          @Override
          public void onSuccess(BattleData battleData) {
            LaunchUtil.getInstance(getActivity()).launchFightActivity(2, battleData);
            Utils.closeProgressDialog();
            dialog.dismiss();
          }

          @Override
          public void onFailure(Throwable t, int errorNo, String strMsg) {
            Utils.closeProgressDialog();
          }

          @Override
          public void onStart() {

          }
        });
      }
    });
  }

  /**
   * Opens CommentDialogActivity with the same ArticleData under the "data" key it was received
   * with.
   */
  private void showeCommentDialog() {
    Intent intent = new Intent(this, CommentDialogActivity.class);
    intent.putExtra("data", data);
    startActivity(intent);
  }

  @Override
  public void onLoadState(boolean state) {
    // Nothing is restored for a failed load or a missing article. An article with no saved offset
    // reads 0, so the scrolls move nothing.
    if (state) {
      if (data != null) {
        int y = (int) SPUtils.get(this, "key_article_y_" + data.getId(), 0);
        if (articleCommentList != null) {
          // Scrolls now, and once more after the next layout pass by what is still missing; the
          // listener below then removes itself.
          articleCommentList.scrollBy(0, y);
          // A final copy is needed because the anonymous layout listener captures it.
          final int finalY = y;
          articleCommentList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              articleCommentList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              // Scrolls by whatever the first scroll left out, e.g. saved 800 and first scroll
              // moved 500 (totalDy 500), so this moves 300.
              articleCommentList.scrollBy(0, finalY - totalDy);
              LogUtil.d("MX", "scrollBy - " + finalY);
            }
          });
        }
      }
    }
  }
}
