package cn.jpush.android.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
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
  private static final String[] strings;
  private Bitmap starOn = null;
  private Bitmap starOff = null;
  private int patternIndex = 0;
  int[][] patterns;
  Handler handler;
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
  private int screenWidth;  // 屏幕分辨率（宽）
  private PushMessage callback;
  private float density;

  public PopupView(Context paramContext, PushMessage paramPushMessageCallback)
  {
    super(paramContext, null);
    this.patterns = new int[][] { { 0, 0 }, { 1, 1 }, { 0, 1 } };
    this.handler = new PopupHandler(this);;
    Logger.debug();
    this.context = paramContext;
    this.callback = paramPushMessageCallback;
    this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    this.density = this.context.getResources().getDisplayMetrics().density;
    try
    {
      this.starOn = BitmapFactory.decodeStream(this.context.getAssets().open(strings[2]));
      this.starOff = BitmapFactory.decodeStream(this.context.getAssets().open(strings[6]));
    }
    catch (IOException localIOException)
    {
      // 资源不存在时忽略
    }
    this.patternIndex = new Random().nextInt(this.patterns.length);
    // 最外层容器，VERITICAL 布局
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
    setLayoutParams(localLayoutParams1);
    setOrientation(LinearLayout.VERTICAL);
    setPadding(5, 5, 5, 5);
    // 填充最外层容器
    this.root = new LinearLayout(this.context);
    this.root.setOrientation(LinearLayout.VERTICAL);
    this.root.setGravity(17);
    this.root.setPadding(1, 1, 1, 1);
    this.root.setBackgroundColor(Color.rgb(117, 117, 117));
    addView(this.root, localLayoutParams1);
    // 标题部分，HORIZONTAL 布局
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, 75);
    this.header = new LinearLayout(this.context);
    this.header.setBackgroundColor(Color.rgb(0, 160, 200));
    this.header.setPadding(5, 5, 5, 5);
    this.header.setOrientation(LinearLayout.HORIZONTAL);
    this.header.setGravity(17);
    this.root.addView(this.header, localLayoutParams3);
    // LOGO 标签
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(72, 72);
    this.iconView = new ImageView(this.context);
    this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    try
    {
      Bitmap localBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(strings[8]));
      if (localBitmap != null)
        this.iconView.setImageBitmap(localBitmap);
    }
    catch (IOException localIOException1)
    {
      // 资源不存在时忽略
    }
    this.header.addView(this.iconView, localLayoutParams4);
    // 标题
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, -2);
    this.titleView = new TextView(this.context);
    this.titleView.setMaxEms(10);
    this.titleView.setMaxLines(1);
    this.titleView.setSingleLine(true);
    this.titleView.setTextColor(Color.BLACK);
    this.titleView.setPadding(15, 0, 0, 0);
    this.titleView.setTextSize(20.0F);
    this.header.addView(this.titleView, localLayoutParams5);
    // 内容所在区域，VERITICAL 布局且撑满剩余区域
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
    this.scrollView = new ScrollView(this.context);
    localLayoutParams6.weight = 1.0F;
    this.root.addView(this.scrollView, localLayoutParams6);
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2);
    this.content = new LinearLayout(this.context);
    this.content.setOrientation(LinearLayout.VERTICAL);
    this.scrollView.addView(this.content, localLayoutParams7);
    // 区域标题灰条
    LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams8.setMargins(0, 1, 0, 0);
    this.headerTitle = new TextView(this.context);
    this.headerTitle.setPadding(20, 5, 0, 5);
    this.headerTitle.setBackgroundColor(Color.rgb(229, 229, 229));
    this.headerTitle.setText(strings[5]);
    this.headerTitle.setTextColor(Color.BLACK);
    this.headerTitle.setTextSize(15.0F);
    this.content.addView(this.headerTitle, localLayoutParams8);
    // 信息区域，左侧文字列为 VERITICAL 布局
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams9.setMargins(0, 1, 0, 0);
    LinearLayout localLinearLayout1 = new LinearLayout(this.context);
    localLinearLayout1.setBackgroundColor(Color.rgb(247, 248, 249));
    localLinearLayout1.setGravity(17);
    this.content.addView(localLinearLayout1, localLayoutParams9);
    LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-2, -2);
    LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams11.weight = 1.0F;
    LinearLayout localLinearLayout2 = new LinearLayout(this.context);
    localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout1.addView(localLinearLayout2, localLayoutParams11);
    // 第一行文字
    this.summaryView = new TextView(this.context);
    this.summaryView.setPadding(20, 10, 5, 5);
    this.summaryView.setTextColor(Color.BLACK);
    this.summaryView.setTextSize(12.0F);
    localLinearLayout2.addView(this.summaryView, localLayoutParams10);
    // 第二行文字
    this.detailView = new TextView(this.context);
    this.detailView.setPadding(20, 5, 5, 5);
    this.detailView.setTextColor(Color.BLACK);
    this.detailView.setTextSize(12.0F);
    localLinearLayout2.addView(this.detailView, localLayoutParams10);
    // 第三行文字
    this.statusView = new TextView(this.context);
    this.statusView.setPadding(20, 5, 5, 10);
    this.statusView.setTextColor(Color.BLACK);
    this.statusView.setTextSize(12.0F);
    localLinearLayout2.addView(this.statusView, localLayoutParams10);
    // 星和数字
    LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams12.weight = 1.0F;
    this.ratingLayout = new LinearLayout(this.context);
    this.ratingLayout.setOrientation(LinearLayout.VERTICAL);
    this.ratingLayout.setGravity(17);
    this.ratingLayout.setPadding(0, 0, 100, 0);
    localLinearLayout1.addView(this.ratingLayout, localLayoutParams12);
    buildRatingStars(this.ratingLayout);
    // 正文标题灰条
    this.moreView = new TextView(this.context);
    this.moreView.setBackgroundColor(Color.rgb(229, 229, 229));
    this.moreView.setTextSize(15.0F);
    this.moreView.setPadding(20, 5, 5, 5);
    this.moreView.setTextColor(Color.BLACK);
    this.moreView.setText(strings[4]);
    this.content.addView(this.moreView, localLayoutParams8);
    // 文本内容部分
    LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams13.setMargins(0, 1, 0, 0);
    this.bodyView = new TextView(this.context);
    this.bodyView.setBackgroundColor(Color.rgb(247, 248, 249));
    this.bodyView.setTextSize(12.0F);
    this.bodyView.setPadding(20, 20, 20, 20);
    this.bodyView.setTextColor(Color.BLACK);
    this.content.addView(this.bodyView, localLayoutParams13);
    // 图片部分
    LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-1, -2);
    this.imageLayout = new LinearLayout(this.context);
    this.imageLayout.setOrientation(LinearLayout.VERTICAL);
    this.imageLayout.setGravity(17);
    this.imageLayout.setPadding(0, 20, 0, 0);
    this.content.addView(this.imageLayout, localLayoutParams14);
    LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams((int)(220.0F * this.density), (int)(300.0F * this.density));
    // 图片按 FIT_XY 填充
    this.bannerView = new ImageView(this.context);
    this.bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
    try
    {
      Bitmap localBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(strings[7]));
      if (localBitmap != null)
        this.bannerView.setImageBitmap(localBitmap);
    }
    catch (IOException localIOException2)
    {
      // 资源不存在时忽略
    }
    this.imageLayout.addView(this.bannerView, localLayoutParams15);
    // 按钮操作区域，HORIZONTAL 布局
    LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-1, -2);
    this.buttonBar = new LinearLayout(this.context);
    this.buttonBar.setBackgroundColor(Color.rgb(0, 160, 200));
    this.buttonBar.setPadding(5, 5, 5, 5);
    this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
    this.buttonBar.setGravity(17);
    this.root.addView(this.buttonBar, localLayoutParams16);
    localLayoutParams16 = new LinearLayout.LayoutParams(screenWidth / 2, -2);
    // 左侧按钮
    this.positiveButton = new Button(this.context);
    this.positiveButton.setText(strings[1]);
    this.buttonBar.addView(this.positiveButton, localLayoutParams16);
    // 右侧按钮
    this.negativeButton = new Button(this.context);
    this.negativeButton.setText(strings[3]);
    this.buttonBar.addView(this.negativeButton, localLayoutParams16);
  }

  private void buildRatingStars(LinearLayout paramLinearLayout)
  {
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    localLinearLayout.setGravity(17);
    paramLinearLayout.addView(localLinearLayout, localLayoutParams1);
    if (this.starOn != null)
    {
      ImageView localImageView1 = new ImageView(this.context);
      localImageView1.setImageBitmap(this.starOn);
      localLinearLayout.addView(localImageView1, localLayoutParams1);
      localImageView1 = new ImageView(this.context);
      localImageView1.setImageBitmap(this.starOn);
      localLinearLayout.addView(localImageView1, localLayoutParams1);
      localImageView1 = new ImageView(this.context);
      localImageView1.setImageBitmap(this.starOn);
      localLinearLayout.addView(localImageView1, localLayoutParams1);
    }
    int[] arr = this.patterns[this.patternIndex];
    if (arr.length == 2)
    {
      ImageView localImageView2 = new ImageView(this.context);
      localImageView2.setImageBitmap(arr[0] == 0 ? this.starOn : this.starOff);
      localLinearLayout.addView(localImageView2, localLayoutParams1);
      localImageView2 = new ImageView(this.context);
      localImageView2.setImageBitmap(arr[1] == 0 ? this.starOn : this.starOff);
      localLinearLayout.addView(localImageView2, localLayoutParams1);
    }
    else
    {
      for (int j = 0; j < 2; j++)
      {    
        ImageView localImageView = new ImageView(this.context);
        localImageView.setImageBitmap(this.starOff);
        localLinearLayout.addView(localImageView, localLayoutParams1);
      }
    }
    Random localRandom = new Random();
    TextView localTextView = new TextView(this.context);
    localTextView.setPadding(10, 5, 5, 5);
    localTextView.setTextSize(15.0F);
    // 随机生成的数字
    localTextView.setText(String.valueOf(localRandom.nextInt(2000) + 200) + strings[9]);
    paramLinearLayout.addView(localTextView, localLayoutParams1);
  }

  private void loadImageAsync(String paramString, int paramInt)
  {
    new ImageLoadThread(this, paramString, paramInt).start();
  }

  public final void releaseWebView()
  {
    if (this.webView != null)
      this.webView.destroy();
  }

  public final void setPositiveListener(OnClickListener paramOnClickListener)
  {
    if (this.positiveButton != null)
      this.positiveButton.setOnClickListener(paramOnClickListener);
  }

  public final void setTitle(String paramString)
  {
    if (this.titleView != null)
    {
      if (!TextUtils.isEmpty(paramString))
        this.titleView.setVisibility(View.VISIBLE);
      else
        this.titleView.setVisibility(View.GONE);
      this.titleView.setText(paramString);
    }
  }

  public final void loadWebPage(String paramString, boolean isDownloadApk, boolean isIncompat)
  {
    new StringBuilder(strings[11]).append(paramString).toString();
    Logger.debug();
    if (this.content != null)
    {
      this.header.setVisibility(View.GONE);
      this.content.removeAllViews();
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
      localLayoutParams.weight = 1.0F;
      this.webView = new WebView(this.context);
      this.webView.clearCache(true);
      WebSettings localWebSettings = this.webView.getSettings();
      localWebSettings.setJavaScriptEnabled(true);
      localWebSettings.setDefaultTextEncodingName(strings[12]);
      localWebSettings.setSupportZoom(true);
      localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      this.webView.addJavascriptInterface(new WebJsInterface(this.context, this.callback), strings[13]);
      this.webView.setWebViewClient(new PopupWebViewClient(this.callback));
      this.webView.loadUrl(paramString);
      this.webView.requestFocus();
      this.content.addView(this.webView, localLayoutParams);
      this.positiveButton.setVisibility(isDownloadApk ? View.VISIBLE : View.GONE);
      this.negativeButton.setVisibility(View.VISIBLE);
    }
  }

  public final void setRatingVisible(boolean paramBoolean)
  {
    if (this.ratingLayout != null)
      this.ratingLayout.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
  }

  public final boolean showIcon(PopupData paramPopupData)
  {
    if (this.iconView != null)
    {
      this.iconView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(paramPopupData.iconPath))
      {
        Bitmap localBitmap = BitmapFactory.decodeFile(paramPopupData.iconPath);
        if (localBitmap != null)
          this.iconView.setImageBitmap(localBitmap);
        return true;
      }
      if (PopupUtils.isValidUrl(paramPopupData.iconUrl))
      {
        loadImageAsync(paramPopupData.iconUrl, 0);
        return true;
      }
    }
    return false;
  }

  public final void setNegativeListener(OnClickListener paramOnClickListener)
  {
    if (this.negativeButton != null)
      this.negativeButton.setOnClickListener(paramOnClickListener);
  }

  public final void setSummary(String paramString)
  {
    String str = strings[10];
    if (this.summaryView != null)
    {
      if (!TextUtils.isEmpty(paramString))
        this.summaryView.setVisibility(View.VISIBLE);
      else
        this.summaryView.setVisibility(View.GONE);
      this.summaryView.setText(String.format(str, paramString));
    }
  }

  public final boolean showBanner(PopupData paramPopupData)
  {
    if (this.bannerView != null)
    {
      this.bannerView.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(paramPopupData.bannerPath))
      {
        Bitmap localBitmap = BitmapFactory.decodeFile(paramPopupData.bannerPath);
        if (localBitmap != null)
          this.bannerView.setImageBitmap(localBitmap);
        return true;
      }
      if (PopupUtils.isValidUrl(paramPopupData.bannerUrl))
      {
        loadImageAsync(paramPopupData.bannerUrl, 1);
        return true;
      }
    }
    return false;
  }

  public final void setDetail(String paramString)
  {
    String str = strings[0];
    if (this.detailView != null)
    {
      if (!TextUtils.isEmpty(paramString))
        this.detailView.setVisibility(View.VISIBLE);
      else
        this.detailView.setVisibility(View.GONE);
      this.detailView.setText(String.format(str, paramString));
    }
  }

  public final void setStatus(String paramString)
  {
    String str = strings[14];
    if (this.statusView != null)
    {
      if (!TextUtils.isEmpty(paramString))
        this.statusView.setVisibility(View.VISIBLE);
      else
        this.statusView.setVisibility(View.GONE);
      this.statusView.setText(String.format(str, paramString));
    }
  }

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

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  @Override
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
  }

  // 解码字符串表
  static
  {
    String[] arrayOfString = new String[15];
    int i = 0;
    String str1 = "";
    int j = -1;
    decode:
    while (true)
    {
      char[] arrayOfChar1 = str1.toCharArray();
      int k = arrayOfChar1.length;
      int pos = 0;
      int state;
      if (k <= 1)
        state = 0;
      else
        state = 1;
      while (true)
      {
        if (state == 0)
        {
          int index = pos;
          char[] arrayOfChar2 = arrayOfChar1;
          while (true)
          {
            char c = arrayOfChar2[pos];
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
            arrayOfChar2[pos] = (char)(key ^ c);
            pos = index + 1;
            if (k != 0)
              break;
            arrayOfChar2 = arrayOfChar1;
            index = pos;
            pos = k;
          }
          state = 1;
          continue;
        }
        if (k <= pos)
        {
          String str2 = new String(arrayOfChar1).intern();
          switch (j)
          {
          case 0:
            arrayOfString[i] = str2;
            i = 2;
            str1 = "";
            j = 1;
            continue decode;
          case 1:
            arrayOfString[i] = str2;
            i = 3;
            str1 = "";
            j = 2;
            continue decode;
          case 2:
            arrayOfString[i] = str2;
            i = 4;
            str1 = "";
            j = 3;
            continue decode;
          case 3:
            arrayOfString[i] = str2;
            i = 5;
            str1 = "";
            j = 4;
            continue decode;
          case 4:
            arrayOfString[i] = str2;
            i = 6;
            str1 = "";
            j = 5;
            continue decode;
          case 5:
            arrayOfString[i] = str2;
            i = 7;
            str1 = "";
            j = 6;
            continue decode;
          case 6:
            arrayOfString[i] = str2;
            i = 8;
            str1 = "";
            j = 7;
            continue decode;
          case 7:
            arrayOfString[i] = str2;
            i = 9;
            str1 = "";
            j = 8;
            continue decode;
          case 8:
            arrayOfString[i] = str2;
            i = 10;
            str1 = "";
            j = 9;
            continue decode;
          case 9:
            arrayOfString[i] = str2;
            i = 11;
            str1 = "";
            j = 10;
            continue decode;
          case 10:
            arrayOfString[i] = str2;
            i = 12;
            str1 = "";
            j = 11;
            continue decode;
          case 11:
            arrayOfString[i] = str2;
            i = 13;
            str1 = "";
            j = 12;
            continue decode;
          case 12:
            arrayOfString[i] = str2;
            i = 14;
            str1 = "";
            j = 13;
            continue decode;
          case 13:
            arrayOfString[i] = str2;
            strings = arrayOfString;
            break decode;
          default:
            arrayOfString[i] = str2;
            i = 1;
            str1 = "";
            j = 0;
            continue decode;
          }
        }
        state = 0;
      }
    }
  }
}
