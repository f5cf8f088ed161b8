/*
 * Builds a vertical popup layout entirely in code: a header with logo and title, a scrolling
 * content area, and a bar with two half-width buttons. The content area holds a column of summary,
 * detail and status text beside a star rating, then a body section and a banner image. Callers
 * fill the popup through the setters, which hide a view when its text is empty. showIcon and
 * showBanner use a local file path first and otherwise start an ImageLoadThread, whose result
 * comes back through handler. loadWebPage swaps the content area for a WebView, and releaseWebView
 * destroys it. Labels, asset names and format patterns all come from the strings table built by
 * the static initializer.
 */
package cn.jpush.android.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.device.Logger;
import cn.jpush.android.ui.PopupWebViewClient;
import cn.jpush.android.ui.WebJsInterface;

import java.io.IOException;
import java.util.Random;

public final class PopupView extends LinearLayout
{
  /**
   * Filled once by the static initializer and read only by index, so every index used below must
   * stay within its 15 entries.
   */
  private static final String[] strings;
  /**
   * Read from assets in the constructor. They stay null if an asset cannot be opened, and
   * buildRatingStars then leaves out the three leading stars.
   */
  private Bitmap starOn = null;
  private Bitmap starOff = null;
  /**
   * Random index into patterns, chosen in the constructor. It decides how the last two stars are
   * drawn.
   */
  private int patternIndex = 0;
  /**
   * Each pair gives the fourth and fifth stars: 0 means a filled star and any other value an empty
   * one. With both star images loaded, {0,0} gives five filled stars, {1,1} three and {0,1} four.
   */
  int[][] patterns;
  /**
   * Package-visible so ImageLoadThread can post its result messages. It is created with this view
   * as its argument.
   */
  Handler handler;
  /**
   * Written from ImageLoadThread's own thread: leftImage by the type 0 load started in showIcon
   * and rightImage by the type 1 load started in showBanner. The thread posts the matching handler
   * message after each write.
   */
  Bitmap leftImage;
  Bitmap rightImage;
  private LinearLayout root;  //最外层容器
  private LinearLayout header;  //标题
  private TextView titleView;  // 标题文字
  private ScrollView scrollView;
  private LinearLayout content;  // 内容
  private TextView headerTitle;
  private TextView summaryView;
  private TextView detailView;
  private TextView statusView;
  private LinearLayout ratingLayout;  // 评级：星星和数字
  private TextView moreView;
  private TextView bodyView;
  private LinearLayout imageLayout;
  private WebView webView;
  private LinearLayout buttonBar; 
  private Button positiveButton;  // 相当于确定操作
  private Button negativeButton;  // 相当于取消操作
  private Context context;
  ImageView iconView;   //  LOGO
  ImageView bannerView;  // Banner
  /**
   * Width in pixels from the display metrics. Each button takes half of it.
   */
  private int screenWidth;  // 屏幕分辨率（宽）
  /**
   * Passed to the JavaScript interface and the web view client when loadWebPage builds the
   * WebView.
   */
  private PushMessage message;
  /**
   * Scales the banner's 220 by 300 size into pixels; a density of 2.0 gives 440 by 600.
   */
  private float density;

  /**
   * Builds the whole view tree at once, so every view field except webView is set once
   * construction finishes. The null checks in the setters therefore only matter before that point.
   */
  public PopupView(Context context, PushMessage message)
  {
    super(context, null);
    this.patterns = new int[][] { { 0, 0 }, { 1, 1 }, { 0, 1 } };
    this.handler = new PopupHandler(this);
    Logger.debug();
    this.context = context;
    this.message = message;
    this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    this.density = this.context.getResources().getDisplayMetrics().density;
    try
    {
      // If the first asset fails to open, the second is never tried, so both stars stay null. If
      // only the second fails, starOn is kept and starOff stays null.
      this.starOn = BitmapFactory.decodeStream(this.context.getAssets().open(strings[2]));
      this.starOff = BitmapFactory.decodeStream(this.context.getAssets().open(strings[6]));
    }
    catch (IOException e)
    {
      // 资源不存在时忽略
    }
    // Must run before buildRatingStars below, which reads patternIndex to pick the last two stars.
    this.patternIndex = new Random().nextInt(this.patterns.length);
    // 最外层容器，VERITICAL 布局
    LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setLayoutParams(fillParams);
    setOrientation(LinearLayout.VERTICAL);
    setPadding(5, 5, 5, 5);
    // 填充最外层容器
    this.root = new LinearLayout(this.context);
    this.root.setOrientation(LinearLayout.VERTICAL);
    this.root.setGravity(Gravity.CENTER);
    this.root.setPadding(1, 1, 1, 1);
    // The 1-pixel padding and the grey background form a thin border around the popup. The 1-pixel
    // top margins further down let this grey show through as divider lines.
    this.root.setBackgroundColor(Color.rgb(117, 117, 117));
    addView(this.root, fillParams);
    // 标题部分，HORIZONTAL 布局
    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 75);
    this.header = new LinearLayout(this.context);
    this.header.setBackgroundColor(Color.rgb(0, 160, 200));
    this.header.setPadding(5, 5, 5, 5);
    this.header.setOrientation(LinearLayout.HORIZONTAL);
    this.header.setGravity(Gravity.CENTER);
    this.root.addView(this.header, headerParams);
    // LOGO 标签
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(72, 72);
    this.iconView = new ImageView(this.context);
    this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    try
    {
      Bitmap bitmap = BitmapFactory.decodeStream(this.context.getAssets().open(strings[8]));
      if (bitmap != null)
        this.iconView.setImageBitmap(bitmap);
    }
    catch (IOException e)
    {
      // 资源不存在时忽略
    }
    this.header.addView(this.iconView, iconParams);
    // 标题
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.titleView = new TextView(this.context);
    // Together with the next two lines, this keeps the title on a single line whatever its length.
    this.titleView.setMaxEms(10);
    this.titleView.setMaxLines(1);
    this.titleView.setSingleLine(true);
    this.titleView.setTextColor(Color.BLACK);
    this.titleView.setPadding(15, 0, 0, 0);
    this.titleView.setTextSize(20.0F);
    this.header.addView(this.titleView, titleParams);
    // 内容所在区域，VERITICAL 布局且撑满剩余区域
    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.scrollView = new ScrollView(this.context);
    // Weight 1 gives the scroll area the height left over after the header and button bar, so the
    // buttons stay on screen when the content is long.
    scrollParams.weight = 1.0F;
    this.root.addView(this.scrollView, scrollParams);
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.content = new LinearLayout(this.context);
    this.content.setOrientation(LinearLayout.VERTICAL);
    this.scrollView.addView(this.content, contentParams);
    // 区域标题灰条
    LinearLayout.LayoutParams sectionTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    sectionTitleParams.setMargins(0, 1, 0, 0);
    this.headerTitle = new TextView(this.context);
    this.headerTitle.setPadding(20, 5, 0, 5);
    this.headerTitle.setBackgroundColor(Color.rgb(229, 229, 229));
    this.headerTitle.setText(strings[5]);
    this.headerTitle.setTextColor(Color.BLACK);
    this.headerTitle.setTextSize(15.0F);
    this.content.addView(this.headerTitle, sectionTitleParams);
    // 信息区域，左侧文字列为 VERITICAL 布局
    LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    infoParams.setMargins(0, 1, 0, 0);
    LinearLayout infoLayout = new LinearLayout(this.context);
    infoLayout.setBackgroundColor(Color.rgb(247, 248, 249));
    infoLayout.setGravity(Gravity.CENTER);
    this.content.addView(infoLayout, infoParams);
    // One params object is shared by all three text lines, so changing it changes all of them.
    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The text column and the rating layout both have weight 1, so they split infoLayout's spare
    // width evenly.
    columnParams.weight = 1.0F;
    LinearLayout textColumn = new LinearLayout(this.context);
    textColumn.setOrientation(LinearLayout.VERTICAL);
    infoLayout.addView(textColumn, columnParams);
    // 第一行文字
    this.summaryView = new TextView(this.context);
    this.summaryView.setPadding(20, 10, 5, 5);
    this.summaryView.setTextColor(Color.BLACK);
    this.summaryView.setTextSize(12.0F);
    textColumn.addView(this.summaryView, lineParams);
    // 第二行文字
    this.detailView = new TextView(this.context);
    this.detailView.setPadding(20, 5, 5, 5);
    this.detailView.setTextColor(Color.BLACK);
    this.detailView.setTextSize(12.0F);
    textColumn.addView(this.detailView, lineParams);
    // 第三行文字
    this.statusView = new TextView(this.context);
    this.statusView.setPadding(20, 5, 5, 10);
    this.statusView.setTextColor(Color.BLACK);
    this.statusView.setTextSize(12.0F);
    textColumn.addView(this.statusView, lineParams);
    // 星和数字
    LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    ratingParams.weight = 1.0F;
    this.ratingLayout = new LinearLayout(this.context);
    this.ratingLayout.setOrientation(LinearLayout.VERTICAL);
    this.ratingLayout.setGravity(Gravity.CENTER);
    this.ratingLayout.setPadding(0, 0, 100, 0);
    infoLayout.addView(this.ratingLayout, ratingParams);
    // Called only after ratingLayout is attached and after patternIndex and the star bitmaps are
    // set, since buildRatingStars reads all of them.
    buildRatingStars(this.ratingLayout);
    // 正文标题灰条
    this.moreView = new TextView(this.context);
    this.moreView.setBackgroundColor(Color.rgb(229, 229, 229));
    this.moreView.setTextSize(15.0F);
    this.moreView.setPadding(20, 5, 5, 5);
    this.moreView.setTextColor(Color.BLACK);
    this.moreView.setText(strings[4]);
    // Reuses sectionTitleParams, so this heading gets the same 1-pixel divider gap as the one
    // above.
    this.content.addView(this.moreView, sectionTitleParams);
    // 文本内容部分
    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bodyParams.setMargins(0, 1, 0, 0);
    this.bodyView = new TextView(this.context);
    this.bodyView.setBackgroundColor(Color.rgb(247, 248, 249));
    this.bodyView.setTextSize(12.0F);
    this.bodyView.setPadding(20, 20, 20, 20);
    this.bodyView.setTextColor(Color.BLACK);
    this.content.addView(this.bodyView, bodyParams);
    // 图片部分
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.imageLayout = new LinearLayout(this.context);
    this.imageLayout.setOrientation(LinearLayout.VERTICAL);
    this.imageLayout.setGravity(Gravity.CENTER);
    this.imageLayout.setPadding(0, 20, 0, 0);
    this.content.addView(this.imageLayout, imageParams);
    LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams((int)(220.0F * this.density), (int)(300.0F * this.density));
    // 图片按 FIT_XY 填充
    this.bannerView = new ImageView(this.context);
    this.bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
    try
    {
      // A missing banner asset leaves bannerView empty until showBanner sets an image.
      Bitmap bitmap = BitmapFactory.decodeStream(this.context.getAssets().open(strings[7]));
      if (bitmap != null)
        this.bannerView.setImageBitmap(bitmap);
    }
    catch (IOException e)
    {
      // 资源不存在时忽略
    }
    this.imageLayout.addView(this.bannerView, bannerParams);
    // 按钮操作区域，HORIZONTAL 布局
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.buttonBar = new LinearLayout(this.context);
    this.buttonBar.setBackgroundColor(Color.rgb(0, 160, 200));
    this.buttonBar.setPadding(5, 5, 5, 5);
    this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
    this.buttonBar.setGravity(Gravity.CENTER);
    this.root.addView(this.buttonBar, buttonParams);
    // buttonParams is replaced only after buttonBar is attached, so the bar keeps full width. Both
    // buttons share the new half-width params.
    buttonParams = new LinearLayout.LayoutParams(screenWidth / 2, LayoutParams.WRAP_CONTENT);
    // 左侧按钮
    this.positiveButton = new Button(this.context);
    this.positiveButton.setText(strings[1]);
    this.buttonBar.addView(this.positiveButton, buttonParams);
    // 右侧按钮
    this.negativeButton = new Button(this.context);
    this.negativeButton.setText(strings[3]);
    this.buttonBar.addView(this.negativeButton, buttonParams);
  }

  /**
   * Adds a centred horizontal row of stars to parent, followed by a count label. The row has three
   * filled stars (only when starOn loaded) and then two stars chosen by the current pattern.
   */
  private void buildRatingStars(LinearLayout parent)
  {
    LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    LinearLayout starRow = new LinearLayout(this.context);
    starRow.setOrientation(LinearLayout.HORIZONTAL);
    starRow.setGravity(Gravity.CENTER);
    parent.addView(starRow, wrapParams);
    if (this.starOn != null)
    {
      ImageView star = new ImageView(this.context);
      star.setImageBitmap(this.starOn);
      starRow.addView(star, wrapParams);
      star = new ImageView(this.context);
      star.setImageBitmap(this.starOn);
      starRow.addView(star, wrapParams);
      star = new ImageView(this.context);
      star.setImageBitmap(this.starOn);
      starRow.addView(star, wrapParams);
    }
    int[] pattern = this.patterns[this.patternIndex];
    // Every entry in patterns has two values, so the else branch, which draws two empty stars,
    // runs only if a pattern of another length is added.
    if (pattern.length == 2)
    {
      ImageView star = new ImageView(this.context);
      // For the pattern {0,1}, this draws a filled star and the next line an empty one.
      star.setImageBitmap(pattern[0] == 0 ? this.starOn : this.starOff);
      starRow.addView(star, wrapParams);
      star = new ImageView(this.context);
      star.setImageBitmap(pattern[1] == 0 ? this.starOn : this.starOff);
      starRow.addView(star, wrapParams);
    }
    else
    {
      for (int j = 0; j < 2; j++)
      {    
        ImageView star = new ImageView(this.context);
        star.setImageBitmap(this.starOff);
        starRow.addView(star, wrapParams);
      }
    }
    Random random = new Random();
    TextView countView = new TextView(this.context);
    countView.setPadding(10, 5, 5, 5);
    countView.setTextSize(15.0F);
    // 随机生成的数字
    countView.setText(String.valueOf(random.nextInt(2000) + 200) + strings[9]);
    parent.addView(countView, wrapParams);
  }

  /**
   * Starts a new thread on every call and keeps no reference to it, so a load cannot be cancelled.
   * Two calls with the same type race to write the same bitmap field.
   */
  private void loadImageAsync(String url, int type)
  {
    new ImageLoadThread(this, url, type).start();
  }

  /**
   * Does nothing until loadWebPage has created a WebView.
   */
  public final void releaseWebView()
  {
    if (this.webView != null)
      this.webView.destroy();
  }

  public final void setPositiveListener(OnClickListener listener)
  {
    if (this.positiveButton != null)
      this.positiveButton.setOnClickListener(listener);
  }

  /**
   * An empty or null title hides the title view. The text is still replaced, so setting a
   * non-empty title later shows it again.
   */
  public final void setTitle(String title)
  {
    if (this.titleView != null)
    {
      if (!TextUtils.isEmpty(title))
        this.titleView.setVisibility(View.VISIBLE);
      else
        this.titleView.setVisibility(View.GONE);
      this.titleView.setText(title);
    }
  }

  /**
   * Hides the header and replaces everything inside content with a fresh WebView. The text, rating
   * and banner views are detached, so later setter calls change views that are no longer shown.
   */
  public final void loadWebPage(String url, boolean isDownloadApk, boolean isIncompat)
  {
    new StringBuilder(strings[11]).append(url).toString();
    Logger.debug();
    if (this.content != null)
    {
      this.header.setVisibility(View.GONE);
      this.content.removeAllViews();
      LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      webParams.weight = 1.0F;
      this.webView = new WebView(this.context);
      // Clearing the cache here and using LOAD_NO_CACHE below make every call fetch the page from
      // the network.
      this.webView.clearCache(true);
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDefaultTextEncodingName(strings[12]);
      settings.setSupportZoom(true);
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      // Exposes WebJsInterface to page scripts under the name in strings[13]. Scripts can reach it
      // only because JavaScript is enabled above.
      this.webView.addJavascriptInterface(new WebJsInterface(this.context, this.message), strings[13]);
      this.webView.setWebViewClient(new PopupWebViewClient(this.message));
      this.webView.loadUrl(url);
      this.webView.requestFocus();
      this.content.addView(this.webView, webParams);
      // Only the negative button is always shown; the positive button appears only when
      // isDownloadApk is true.
      this.positiveButton.setVisibility(isDownloadApk ? View.VISIBLE : View.GONE);
      this.negativeButton.setVisibility(View.VISIBLE);
    }
  }

  public final void setRatingVisible(boolean visible)
  {
    if (this.ratingLayout != null)
      this.ratingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * A non-empty local path wins even if decoding it fails, and in that case the bundled logo
   * stays. Otherwise a URL accepted by PopupUtils.isValidUrl starts a type 0 load. Returns false,
   * with the icon still made visible, when neither source is usable.
   */
  public final boolean showIcon(PopupData data)
  {
    if (this.iconView != null)
    {
      this.iconView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(data.iconPath))
      {
        Bitmap bitmap = BitmapFactory.decodeFile(data.iconPath);
        if (bitmap != null)
          this.iconView.setImageBitmap(bitmap);
        return true;
      }
      if (PopupUtils.isValidUrl(data.iconUrl))
      {
        loadImageAsync(data.iconUrl, 0);
        return true;
      }
    }
    return false;
  }

  public final void setNegativeListener(OnClickListener listener)
  {
    if (this.negativeButton != null)
      this.negativeButton.setOnClickListener(listener);
  }

  /**
   * The line is hidden for empty input, but its text is still replaced by the value formatted
   * through the pattern in strings[10].
   */
  public final void setSummary(String summary)
  {
    String format = strings[10];
    if (this.summaryView != null)
    {
      if (!TextUtils.isEmpty(summary))
        this.summaryView.setVisibility(View.VISIBLE);
      else
        this.summaryView.setVisibility(View.GONE);
      this.summaryView.setText(String.format(format, summary));
    }
  }

  /**
   * Works like showIcon but for the banner: the local path comes first, otherwise a type 1 load
   * fills rightImage. Returns false when neither source is usable.
   */
  public final boolean showBanner(PopupData data)
  {
    if (this.bannerView != null)
    {
      this.bannerView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(data.bannerPath))
      {
        Bitmap bitmap = BitmapFactory.decodeFile(data.bannerPath);
        if (bitmap != null)
          this.bannerView.setImageBitmap(bitmap);
        return true;
      }
      if (PopupUtils.isValidUrl(data.bannerUrl))
      {
        loadImageAsync(data.bannerUrl, 1);
        return true;
      }
    }
    return false;
  }

  /**
   * Formats through the pattern in strings[0]; an empty detail hides the line but still replaces
   * its text.
   */
  public final void setDetail(String detail)
  {
    String format = strings[0];
    if (this.detailView != null)
    {
      if (!TextUtils.isEmpty(detail))
        this.detailView.setVisibility(View.VISIBLE);
      else
        this.detailView.setVisibility(View.GONE);
      this.detailView.setText(String.format(format, detail));
    }
  }

  /**
   * Formats through the pattern in strings[14], with the same hide-on-empty rule as the other text
   * lines.
   */
  public final void setStatus(String status)
  {
    String format = strings[14];
    if (this.statusView != null)
    {
      if (!TextUtils.isEmpty(status))
        this.statusView.setVisibility(View.VISIBLE);
      else
        this.statusView.setVisibility(View.GONE);
      this.statusView.setText(String.format(format, status));
    }
  }

  /**
   * The moreView heading follows the body's visibility, so the section heading never shows without
   * body text.
   */
  public final void setBody(String text)
  {
    if (this.bodyView != null)
    {
      if (!TextUtils.isEmpty(text))
      {
        this.bodyView.setVisibility(View.VISIBLE);
        if (this.moreView != null)
          this.moreView.setVisibility(View.VISIBLE);
      }
      else
      {
        this.bodyView.setVisibility(View.GONE);
        if (this.moreView != null)
          this.moreView.setVisibility(View.GONE);
      }
      this.bodyView.setText(text);
    }
  }

  /**
   * Only delegates to LinearLayout, so it changes nothing about how children are placed.
   */
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  // 解码字符串表
  static
  {
    // Fills decoded in index order 0 through 14, one pass of the outer loop per entry. i is the
    // slot being written, and j picks the next slot and pattern.
    String[] decoded = new String[15];
    int i = 0;
    String encoded = "";
    int j = -1;
    decode:
    while (true)
    {
      // Each pass XORs every character with one of five fixed keys, chosen by its position modulo
      // 5, then interns the result.
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int state;
      if (length <= 1)
        state = 0;
      else
        state = 1;
      while (true)
      {
        if (state == 0)
        {
          int index = pos;
          char[] target = chars;
          while (true)
          {
            char c = target[pos];
            int key;
            switch (index % 5)
            {
            case 0:
              key = 30;
              break;
            case 1:
              key = 97;
              break;
            case 2:
              key = 35;
              break;
            case 3:
              key = 38;
              break;
            default:
              key = 59;
              break;
            }
            target[pos] = (char)(key ^ c);
            pos = index + 1;
            if (length != 0)
              break;
            target = chars;
            index = pos;
            pos = length;
          }
          state = 1;
          continue;
        }
        // Once pos reaches the array length, the pass is complete and j decides which slot takes
        // the value and which comes next.
        if (length <= pos)
        {
          String value = new String(chars).intern();
          switch (j)
          {
          case 0:
            decoded[i] = value;
            i = 2;
            encoded = "";
            j = 1;
            continue decode;
          case 1:
            decoded[i] = value;
            i = 3;
            encoded = "";
            j = 2;
            continue decode;
          case 2:
            decoded[i] = value;
            i = 4;
            encoded = "";
            j = 3;
            continue decode;
          case 3:
            decoded[i] = value;
            i = 5;
            encoded = "";
            j = 4;
            continue decode;
          case 4:
            decoded[i] = value;
            i = 6;
            encoded = "";
            j = 5;
            continue decode;
          case 5:
            decoded[i] = value;
            i = 7;
            encoded = "";
            j = 6;
            continue decode;
          case 6:
            decoded[i] = value;
            i = 8;
            encoded = "";
            j = 7;
            continue decode;
          case 7:
            decoded[i] = value;
            i = 9;
            encoded = "";
            j = 8;
            continue decode;
          case 8:
            decoded[i] = value;
            i = 10;
            encoded = "";
            j = 9;
            continue decode;
          case 9:
            decoded[i] = value;
            i = 11;
            encoded = "";
            j = 10;
            continue decode;
          case 10:
            decoded[i] = value;
            i = 12;
            encoded = "";
            j = 11;
            continue decode;
          case 11:
            decoded[i] = value;
            i = 13;
            encoded = "";
            j = 12;
            continue decode;
          case 12:
            decoded[i] = value;
            i = 14;
            encoded = "";
            j = 13;
            continue decode;
          case 13:
            decoded[i] = value;
            // strings is assigned only here, after all 15 slots are written, so no code can read a
            // partly filled table.
            strings = decoded;
            break decode;
          // j starts at -1, so the first pass lands here and writes slot 0 before moving on to j
          // equal to 0.
          default:
            decoded[i] = value;
            i = 1;
            encoded = "";
            j = 0;
            continue decode;
          }
        }
        state = 0;
      }
    }
  }
}
